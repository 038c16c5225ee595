/*
 * Binds a scrolling, form-like layout of images, texts, two buttons and an included item. Callers
 * inflate it through either inflate overload, or bind an existing tree. bind finds ten children in
 * a fixed order, starting with icon and the included item, and passes them to the private
 * constructor. The included item is wrapped by IncludedBinding.bind as soon as it is found. A
 * failed lookup stops the sequence and throws a NullPointerException holding the resource name of
 * that id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollFormBinding4 implements ViewBinding {
    /**
     * Typed as ScrollView because bind casts the root to it.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * icon and logo have the same type and differ only by their ids, icon and logo.
     */
    @NonNull
    public final ConfigurableAppCompatImageView icon;

    @NonNull
    public final IncludedBinding includedItem;

    @NonNull
    public final ConfigurableAppCompatImageView logo;

    /**
     * title, subtitle, body, caption and footer are all ConfigurableTextView, each found under the
     * id matching its field name.
     */
    @NonNull
    public final ConfigurableTextView title;

    @NonNull
    public final ConfigurableButton primaryButton;

    @NonNull
    public final ConfigurableTextView subtitle;

    @NonNull
    public final ConfigurableTextView body;

    @NonNull
    public final ConfigurableTextView caption;

    @NonNull
    public final ConfigurableButton secondaryButton;

    @NonNull
    public final ConfigurableTextView footer;

    /**
     * The argument order must match the call in bind. Swapping two arguments of the same type,
     * such as icon and logo, still compiles but binds the wrong views.
     */
    private ScrollFormBinding4(@NonNull ScrollView rootView,
            @NonNull ConfigurableAppCompatImageView icon,
            @NonNull IncludedBinding includedItem,
            @NonNull ConfigurableAppCompatImageView logo, @NonNull ConfigurableTextView title,
            @NonNull ConfigurableButton primaryButton,
            @NonNull ConfigurableTextView subtitle, @NonNull ConfigurableTextView body,
            @NonNull ConfigurableTextView caption,
            @NonNull ConfigurableButton secondaryButton, @NonNull ConfigurableTextView footer) {
        this.rootView = rootView;
        this.icon = icon;
        this.includedItem = includedItem;
        this.logo = logo;
        this.title = title;
        this.primaryButton = primaryButton;
        this.subtitle = subtitle;
        this.body = body;
        this.caption = caption;
        this.secondaryButton = secondaryButton;
        this.footer = footer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollFormBinding4 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollFormBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the layout root, not the parent. A given parent
        // only supplies layout params.
        View root = inflater.inflate(com.brarera.iqos.R.layout.scroll_form, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollFormBinding4 bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // With ten checks, the message names only the first missing id. If caption and footer are
        // both absent, only caption is reported.
        missingId: {
            id = com.brarera.iqos.R.id.icon;
            ConfigurableAppCompatImageView icon = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.item;
            View item = ViewBindings.findChildViewById(rootView, id);
            if (item == null) {
                break missingId;
            }
            // The null check above guarantees item is present before it is wrapped.
            IncludedBinding binding_item = IncludedBinding.bind(item);

            id = com.brarera.iqos.R.id.logo;
            ConfigurableAppCompatImageView logo = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.title;
            ConfigurableTextView title = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.primary_button;
            ConfigurableButton primaryButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.subtitle;
            ConfigurableTextView subtitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.body;
            ConfigurableTextView body = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.caption;
            ConfigurableTextView caption = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.secondary_button;
            ConfigurableButton secondaryButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.footer;
            ConfigurableTextView footer = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ScrollView.
            return new ScrollFormBinding4((ScrollView) rootView, icon, binding_item, logo, title,
                    primaryButton, subtitle, body, caption, secondaryButton, footer);
        }
        // Reached only through a break, so id is the resource that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
