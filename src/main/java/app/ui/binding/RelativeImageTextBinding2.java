/*
 * Wraps the relative_image_text_base layout, a RelativeLayout root that holds one icon and one
 * label. bind looks up the icon first, then the label, and throws on the first one missing. Both
 * inflate overloads end in bind, after attaching the root to a parent when asked.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class RelativeImageTextBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final ConfigurableTextView labelText;

    private RelativeImageTextBinding2(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView iconImage, @NonNull ConfigurableTextView labelText) {
        this.rootLayout = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;

    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RelativeImageTextBinding2 bind(@NonNull View rootView) {
        // Both IDs carry a relative_ prefix, so the layout must declare exactly
        // relative_icon_image and relative_label_text for binding to succeed.
        int viewId = R.id.relative_icon_image;
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.relative_icon_image);
        if (iconImage == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.relative_label_text;
        ConfigurableTextView labelText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.relative_label_text);
        if (labelText == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        // The child lookups do not check the root's type, so a root that is not a RelativeLayout
        // throws ClassCastException only here.
        return new RelativeImageTextBinding2((RelativeLayout) rootView, iconImage, labelText);
    }

    @NonNull
    public static RelativeImageTextBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelativeImageTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind receives the RelativeLayout itself; a given
        // parent only supplies layout params.
        View rootView = inflater.inflate(R.layout.relative_image_text_base, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

}
