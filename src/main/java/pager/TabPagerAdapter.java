/*
 * Supplies ViewPager pages titled from titles, using either Fragment classes, which getItem
 * instantiates on each call, or ready fragment instances. The page count comes from titles only.
 * instantiateItem records each live fragment by position and passes its title to BaseFragment
 * pages, and destroyItem removes that record.
 */
package pager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import base.BaseFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

	private List<String> titles;
	/**
	 * Only one of these two lists is set, chosen by the ifClasses flag in the constructor.
	 */
	private List<Class> fragmentClasses;
	private List<Fragment> fragmentInstances;
	private SparseArray<Fragment> fragments = new SparseArray<>();


	public TabPagerAdapter(FragmentManager fm, List<String> titles, List<Class> fragmentClasses) {
		this(fm, titles, fragmentClasses, true);
	}

	@SuppressWarnings("unchecked")
	public TabPagerAdapter(FragmentManager fm, List<String> titles, List<?> data, boolean ifClasses) {
		super(fm);
		this.titles = titles;
		if (ifClasses) {
			// The unchecked cast means a list of the wrong element type fails only later, when
			// getItem casts an element.
			fragmentClasses = (List<Class>) data;
		} else {
			fragmentInstances = (List<Fragment>) data;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragments.remove(position);
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Fragment getItem(int position) {
		// In instance mode the same object is returned for a position; otherwise a new fragment is
		// made through its no-argument constructor, and a failure there returns null.
		if (fragmentInstances != null && position < fragmentInstances.size()) {
			return fragmentInstances.get(position);
		} else {
			Fragment fragment = null;
			try {
				fragment = (Fragment) fragmentClasses.get(position).newInstance();
			} catch (InstantiationException | IllegalAccessException ignored) {
			}
			return fragment;
		}

	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// Fragments no longer in fragmentInstances get POSITION_NONE, so notifyDataSetChanged
		// drops and recreates their pages. Pages built from classes stay.
		if (fragmentInstances == null) {
			return POSITION_UNCHANGED;
		}
		int index = fragmentInstances.indexOf((Fragment) object);
		if (index == -1) {
			return POSITION_NONE;
		} else {
			return POSITION_UNCHANGED;
		}

	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The state adapter returns a fragment it already holds for this position or asks getItem
		// for a new one; the title is applied in either case.
		Fragment f = (Fragment) super.instantiateItem(container, position);
		if (f instanceof BaseFragment) {
			((BaseFragment) f).setTitle(titles.get(position));
		}
		fragments.put(position, f);
		return f;
	}

}
