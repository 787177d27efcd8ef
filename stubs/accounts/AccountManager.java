package accounts;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.valleria.account.model.AppUserInfo;
import repository.AppRepository;

/**
 * Stands in for the maker's SDK: the account (sign-in) manager. This app has no sign-in service:
 * nobody is logged in, so the user info is null, and nothing has been purchased.
 */
public class AccountManager {

    private final Context context;
    private final AppRepository repository;
    private final MutableLiveData<AppUserInfo> userInfo = new MutableLiveData<>(null);

    public AccountManager(Context context, AppRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    /** The logged-in user, null while nobody is logged in. */
    public AppUserInfo getUserInfo() {
        return userInfo.getValue();
    }

    public LiveData<AppUserInfo> getUserInfoLiveData() {
        return userInfo;
    }

    public boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    /** The logged-in user's id; nobody is logged in, so it is empty. */
    public String getUserId() {
        return "";
    }

    /** Whether the user's account holds a purchase; with nobody logged in, it does not. */
    public boolean isPurchased() {
        return false;
    }
}
