/*
 * Binds the contact support item layout, a LinearLayout root whose required children are three
 * buttons, an icon, title and subtitle text, two inner LinearLayouts and a PhoneHoursView, each
 * exposed as a final field. inflate builds the tree from the layout resource and hands the root to
 * bind, and bind can also wrap a root inflated elsewhere. bind resolves the nine ids in a fixed
 * order and throws a NullPointerException naming the first one it cannot find, so a created
 * binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.contact.PhoneHoursView;

/**
 * Binding for layout fragm_contact_support_item.xml
 */
public final class PhoneHoursContactBinding implements ViewSource {

    @NonNull
    public final ConfigurableButton callButton; // R.id.callButton
    @NonNull
    public final ConfigurableButton emailButton; // R.id.emailButton
    @NonNull
    public final AppCompatImageView iconView; // R.id.iconView
    @NonNull
    public final ConfigurableTextView titleText; // R.id.titleText
    @NonNull
    public final ConfigurableTextView subtitleText; // R.id.subtitleText
    @NonNull
    public final ConfigurableButton hoursButton; // R.id.hoursButton
    @NonNull
    public final LinearLayout leftContainer; // R.id.leftContainer
    @NonNull
    public final LinearLayout rightContainer; // R.id.rightContainer
    @NonNull
    public final PhoneHoursView phoneHoursView; // R.id.phoneHoursView

    /**
     * Root of the item, returned by getView; it is not among the id lookups and is only cast from
     * the view bind receives.
     */
    @NonNull
    private final LinearLayout rootLayout; // root

    /**
     * Only bind calls this. callButton, emailButton and hoursButton share one type, as do the two
     * text views and the two containers, so the argument order in bind is the only thing keeping
     * each field on its own view.
     */
    private PhoneHoursContactBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ConfigurableButton callButton,
        @NonNull ConfigurableButton emailButton,
        @NonNull AppCompatImageView iconView,
        @NonNull ConfigurableTextView titleText,
        @NonNull ConfigurableTextView subtitleText,
        @NonNull ConfigurableButton hoursButton,
        @NonNull LinearLayout leftContainer,
        @NonNull LinearLayout rightContainer,
        @NonNull PhoneHoursView phoneHoursView
    ) {
        this.rootLayout = rootLayout;
        this.callButton = callButton;
        this.emailButton = emailButton;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hoursButton = hoursButton;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.phoneHoursView = phoneHoursView;
    }

    @Override
    @NonNull
    public LinearLayout getView() {
        return this.rootLayout;
    }

    @NonNull
    public static PhoneHoursContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the caller must add the returned root to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneHoursContactBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // false keeps inflate returning the item root rather than parent. Attaching happens by
        // hand below, and parent must then be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragm_contact_support_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing id ends bind with a NullPointerException from nullNotAllowed, and a view of a
     * different class than the cast expects throws a ClassCastException; views are only
     * referenced, never changed.
     */
    @NonNull
    public static PhoneHoursContactBinding bind(@NonNull View rootView) {
        // Set before each lookup so the exception reports the id that failed rather than an
        // earlier one.
        int id;

        id = R.id.callButton;
        ConfigurableButton callButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
        if (callButton == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.emailButton;
        ConfigurableButton emailButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
        if (emailButton == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.iconView;
        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.titleText;
        ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.subtitleText;
        ConfigurableTextView subtitleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.hoursButton;
        ConfigurableButton hoursButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
        if (hoursButton == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.leftContainer;
        LinearLayout leftContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (leftContainer == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.rightContainer;
        LinearLayout rightContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (rightContainer == null) {
            throw nullNotAllowed(rootView, id);
        }

        // Last lookup: if only phoneHoursView is missing, the eight views before it were found and
        // are discarded when the exception is thrown.
        id = R.id.phoneHoursView;
        PhoneHoursView phoneHoursView = (PhoneHoursView) ViewBindings.findChildViewById(rootView, id);
        if (phoneHoursView == null) {
            throw nullNotAllowed(rootView, id);
        }

        // The root cast happens here, after all lookups, so a root that is not a LinearLayout
        // fails only once every child was found.
        return new PhoneHoursContactBinding(
            (LinearLayout) rootView,
            callButton,
            emailButton,
            iconView,
            titleText,
            subtitleText,
            hoursButton,
            leftContainer,
            rightContainer,
            phoneHoursView);
    }

    /**
     * Returns the exception for the caller to throw, with the id's package:type/entry resource
     * name appended to the fixed message.
     */
    @NonNull
    private static NullPointerException nullNotAllowed(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
    }
}
