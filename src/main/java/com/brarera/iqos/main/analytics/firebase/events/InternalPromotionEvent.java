/*
 * Reports an action on a promotion slot as the internalPromotion event, carrying the action type,
 * slot name and slot index, with the slot position fixed to home. PromotionEvent builds comparable
 * data in the standard Firebase promotion format.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;

@Deprecated
public class InternalPromotionEvent implements AnalyticsEvent {

    /**
     * Suggested actionType values. The constructor accepts any string and sends it unchanged.
     */
    public static final String IMPRESSION = "impression";
    public static final String SWIPE = "swipe";
    public static final String CLICK = "click";

    private final int slotIndex;
    private final String slotName;
    private final String actionType;

    public InternalPromotionEvent(int slotIndex, String slotName, String actionType) {
        this.slotIndex = slotIndex;
        this.slotName = slotName;
        this.actionType = actionType;
    }

    @Override
    public String getPlatformName(final DevicePlatform platform) {
        return EventPlatforms.resolvePlatformName(this, platform);
    }

    @Override
    public String getName() {
        return "internalPromotion";
    }

    @Override
    public Bundle getParameters() {
        Bundle parameters = new Bundle();
        parameters.putString("actionType", actionType);
        parameters.putString("slotName", slotName);
        // The index is sent as an int, whereas PromotionEvent sends it as a string.
        parameters.putInt("slotIndex", slotIndex);
        parameters.putString("slotPosition", "home");
        return parameters;
    }
}
