/*
 * Binds the scroll_button_base layout, whose root is a ScrollView, and holds its title, icon,
 * action button, footer text and an included section. The included section is found as a plain
 * view and passed to HeaderBarBinding.bind, so this holder stores a nested binding object rather
 * than a raw view. bind runs its five lookups in order, and the first missing view or any failure
 * in the nested bind stops it. Both inflate overloads end in bind.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ScrollButtonBinding3 implements ViewBinding {
    @NonNull
    private final ScrollView scrollRoot;

    @NonNull
    public final ConfigurableTextView titleText;

    /**
     * Nested binding built from the view with ID included_item; its own members are reached
     * through this object.
     */
    @NonNull
    public final HeaderBarBinding includedItem;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final ConfigurableButton actionButton;

    @NonNull
    public final ConfigurableTextView footerText;

    private ScrollButtonBinding3(@NonNull ScrollView rootView, @NonNull ConfigurableTextView titleText, @NonNull HeaderBarBinding includedItem, @NonNull AppCompatImageView iconImage, @NonNull ConfigurableButton actionButton, @NonNull ConfigurableTextView footerText) {
        this.scrollRoot = rootView;
        this.titleText = titleText;
        this.includedItem = includedItem;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.footerText = footerText;

    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return scrollRoot;
    }

    @NonNull
    public static ScrollButtonBinding3 bind(@NonNull View rootView) {
        int viewId = R.id.scroll_title_text;
        ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.scroll_title_text);
        if (titleText == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        // The include is fetched untyped and only checked for presence; what it contains is left
        // to HeaderBarBinding.bind.
        viewId = R.id.included_item;
        View includedView = ViewBindings.findChildViewById(rootView, R.id.included_item);
        if (includedView == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        // An exception from the nested bind propagates at once, so the icon, button and footer
        // lookups after it never run.
        HeaderBarBinding includedItem = HeaderBarBinding.bind(includedView);

        viewId = R.id.scroll_icon_image;
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.scroll_icon_image);
        if (iconImage == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.scroll_action_button;
        ConfigurableButton actionButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, R.id.scroll_action_button);
        if (actionButton == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.scroll_footer_text;
        ConfigurableTextView footerText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.scroll_footer_text);
        if (footerText == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        // A root that is not a ScrollView throws ClassCastException here, after every lookup has
        // succeeded.
        return new ScrollButtonBinding3((ScrollView) rootView, titleText, includedItem, iconImage, actionButton, footerText);
    }

    @NonNull
    public static ScrollButtonBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollButtonBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated without attaching so that bind receives the ScrollView and not the
        // parent.
        View rootView = inflater.inflate(R.layout.scroll_button_base, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

}
