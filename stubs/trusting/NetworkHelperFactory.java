package trusting;

/**
 * Stands in for the maker's SDK: makes the trusted-devices helper.
 */
public final class NetworkHelperFactory {

    public static NetworkHelper newInstance() {
        return new NetworkHelper();
    }
}
