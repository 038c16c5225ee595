/*
 * Ties each section string an account row can name to a constant and its drawable. Every section
 * string equals its constant's name, so matching on getSection() and calling valueOf() find the
 * same constant for a known string, while an unknown string matches no constant.
 */
package com.brarera.iqos.main.fragments.account_nbw2.adapter;

import androidx.annotation.DrawableRes;

import com.brarera.iqos.R;

/**
 * The sections an account row can open, with the icon shown beside the row.
 */
public enum AccountSectionType {
    ACCOUNT_DETAIL("ACCOUNT_DETAIL", R.drawable.ic_account_template),
    PREFERENCE_CENTER("PREFERENCE_CENTER", R.drawable.ic_personalize_health),
    APP_SETTINGS("APP_SETTINGS", R.drawable.ic_app_settings),
    /**
     * SELECTOR reuses the app settings icon, so two sections share one drawable.
     */
    SELECTOR("SELECTOR", R.drawable.ic_app_settings),
    NOTIFICATIONS_SETTINGS("NOTIFICATIONS_SETTINGS", R.drawable.ic_notification_iqos),
    CONTESTS("CONTESTS", R.drawable.ic_history),
    STORE_LOCATOR("STORE_LOCATOR", R.drawable.ic_store_locator),
    BUY_HEETS("BUY_HEETS", R.drawable.ic_buy_heets_store),
    FAQ_CATEGORY("FAQ_CATEGORY", R.drawable.ic_faq),
    CONTACT_US("CONTACT_US", R.drawable.ic_contact_us),
    LIVE_CHAT("LIVE_CHAT", R.drawable.ic_chat_bubble),
    IMPORTANT_INFORMATION("IMPORTANT_INFORMATION", R.drawable.ic_important_information),
    LEGAL_STATEMENTS("LEGAL_STATEMENTS", R.drawable.ic_about),
    ABOUT_APP("ABOUT_APP", R.drawable.ic_about_app);

    private final String section;
    /**
     * The annotation lets lint check that only drawable ids reach this field and its getter.
     */
    @DrawableRes
    private final int itemIcon;

    AccountSectionType(String section, @DrawableRes int itemIcon) {
        this.section = section;
        this.itemIcon = itemIcon;
    }

    public String getSection() {
        return section;
    }

    @DrawableRes
    public int getItemIcon() {
        return itemIcon;
    }
}
