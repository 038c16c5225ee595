/*
 * Wraps an inflated promotion_bottom_item layout whose root is a CardView and holds typed
 * references to its three text views and one image view. Callers either inflate the layout through
 * inflate, which always ends in bind, or hand an existing root straight to bind. bind looks each
 * child up by id in a fixed order and stops at the first one absent, so a returned instance always
 * has every field set. getView simply forwards to getRoot, so both ViewSource methods yield the
 * same CardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

import app.binding.base.ViewSource;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * Provides compile-time binding for the views of its layout resource.
 */
public final class CardTextBinding2 implements ViewSource {
    /**
     * Set only by the private constructor, which bind calls after every lookup has succeeded; it
     * is the object both getRoot and getView return.
     */
    @NonNull
    private final CardView root;

    @NonNull
    public final ConfigurableTextView titleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final ConfigurableTextView subtitleText;

    @NonNull
    public final ConfigurableTextView footerText;

    private CardTextBinding2(
            @NonNull CardView root,
            @NonNull ConfigurableTextView titleText,
            @NonNull AppCompatImageView iconImage,
            @NonNull ConfigurableTextView subtitleText,
            @NonNull ConfigurableTextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @Override
    @NonNull
    public CardView getView() {
        return getRoot();
    }

    @NonNull
    public static CardTextBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater use it only to build the root's layout
        // params; attaching is done by hand below, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.promotion_bottom_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTextBinding2 bind(@NonNull View rootView) {
        int id;
        ConfigurableTextView titleText;
        AppCompatImageView iconImage;
        ConfigurableTextView subtitleText;
        ConfigurableTextView footerText;

        // A lookup that finds nothing leaves the block with its id set.
        missingId: {
            // id is set before each lookup so that, on a break, it names the view that was
            // missing; for example, if the subtitle lookup returns null, id holds
            // for_you_card_subtitle and the title and icon already found are dropped.
            id = R.id.id_7f0a01d9;
            titleText = ViewBindings.findChildViewById(rootView, R.id.id_7f0a01d9);
            if (titleText == null) { break missingId; }
            id = R.id.for_you_card_image;
            iconImage = ViewBindings.findChildViewById(rootView, R.id.for_you_card_image);
            if (iconImage == null) { break missingId; }
            id = R.id.for_you_card_subtitle;
            subtitleText = ViewBindings.findChildViewById(rootView, R.id.for_you_card_subtitle);
            if (subtitleText == null) { break missingId; }
            id = R.id.id_7f0a074e;
            footerText = ViewBindings.findChildViewById(rootView, R.id.id_7f0a074e);
            if (footerText == null) { break missingId; }

            // The cast throws ClassCastException if the layout's root is not a CardView.
            return new CardTextBinding2((CardView) rootView, titleText, iconImage, subtitleText, footerText);
        }
        // Reached only by a break; getResourceName turns the stored numeric id into the resource's
        // full name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: " + resourceName);
    }
}
