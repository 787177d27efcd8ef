package preference;

/**
 * Stands in for the maker's SDK: provides the store of the SDK's app settings.
 */
public final class PreferenceFactory {

    public static PreferenceStore provide(PreferenceModule module) {
        return new PreferenceStore("app");
    }
}
