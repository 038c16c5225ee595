package legal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The legal and privacy links listed on the account screen, each naming the legal screen it opens,
 * its title key and its position among the consumer's legals.
 */
public class LegalAndPrivacySettings {

    @SerializedName("LINKS")
    private List<LegalLink> links;

    public List<LegalLink> getLinks() {
        return links;
    }

    public static class LegalLink {

        @SerializedName("SCREEN_ID")
        private String screenId;

        @SerializedName("TITLE_KEY")
        private String titleKey;

        @SerializedName("POSITION")
        private int position;

        public String getScreenId() {
            return screenId;
        }

        public String getTitleKey() {
            return titleKey;
        }

        public int getPosition() {
            return position;
        }
    }
}
