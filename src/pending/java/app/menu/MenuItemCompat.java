package app.menu;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Each method hands the value straight to the host and returns its result.
 */
public final class MenuItemCompat {

    @NonNull
    public static MenuItem setContentDescription(MenuItemHost menuItem, @Nullable CharSequence charSequence) {
        return menuItem.setContentDescription(charSequence);
    }

    @NonNull
    public static MenuItem setTooltipText(MenuItemHost menuItem, @Nullable CharSequence charSequence) {
        return menuItem.setTooltipText(charSequence);
    }
}
