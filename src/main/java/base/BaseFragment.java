package base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.lordafen.counter.app.CounterActivity;
import prefs.PreferencesUtil;
import toast.ToastUtils;

/**
 * Base of every screen. The top-level screens sit as tabs in the root fragment; every other screen
 * is pushed over them onto the activity's content with {@link #start}, and back (or
 * {@link #popFragment}) returns. {@link #getNavigator()} gives that navigator.
 */
public class BaseFragment extends Fragment {

    public Context context;
    public Activity hostActivity;

    /** Set by initToolbar. */
    public Toolbar toolbar;

    private String title;
    private boolean supportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        hostActivity = getActivity();
        PreferencesUtil.init(context);
        ToastUtils.init(context);
    }

    // ---- toolbar ----

    /** Finds the Toolbar at toolbarId, gives it the title and a back arrow that goes back. */
    public void initToolbar(View root, int toolbarId) {
        toolbar = root.findViewById(toolbarId);
        if (title != null) {
            toolbar.setTitle(title);
        }
        if (toolbar.getNavigationIcon() == null) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        }
        toolbar.setNavigationOnClickListener(v -> popFragment());
    }

    public void setTitle(String title) {
        this.title = title;
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public View attachSwipeBack(View view) {
        return view;
    }

    // ---- navigation ----

    public BaseFragment getNavigator() {
        return this;
    }

    /** Pushes a screen over everything shown; back pops it and shows them again. */
    public void start(Fragment fragment) {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment shown : fm.getFragments()) {
            if (!shown.isHidden()) {
                transaction.hide(shown);
            }
        }
        transaction.add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    /** Goes back: closes the screen pushed last. */
    public void popFragment() {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    // ---- membership (billing stand-in: nobody has purchased) ----

    public boolean isPremium() {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }

    /** Opens the purchase page of the billing stand-in (it unlocks nothing). */
    public void openPurchasePage() {
        ((CounterActivity) requireActivity()).getPurchaseService().openPurchasePage(requireActivity());
    }

    // ---- visibility hooks ----
    // Visible = resumed, not hidden, the pager's current page, and the parent screen visible.

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            updateVisibility();
        }
    }

    private void updateVisibility() {
        Fragment parent = getParentFragment();
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint()
                && !(parent instanceof BaseFragment && !((BaseFragment) parent).supportVisible);
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
            onShown();
            onFragmentVisible();
            onEditMode();
            updateCloseLockVisibility();
        } else {
            onRelease();
            onFragmentInvisible();
            onExitEditMode();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment) {
                ((BaseFragment) child).updateVisibility();
            }
        }
    }

    /** The screen became visible (also onShown, onFragmentVisible, onEditMode, updateCloseLockVisibility). */
    public void onSupportVisible() {
    }

    public void onShown() {
    }

    public void onFragmentVisible() {
    }

    public void onEditMode() {
    }

    public void updateCloseLockVisibility() {
    }

    /** The screen was covered or left (also onFragmentInvisible, onExitEditMode). */
    public void onRelease() {
    }

    public void onFragmentInvisible() {
    }

    public void onExitEditMode() {
    }
}
