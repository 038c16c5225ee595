/*
 * Gson model of the auto-delivery configuration: Gson fills the private fields by their
 * SerializedName keys, and the getters return them as stored, with no defaults, copies or checks.
 * A key missing from the JSON leaves its field null, so callers must check every getter's result.
 * OrderPaymentInfo keeps each action as an untyped map left to its readers, and OrderAddressField
 * entries are matched by constant name while ADDRESS_FIELDS is parsed.
 */
package delivery;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Auto-delivery settings: the get-started and paused screens' titles, steps and campaign steps, the
 * services shown on the home screen, the address fields an order shows and the click actions of the
 * order screens.
 */
public class AutoDeliverySettings {

    @SerializedName("TITLE")
    private String title;

    @SerializedName("SUBTITLE")
    private String subtitle;

    @SerializedName("ITEMS")
    private List<AutoDeliveryItem> items;

    @SerializedName("CAMPAIGN_ITEMS")
    private List<CampaignItem> campaignItems;

    /**
     * There is no fallback to TITLE: an absent key leaves this null.
     */
    @SerializedName("PAUSED_TITLE")
    private String pausedTitle;

    /**
     * Read separately from ITEMS, so a paused screen with no PAUSED_ITEMS key gets null rather
     * than falling back to the active steps.
     */
    @SerializedName("PAUSED_ITEMS")
    private List<AutoDeliveryItem> pausedItems;

    @SerializedName("PAUSED_CAMPAIGN_ITEMS")
    private List<CampaignItem> pausedCampaignItems;

    @SerializedName("SERVICES")
    private List<AutoDeliveryItem> services;

    /**
     * Gson parses an entry whose name matches no constant as null, so this list can hold nulls.
     */
    @SerializedName("ADDRESS_FIELDS")
    private List<OrderAddressField> addressFields;

    @SerializedName("ORDER_PAYMENT_INFO")
    private OrderPaymentInfo orderPaymentInfo;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the stored list itself, so a change made through it is seen by every other reader of
     * this object.
     */
    public List<AutoDeliveryItem> getItems() {
        return items;
    }

    public List<CampaignItem> getCampaignItems() {
        return campaignItems;
    }

    public String getPausedTitle() {
        return pausedTitle;
    }

    public List<AutoDeliveryItem> getPausedItems() {
        return pausedItems;
    }

    public List<CampaignItem> getPausedCampaignItems() {
        return pausedCampaignItems;
    }

    public List<AutoDeliveryItem> getServices() {
        return services;
    }

    public List<OrderAddressField> getAddressFields() {
        return addressFields;
    }

    public OrderPaymentInfo getOrderPaymentInfo() {
        return orderPaymentInfo;
    }

    /**
     * The parts of a delivery address an order shows.
     */
    public enum OrderAddressField {
        /**
         * Matched by exact, case-sensitive name; renaming a constant makes settings that use the
         * old name parse to null.
         */
        ADDRESS_1,
        ADDRESS_2,
        POSTAL_CODE,
        CITY,
        COUNTRY_CODE
    }

    /**
     * Click actions (config action maps) of the order screens: the get-started and reactivate links,
     * the links of each order card and the details shown for each order issue.
     */
    public static class OrderPaymentInfo {

        /**
         * With Gson's default settings, an Object-typed map gets String keys, nested objects as
         * maps, arrays as lists and numbers as Double, so a value of 2 arrives as 2.0.
         */
        @SerializedName("PARAMS")
        private Map<Object, Object> params;

        @SerializedName("REACTIVATE_PARAMS")
        private Map<Object, Object> reactivateParams;

        @SerializedName("DETAILS_LINKS")
        private Map<Object, Object> detailsLinks;

        @SerializedName("ADDRESS_LINKS")
        private Map<Object, Object> addressLinks;

        @SerializedName("PAYMENT_PENDING_LINKS")
        private Map<Object, Object> paymentPendingLinks;

        @SerializedName("ASAP_LINKS")
        private Map<Object, Object> asapLinks;

        @SerializedName("CANNOT_SKIP_LINKS")
        private Map<Object, Object> cannotSkipLinks;

        @SerializedName("EXTRAS")
        private Map<Object, Object> extras;

        @SerializedName("DETAILS")
        private Map<Object, Object> details;

        /**
         * DEFAULT_DETAILS is a separate key from DETAILS; nothing here combines the two, so
         * choosing between them falls to the reader.
         */
        @SerializedName("DEFAULT_DETAILS")
        private Map<Object, Object> defaultDetails;

        /**
         * The PRIMARY_* and SECONDARY_* maps are independent keys, and any of them may be null
         * when absent.
         */
        @SerializedName("PRIMARY_OUT_OF_STOCK")
        private Map<Object, Object> primaryOutOfStock;

        @SerializedName("PRIMARY_PAY_FAIL")
        private Map<Object, Object> primaryPayFail;

        @SerializedName("PRIMARY_DELIVERY_FAIL")
        private Map<Object, Object> primaryDeliveryFail;

        @SerializedName("SECONDARY_PAY_FAIL")
        private Map<Object, Object> secondaryPayFail;

        @SerializedName("SECONDARY_DELIVERY_FAIL")
        private Map<Object, Object> secondaryDeliveryFail;

        /**
         * Like every getter here, returns the parsed map as stored, or null when PARAMS is absent.
         */
        public Map<Object, Object> getParams() {
            return params;
        }

        public Map<Object, Object> getReactivateParams() {
            return reactivateParams;
        }

        public Map<Object, Object> getDetailsLinks() {
            return detailsLinks;
        }

        public Map<Object, Object> getAddressLinks() {
            return addressLinks;
        }

        public Map<Object, Object> getPaymentPendingLinks() {
            return paymentPendingLinks;
        }

        public Map<Object, Object> getAsapLinks() {
            return asapLinks;
        }

        public Map<Object, Object> getCannotSkipLinks() {
            return cannotSkipLinks;
        }

        public Map<Object, Object> getExtras() {
            return extras;
        }

        public Map<Object, Object> getDetails() {
            return details;
        }

        public Map<Object, Object> getDefaultDetails() {
            return defaultDetails;
        }

        public Map<Object, Object> getPrimaryOutOfStock() {
            return primaryOutOfStock;
        }

        public Map<Object, Object> getPrimaryPayFail() {
            return primaryPayFail;
        }

        public Map<Object, Object> getPrimaryDeliveryFail() {
            return primaryDeliveryFail;
        }

        public Map<Object, Object> getSecondaryPayFail() {
            return secondaryPayFail;
        }

        public Map<Object, Object> getSecondaryDeliveryFail() {
            return secondaryDeliveryFail;
        }
    }
}
