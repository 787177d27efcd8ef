package cn.valleria.account.fragment;

import accounts.AccountManager;
import cn.valleria.kkcore.fragment.KKPageFragment;

/**
 * Stands in for the maker's SDK: the delete-account screen. This app has no sign-in service, so nobody is
 * logged in and the screen says so.
 */
public class DeleteAccountFragment extends KKPageFragment {

    AccountManager accountManager;

    public DeleteAccountFragment() {
        super("注销账号", "未登录\n\n此版本不提供账号服务，没有可注销的账号。");
    }
}
