/*
 * Presenter contract for the main insights screen. It covers tips, result and insight-type
 * selection, tab switching, lifecycle and navigation, and fixes the key under which an item is
 * passed.
 */
package com.brarera.iqos.main.fragments.experience_insight.main_logic_screen;

import androidx.annotation.NonNull;

import insightconfig.ExperienceInsightType;
import insightconfig.InsightAction;

public interface MainLogicPresenter {

    void loadTips();

    void onResultSelected(@NonNull final InsightAction.ResultItem resultItem);

    void showResults();

    void onTabSelected(int position);

    void onInsightTypeSelected(@NonNull final ExperienceInsightType.InsightType insightType);

    void onResume();

    void onCloseClicked();

    void pressBack();

    void onDestroy();

    void showTipsList();

    void hideTipsList();

    @NonNull
    String ITEM_EXTRA_KEY = ItemConstants.ITEM_KEY;
    @NonNull
    ItemConstants DEFAULT_ITEM_HOLDER = ItemConstants.INSTANCE;

    /**
     * The private constructor means INSTANCE, exposed as DEFAULT_ITEM_HOLDER, is the only
     * instance.
     */
    final class ItemConstants {
        @NonNull
        public static final String ITEM_KEY = "EXPERIENCE_INSIGHT_ITEM";
        static final ItemConstants INSTANCE = new ItemConstants();

        private ItemConstants() {
        }
    }
}
