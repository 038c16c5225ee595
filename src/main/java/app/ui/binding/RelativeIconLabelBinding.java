/*
 * Gives typed access to a small row laid out in a RelativeLayout: an icon, an arrow image and a
 * label. inflate builds the views, and bind looks up the three children in order. It stops at the
 * first missing one and throws a NullPointerException naming that view's resource id, so a
 * returned binding always holds all three views.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class RelativeIconLabelBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the root to it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConfigurableAppCompatImageView iconView;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final ConfigurableTextView label;

    private RelativeIconLabelBinding(@NonNull RelativeLayout rootView,
            @NonNull ConfigurableAppCompatImageView iconView,
            @NonNull AppCompatImageView arrowImage,
            @NonNull ConfigurableTextView label) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.arrowImage = arrowImage;
        this.label = label;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelativeIconLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelativeIconLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind gets the row's own root. A given parent only supplies
        // layout params, and attaching happens on the next line when requested.
        View root = inflater.inflate(com.brarera.iqos.R.layout.relative_icon_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelativeIconLabelBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Checks run in the order icon_view, arrow_image, label. If only label is missing, id
        // holds label's id when the break runs.
        missingId: {
            id = com.brarera.iqos.R.id.icon_view;
            ConfigurableAppCompatImageView iconView = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.arrow_image;
            AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.label;
            ConfigurableTextView label = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new RelativeIconLabelBinding((RelativeLayout) rootView, iconView, arrowImage,
                    label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
