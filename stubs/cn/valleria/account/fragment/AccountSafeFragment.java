package cn.valleria.account.fragment;

import accounts.AccountManager;
import cn.valleria.kkcore.fragment.KKPageFragment;
import preference.PreferenceStore;

/**
 * Stands in for the maker's SDK: the account security screen. This app has no sign-in service, so nobody is
 * logged in and the screen says so.
 */
public class AccountSafeFragment extends KKPageFragment {

    AccountManager accountManager;
    PreferenceStore preference;

    public AccountSafeFragment() {
        super("账号安全", "未登录\n\n此版本不提供账号服务。");
    }
}
