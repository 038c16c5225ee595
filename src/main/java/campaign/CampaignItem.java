/*
 * Builds a campaign card model from a CMS ContentItem by matching each field's key against a fixed
 * set of names and storing the value as text, a boolean flag, a comma-split list or a MediaSource.
 * Fields whose keys contain the ExpandedListItem, ExpandedIcon, ExpandedSubText or
 * ExpandedInfoText prefixes are merged into ExpandedListItem entries that share a suffix, kept in
 * a key-sorted map. When no field supplies a button link, the content's own link fills it in. Gson
 * annotations give each field its JSON name, the has* checks report which media are present, and
 * shouldShowHomepageSlide combines the template code, a flag and a stored user preference.
 */
package campaign;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.data.content.ContentItem;
import com.brarera.iqos.helpers.configuration.parser.MediaSource;
import com.brarera.iqos.helpers.usermanager.UserSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * squid:S1192 is the Sonar rule on duplicated string literals; "ListItem" appears in three of the
 * replace calls below.
 */
@SuppressWarnings("squid:S1192")
public class CampaignItem implements Serializable {

    /**
     * Copies the three identity values first, then walks the fields in list order; a repeated key
     * overwrites the earlier value because every case calls a plain setter. Fields that are null
     * or have a null key are skipped entirely and do not count toward hasContent, so content whose
     * fields all lack keys yields hasContent() false, a null button link and only the three copied
     * values.
     */
    public CampaignItem(ContentItem content) {
        articleTemplateCode = content.getArticleTemplateCode();
        systemName = content.getSystemName();
        priority = content.getPriority();
        // Field order matters for repeated keys and for the button link fallback further down.
        for (ContentItem.Field item : content.getFields()) {

            if (item != null && item.getKey() != null) {
                // Set by any usable field, even one whose key matches no case and no list prefix.
                hasContent = true;
                // A String switch compares with equals, so matching is exact and case-sensitive.
                // The case labels compile because the key fields are final and initialized with
                // literals, which makes them constants. There is no default: an unknown key is
                // handled only by the prefix checks below.
                switch (item.getKey()) {
                    case collapsedTitleKey:
                        setCollapsedTitle(item.getValue());
                        break;

                    case campaignNameKey:
                        setCampaignName(item.getValue());
                        break;
                    case deviceDependencyEnabledKey:
                        // Boolean.parseBoolean gives true only for "true" in any letter case;
                        // "yes", "1", an empty string or null all give false, here and in every
                        // other flag case.
                        setDeviceDependencyEnabled(Boolean.parseBoolean(item.getValue()));
                        break;

                    case ConsumerSettingKey:
                        setConsumerSettings(item.getValue());
                        break;
                    case DeviceTypeKey:
                        // Splits on bare commas with no trimming, so "A, B" gives "A" and " B".
                        // Arrays.asList returns a fixed-size list, so callers of getDeviceTypes
                        // cannot add or remove entries.
                        setDeviceTypes(Arrays.asList(item.getValue().split(",")));
                        break;
                    case DeviceIdentificationTypeKey:
                        setDeviceIdentificationType(item.getValue());
                        break;
                    case DeviceIdentificationTypeValuesKey:
                        // Same untrimmed comma split as the device types; the matching key is the
                        // singular DeviceIdentificationTypeValue.
                        setDeviceIdentificationTypeValues(Arrays.asList(item.getValue().split(",")));
                        break;
                    case HomePageCampaignViewedKey:
                        setHomePageCampaignViewed(Boolean.parseBoolean(item.getValue()));
                        break;
                    case CampaignDeviceConnectedKey:
                        setCampaignDeviceConnected(Boolean.parseBoolean(item.getValue()));
                        break;

                    case CollapsedDescriptionKey:
                        setCollapsedDescription(item.getValue());
                        break;
                    case ExpandedTextLightStyleKey:
                        setExpandedTextLightStyle(Boolean.parseBoolean(item.getValue()));
                        break;
                    case CollapsedTextLightStyleKey:
                        setCollapsedTextLightStyle(Boolean.parseBoolean(item.getValue()));
                        break;
                    case collapsedImageKey:
                        // Image-type keys put the value in MediaSource's first argument with the
                        // second null; the video keys below use the second slot instead.
                        setCollapsedImageUrl(new MediaSource(item.getValue(), null));
                        break;
                    case expandedTitleKey:
                        setExpandedTitle(item.getValue());
                        break;
                    case expandedDescriptionKey:
                        setExpandedDescription(item.getValue());
                        break;
                    case expandedImageKey:
                        setExpandedImageUrl(new MediaSource(item.getValue(), null));
                        break;
                    case expandedButtonUrlKey:
                        // The button link is a raw map from the content link's type to this
                        // field's value: link type t and field value v give {t=v}. Without a link
                        // or link type the map stays empty but is still set, which also stops the
                        // fallback below from filling it.
                        Map map = new HashMap();
                        if (content.getLink() != null && content.getLink().getType() != null)
                            map.put(content.getLink().getType(), item.getValue());
                        setExpandedButtonLink(map);
                        break;
                    case expandedButtonTextKey:
                        setExpandedButtonText(item.getValue());
                        break;
                    case actionButtonTextKey:
                        setActionButtonText(item.getValue());
                        break;
                    case imageKey:
                        // The plain "Image" key fills the collapsed icon; collapsedImageUrl comes
                        // only from the CollapsedImage key.
                        setCollapsedIconImageUrl(new MediaSource(item.getValue(), null));
                        break;
                    case videoUrlKey:
                        // Video keys put the value in MediaSource's second argument with the first
                        // null.
                        setVideoUrl(new MediaSource(null, item.getValue()));
                        break;

                    case isExpandableKey:
                        setExpandable(Boolean.parseBoolean(item.getValue()));
                        break;
                    case collapsedDescriptionImageKey:
                        setCollapsedDescriptionImage(new MediaSource(item.getValue(), null));
                        break;
                    case collapsedBottomTextKey:
                        setCollapsedBottomText(item.getValue());
                        break;
                    case collapsedBackgroundKey:
                        setCollapsedBackground(new MediaSource(item.getValue(), null));
                        break;
                    case collapsedVideoBackgroundKey:
                        setCollapsedVideoBackground(new MediaSource(null, item.getValue()));
                        break;
                    case expandedActionButtonUrlKey:
                        // Stored as a plain string, separate from the button link map that
                        // ExpandedButtonUrl builds.
                        setExpandedActionButtonUrl(item.getValue());
                        break;
                    case expandedButtonUrlTypeKey:
                        setExpandedActionButtonUrlType(item.getValue());
                        break;
                }

                // Fall back to the content's own link when no button link was set
                if (getExpandedButtonLink() == null && content.getLink() != null && content.getLink().getType() != null && content.getLink().getUrl() != null) {
                    // This check runs after each field rather than once after the loop. The first
                    // usable field installs {linkType=linkUrl} when no button link exists yet; a
                    // later ExpandedButtonUrl field then replaces it with a map holding that
                    // field's value under the same type. An earlier ExpandedButtonUrl field leaves
                    // the link non-null, so the fallback never applies.
                    Map buttonLink = new HashMap();
                    buttonLink.put(content.getLink().getType(), content
                            .getLink().getUrl());
                    setExpandedButtonLink(buttonLink);
                }

                // These prefix checks run after the switch, independently of it and of each other,
                // and use contains, so the prefix may sit anywhere in the key: "ExpandedIcon2"
                // goes to addIconItem while "ExpandedListItem2" goes to addListItemTitle.
                if (item.getKey().contains(expandedListItemKey)) {
                    addListItemTitle(item.getKey(), item.getValue());
                }

                if (item.getKey().contains(expandedIconKey)) {
                    addIconItem(item.getKey(), item.getValue());
                }

                if (item.getKey().contains(expandedSubTextKey)) {
                    addSubTextItem(item.getKey(), item.getValue());
                }

                if (item.getKey().contains(expandedInfoTextKey)) {
                    addInfoTextItem(item.getKey(), item.getValue());
                }
            }
        }
    }

    // Icon, sub text and info text entries are grouped under the matching "ExpandedListItem" key
    private void addIconItem(String uniqueIndexedName, String value) {
        // "ExpandedIcon2" becomes "ExpandedListItem2", the same key its title uses; String.replace
        // swaps every occurrence of "Icon" in the key.
        uniqueIndexedName = uniqueIndexedName.replace("Icon", "ListItem");
        // Get-or-create: whichever of title, icon, sub text or info text arrives first for a
        // suffix creates the entry and the others fill it in, so field order does not matter. The
        // put is needed only when a new entry was created; otherwise it stores the same object
        // again.
        ExpandedListItem expandedListItem = expandedListItems.get(uniqueIndexedName);
        if (expandedListItem == null)
            expandedListItem = new ExpandedListItem();
        expandedListItem.setIcon(new MediaSource(value, null));
        expandedListItems.put(uniqueIndexedName, expandedListItem);
    }

    private void addInfoTextItem(String uniqueIndexedName, String value) {
        // "ExpandedInfoText3" becomes "ExpandedListItem3", joining the title and other parts with
        // suffix 3.
        uniqueIndexedName = uniqueIndexedName.replace("InfoText", "ListItem");
        ExpandedListItem expandedListItem = expandedListItems.get(uniqueIndexedName);
        if (expandedListItem == null)
            expandedListItem = new ExpandedListItem();
        expandedListItem.setInfoText(value);
        expandedListItems.put(uniqueIndexedName, expandedListItem);
    }

    private void addSubTextItem(String uniqueIndexedName, String value) {
        // "ExpandedSubText1" becomes "ExpandedListItem1", joining the entry for suffix 1.
        uniqueIndexedName = uniqueIndexedName.replace("SubText", "ListItem");
        ExpandedListItem expandedListItem = expandedListItems.get(uniqueIndexedName);
        if (expandedListItem == null)
            expandedListItem = new ExpandedListItem();
        expandedListItem.setSubText(value);
        expandedListItems.put(uniqueIndexedName, expandedListItem);
    }

    /**
     * Title keys already have the ListItem form, so the key is used unchanged as the grouping key.
     */
    private void addListItemTitle(String uniqueIndexedName, String value) {
        ExpandedListItem expandedListItem = expandedListItems.get(uniqueIndexedName);
        if (expandedListItem == null)
            expandedListItem = new ExpandedListItem();
        expandedListItem.setTitle(value);
        expandedListItems.put(uniqueIndexedName, expandedListItem);
    }

    /**
     * Exact CMS field keys matched by the constructor's switch; the ExpandedIcon,
     * ExpandedListItem, ExpandedSubText and ExpandedInfoText keys are matched as substrings
     * instead.
     */
    private final String collapsedTitleKey = "CollapsedTitle";
    private final String campaignNameKey = "CampaignName";
    private final String deviceDependencyEnabledKey = "DeviceDependencyEnabled";
    private final String ConsumerSettingKey = "ConsumerSetting";
    private final String DeviceTypeKey = "DeviceType";
    private final String DeviceIdentificationTypeKey = "DeviceIdentificationType";
    private final String DeviceIdentificationTypeValuesKey = "DeviceIdentificationTypeValue";
    private final String HomePageCampaignViewedKey = "HomePageCampaignViewed";
    private final String CampaignDeviceConnectedKey = "CampaignDeviceConnected";
    private final String CollapsedDescriptionKey = "CollapsedDescription";
    private final String ExpandedTextLightStyleKey = "ExpandedTextLightStyle";
    private final String CollapsedTextLightStyleKey = "CollapsedTextLightStyle";
    private final String collapsedImageKey = "CollapsedImage";
    private final String expandedTitleKey = "ExpandedTitle";
    private final String expandedDescriptionKey = "ExpandedDescription";
    private final String expandedImageKey = "ExpandedImage";
    private final String expandedButtonUrlKey = "ExpandedButtonUrl";
    private final String expandedButtonTextKey = "ExpandedButtonText";
    private final String actionButtonTextKey = "ActionButtonText";
    private final String imageKey = "Image";
    private final String expandedIconKey = "ExpandedIcon";
    private final String expandedListItemKey = "ExpandedListItem";
    private final String expandedSubTextKey = "ExpandedSubText";
    private final String expandedInfoTextKey = "ExpandedInfoText";
    private final String videoUrlKey = "VideoURL";
    private final String isExpandableKey = "IsExpandable";
    private final String collapsedDescriptionImageKey = "CollapsedDescriptionImage";
    private final String collapsedBottomTextKey = "CollapsedBottomText";
    private final String collapsedBackgroundKey = "CollapsedBackground";
    private final String collapsedVideoBackgroundKey = "CollapsedVideoBackground";
    private final String expandedActionButtonUrlKey = "ExpandedActionButtonUrl";
    private final String expandedButtonUrlTypeKey = "ExpandedButtonUrlType";

    /**
     * Names under which Gson reads and writes each field in JSON, independent of the Java field
     * names.
     */
    @SerializedName(value = "COLLAPSED_TITLE")
    private String collapsedTitle;
    @SerializedName(value = "COLLAPSED_DESCRIPTION")
    private String collapsedDescription;
    @SerializedName(value = "COLLAPSED_IMAGE_URL")
    private MediaSource collapsedImageUrl;
    @SerializedName(value = "EXPANDED_TITLE")
    private String expandedTitle;
    @SerializedName(value = "EXPANDED_DESCRIPTION")
    private String expandedDescription;
    @SerializedName(value = "EXPANDED_IMAGE_URL")
    private MediaSource expandedImageUrl;
    /**
     * Raw map which, when built by the constructor, holds at most one entry from link type to URL.
     */
    @SerializedName(value = "EXPANDED_BUTTON_LINK")
    private Map expandedButtonLink;
    @SerializedName(value = "EXPANDED_BUTTON_TEXT")
    private String expandedButtonText;
    @SerializedName(value = "ACTION_BUTTON_TEXT")
    private String actionButtonText;
    @SerializedName(value = "EXPANDED_TEXT_LIGHT_STYLE")
    private boolean expandedTextLightStyle;
    @SerializedName(value = "COLLAPSED_TEXT_LIGHT_STYLE")
    private boolean collapsedTextLightStyle;
    /**
     * Copied once from the content; shouldShowHomepageSlide compares it with "HomepageListSlide".
     */
    @SerializedName(value = "ARTICLE_TEMPLATE_CODE")
    private final String articleTemplateCode;
    @SerializedName(value = "CAMPAIGN_NAME")
    private String campaignName;
    /**
     * Used as a preference name, not a value: shouldShowHomepageSlide looks up the boolean stored
     * under it.
     */
    @SerializedName(value = "CONSUMER_SETTINGS")
    private String consumerSettings;
    @SerializedName(value = "DEVICE_TYPE")
    private List<String> deviceTypes;
    @SerializedName(value = "DEVICE_IDENTIFICATION_TYPE")
    private String deviceIdentificationType;
    @SerializedName(value = "DEVICE_IDENTIFICATION_TYPE_VALUE")
    private List<String> deviceIdentificationTypeValues;
    @SerializedName(value = "DEVICE_DEPENDENCY_ENABLED")
    private boolean deviceDependencyEnabled;
    @SerializedName(value = "HOME_PAGE_CAMPAIGN_VIEWED")
    private boolean homePageCampaignViewed;
    @SerializedName(value = "CAMPAIGN_DEVICE_CONNECTED")
    private boolean campaignDeviceConnected;
    @SerializedName(value = "COLLAPSED_ICON_IMAGE_URL")
    private MediaSource collapsedIconImageUrl;
    /**
     * The TreeMap orders entries by key as strings, so "ExpandedListItem10" sorts before
     * "ExpandedListItem2"; getExpandedListItems returns entries in that order.
     */
    @SerializedName(value = "EXPANDED_LIST_ITEMS")
    private final TreeMap<String, ExpandedListItem> expandedListItems = new TreeMap<>();
    @SerializedName(value = "IS_EXPANDABLE")
    private boolean expandable;
    @SerializedName(value = "COLLAPSED_DESCRIPTION_IMAGE")
    private MediaSource collapsedDescriptionImage;
    @SerializedName(value = "COLLAPSED_BOTTOM_TEXT")
    private String collapsedBottomText;
    @SerializedName(value = "COLLAPSED_BACKGROUND")
    private MediaSource collapsedBackground;
    @SerializedName(value = "COLLAPSED_VIDEO_BACKGROUND")
    private MediaSource collapsedVideoBackground;
    @SerializedName(value = "EXPANDED_ACTION_BUTTON_URL")
    private String expandedActionButtonUrl;
    @SerializedName(value = "VIDEO_URL")
    private MediaSource videoUrl;
    @SerializedName(value = "EXPANDED_ACTION_BUTTON_URL_TYPE")
    private String expandedActionButtonUrlType;

    @SerializedName(value = "SYSTEM_NAME")
    private final String systemName;
    /**
     * Copied from the content and left out of equals and hashCode, so two items that differ only
     * in priority compare equal.
     */
    private final int priority;
    /**
     * True once any field with a non-null key was seen; no setter changes it afterwards.
     */
    private boolean hasContent;

    public String getExpandedTitle() {
        return expandedTitle;
    }

    public void setExpandedTitle(String expandedTitle) {
        this.expandedTitle = expandedTitle;
    }

    /**
     * Copies the values into a new list in key order, so adding to or removing from the list
     * leaves the map unchanged, though the ExpandedListItem objects themselves are shared.
     */
    public List<ExpandedListItem> getExpandedListItems() {
        return new ArrayList<>(expandedListItems.values());
    }

    public void setHomePageCampaignViewed(boolean homePageCampaignViewed) {
        this.homePageCampaignViewed = homePageCampaignViewed;
    }

    public int getPriority() {
        return priority;
    }

    public void setVideoUrl(MediaSource videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSystemName() {
        return systemName;
    }

    public MediaSource getVideoUrl() {
        return videoUrl;
    }

    public boolean isCampaignDeviceConnected() {
        return campaignDeviceConnected;
    }

    /**
     * True only when the template code is exactly "HomepageListSlide", the DeviceDependencyEnabled
     * flag is true, and the user preference named by consumerSettings is false or unset, since
     * false is the default. With the template and flag in place, storing true under that
     * preference makes this return false.
     */
    public boolean shouldShowHomepageSlide() {
        return "HomepageListSlide".equals(getArticleTemplateCode()) &&
                isDeviceDependencyEnabled() &&
                !UserSettings.getInstance().getBooleanPreference(getConsumerSettings(), false);
    }

    public boolean isCollapsedTextLightStyle() {
        return collapsedTextLightStyle;
    }

    public boolean hasContent() {
        return hasContent;
    }


    public boolean isDeviceDependencyEnabled() {
        return deviceDependencyEnabled;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isExpandedTextLightStyle() {
        return expandedTextLightStyle;
    }

    public boolean isHomePageCampaignViewed() {
        return homePageCampaignViewed;
    }

    /**
     * Image presence alone counts here and for the description image, video alone for the video
     * background, while the icon, collapsed image, expanded image and video URL checks accept
     * either.
     */
    public boolean hasCollapsedBackground() {
        return collapsedBackground != null && collapsedBackground.hasImage();
    }

    public boolean hasCollapsedIconImageUrl() {
        return collapsedIconImageUrl != null && (collapsedIconImageUrl.hasImage() || collapsedIconImageUrl.hasVideo());
    }

    public boolean hasCollapsedImageUrl() {
        return collapsedImageUrl != null && (collapsedImageUrl.hasImage() || collapsedImageUrl.hasVideo());
    }

    public boolean hasCollapsedVideoBackground() {
        return collapsedVideoBackground != null && collapsedVideoBackground.hasVideo();
    }

    public boolean hasCollapsedDescriptionImage() {
        return collapsedDescriptionImage != null && collapsedDescriptionImage.hasImage();
    }

    public boolean hasExpandedImageUrl() {
        return expandedImageUrl != null && (expandedImageUrl.hasImage() || expandedImageUrl.hasVideo());
    }

    public boolean hasVideoUrl() {
        return videoUrl != null && (videoUrl.hasImage() || videoUrl.hasVideo());
    }

    public void setActionButtonText(String actionButtonText) {
        this.actionButtonText = actionButtonText;
    }

    public void setCampaignDeviceConnected(boolean campaignDeviceConnected) {
        this.campaignDeviceConnected = campaignDeviceConnected;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }


    public void setCollapsedBackground(MediaSource collapsedBackground) {
        this.collapsedBackground = collapsedBackground;
    }

    public void setCollapsedBottomText(String collapsedBottomText) {
        this.collapsedBottomText = collapsedBottomText;
    }

    public void setCollapsedDescription(String collapsedDescription) {
        this.collapsedDescription = collapsedDescription;
    }


    public String getActionButtonText() {
        return actionButtonText;
    }

    public String getArticleTemplateCode() {
        return articleTemplateCode;
    }

    public void setCollapsedDescriptionImage(MediaSource collapsedDescriptionImage) {
        this.collapsedDescriptionImage = collapsedDescriptionImage;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCollapsedIconImageUrl(MediaSource collapsedIconImageUrl) {
        this.collapsedIconImageUrl = collapsedIconImageUrl;
    }

    public MediaSource getCollapsedBackground() {
        return collapsedBackground;
    }

    public void setCollapsedImageUrl(MediaSource collapsedImageUrl) {
        this.collapsedImageUrl = collapsedImageUrl;
    }

    public String getCollapsedBottomText() {
        return collapsedBottomText;
    }

    public void setCollapsedTextLightStyle(boolean collapsedTextLightStyle) {
        this.collapsedTextLightStyle = collapsedTextLightStyle;
    }

    public String getCollapsedDescription() {
        return collapsedDescription;
    }

    public void setCollapsedTitle(String collapsedTitle) {
        this.collapsedTitle = collapsedTitle;
    }

    public MediaSource getCollapsedDescriptionImage() {
        return collapsedDescriptionImage;
    }

    public void setCollapsedVideoBackground(MediaSource collapsedVideoBackground) {
        this.collapsedVideoBackground = collapsedVideoBackground;
    }

    public void setExpandedTextLightStyle(boolean expandedTextLightStyle) {
        this.expandedTextLightStyle = expandedTextLightStyle;
    }

    public MediaSource getCollapsedIconImageUrl() {
        return collapsedIconImageUrl;
    }

    public void setConsumerSettings(String consumerSettings) {
        this.consumerSettings = consumerSettings;
    }

    public MediaSource getCollapsedImageUrl() {
        return collapsedImageUrl;
    }

    public void setDeviceDependencyEnabled(boolean deviceDependencyEnabled) {
        this.deviceDependencyEnabled = deviceDependencyEnabled;
    }

    public String getCollapsedTitle() {
        return collapsedTitle;
    }

    public void setDeviceIdentificationType(String deviceIdentificationType) {
        this.deviceIdentificationType = deviceIdentificationType;
    }

    public MediaSource getCollapsedVideoBackground() {
        return collapsedVideoBackground;
    }

    public void setDeviceIdentificationTypeValues(List<String> deviceIdentificationTypeValues) {
        this.deviceIdentificationTypeValues = deviceIdentificationTypeValues;
    }

    public String getConsumerSettings() {
        return consumerSettings;
    }

    public void setDeviceTypes(List<String> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    public String getDeviceIdentificationType() {
        return deviceIdentificationType;
    }

    public List<String> getDeviceIdentificationTypeValues() {
        return deviceIdentificationTypeValues;
    }

    /**
     * Returns the stored list itself; when it came from the constructor it is the fixed-size list
     * made by Arrays.asList.
     */
    public List<String> getDeviceTypes() {
        return deviceTypes;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public String getExpandedActionButtonUrl() {
        return expandedActionButtonUrl;
    }

    public void setExpandedActionButtonUrl(String expandedActionButtonUrl) {
        this.expandedActionButtonUrl = expandedActionButtonUrl;
    }

    /**
     * Null when neither an ExpandedButtonUrl field nor a content link with both type and URL was
     * present; otherwise a raw map keyed by link type.
     */
    public Map getExpandedButtonLink() {
        return expandedButtonLink;
    }

    public void setExpandedButtonLink(Map expandedButtonLink) {
        this.expandedButtonLink = expandedButtonLink;
    }

    public String getExpandedButtonText() {
        return expandedButtonText;
    }

    public void setExpandedButtonText(String expandedButtonText) {
        this.expandedButtonText = expandedButtonText;
    }

    public String getExpandedActionButtonUrlType() {
        return expandedActionButtonUrlType;
    }

    public void setExpandedActionButtonUrlType(String expandedActionButtonUrlType) {
        this.expandedActionButtonUrlType = expandedActionButtonUrlType;
    }

    public void setExpandedDescription(String expandedDescription) {
        this.expandedDescription = expandedDescription;
    }

    public String getExpandedDescription() {
        return expandedDescription;
    }

    public void setExpandedImageUrl(MediaSource expandedImageUrl) {
        this.expandedImageUrl = expandedImageUrl;
    }

    public MediaSource getExpandedImageUrl() {
        return expandedImageUrl;
    }

    /**
     * Compares every instance field except priority and the key constants, with Objects.equals so
     * that null matches null. The getClass() test means an instance of a subclass never equals a
     * plain CampaignItem.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CampaignItem item = (CampaignItem) o;
        if (expandedTextLightStyle != item.expandedTextLightStyle) return false;
        if (expandable != item.expandable) return false;
        if (deviceDependencyEnabled != item.deviceDependencyEnabled) return false;
        if (homePageCampaignViewed != item.homePageCampaignViewed) return false;
        if (campaignDeviceConnected != item.campaignDeviceConnected) return false;
        if (collapsedTextLightStyle != item.collapsedTextLightStyle) return false;
        if (hasContent != item.hasContent) return false;
        if (!Objects.equals(systemName, item.systemName)) return false;
        if (!Objects.equals(collapsedTitle, item.collapsedTitle))
            return false;
        if (!Objects.equals(collapsedDescription, item.collapsedDescription))
            return false;
        if (!Objects.equals(collapsedImageUrl, item.collapsedImageUrl))
            return false;
        if (!Objects.equals(collapsedDescriptionImage, item.collapsedDescriptionImage))
            return false;
        if (!Objects.equals(collapsedBottomText, item.collapsedBottomText))
            return false;
        if (!Objects.equals(collapsedBackground, item.collapsedBackground))
            return false;
        if (!Objects.equals(collapsedVideoBackground, item.collapsedVideoBackground))
            return false;
        if (!Objects.equals(expandedActionButtonUrl, item.expandedActionButtonUrl))
            return false;
        if (!Objects.equals(expandedActionButtonUrlType, item.expandedActionButtonUrlType))
            return false;
        if (!Objects.equals(campaignName, item.campaignName)) return false;
        if (!Objects.equals(consumerSettings, item.consumerSettings)) return false;
        // List equality is element by element in order, so a fixed-size list from Arrays.asList
        // equals an ArrayList with the same strings.
        if (!Objects.equals(deviceTypes, item.deviceTypes)) return false;
        if (!Objects.equals(deviceIdentificationType, item.deviceIdentificationType))
            return false;
        if (!Objects.equals(deviceIdentificationTypeValues, item.deviceIdentificationTypeValues))
            return false;
        if (!Objects.equals(expandedTitle, item.expandedTitle))
            return false;
        if (!Objects.equals(expandedDescription, item.expandedDescription))
            return false;
        if (!Objects.equals(expandedImageUrl, item.expandedImageUrl))
            return false;
        if (!Objects.equals(expandedButtonLink, item.expandedButtonLink))
            return false;
        if (!Objects.equals(expandedButtonText, item.expandedButtonText))
            return false;
        if (!Objects.equals(actionButtonText, item.actionButtonText))
            return false;
        if (!Objects.equals(videoUrl, item.videoUrl))
            return false;
        if (!Objects.equals(articleTemplateCode, item.articleTemplateCode))
            return false;
        if (!Objects.equals(collapsedIconImageUrl, item.collapsedIconImageUrl))
            return false;
        // TreeMap equality compares the key and value pairs, using ExpandedListItem's own equals
        // for the values.
        return Objects.equals(expandedListItems, item.expandedListItems);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, priority excluded, so equal items get
        // equal hash codes; a new field has to be added to both methods. Any setter call changes
        // the result, so an item should not be modified while it sits in a hash-based set or map.
        return Objects.hash(expandable, collapsedDescriptionImage, collapsedBottomText, collapsedBackground, collapsedVideoBackground, expandedActionButtonUrl, expandedActionButtonUrlType, systemName,
                collapsedTitle, collapsedDescription, collapsedImageUrl, expandedTitle, expandedDescription, expandedImageUrl, expandedButtonLink, expandedButtonText, expandedTextLightStyle,
                collapsedTextLightStyle, articleTemplateCode, campaignName, deviceDependencyEnabled, consumerSettings, deviceTypes, deviceIdentificationType, deviceIdentificationTypeValues,
                homePageCampaignViewed, campaignDeviceConnected, collapsedIconImageUrl, expandedListItems, hasContent, actionButtonText, videoUrl);
    }
}
