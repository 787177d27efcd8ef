package preference;

/**
 * Stands in for the maker's SDK: the module that provides its setting stores.
 */
public class PreferenceModule {
}
