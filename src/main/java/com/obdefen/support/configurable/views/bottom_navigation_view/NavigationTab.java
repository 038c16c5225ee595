package com.obdefen.support.configurable.views.bottom_navigation_view;

import androidx.annotation.DrawableRes;

/**
 * One tab of the bottom navigation: its id, icon, localized title key and the section it opens.
 */
public interface NavigationTab {

    int getId();

    @DrawableRes
    int getIcon();

    String getTitleKey();

    String getSectionName();

    boolean isSelected();

    void setSelected(boolean selected);
}
