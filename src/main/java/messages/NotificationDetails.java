package messages;

/**
 * One inbox message as the notification service returns it: its texts, optional image and video,
 * the campaign it belongs to and the action of its button.
 */
public class NotificationDetails {

    private String title;
    private String subtitle;
    private String body;
    private String imageUrl;
    private String videoUrl;
    private String campaignName;
    private Action action;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public Action getAction() {
        return action;
    }

    /**
     * The message's button: its text and the key and value of the action it runs.
     */
    public static class Action {

        private String key;
        private String value;
        private String buttonText;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getButtonText() {
            return buttonText;
        }
    }
}
