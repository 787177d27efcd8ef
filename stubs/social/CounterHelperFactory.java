package social;

/**
 * Stands in for the maker's SDK: makes the social-accounts helper.
 */
public final class CounterHelperFactory {

    public static CounterHelper newInstance() {
        return new CounterHelper();
    }
}
