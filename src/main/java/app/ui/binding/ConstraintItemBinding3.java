/*
 * Holds typed references to the four child views of the constraint_item_base layout, whose root is
 * a ConstraintLayout. Both inflate overloads inflate that layout and end in bind, and bind can
 * also wrap a view that was inflated elsewhere. bind finds the title, subtitle, icon and action
 * views by ID in that order and builds the holder only once all four exist, so every public field
 * is non-null after construction.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ConstraintItemBinding3 implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConfigurableTextView titleText;

    @NonNull
    public final ConfigurableTextView subtitleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final ConfigurableTextView actionText;

    private ConstraintItemBinding3(@NonNull ConstraintLayout rootView, @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView subtitleText, @NonNull AppCompatImageView iconImage, @NonNull ConfigurableTextView actionText) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.actionText = actionText;

    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Fails fast: the first missing ID throws a NullPointerException carrying its resource name,
     * and the views after it are never searched. Each lookup searches the root's descendants, not
     * the root itself.
     */
    @NonNull
    public static ConstraintItemBinding3 bind(@NonNull View rootView) {
        // viewId is reassigned before each lookup so that the error message names the resource
        // that was just searched for.
        int viewId = R.id.title_text;
        ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.subtitle_text;
        ConfigurableTextView subtitleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (subtitleText == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.icon_image;
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.icon_image);
        if (iconImage == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.action_text;
        ConfigurableTextView actionText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.action_text);
        if (actionText == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        // A root that is not a ConstraintLayout throws ClassCastException here, and only after all
        // four children were found.
        return new ConstraintItemBinding3((ConstraintLayout) rootView, titleText, subtitleText, iconImage, actionText);
    }

    @NonNull
    public static ConstraintItemBinding3 inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintItemBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, because with attaching it would return the parent
        // instead of the layout root that bind needs; a given parent only supplies layout params.
        View rootView = inflater.inflate(R.layout.constraint_item_base, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

}
