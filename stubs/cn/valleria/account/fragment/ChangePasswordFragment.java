package cn.valleria.account.fragment;

import accounts.AccountManager;
import cn.valleria.kkcore.fragment.KKPageFragment;
import repository.AppRepository;

/**
 * Stands in for the maker's SDK: the change-password screen. This app has no sign-in service, so nobody is
 * logged in and the screen says so.
 */
public class ChangePasswordFragment extends KKPageFragment {

    AppRepository repository;
    AccountManager accountManager;

    public ChangePasswordFragment() {
        super("修改密码", "未登录\n\n此版本不提供账号服务，无法修改密码。");
    }
}
