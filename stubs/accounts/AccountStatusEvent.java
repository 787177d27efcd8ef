package accounts;

/**
 * Stands in for the maker's SDK: posted on the event bus when the account status changes (4: the
 * login has expired, 1: logged in). Nothing posts it here, since nobody can log in.
 */
public class AccountStatusEvent {

    private final int status;

    public AccountStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
