package cn.lordafen.counter.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import base.BaseFragment;
import cn.lordafen.counter.R;
import cn.lordafen.counter.fragments.clock.TabTwoFragment;
import cn.lordafen.counter.fragments.count.CounterHomeFragment;
import cn.lordafen.counter.fragments.more.MoreFragment;
import cn.lordafen.counter.fragments.number.RandomNumberFragment;
import pager.TabPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The root screen: the top-level screens as tabs (count home first). The screens they open are
 * pushed over it through the BaseFragment navigator.
 */
public class RootTabFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_root_tabs, container, false);
        ViewPager pager = view.findViewById(R.id.root_pager);
        TabLayout tabs = view.findViewById(R.id.root_tabs);

        List<String> titles = Arrays.asList("计数", "管理时间", "随机数", "更多");
        List<Fragment> screens = Arrays.asList(new CounterHomeFragment(), new TabTwoFragment(),
                new RandomNumberFragment(), new MoreFragment());
        int[] tabIds = {R.id.tab_count, R.id.tab_time, R.id.tab_random, R.id.tab_more};

        // The tab screens stay alive: the count lists keep their home screen, More its event-bus
        // registration.
        pager.setOffscreenPageLimit(titles.size() - 1);
        pager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), titles, screens, false));
        tabs.setupWithViewPager(pager);
        for (int i = 0; i < titles.size(); i++) {
            tabs.getTabAt(i).view.setId(tabIds[i]);
        }
        return view;
    }
}
