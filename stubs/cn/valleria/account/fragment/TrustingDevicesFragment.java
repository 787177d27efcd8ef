package cn.valleria.account.fragment;

import accounts.AccountManager;
import cn.valleria.kkcore.fragment.KKPageFragment;

/**
 * Stands in for the maker's SDK: the trusted devices screen. This app has no sign-in service, so nobody is
 * logged in and the screen says so.
 */
public class TrustingDevicesFragment extends KKPageFragment {

    AccountManager accountManager;

    public TrustingDevicesFragment() {
        super("信任设备", "未登录\n\n此版本不提供账号服务，没有信任设备。");
    }
}
