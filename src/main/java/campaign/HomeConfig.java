/*
 * Holds the home screen configuration as read from JSON: feature switches, theme flags, the home
 * card's image, title, description, button text and link, a usage background and the list of
 * campaign items. The fields are private, with getters but no setters or constructor, so values
 * arrive only through reflection-based deserialization such as Gson's, guided by the
 * @SerializedName keys. hasHomeUsageBackground is the one derived check.
 */
package campaign;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.configuration.parser.MediaSource;

import java.util.List;
import java.util.Map;

public class HomeConfig {

    @SerializedName(value = "IS_ICC_CMS_ENABLED")
    private boolean iccCmsEnabled;
    @SerializedName(value = "IS_HOME_CAROUSEL_ENABLED")
    private boolean homeCarouselEnabled;
    @SerializedName(value = "IS_LIGHT_THEME")
    private boolean lightTheme;
    @SerializedName(value = "HOME_IMAGE")
    private String homeImage;
    @SerializedName(value = "HOME_TITLE")
    private String homeTitle;
    @SerializedName(value = "HOME_DESCRIPTION")
    private String homeDescription;
    @SerializedName(value = "HOME_BUTTON_TEXT")
    private String homeButtonText;
    @SerializedName(value = "HOME_LINK")
    private Map homeLink;
    @SerializedName(value = "HOME_USAGE_BACKGROUND")
    private MediaSource homeUsageBackground;
    @SerializedName(value = "EXPANDED_USAGE_TEXT_LIGHT_STYLE")
    private boolean expandedUsageTextLightStyle;
    @SerializedName(value = "COLLAPSED_USAGE_TEXT_LIGHT_STYLE")
    private boolean collapsedUsageTextLightStyle;

    /**
     * Each element is read as a CampaignItem; when the ITEMS key is absent Gson leaves this null
     * and getItems returns that null.
     */
    @SerializedName(value = "ITEMS")
    private List<CampaignItem> items;

    public String getHomeButtonText() {
        return homeButtonText;
    }

    public List<CampaignItem> getItems() {
        return items;
    }

    public String getHomeDescription() {
        return homeDescription;
    }

    public String getHomeImage() {
        return homeImage;
    }

    public Map getHomeLink() {
        return homeLink;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public MediaSource getHomeUsageBackground() {
        return homeUsageBackground;
    }

    public boolean isCollapsedUsageTextLightStyle() {
        return collapsedUsageTextLightStyle;
    }

    public boolean isExpandedUsageTextLightStyle() {
        return expandedUsageTextLightStyle;
    }

    public boolean isHomeCarouselEnabled() {
        return homeCarouselEnabled;
    }

    public boolean isIccCmsEnabled() {
        return iccCmsEnabled;
    }

    public boolean isLightTheme() {
        return lightTheme;
    }

    /**
     * Counts either an image or a video, unlike CampaignItem's collapsed background check, which
     * needs an image.
     */
    public boolean hasHomeUsageBackground() {
        return homeUsageBackground != null && (homeUsageBackground.hasImage() || homeUsageBackground.hasVideo());
    }
}
