package event;

/**
 * The app's EventBus message: one string that senders set and receivers compare.
 */
public class CountDownEvent {

    private String message;

    public CountDownEvent() {
    }

    public CountDownEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
