package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.for_you;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * One entry of the FOR_YOU_SETTINGS config map (AppSettings): the "For You" cards configured for
 * one key (ConfigManager.getDeviceFeatureInfo). Each card ({@link ForYouCardState}) carries both
 * what the Home presenter filters on (business type, action, preference key, campaign data) and
 * what ForYouAdapter draws (texts, image or video, colours, layout type).
 */
public class ForYouCard implements Serializable {

    @SerializedName(value = "items", alternate = {"ITEMS", "cards"})
    @Nullable
    private List<ForYouCardState> items;

    public ForYouCard() {
    }

    public ForYouCard(@Nullable List<ForYouCardState> items) {
        this.items = items;
    }

    @NonNull
    public List<ForYouCardState> getItems() {
        return items == null ? Collections.emptyList() : items;
    }

    /** What a card is about; only TRADE_IN and LEVIA are gated by a config flag. */
    public enum ItemType {
        @SerializedName("TRADE_IN") TRADE_IN,
        @SerializedName("LEVIA") LEVIA,
        @SerializedName("CAMPAIGN") CAMPAIGN,
        @SerializedName("DEFAULT") DEFAULT
    }

    /** Which card layout ForYouAdapter uses; an unknown or missing value draws a PROMOTION card. */
    public enum ForYouCardType {
        @SerializedName("PROMOTION") PROMOTION,
        @SerializedName("PROMOTION_BOTTOM") PROMOTION_BOTTOM,
        @SerializedName("GADGET") GADGET,
        @SerializedName("CONTENT") CONTENT,
        @SerializedName("HOW_TO_USE") HOW_TO_USE,
        @SerializedName("CAMPAIGN") CAMPAIGN,
        @SerializedName("CAMPAIGN_PROMOTION") CAMPAIGN_PROMOTION
    }

    /** Where a tap goes: a screen name wins over a link. */
    public static class CardAction implements Serializable {
        @Nullable private String screen;
        @Nullable private String link;

        public CardAction() {
        }

        public CardAction(@Nullable String screen, @Nullable String link) {
            this.screen = screen;
            this.link = link;
        }

        @Nullable
        public String getScreen() {
            return screen;
        }

        @Nullable
        public String getLink() {
            return link;
        }
    }

    /** One card. Text fields hold localisation keys; colours are strings for Color.parseColor. */
    public static class ForYouCardState implements Serializable {
        @Nullable private String id;
        @Nullable private String key;
        @Nullable private String name;
        @Nullable private ItemType type;
        @Nullable private ForYouCardType cardType;
        @Nullable private CardAction action;
        @Nullable private String title;
        @Nullable private String subtitle;
        @Nullable private String footer;
        @Nullable private String imageUrl;
        @Nullable private String videoUrl;
        @Nullable private String textColor;
        @Nullable private String backgroundColor;
        private boolean hasBadge;
        private boolean highlighted;
        private boolean shouldTrack;
        @Nullable private String trackingValue;
        private boolean campaignEnabled;
        /** Comma-separated model codes, e.g. "P1V40,P1V41". */
        @Nullable private String platforms;
        @Nullable private String level;
        /** Comma-separated values matched by the campaign rule. */
        @Nullable private String models;
        @Nullable private String extra;

        @Nullable public String getId() { return id; }
        @Nullable public String getKey() { return key; }
        @Nullable public String getName() { return name; }

        @NonNull
        public ItemType getType() {
            return type == null ? ItemType.DEFAULT : type;
        }

        @NonNull
        public ForYouCardType getCardType() {
            return cardType == null ? ForYouCardType.PROMOTION : cardType;
        }

        @Nullable public CardAction getAction() { return action; }
        @Nullable public String getTitle() { return title; }
        @Nullable public String getSubtitle() { return subtitle; }
        @Nullable public String getFooter() { return footer; }
        @Nullable public String getImageUrl() { return imageUrl; }
        @Nullable public String getVideoUrl() { return videoUrl; }
        @Nullable public String getTextColor() { return textColor; }
        @Nullable public String getBackgroundColor() { return backgroundColor; }
        public boolean getHasBadge() { return hasBadge; }
        public boolean isHighlighted() { return highlighted; }
        public boolean getShouldTrack() { return shouldTrack; }
        @Nullable public String getTrackingValue() { return trackingValue; }
        public boolean isCampaignEnabled() { return campaignEnabled; }
        @Nullable public String getPlatforms() { return platforms; }
        @Nullable public String getLevel() { return level; }
        @Nullable public String getModels() { return models; }
        @Nullable public String getExtra() { return extra; }
    }
}
