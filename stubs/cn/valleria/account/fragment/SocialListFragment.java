package cn.valleria.account.fragment;

import cn.valleria.kkcore.fragment.KKPageFragment;
import preference.PreferenceStore;

/**
 * Stands in for the maker's SDK: the linked social accounts screen. This app has no sign-in service, so nobody is
 * logged in and the screen says so.
 */
public class SocialListFragment extends KKPageFragment {

    PreferenceStore preference;

    public SocialListFragment() {
        super("第三方账号", "未登录\n\n此版本不提供账号服务，没有绑定的第三方账号。");
    }
}
