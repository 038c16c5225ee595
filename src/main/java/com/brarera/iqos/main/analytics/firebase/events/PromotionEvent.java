/*
 * Reports a promotion in the home slot in the standard Firebase promotion format. A click becomes
 * a select promotion event and any other action a view promotion event, and the item details are
 * nested as one Bundle inside the items list.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;

import java.util.ArrayList;

public class PromotionEvent implements AnalyticsEvent {

    public static final String IMPRESSION = "impression";
    public static final String SWIPE = "swipe";
    public static final String CLICK = "click";
    private final int index;
    private final String itemId;
    private final String selectedOption;

    public PromotionEvent(int index, String itemId, String selectedOption) {
        this.index = index;
        this.itemId = itemId;
        this.selectedOption = selectedOption;
    }

    @Override
    public String getPlatformName(final DevicePlatform platform) {
        return EventPlatforms.resolvePlatformName(this, platform);
    }

    @Override
    public String getName() {
        // Only the exact string click selects SELECT_PROMOTION; impression, swipe or any other
        // value gives VIEW_PROMOTION. A null selectedOption throws a NullPointerException.
        return selectedOption.equals(CLICK) ? FirebaseAnalytics.Event.SELECT_PROMOTION : FirebaseAnalytics.Event.VIEW_PROMOTION;
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        // The index is sent as text, so index 2 becomes the String 2 rather than an int.
        bundle.putString(FirebaseAnalytics.Param.INDEX, index + "");
        bundle.putString(FirebaseAnalytics.Param.CREATIVE_SLOT, "home");

        ArrayList<Bundle> promotionItem = new ArrayList<Bundle>();
        promotionItem.add(bundle);

        Bundle parameters = new Bundle();
        parameters.putString("selected_option", selectedOption);
        parameters.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, promotionItem);
        return parameters;
    }
}
