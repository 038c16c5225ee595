/*
 * Read-only holder of one inbox message: the fields have only getters, and the class declares no
 * setters or constructors, so nothing here changes a value once the object is filled.
 */
package app.model.state;

/**
 * One message of the notification inbox as the notification service returns it.
 */
public class PushNotificationData {

    private String entityId;
    private String entityName;
    private String title;
    private String headline;
    private String text;
    private String body;
    private String groupKey;
    /**
     * Unlike the String fields, which stay null when unset, this long defaults to 0.
     */
    private long timestamp;
    private ReadState readState;

    public String getEntityId() {
        return entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadline() {
        return headline;
    }

    public String getText() {
        return text;
    }

    public String getBody() {
        return body;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ReadState getReadState() {
        return readState;
    }
}
