/*
 * Holds typed references to the scroll_form_base layout: a ScrollView root containing a
 * LinearLayoutCompat, numbered rows of icons, titles and images, and an included section bound
 * through HeaderBarBinding. The inflate overloads inflate the layout, attach it when asked and end
 * in bind, which resolves all sixteen children in declaration order and throws on the first one
 * missing. The included section is resolved last, after every row view is found, and only then is
 * the holder constructed, so every public field is non-null.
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

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollFormBinding7 implements ViewBinding {
    @NonNull
    private final ScrollView scrollRoot;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    /**
     * Three of the four icons use ConfigurableAppCompatImageView, while secondIcon is a plain
     * AppCompatImageView; the layout must declare each ID with the matching type or the cast in
     * bind fails.
     */
    @NonNull
    public final ConfigurableAppCompatImageView firstIcon;

    @NonNull
    public final ConfigurableTextView firstTitle;

    @NonNull
    public final AppCompatImageView secondIcon;

    @NonNull
    public final ConfigurableTextView secondTitle;

    @NonNull
    public final ConfigurableAppCompatImageView thirdIcon;

    @NonNull
    public final ConfigurableTextView thirdTitle;

    /**
     * The third row is the only one with a subtitle view; no other row has a subtitle to look up.
     */
    @NonNull
    public final ConfigurableTextView thirdSubtitle;

    @NonNull
    public final ConfigurableAppCompatImageView fourthIcon;

    @NonNull
    public final ConfigurableTextView fourthTitle;

    /**
     * fourthImage and fifthImage are plain image views separate from the row icons; the fifth,
     * sixth and seventh rows have no icon field.
     */
    @NonNull
    public final AppCompatImageView fourthImage;

    @NonNull
    public final ConfigurableTextView fifthTitle;

    @NonNull
    public final AppCompatImageView fifthImage;

    @NonNull
    public final ConfigurableTextView sixthTitle;

    @NonNull
    public final ConfigurableTextView seventhTitle;

    /**
     * Nested binding for the view with ID included_item, the same ID the scroll button layout uses
     * for its included section.
     */
    @NonNull
    public final HeaderBarBinding includedItem;

    private ScrollFormBinding7(@NonNull ScrollView rootView, @NonNull LinearLayoutCompat contentLayout, @NonNull ConfigurableAppCompatImageView firstIcon, @NonNull ConfigurableTextView firstTitle, @NonNull AppCompatImageView secondIcon, @NonNull ConfigurableTextView secondTitle, @NonNull ConfigurableAppCompatImageView thirdIcon, @NonNull ConfigurableTextView thirdTitle, @NonNull ConfigurableTextView thirdSubtitle, @NonNull ConfigurableAppCompatImageView fourthIcon, @NonNull ConfigurableTextView fourthTitle, @NonNull AppCompatImageView fourthImage, @NonNull ConfigurableTextView fifthTitle, @NonNull AppCompatImageView fifthImage, @NonNull ConfigurableTextView sixthTitle, @NonNull ConfigurableTextView seventhTitle, @NonNull HeaderBarBinding includedItem) {
        this.scrollRoot = rootView;
        this.contentLayout = contentLayout;
        this.firstIcon = firstIcon;
        this.firstTitle = firstTitle;
        this.secondIcon = secondIcon;
        this.secondTitle = secondTitle;
        this.thirdIcon = thirdIcon;
        this.thirdTitle = thirdTitle;
        this.thirdSubtitle = thirdSubtitle;
        this.fourthIcon = fourthIcon;
        this.fourthTitle = fourthTitle;
        this.fourthImage = fourthImage;
        this.fifthTitle = fifthTitle;
        this.fifthImage = fifthImage;
        this.sixthTitle = sixthTitle;
        this.seventhTitle = seventhTitle;
        this.includedItem = includedItem;

    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return scrollRoot;
    }

    /**
     * Each lookup first records its ID in viewId so a missing view is reported by its full
     * resource name. For example, a layout without fifth_image passes the first twelve lookups and
     * throws on the thirteenth, so sixth_title, seventh_title and the include are never searched.
     */
    @NonNull
    public static ScrollFormBinding7 bind(@NonNull View rootView) {
        int viewId = R.id.form_content_layout;
        LinearLayoutCompat contentLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.form_content_layout);
        if (contentLayout == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.first_icon;
        // findChildViewById searches the root's descendants, so row views nested inside
        // form_content_layout are found without going through contentLayout.
        ConfigurableAppCompatImageView firstIcon = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.first_icon);
        if (firstIcon == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.first_title;
        ConfigurableTextView firstTitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.first_title);
        if (firstTitle == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.second_icon;
        AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.second_icon);
        if (secondIcon == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.second_title;
        ConfigurableTextView secondTitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.second_title);
        if (secondTitle == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.third_icon;
        ConfigurableAppCompatImageView thirdIcon = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.third_icon);
        if (thirdIcon == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.third_title;
        ConfigurableTextView thirdTitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.third_title);
        if (thirdTitle == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.third_subtitle;
        ConfigurableTextView thirdSubtitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.third_subtitle);
        if (thirdSubtitle == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.fourth_icon;
        ConfigurableAppCompatImageView fourthIcon = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.fourth_icon);
        if (fourthIcon == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.fourth_title;
        ConfigurableTextView fourthTitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.fourth_title);
        if (fourthTitle == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.fourth_image;
        AppCompatImageView fourthImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.fourth_image);
        if (fourthImage == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.fifth_title;
        ConfigurableTextView fifthTitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.fifth_title);
        if (fifthTitle == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.fifth_image;
        AppCompatImageView fifthImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.fifth_image);
        if (fifthImage == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.sixth_title;
        ConfigurableTextView sixthTitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.sixth_title);
        if (sixthTitle == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.seventh_title;
        ConfigurableTextView seventhTitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.seventh_title);
        if (seventhTitle == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.included_item;
        // Fetched untyped and only checked for presence; its contents are left to
        // HeaderBarBinding.bind.
        View includedView = ViewBindings.findChildViewById(rootView, R.id.included_item);
        if (includedView == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        // An exception from the nested bind propagates out of this method, so no holder is built.
        HeaderBarBinding includedItem = HeaderBarBinding.bind(includedView);

        // A root that is not a ScrollView throws ClassCastException here, after all sixteen
        // children have been resolved.
        return new ScrollFormBinding7((ScrollView) rootView, contentLayout, firstIcon, firstTitle, secondIcon, secondTitle, thirdIcon, thirdTitle, thirdSubtitle, fourthIcon, fourthTitle, fourthImage, fifthTitle, fifthImage, sixthTitle, seventhTitle, includedItem);
    }

    @NonNull
    public static ScrollFormBinding7 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollFormBinding7 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind receives the ScrollView root; a given parent
        // only supplies layout params.
        View rootView = inflater.inflate(R.layout.scroll_form_base, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

}
