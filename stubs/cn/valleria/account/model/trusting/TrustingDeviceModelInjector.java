package cn.valleria.account.model.trusting;

import trusting.NetworkHelper;

/**
 * Stands in for the maker's SDK: sets the injected field of TrustingDeviceModel.
 */
public final class TrustingDeviceModelInjector {

    public static void injectNetworkHelper(TrustingDeviceModel instance, NetworkHelper networkHelper) {
        instance.networkHelper = networkHelper;
    }
}
