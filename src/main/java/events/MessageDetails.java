package events;

/**
 * Details of an error event: the message is its description.
 */
public class MessageDetails implements EventDetails {

    private final String message;

    public MessageDetails(String message) {
        this.message = message;
    }

    @Override
    public String getName() {
        return "error";
    }

    @Override
    public String getDescription() {
        return message;
    }
}
