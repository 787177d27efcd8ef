package preference;

/**
 * Stands in for the maker's SDK: a named store of the SDK's own settings (the app's or the
 * account's), handed to the SDK screens that keep settings.
 */
public class PreferenceStore {

    private final String name;

    public PreferenceStore(String name) {
        this.name = name;
    }
}
