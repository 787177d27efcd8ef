/*
 * Builds the counter home screen: a toolbar menu over a ViewPager with one CounterListFragment
 * page and one tab for each folder stored in the database. loadFolders fills three parallel lists
 * from a query sorted by OrderIndex in descending order, and the inner pager adapter reads pages
 * and titles from them by index. Creating a folder, or an EventBus "updateFolder" message, reloads
 * those lists and rebinds the tab strip. The menu also opens the folder and search screens and
 * posts a change-mode event to the current page. When the view is first created, the fragment
 * either shows the legal prompt or schedules a login prompt.
 */
package cn.lordafen.counter.fragments.count;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.account.fragment.LoginFragment;
import cn.lordafen.counter.R;
import cn.lordafen.counter.constant.SQLiteConstant;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.greendao.CountFolderDao;

import com.flyco.tablayout.SlidingTabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import sync.SyncManager;
import accounts.AccountManager;
import dao.DaoManager;
import event.CountDownEvent;
import legal.LegalNavigator;
import util.FolderLimitChecker;
import util.OrderIndexUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import text.StringUtils;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

public class CounterHomeFragment extends HiltBaseFragment implements LegalNavigator.Callback, Toolbar.OnMenuItemClickListener, Parcelable {

    // 计数分组列表
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * folders, folderNames and fragments are refilled together in loadFolders, so index i of each
     * list refers to the same folder and to page i of the pager.
     */
    private List<CountFolder> folders = new ArrayList<>();

    // 计数分组名称
    private List<String> folderNames = new ArrayList<>();

    @BindView(R.id.viewpager_10)
    ViewPager viewPager;

    @BindView(R.id.tablayout_10)
    SlidingTabLayout tabLayout;

    private View rootView;

    private FragmentActivity activity;

    private FolderPagerAdapter pagerAdapter;

    private View containerView;

    /**
     * Kept in a field so the confirm listener can close the dialog itself after a valid name,
     * since autoDismiss is off.
     */
    private InputConfirmPopupView inputPopup;

    @BindColor(R.color.colorToolbarText)
    int toolbarTextColor;

    private Toolbar toolbar;

    LegalNavigator authHelper;

    SyncManager accountService;

    AccountManager authorizationManager;

    /**
     * Prefix placed before a list page's key to form the change-mode event message.
     */
    private static String updateModePrefix = "updateModePre";

    public CounterHomeFragment() {
    }

    /**
     * Reads the color and then the folder names, in the same order that writeToParcel writes them.
     */
    protected CounterHomeFragment(Parcel in) {
        this.toolbarTextColor = in.readInt();
        this.folderNames = in.createStringArrayList();
    }

    /**
     * 用于提示登陆
     */
    private void scheduleLoginPrompt() {
        // The prompt is scheduled only when accountService reports an authorization and
        // authorizationManager reports no login; the dialog opens after 1200 ms on the calling
        // thread's looper.
        if (accountService.hasAuthorization() && !authorizationManager.isLoggedIn()) {
            new Handler().postDelayed(() -> showLoginDialog(), 1200);
        }
    }

    private void showLoginDialog() {
        // Back press closes the dialog but a touch outside does not; only the confirm button acts,
        // opening the login screen, because the cancel listener is null.
        new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asConfirm("登录", "为避免授权状态异常，建议登录后使用。\n已在本机购买的授权，将会自动绑定到您新注册并登陆的账号。",
                        "取消", "立即登录", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        CounterHomeFragment.this.getNavigator().start(new LoginFragment());

                    }
                }, null, false)
                .show();
    }
    
    @Override
    public void onShown() {
        super.onShown();


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Detaches this fragment from authHelper, which onCreateView may have passed it to through
        // show.
        authHelper.removeCallback(this);
    }

    /**
     * 加载分组
     */
    public void loadFolders(FragmentActivity activity) {
        // Clearing all three lists first keeps them the same length after the refill.
        folders.clear();
        folderNames.clear();
        fragments.clear();
        CountFolderDao dao = DaoManager.getInstance().getDaoSession(context).getCountFolderDao();
        List<CountFolder> countFolders = dao.queryBuilder()
                .orderDesc(CountFolderDao.Properties.OrderIndex)
                .list();
        for (CountFolder folder : countFolders) {
            folders.add(folder);
        }

        for (CountFolder folder : folders) {
            folderNames.add(folder.getFolderName());
        }

        for (CountFolder folder : folders) {
            fragments.add(CounterListFragment.newInstance(folder, this));
        }

        // Because getItemPosition returns POSITION_NONE, this notify drops every page and builds
        // them again from the refilled lists.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Lets this fragment take part in options-menu handling.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_count_count_manager, container, false);

        // Kept so onGetMessage can find the tab and pager views again when the bound fields are
        // null.
        containerView = rootView;

        // 检测是否需要提示登录
        if (authHelper.isAccepted()) {
            // Reached only when authHelper reports acceptance; otherwise the else branch shows
            // authHelper's dialog with this fragment as callback, and no login prompt is
            // scheduled.
            scheduleLoginPrompt();
        } else {
            // 展示全局弹窗
            authHelper.show(this);
        }

        // This bind sets toolbarTextColor, so it must run before the toolbar reads that color
        // below.
        ButterKnife.bind(this, rootView);

        toolbar = rootView.findViewById(R.id.toolbar_default);
        toolbar.setTitle("计数");
        toolbar.setTitleTextColor(toolbarTextColor);
        toolbar.inflateMenu(R.menu.toolbar_home);
        toolbar.setOnMenuItemClickListener(this);

        // 注册事件监听
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when the same subscriber registers twice, and onCreateView can run
            // more than once for one instance, hence the check; onDestroy unregisters.
            EventBus.getDefault().register(this);
        }

        // The adapter must exist before loadFolders, which notifies it; the child fragment manager
        // ties the pages to this fragment.
        pagerAdapter = new FolderPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        loadFolders(activity);

        // Called after the pages are loaded, so the tab strip builds one tab for each title.
        tabLayout.setViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAccepted() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CountDownEvent event) {
        // Other messages are ignored; only "updateFolder" causes a reload.
        String action = event.getMessage();
        if ("updateFolder".equals(action)) {
            loadFolders(activity);
            // The bound fields can be null here, for example after the ButterKnife binding has
            // been cleared, so they are looked up again from the kept root view.
            if (tabLayout == null) {
                tabLayout = containerView.findViewById(R.id.tablayout_10);
            }

            if (viewPager == null) {
                viewPager = containerView.findViewById(R.id.viewpager_10);
            }

            tabLayout.setViewPager(viewPager);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int menuId = menuItem.getItemId();

        if (menuId == R.id.toolbar_v12_default) {
            // 新建计数分组
            FolderLimitChecker checker = new FolderLimitChecker(getActivity(), this);
            // The checker receives the key "count_folder", the current folder count and 3; when it
            // returns false, the click is consumed and no dialog opens.
            Boolean canCountFolder = checker.check("count_folder",
                    folders.size(),
                    3);
            if (!canCountFolder) {
                return true;
            }
            (inputPopup = new XPopup.Builder(getActivity())
                    .hasStatusBarShadow(false)
                    .isDestroyOnDismiss(true)
                    .autoOpenSoftInput(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .autoDismiss(false)
                    .asInputConfirm("新建分组", "", "", "请输入分组名称", new OnInputConfirmListener() {
                        @Override
                        public void onConfirm(String group_name) {
                            // An empty name shows a toast and leaves the dialog open, since
                            // autoDismiss is false.
                            if (StringUtils.isEmpty(group_name)) {
                                ToastUtils.show(getActivity(), "名称不能为空");
                            } else {
                                // 插入数据
                                AbstractDao dao = DaoManager.getInstance().getDaoSession(context).getCountFolderDao();
                                CountFolder countFolder = new CountFolder();
                                countFolder.setFolderName(group_name);
                                // The index comes from OrderIndexUtil, and loadFolders places
                                // folders by that value in descending order.
                                Integer orderIndex = OrderIndexUtil.getNextOrderIndex(SQLiteConstant.COUNT_AND_FOLDER.getMyTable(), dao);
                                countFolder.setOrderIndex(orderIndex);

                                // Creation and update times start equal, both in milliseconds
                                // since the epoch.
                                long updateTime = new Date().getTime();
                                long createTime = updateTime;

                                countFolder.setCreateTime(createTime);
                                countFolder.setUpdateTime(updateTime);

                                dao.insert(countFolder);

                                // The reload rebuilds the pages, and setViewPager then rebuilds
                                // the tabs so they include the new folder.
                                loadFolders(getActivity());

                                pagerAdapter.notifyDataSetChanged();
                                tabLayout.setViewPager(viewPager);

                                // Closed only after a successful insert.
                                inputPopup.dismiss();
                            }
                        }
                    }, null, R.layout.dialog_input_style))
                    .show();
        }

        if (menuId == R.id.toolbar_v12_history) {
            // 打开分组页面
            getNavigator().start(new CountFolderFragment());
        }

        if (menuId == R.id.toolbar_v12_search) {
            // 搜索计数项目
            getNavigator().start(SearchCountFragment.newInstance(this));
        }

        // The non-empty check comes first because getItem indexes fragments by the current tab.
        if (menuId == R.id.toolbar_change_order && !fragments.isEmpty()) {
            // 切换当前排序
            CounterListFragment listFragment = (CounterListFragment) pagerAdapter.getItem(tabLayout.getCurrentTab());
            // updateFolderKey runs before the key is read, and the posted message is
            // updateModePrefix followed by that key.
            listFragment.updateFolderKey();
            String updateCountWorkKey = listFragment.getUpdateCountWorkKey();

            CountDownEvent countDownEvent = new CountDownEvent();
            countDownEvent.setMessage(updateModePrefix + updateCountWorkKey);
            EventBus.getDefault().post(countDownEvent);
        }

        // Every item click is reported as handled, including ids matched by no branch.
        return true;
    }

    @Override
    public void onRejected(int position) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Activity activity = getActivity();

        // Rebuilds the options menu when the page becomes visible and the fragment is attached to
        // an activity.
        if (isVisibleToUser && activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the toolbar color and the folder names are written; the Parcel constructor reads
        // them back in this order.
        dest.writeInt(this.toolbarTextColor);
        dest.writeStringList(this.folderNames);
    }

    /**
     * 分组显示列表适配器
     */
    private class FolderPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Pages and titles come straight from the fragments and folderNames lists, so those lists
         * must be refilled before each notify.
         */
        public FolderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return folderNames.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its position, so every
            // notify recreates all pages and removed or reordered folders appear correctly.
            return POSITION_NONE;
        }
    }

    /**
     * Rebuilds an instance through the Parcel constructor.
     */
    public static final Creator<CounterHomeFragment> CREATOR = new Creator<CounterHomeFragment>() {
        @Override
        public CounterHomeFragment createFromParcel(Parcel source) {
            return new CounterHomeFragment(source);
        }

        @Override
        public CounterHomeFragment[] newArray(int size) {
            return new CounterHomeFragment[size];
        }
    };
}
