package trusting;

import cn.valleria.account.model.trusting.TrustingDeviceModel;

/**
 * Stands in for the maker's SDK: makes the trusted-devices ViewModel.
 */
public final class TrustingDeviceModelFactory {

    public static TrustingDeviceModel newInstance() {
        return new TrustingDeviceModel();
    }
}
