/*
 * Binds the scroll_form layout: a ScrollView root holding an included toolbar and thirteen other
 * required views, namely text views, image views, a button and three LinearLayoutCompat sections.
 * inflate inflates the layout and passes its root to bind. bind resolves the toolbar first and
 * wraps it in IncludedBinding, then looks up the rest by id in a fixed order. The first missing
 * view stops the search with a NullPointerException naming its resource id. Only when every lookup
 * succeeds does the private constructor receive the views, in that same order, so a returned
 * binding holds no null field.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollFormBinding2 implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * Binding of the included toolbar layout, built from the view under R.id.toolbar before any
     * other lookup.
     */
    @NonNull
    public final IncludedBinding toolbar;
    @NonNull
    public final ConfigurableAppCompatImageView logoImage;
    @NonNull
    public final ConfigurableTextView titleText;
    @NonNull
    public final AppCompatImageView backImage;
    /**
     * Three fields share LinearLayoutCompat; each is tied to its own id (section_one, section_two,
     * section_three) only by the order of lookups and arguments in bind.
     */
    @NonNull
    public final LinearLayoutCompat sectionOne;
    @NonNull
    public final ConfigurableTextView subtitleText;
    @NonNull
    public final ConfigurableAppCompatImageView iconTwo;
    @NonNull
    public final LinearLayoutCompat sectionTwo;
    @NonNull
    public final ConfigurableTextView captionText;
    @NonNull
    public final ConfigurableAppCompatImageView iconThree;
    @NonNull
    public final ConfigurableButton actionButton;
    @NonNull
    public final LinearLayoutCompat sectionThree;
    @NonNull
    public final ConfigurableAppCompatImageView iconFour;
    @NonNull
    public final ConfigurableTextView footerText;

    /**
     * Parameters arrive in lookup order. Four text views, four configurable image views and three
     * sections share types, so a reordered argument compiles but binds the wrong view.
     */
    private ScrollFormBinding2(@NonNull ScrollView scrollView, @NonNull IncludedBinding toolbar, @NonNull ConfigurableAppCompatImageView logoImage, @NonNull ConfigurableTextView titleText, @NonNull AppCompatImageView backImage, @NonNull LinearLayoutCompat sectionOne, @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableAppCompatImageView iconTwo, @NonNull LinearLayoutCompat sectionTwo, @NonNull ConfigurableTextView captionText, @NonNull ConfigurableAppCompatImageView iconThree, @NonNull ConfigurableButton actionButton, @NonNull LinearLayoutCompat sectionThree, @NonNull ConfigurableAppCompatImageView iconFour, @NonNull ConfigurableTextView footerText) {
        this.rootView = scrollView;
        this.toolbar = toolbar;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.backImage = backImage;
        this.sectionOne = sectionOne;
        this.subtitleText = subtitleText;
        this.iconTwo = iconTwo;
        this.sectionTwo = sectionTwo;
        this.captionText = captionText;
        this.iconThree = iconThree;
        this.actionButton = actionButton;
        this.sectionThree = sectionThree;
        this.iconFour = iconFour;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater here. attachToParent true with a null
     * parent fails at parent.addView.
     */
    @NonNull
    public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scroll_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollFormBinding2 bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // Every lookup sets id first, so a break, or falling through past a null toolbar, leaves
        // the failing id for the error below.
        missingId: {
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            // Missing toolbar: this branch is skipped, the error names R.id.toolbar, and none of
            // the later lookups run.
            if (toolbar != null) {
                IncludedBinding binding_toolbar = IncludedBinding.bind(toolbar);
                id = R.id.logo_image;
                ConfigurableAppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
                if (logoImage == null) {
                    break missingId;
                }

                id = R.id.title_text;
                ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText == null) {
                    break missingId;
                }

                id = R.id.back_image;
                AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
                if (backImage == null) {
                    break missingId;
                }

                // Lookup order decides which id is reported when several views are missing. With
                // section_two and footer_text both absent, section_two is named because it is
                // checked earlier.
                id = R.id.section_one;
                LinearLayoutCompat sectionOne = ViewBindings.findChildViewById(rootView, id);
                if (sectionOne == null) {
                    break missingId;
                }

                id = R.id.subtitle_text;
                ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText == null) {
                    break missingId;
                }

                id = R.id.icon_two;
                ConfigurableAppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
                if (iconTwo == null) {
                    break missingId;
                }

                id = R.id.section_two;
                LinearLayoutCompat sectionTwo = ViewBindings.findChildViewById(rootView, id);
                if (sectionTwo == null) {
                    break missingId;
                }

                id = R.id.caption_text;
                ConfigurableTextView captionText = ViewBindings.findChildViewById(rootView, id);
                if (captionText == null) {
                    break missingId;
                }

                id = R.id.icon_three;
                ConfigurableAppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
                if (iconThree == null) {
                    break missingId;
                }

                id = R.id.action_button;
                ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton == null) {
                    break missingId;
                }

                id = R.id.section_three;
                LinearLayoutCompat sectionThree = ViewBindings.findChildViewById(rootView, id);
                if (sectionThree == null) {
                    break missingId;
                }

                id = R.id.icon_four;
                ConfigurableAppCompatImageView iconFour = ViewBindings.findChildViewById(rootView, id);
                if (iconFour == null) {
                    break missingId;
                }

                id = R.id.footer_text;
                ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
                if (footerText == null) {
                    break missingId;
                }

                // The ScrollView cast happens only after every lookup passes; a root of another
                // type throws ClassCastException.
                return new ScrollFormBinding2((ScrollView) rootView, binding_toolbar, logoImage,
                        titleText, backImage, sectionOne, subtitleText, iconTwo, sectionTwo,
                        captionText, iconThree, actionButton, sectionThree, iconFour, footerText);
            }
        }
        // getResourceName yields the package:id/entry form, so a missing footer_text is reported
        // with a name ending in id/footer_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
