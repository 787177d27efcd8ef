package cn.valleria.license.fragment;

import accounts.AccountManager;
import cn.valleria.kkcore.fragment.KKPageFragment;

/**
 * Stands in for the maker's SDK: the purchase orders screen. This app has no billing service, so
 * there are no orders and the screen says so.
 */
public class OrderListFragment extends KKPageFragment {

    AccountManager accountManager;

    public OrderListFragment() {
        super("我的订单", "未登录\n\n此版本不提供购买服务，没有订单。");
    }
}
