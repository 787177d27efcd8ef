package cn.valleria.account.fragment;

import accounts.AccountManager;
import cn.valleria.kkcore.fragment.KKPageFragment;
import legal.LegalNavigator;
import preference.PreferenceStore;
import repository.AppRepository;

/**
 * Stands in for the maker's SDK: the login screen. This app has no sign-in service, so nobody is
 * logged in and the screen says so.
 */
public class LoginFragment extends KKPageFragment {

    AccountManager accountManager;
    LegalNavigator legalNavigator;
    AppRepository repository;
    PreferenceStore preference;

    public LoginFragment() {
        super("登录", "未登录\n\n此版本不提供账号服务，无法登录。");
    }
}
