package preference;

/**
 * Stands in for the maker's SDK: provides the store of the account settings.
 */
public final class AccountPreferenceFactory {

    public static PreferenceStore provide(PreferenceModule module) {
        return new PreferenceStore("account");
    }
}
