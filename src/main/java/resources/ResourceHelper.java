/*
 * Static helpers that load color state lists and drawables from a Context by resource id.
 */
package resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

/**
 * Suppresses the lint error for the restricted AppCompat class used by getDrawable.
 */
@SuppressLint("RestrictedAPI")
public final class ResourceHelper {

    /**
     * Delegates to ContextCompat, which chooses the right framework call for the running API
     * level.
     */
    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    /**
     * Loads through AppCompat's internal resource manager instead of the framework method.
     */
    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int id) {
        return ResourceManagerInternal.get().getDrawable(context, id);
    }

    /**
     * Hidden constructor so that no instances of this class can be created.
     */
    private ResourceHelper() {
    }
}
