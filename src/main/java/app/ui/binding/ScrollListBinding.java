/*
 * Inflates or wraps a NestedScrollView layout and exposes a header image, a logo, a RecyclerView,
 * three buttons, three text views and an included section as final fields. Both inflate overloads
 * pass the new root to bind. bind searches for each required child by id in a fixed order, wraps
 * the included section in an IncludedBinding, and throws with the name of the first id it cannot
 * find. The constructor runs only after all ten lookups succeed, so none of the public fields is
 * ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollListBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, unlike the public child fields.
     */
    @NonNull
    private final NestedScrollView rootScroll;

    @NonNull
    public final ConfigurableAppCompatImageView headerImage;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final ConfigurableButton firstButton;

    @NonNull
    public final ConfigurableButton secondButton;

    @NonNull
    public final ConfigurableButton thirdButton;

    /**
     * Binding for the included section, not its root View. It comes from the same included_header
     * id that ScrollImageBinding uses.
     */
    @NonNull
    public final IncludedBinding sectionLayout;

    @NonNull
    public final ConfigurableTextView footerText;

    @NonNull
    public final ConfigurableTextView subtitleText;

    @NonNull
    public final ConfigurableTextView titleText;

    /**
     * Three ConfigurableButton parameters and three ConfigurableTextView parameters share types,
     * so a swapped argument in bind compiles without warning. The order here, not the lookup
     * order, decides which field gets which view.
     */
    private ScrollListBinding(@NonNull NestedScrollView rootScroll,
            @NonNull ConfigurableAppCompatImageView headerImage,
            @NonNull RecyclerView listView, @NonNull AppCompatImageView logoImage,
            @NonNull ConfigurableButton firstButton, @NonNull ConfigurableButton secondButton,
            @NonNull ConfigurableButton thirdButton, @NonNull IncludedBinding sectionLayout,
            @NonNull ConfigurableTextView footerText, @NonNull ConfigurableTextView subtitleText,
            @NonNull ConfigurableTextView titleText) {
        this.rootScroll = rootScroll;
        this.headerImage = headerImage;
        this.listView = listView;
        this.logoImage = logoImage;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.sectionLayout = sectionLayout;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootScroll;
    }

    @NonNull
    public static ScrollListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to addView, so the inflater returns this root rather than the
        // parent that bind would otherwise receive and cast.
        View root = inflater.inflate(R.layout.fragment_kodak_features_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollListBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The lookup order differs from the field order. If both the header image and the
            // footer are missing, only the header image is reported, because the first break ends
            // the block.
            id = R.id.header_image;
            ConfigurableAppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.features_popup_button;
            ConfigurableButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.id_7f0a01d9;
            ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.included_header;
            View sectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout == null) {
                break missingId;
            }
            // Wrapped right after it is found, so IncludedBinding.bind runs before the logo, the
            // list and the remaining buttons and texts are checked.
            IncludedBinding binding_sectionLayout = IncludedBinding.bind(sectionLayout);

            id = R.id.id_7f0a03f4;
            AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.features_popup_second_button;
            ConfigurableButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.screen_content_list;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.features_popup_subtitle_text;
            ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.features_popup_third_button;
            ConfigurableButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            // Last lookup; reaching the constructor means that all ten children were found.
            id = R.id.id_7f0a074e;
            ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Arguments follow the constructor signature, not the lookup order. The cast needs a
            // NestedScrollView root.
            return new ScrollListBinding((NestedScrollView) rootView, headerImage, listView,
                    logoImage, firstButton, secondButton, thirdButton, binding_sectionLayout,
                    footerText, subtitleText, titleText);
        }
        // id holds whichever lookup broke out. If only the third button is absent, id is
        // R.id.features_popup_third_button and the message ends with that entry's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
