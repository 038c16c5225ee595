/*
 * Holds the home service settings as Gson reads them: the support items, a banner switch and two
 * ordered lists of section types, one for cards and one for notifications. Every getter returns
 * the parsed value unchanged.
 */
package nbw2;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection;

import java.util.List;

import support.SupportItem;

/**
 * Home service settings (NBW2_SETTINGS): service items, whether banners show, and the order of
 * the card and notification sections.
 */
public class Nbw2Settings {
    @SerializedName("ITEMS")
    private List<SupportItem> items;
    /**
     * Boxed, so a missing BANNERS_ENABLED is null, not false.
     */
    @SerializedName("BANNERS_ENABLED")
    private Boolean bannersEnabled;
    @SerializedName("CARDS")
    private List<HomeSection.SectionType> cards;
    @SerializedName("NOTIFICATIONS")
    private List<HomeSection.SectionType> notifications;

    public List<SupportItem> getItems() {
        return items;
    }

    public Boolean getBannersEnabled() {
        return bannersEnabled;
    }

    public List<HomeSection.SectionType> getCards() {
        return cards;
    }

    public List<HomeSection.SectionType> getNotifications() {
        return notifications;
    }
}
