/*
 * Contract for the "more" menu presenter. It exposes the menu's adapter and defines MenuItem2, the
 * fixed set of entries. Each entry pairs an icon, a title text key, a section string and an
 * accessibility string resource. The presenter filters these entries by section and navigates by
 * section. The adapter displays icon and title and reports the section on a tap.
 */
package com.brarera.iqos.main.fragments.navigation_more;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface NavigationMoreView extends BundleConsumer {

    /**
     * Declaration order is the menu order, since the presenter streams values() and only filters
     * them.
     */
    enum MenuItem2 {

        /**
         * Each section string equals its constant's name. The presenter matches "LIVE_CHAT" and
         * "FAQ_CATEGORY" literally and looks up the others in the configuration, so changing one
         * needs those changed too.
         */
        STORE_LOCATOR(R.drawable.ic_store_locator, "NAVIGATION_MORE_MENU_STORE_LOCATOR_TITLE_TEXT", "STORE_LOCATOR", R.string.accessibility_navigation_more_menu_store_locator),
        BUY_HEETS(R.drawable.ic_buy_heets_store, "NAVIGATION_MORE_MENU_BUY_HEETS_TITLE_TEXT", "BUY_HEETS", R.string.accessibility_navigation_more_menu_buy_heets),
        APP_SETTINGS(R.drawable.ic_app_settings, "NAVIGATION_MORE_MENU_PROFILE_SETTINGS_TITLE_TEXT", "APP_SETTINGS", R.string.accessibility_navigation_more_menu_app_settings),
        FAQ_CATEGORY(R.drawable.ic_faq, "NAVIGATION_MORE_MENU_FAQ_TITLE_TEXT", "FAQ_CATEGORY", R.string.accessibility_navigation_more_menu_faq_category),
        CONTACT_US(R.drawable.ic_contact_us, "NAVIGATION_MORE_MENU_CONTACT_US_TITLE_TEXT", "CONTACT_US", R.string.accessibility_navigation_more_menu_contact_us),
        /**
         * Visibility comes from the EnableLiveChat user preference, not from the configuration.
         */
        LIVE_CHAT(R.drawable.ic_chat_bubble, "NAVIGATION_MORE_MENU_LIVE_CHAT_TITLE_TEXT", "LIVE_CHAT", R.string.accessibility_navigation_more_menu_live_chat),
        ABOUT_APP(R.drawable.ic_about_app, "NAVIGATION_MORE_MENU_ABOUT_APP_TITLE_TEXT", "ABOUT_APP", R.string.accessibility_navigation_more_menu_about_app),
        IMPORTANT_INFORMATION(R.drawable.ic_important_information, "NAVIGATION_MORE_MENU_IMPORTANT_INFORMATION_TITLE_TEXT", "IMPORTANT_INFORMATION", R.string.accessibility_navigation_more_menu_important_information);


        @DrawableRes
        private final int itemIcon;
        private final String titleTextKey;
        private final String section;
        /**
         * A string resource id, not a text key like titleTextKey.
         */
        private final int contentDescriptionKey;

        MenuItem2(@DrawableRes int itemIcon, String titleTextKey, String section, int contentDescriptionKey) {
            this.itemIcon = itemIcon;
            this.titleTextKey = titleTextKey;
            this.section = section;
            this.contentDescriptionKey = contentDescriptionKey;
        }

        public int getContentDescriptionKey() {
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

    /**
     * The same adapter instance on every call, created once by the presenter.
     */
    RecyclerView.Adapter getAdapter();
}
