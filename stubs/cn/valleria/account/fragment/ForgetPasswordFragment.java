package cn.valleria.account.fragment;

import accounts.AccountManager;
import cn.valleria.kkcore.fragment.KKPageFragment;

/**
 * Stands in for the maker's SDK: the password recovery screen. This app has no sign-in service, so nobody is
 * logged in and the screen says so.
 */
public class ForgetPasswordFragment extends KKPageFragment {

    AccountManager accountManager;

    public ForgetPasswordFragment() {
        super("找回密码", "未登录\n\n此版本不提供账号服务，无法找回密码。");
    }
}
