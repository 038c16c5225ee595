/*
 * Binds the constraint_panel layout, whose root is a ConstraintLayout, to typed fields for its
 * text views, arrow image and divider. inflate builds the hierarchy and passes its root to bind,
 * which searches for six children by id in a fixed order and throws on the first one not found.
 * The contentLayout field is not looked up: it is the root view itself, so contentLayout and
 * getRoot() return the same object. An instance is only built once every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * Provides compile-time binding for the views of its layout resource.
 */
public final class ConstraintPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConfigurableTextView titleText;

    @NonNull
    public final ConfigurableTextView subtitleText;

    /**
     * Same object as root, assigned from the root view in bind rather than found by id.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConfigurableTextView labelText;

    @NonNull
    public final ConfigurableTextView valueText;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final View dividerView;

    private ConstraintPanelBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConfigurableTextView titleText,
            @NonNull ConfigurableTextView subtitleText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ConfigurableTextView labelText,
            @NonNull ConfigurableTextView valueText,
            @NonNull AppCompatImageView arrowImage,
            @NonNull View dividerView) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.arrowImage = arrowImage;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent, so the inflated root carries no container layout
        // params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; when attachToParent is true it must not be
        // null, since addView is then called on it.
        View root = inflater.inflate(R.layout.constraint_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintPanelBinding bind(@NonNull View rootView) {
        int id;
        ConfigurableTextView titleText;
        ConfigurableTextView subtitleText;
        ConstraintLayout contentLayout;
        ConfigurableTextView labelText;
        ConfigurableTextView valueText;
        AppCompatImageView arrowImage;
        View dividerView;

        // A lookup that finds nothing leaves the block with its id set.
        missingId: {
            // Each id is recorded before its lookup; a null result breaks out with id still naming
            // that view, so a missing label leaves id at constraint_panel_label_text after title
            // and subtitle were already found and discarded.
            id = R.id.constraint_panel_title_text;
            titleText = ViewBindings.findChildViewById(rootView, R.id.constraint_panel_title_text);
            if (titleText == null) { break missingId; }
            id = R.id.constraint_panel_subtitle_text;
            subtitleText = ViewBindings.findChildViewById(rootView, R.id.constraint_panel_subtitle_text);
            if (subtitleText == null) { break missingId; }
            // The content layout is the root view itself.
            contentLayout = (ConstraintLayout) rootView;
            // Had the root not been a ConstraintLayout, the cast just above would already have
            // thrown ClassCastException, so the remaining lookups only run against a
            // ConstraintLayout root.
            id = R.id.constraint_panel_label_text;
            labelText = ViewBindings.findChildViewById(rootView, R.id.constraint_panel_label_text);
            if (labelText == null) { break missingId; }
            id = R.id.constraint_panel_value_text;
            valueText = ViewBindings.findChildViewById(rootView, R.id.constraint_panel_value_text);
            if (valueText == null) { break missingId; }
            id = R.id.constraint_panel_arrow_image;
            arrowImage = ViewBindings.findChildViewById(rootView, R.id.constraint_panel_arrow_image);
            if (arrowImage == null) { break missingId; }
            // dividerView is typed as plain View, so any view class found under this id satisfies
            // the lookup.
            id = R.id.constraint_panel_divider;
            dividerView = ViewBindings.findChildViewById(rootView, R.id.constraint_panel_divider);
            if (dividerView == null) { break missingId; }

            // contentLayout and the first argument are the same root object, cast twice.
            return new ConstraintPanelBinding((ConstraintLayout) rootView, titleText, subtitleText, contentLayout, labelText, valueText, arrowImage, dividerView);
        }
        // Only a break reaches this point; the message carries the resource name of the view that
        // was missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: " + resourceName);
    }
}
