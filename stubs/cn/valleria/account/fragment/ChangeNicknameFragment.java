package cn.valleria.account.fragment;

import accounts.AccountManager;
import cn.valleria.kkcore.fragment.KKPageFragment;

/**
 * Stands in for the maker's SDK: the change-nickname screen. This app has no sign-in service, so nobody is
 * logged in and the screen says so.
 */
public class ChangeNicknameFragment extends KKPageFragment {

    AccountManager accountManager;

    public ChangeNicknameFragment() {
        super("修改昵称", "未登录\n\n此版本不提供账号服务，无法修改昵称。");
    }
}
