package cn.valleria.account.fragment;

import accounts.AccountManager;
import cn.valleria.kkcore.fragment.KKPageFragment;
import legal.LegalNavigator;

/**
 * Stands in for the maker's SDK: the registration screen. This app has no sign-in service, so nobody is
 * logged in and the screen says so.
 */
public class RegisterFragment extends KKPageFragment {

    AccountManager accountManager;
    LegalNavigator legalNavigator;

    public RegisterFragment() {
        super("注册", "未登录\n\n此版本不提供账号服务，无法注册。");
    }
}
