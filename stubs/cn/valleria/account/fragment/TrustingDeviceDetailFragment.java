package cn.valleria.account.fragment;

import accounts.AccountManager;
import cn.valleria.kkcore.fragment.KKPageFragment;
import trusting.NetworkHelper;

/**
 * Stands in for the maker's SDK: the trusted device detail screen. This app has no sign-in service, so nobody is
 * logged in and the screen says so.
 */
public class TrustingDeviceDetailFragment extends KKPageFragment {

    AccountManager accountManager;
    NetworkHelper networkHelper;

    public TrustingDeviceDetailFragment() {
        super("设备详情", "未登录\n\n此版本不提供账号服务，没有信任设备。");
    }
}
