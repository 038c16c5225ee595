/*
 * Defines the bottom navigation tabs and lets callers look a tab up by section name. Each tab has
 * a numeric id, an icon drawable, a title key and a section name. Some pairs, such as HOME and
 * HOME_NBW or USAGE and USAGE_NBW, share id, icon and title key and differ only in section name,
 * so section name is the unique key. ACCOUNT and ACCOUNT_NBW differ in id as well. Selection is a
 * mutable flag on the enum constant, so every holder of that constant shares it.
 */
package app.nav.bottom;

import androidx.annotation.DrawableRes;

import com.obdefen.support.configurable.views.bottom_navigation_view.NavigationTab;
import com.brarera.iqos.R;

public enum BottomNavItem implements NavigationTab {
    HOME(1, R.drawable.ic_home_template, "BOTTOM_NAVIGATION_ITEM_HOME", "HOME"),
    HOME_NBW(1,R.drawable.ic_home_template, "BOTTOM_NAVIGATION_ITEM_HOME", "HOME_NBW2"),
    DEVICE_LIST(2, R.drawable.ic_devices_template, "BOTTOM_NAVIGATION_ITEM_DEVICES", "DEVICE_LIST"),
    USAGE(3, R.drawable.ic_usage_template, "BOTTOM_NAVIGATION_ITEM_USAGE","USAGE"),
    USAGE_NBW(3, R.drawable.ic_usage_template, "BOTTOM_NAVIGATION_ITEM_USAGE", "USAGE_NBW2"),
    SERVICES(4, R.drawable.ic_services_template, "BOTTOM_NAVIGATION_ITEM_SERVICES","SERVICE_NBW2"),
    ACCOUNT(5, R.drawable.ic_account_template, "BOTTOM_NAVIGATION_ITEM_ACCOUNT","ACCOUNT"),
    ACCOUNT_NBW(6,R.drawable.ic_account_template, "BOTTOM_NAVIGATION_ITEM_ACCOUNT", "NBW2_ACCOUNT"),
    NAVIGATION_MORE(7,R.drawable.ic_more_template, "BOTTOM_NAVIGATION_ITEM_MORE","NAVIGATION_MORE");

    private final int id;
    @DrawableRes
    private final int icon;
    private final String titleKey;
    /**
     * Mutable state on a singleton constant. setSelected on one tab does not clear the flag on the
     * others.
     */
    private boolean isSelected;
    private final String sectionName;

    BottomNavItem(int id, int icon, String titleKey, String sectionName) {
        this.id = id;
        this.icon = icon;
        this.titleKey = titleKey;
        this.sectionName = sectionName;
    }


    /**
     * Scans in declaration order and returns the first tab whose section name equals the argument,
     * or null if none matches. For example, "USAGE_NBW2" yields USAGE_NBW. A null argument matches
     * nothing, because equals is called on the stored name.
     */
    public static NavigationTab findBySection(String sectionName) {
        for (NavigationTab item : values()) {
            if (item.getSectionName().equals(sectionName)) {
                return item;
            }
        }

        return null;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getSectionName() {
        return sectionName;
    }

    @Override
    public String getTitleKey() {
        return titleKey;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
