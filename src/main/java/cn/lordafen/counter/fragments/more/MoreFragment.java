/*
 * Settings page with switches for counting options, the screen lock entry, the account and
 * membership cells, and links to about and feedback. onCreateView binds views, restores switch
 * states from the "SP" preferences and only then adds listeners that write each change back. It
 * observes account user info and registers on EventBus, which delivers account status and screen
 * lock events on the main thread. Account events refresh the account cells and can show a
 * login-expired dialog or start a sync. The account and purchase cells are redrawn from
 * accountManager in refreshAccountCells.
 */
package cn.lordafen.counter.fragments.more;

import accounts.AccountManager;
import accounts.AccountStatusEvent;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valleria.account.fragment.AccountSettingFragment;
import cn.valleria.account.fragment.LoginFragment;
import cn.valleria.account.model.AppUserInfo;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.lordafen.counter.R;
import cn.lordafen.counter.fragments.more.custom.PagerBottomPopup;
import cn.lordafen.counter.settings.AboutFragment;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.mikepenz.iconics.typeface.FontAwesome;

import event.CountDownEvent;

import feedback.FeedbackFragment;

import org.greenrobot.eventbus.ThreadMode;

import com.lxj.xpopup.XPopup;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import prefs.PreferencesUtil;

import sync.SyncManager;

/**
 * 更多配置
 */
public class MoreFragment extends HiltBaseFragment {

    @BindView(R.id.kv_count_click_music)
    KKListViewCell kvCountClickMusic;
    @BindView(R.id.kv_screen_all_light)
    KKListViewCell kvScreenAllLight;
    @BindView(R.id.kv_count_num_speak)
    KKListViewCell kvCountNumSpeak;
    @BindView(R.id.kv_count_click_vibrate)
    KKListViewCell kvCountClickVibrate;
    @BindView(R.id.kv_screen_lock)
    KKListViewCell kvScreenLock;
    // Cells
    @BindView(R.id.kv_user_feedback)
    KKListViewCell kvUserFeedback;

    // Account
    @BindView(R.id.account_cell)
    KKListViewCell accountCell;
    @BindView(R.id.purchase_member_cell)
    KKListViewCell purchaseMemberCell;

    // Services
    AccountManager accountManager;
    /**
     * Used only in onAccountStatusEvent, to check whether sync is on and to start it.
     */
    SyncManager syncManager;

    // Resources
    @BindColor(R.color.id_gray)
    int toolbarTextColor;

    /**
     * Found with findViewById, not through ButterKnife, so the binding class does not set or clear
     * it.
     */
    private Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Must run before any bound field or toolbarTextColor is used below, since the binding
        // fills them.
        ButterKnife.bind(this, view);

        // Toolbar
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("更多");
        toolbar.setTitleTextColor(toolbarTextColor);

        // 意见反馈
        kvUserFeedback.getDetailTextView().setText("feedback@mail.example");

        // Restoring first means setChecked runs before any listener is set, so loading the saved
        // values does not write them straight back through commit.
        restoreSwitchStates();
        setupSwitches();
        initEmptySection();

        // Cell Size
        ImageView mImageView = accountCell.getImageView();
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        // The width and height are 80 times the screen density, cast down to int; for example, a
        // density of 2.75 gives 220 pixels, and 1.5 gives 120.
        layoutParams.width = (int) (ScreenUtils.getScreenDensity() * 80.0f);
        layoutParams.height = (int) (ScreenUtils.getScreenDensity() * 80.0f);
        mImageView.setLayoutParams(layoutParams);

        // Account observer
        accountManager.getUserInfoLiveData().observe(getViewLifecycleOwner(),
                appUserInfo -> onUserInfoChanged(appUserInfo));
        // Registration here is undone in onDestroy, not when the view is destroyed.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountStatusEvent(AccountStatusEvent event) {
        // The cells are redrawn for every status before the status value selects any further
        // action.
        refreshAccountCells();
        // Status 4 shows the login-expired dialog. Status 1 starts a sync only if syncManager
        // reports sync as enabled. Other values only refresh the cells.
        if (event.getStatus() == 4) {
            showLoginExpiredDialog();
        } else if(event.getStatus() == 1 &&
                syncManager.isSyncEnabled()) {
            syncManager.startSync();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenLockStatus(CountDownEvent event) {
        // Only these two exact type strings change the text. Any other event, also one without a
        // type, is ignored.
        if("screen_lock_open".equals(event.getMessage())) {
            kvScreenLock.getDetailTextView().setText("已开启");
        } else if("screen_lock_close".equals(event.getMessage())) {
            kvScreenLock.getDetailTextView().setText("未开启");
        }
    }

    /**
     * 初始化开关
     */
    private void setupSwitches() {
        // Both listeners and the initial screen lock text read from the "SP" store that
        // PreferencesUtil returns.
        final SharedPreferences preferences = PreferencesUtil.getPreferences("SP");
        final SharedPreferences.Editor editor = PreferencesUtil.getEditor("SP");
        // 手动计数点击音效
        kvCountClickMusic.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // commit writes synchronously on the main thread each time a switch is toggled.
                editor.putBoolean("count_click_music", isChecked);
                editor.commit();
            }
        });
        // 屏幕一直保持长亮
        kvScreenAllLight.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                editor.putBoolean("screen_all_light", isChecked);
                editor.commit();
                // The window flag follows the switch at once, so the screen-on setting takes
                // effect without a restart.
                if (isChecked) {
                    // 不锁屏
                    hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    // 锁屏
                    hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
        // 点击开启语音播报计数
        kvCountNumSpeak.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                editor.putBoolean("count_num_speak", isChecked);
                editor.commit();
            }
        });
        // 点击震动开关
        kvCountClickVibrate.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                editor.putBoolean("count_click_vibrate", isChecked);
                editor.commit();
            }
        });
        // 屏幕锁
        kvScreenLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the lock already on, a non-draggable bottom popup is shown that gets this
                // fragment; with it off, the setting screen opens directly.
                if (preferences.getBoolean("screen_lock_status", false)) {
                    XPopup.Builder builder = new XPopup.Builder(getContext());
                    builder.enableDrag(false)
                            .isDestroyOnDismiss(true)
                            .moveUpToKeyboard(false)
                            .asCustom(new PagerBottomPopup(getActivity(), MoreFragment.this))
                            .show();
                } else {
                    getNavigator().start(new SettingScreenLockFragment());
                }
            }
        });
        // The detail text is set once here from the stored status; later changes come through
        // onScreenLockStatus events.
        if (preferences.getBoolean("screen_lock_status", false)) {
            kvScreenLock.getDetailTextView().setText("已开启");
        } else {
            kvScreenLock.getDetailTextView().setText("未开启");
        }
    }

    private void initEmptySection() {

    }

    private void restoreSwitchStates() {
        // Defaults when a key is absent: click sound on, speech off, vibration on, keep screen on
        // off.
        SharedPreferences preferences = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
        // 手动计数点击音效
        boolean flag = preferences.getBoolean("count_click_music", true);
        kvCountClickMusic.getSwitchButton().setChecked(flag);
        // 语音播报计数
        flag = preferences.getBoolean("count_num_speak", false);
        kvCountNumSpeak.getSwitchButton().setChecked(flag);
        // 点击震动
        flag = preferences.getBoolean("count_click_vibrate", true);
        kvCountClickVibrate.getSwitchButton().setChecked(flag);
        // 屏幕一直保持长亮
        flag = preferences.getBoolean("screen_all_light", false);
        kvScreenAllLight.getSwitchButton().setChecked(flag);
        // The stored keep-screen-on value is applied to the host window here as well as in the
        // switch listener, so reopening this page brings the window in line with the saved
        // setting.
        if (flag) {
            // 不锁屏
            hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // 锁屏
            hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The LiveData value is ignored; refreshAccountCells reads the current user from
     * accountManager again.
     */
    private void onUserInfoChanged(AppUserInfo appUserInfo) {
        refreshAccountCells();
    }

    private void showLoginExpiredDialog() {
        // Back press or a touch outside closes the dialog. The confirm action, labelled 重新登录,
        // opens LoginFragment, and the other button has no listener.
        new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .asConfirm(
                        "已退出登录", "您的登录状态已过期。是否需要重新登录？",
                        "好的", "重新登录", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                getNavigator().start(new LoginFragment());
                            }
                        }, null, false)
                .show();
    }

    private void refreshAccountCells() {
        // A null user means logged out and selects the first branch below.
        AppUserInfo appUser = accountManager.getUserInfo();
        String riskTag = "";
        String subtitle = "";
        String photoUrl = null;
        // This light grey stays only when no user is logged in. A logged-in user gets rgb(54,
        // 146, 197).
        int iconColor = Color.LTGRAY;
        if (appUser == null) {
            accountCell.getTextView().setText("未登录");
            accountCell.getSubtitleTextView().setText("我来过~");
        } else {
            accountCell.getTextView().setText(appUser.getNickname());
            riskTag = appUser.isRisky() ? "[有风险]" : "";
            accountCell.getSubtitleTextView().setText("账号：" + appUser.getAccount());
            photoUrl = appUser.getHeadUrl();
            iconColor = Color.rgb(54, 146, 197);
        }
        // The warning text is cleared to empty unless a logged-in user is marked risky, so a stale
        // tag is not left from an earlier refresh.
        accountCell.getWarningTextView().setText(riskTag);
        // photoUrl stays null when logged out. When StringUtils.isEmpty(photoUrl) holds, a FontAwesome user icon
        // at size 48 is shown instead of a Glide load.
        if (StringUtils.isEmpty(photoUrl)) {
            accountCell.setIcon(FontAwesome.Icon.faw_user, iconColor, 48);
        } else {
            // Glide loads the head image straight into the cell's image view, which was sized to
            // 80 times the density in onCreateView.
            Glide.with(getContext())
                    .load(photoUrl)
                    .into(accountCell.getImageView());
        }

        // Assign purchase membership
        subtitle = accountManager.isPurchased() ? "已购买" : subtitle;
        // The purchase cell shows 已购买 when purchased and an empty string otherwise.
        purchaseMemberCell.getDetailTextView().setText(subtitle);
    }

    /**
     * The annotation names no id; MoreFragment_ViewBinding wires this method to account_cell.
     */
    @OnClick
    void didAccountCellClicked() {
        // A logged-in user goes to account settings, and anyone else to login.
        if (accountManager.isLoggedIn()) {
            getNavigator().start(new AccountSettingFragment());
        } else {
            getNavigator().start(new LoginFragment());
        }
    }

    @OnClick
    void didMemberCellClicked() {
        // Bound to purchase_member_cell by the binding class.
        openPurchasePage();
    }

    @OnClick
    void didAboutCellClicked() {
        // Bound to about_cell, which has a click listener but no field.
        getNavigator().start(new AboutFragment());
    }

    @OnClick
    void toUserFeedback() {
        // The feedback screen is built through FeedbackFragment.newInstance with a fixed id string
        // and then pushed onto the navigator.
        FeedbackFragment feedbackFragment = FeedbackFragment.newInstance("YOUR_FEEDBACK_ID");
        getNavigator().start(feedbackFragment);
    }

}
