package cn.valleria.account.fragment;

import accounts.AccountManager;
import cn.valleria.kkcore.fragment.KKPageFragment;

/**
 * Stands in for the maker's SDK: the account settings screen. This app has no sign-in service, so nobody is
 * logged in and the screen says so.
 */
public class AccountSettingFragment extends KKPageFragment {

    AccountManager accountManager;

    public AccountSettingFragment() {
        super("账号设置", "未登录\n\n此版本不提供账号服务。");
    }
}
