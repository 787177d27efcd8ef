package event;

/**
 * The app's EventBus message: one string that senders set and receivers compare. Every accessor
 * reads and writes that same string, so a message set under one name is read under any other.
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

    public String getTag() {
        return message;
    }

    public void setTag(String tag) {
        this.message = tag;
    }

    public String getKey() {
        return message;
    }

    public void setKey(String key) {
        this.message = key;
    }

    public String getAction() {
        return message;
    }

    public void setAction(String action) {
        this.message = action;
    }

    public String getType() {
        return message;
    }

    public void setType(String type) {
        this.message = type;
    }

    public void setName(String name) {
        this.message = name;
    }
}
