package repository;

import android.content.Context;

/**
 * Stands in for the maker's SDK: the repository its services share. It reaches no server here.
 */
public class AppRepository {

    private final Context context;

    public AppRepository(Context context) {
        this.context = context;
    }
}
