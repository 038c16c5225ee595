/*
 * Static helpers that forward a content description or tooltip text to the given menu item and
 * return that item's own result, so calls can be chained.
 */
package app.menu;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;

public final class MenuItemCompat {

    @NonNull
    public static MenuItem setContentDescription(SupportMenuItem menuItem, @Nullable CharSequence charSequence) {
        // A null menuItem throws NullPointerException, while null text is passed on unchanged.
        return menuItem.setContentDescription(charSequence);
    }

    @NonNull
    public static MenuItem setTooltipText(SupportMenuItem menuItem, @Nullable CharSequence charSequence) {
        return menuItem.setTooltipText(charSequence);
    }
}
