/*
 * Declares the settings presenter contract and the closed set of settings entries. Each
 * SettingsItem carries an icon drawable, a text key for its title, a section string and a string
 * resource id. The section string serves both as the feature flag name that gates the entry and as
 * the navigation target on tap. Enum order is the display order, since the presenter builds its
 * list from values().
 */
package com.brarera.iqos.main.fragments.profile_settings;

import androidx.annotation.DrawableRes;

import com.brarera.iqos.R;
import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface SettingsPresenter extends BundleConsumer {

    void showItems();

    /**
     * Declaration order decides row order; renaming a section string also changes which feature
     * flag gates the entry and where a tap navigates.
     */
    enum SettingsItem {
        NOTIFICATIONS_SETTINGS(R.drawable.bc_notifications_settings, "APP_SETTINGS_ITEM_NOTIFICATION_TITLE_TEXT", "NOTIFICATIONS_SETTINGS", R.string.settings_item_notifications),
        SELECTOR(R.drawable.bc_app_language, "APP_SETTINGS_ITEM_LANGUAGE_SELECTOR_TITLE_TEXT", "SELECTOR", R.string.settings_item_language),
        PREFERENCE_CENTER(R.drawable.preference_center, "APP_SETTINGS_ITEM_PREFERENCE_CENTER_TEXT", "PREFERENCE_CENTER", R.string.settings_item_preferences),
        LEGAL_STATEMENTS(R.drawable.legal_statements_icon, "APP_SETTINGS_ITEM_LEGAL_STATEMENTS_TEXT", "LEGAL_STATEMENTS", R.string.settings_item_legal_statements);


        @DrawableRes
        private final int itemIcon;
        private final String titleTextKey;
        private final String section;
        private final int contentDescriptionKey;

        SettingsItem(final int itemIcon, final String titleTextKey, final String section, final int contentDescriptionKey) {
            this.itemIcon = itemIcon;
            this.titleTextKey = titleTextKey;
            this.section = section;
            this.contentDescriptionKey = contentDescriptionKey;
        }

        public int getContentDescriptionKey(){
            return contentDescriptionKey;
        }

        public int getItemIcon() {
            return itemIcon;
        }

        public String getSection() {
            return section;
        }

        public String getTitleTextKey() {
            return titleTextKey;
        }
    }
}
