/*
 * Binds the linear_text_image layout, a LinearLayout root holding a configurable title text and an
 * icon image, into one object whose fields expose those views. inflate builds the layout from the
 * inflater and hands the new root to bind. bind can also be called on a root inflated elsewhere,
 * and it succeeds only when both children are present beneath it. getView returns the root.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class LinearTextImageBinding implements ViewSource {

    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConfigurableTextView titleText;

    private LinearTextImageBinding(
            @NonNull LinearLayout rootView,
            @NonNull ConfigurableTextView titleText,
            @NonNull AppCompatImageView icon) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.icon = icon;
    }

    @NonNull
    @Override
    public LinearLayout getView() {
        return rootView;
    }

    @NonNull
    public static LinearTextImageBinding bind(@NonNull View rootView) {
        // Lookups run title first, then icon; id keeps the last one tried, so the thrown message
        // names the first view that is missing.
        int id;
        id = R.id.linear_text_image_title_text;
        ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.linear_text_image_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                // Casting assumes the root is a LinearLayout; a root of another type fails with
                // ClassCastException.
                return new LinearTextImageBinding((LinearLayout) rootView, titleText, icon);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LinearTextImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearTextImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.linear_text_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
