package trusting;

/**
 * Stands in for the maker's SDK: the key of the trusted-devices ViewModel in the ViewModel map.
 */
public final class TrustingDeviceModelKey {

    public static String provide() {
        return "cn.valleria.account.model.trusting.TrustingDeviceModel";
    }
}
