package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.TextInputEditTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

/**
 * Provides compile-time binding for the views of its layout resource.
 */
public final class FormScreenBinding implements ViewBinding {
    /**
     * The root is private and reached only through getRoot, which narrows the ViewBinding return
     * type to ScrollView.
     */
    @NonNull
    private final ScrollView root;

    /**
     * Holds the binding built from the included layout's view, not that view itself.
     */
    @NonNull
    public final IncludedBinding header;

    @NonNull
    public final ConfigurableTextView titleText;

    @NonNull
    public final ConfigurableTextView subtitleText;

    @NonNull
    public final ConfigurableTextView descriptionText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final AppCompatImageView menuImage;

    @NonNull
    public final TextInputEditTextView inputField;

    @NonNull
    public final ConfigurableAppCompatImageView avatarImage;

    @NonNull
    public final SwitchCompat enableSwitch;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextInputEditTextView emailField;

    @NonNull
    public final ConfigurableButton submitButton;

    @NonNull
    public final ConfigurableTextView labelText;

    @NonNull
    public final ConfigurableTextView hintText;

    @NonNull
    public final ConfigurableTextView errorText;

    @NonNull
    public final ConfigurableTextView footerText;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so none of these arguments
     * is null.
     */
    private FormScreenBinding(
            @NonNull ScrollView root,
            @NonNull IncludedBinding header,
            @NonNull ConfigurableTextView titleText,
            @NonNull ConfigurableTextView subtitleText,
            @NonNull ConfigurableTextView descriptionText,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatImageView closeImage,
            @NonNull AppCompatImageView menuImage,
            @NonNull TextInputEditTextView inputField,
            @NonNull ConfigurableAppCompatImageView avatarImage,
            @NonNull SwitchCompat enableSwitch,
            @NonNull LinearLayout contentLayout,
            @NonNull TextInputEditTextView emailField,
            @NonNull ConfigurableButton submitButton,
            @NonNull ConfigurableTextView labelText,
            @NonNull ConfigurableTextView hintText,
            @NonNull ConfigurableTextView errorText,
            @NonNull ConfigurableTextView footerText) {
        this.root = root;
        this.header = header;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.iconImage = iconImage;
        this.closeImage = closeImage;
        this.menuImage = menuImage;
        this.inputField = inputField;
        this.avatarImage = avatarImage;
        this.enableSwitch = enableSwitch;
        this.contentLayout = contentLayout;
        this.emailField = emailField;
        this.submitButton = submitButton;
        this.labelText = labelText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * With no parent, the root gets no layout params from a parent and is left unattached.
     */
    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attach set to false, so the root takes its layout
     * params from the parent either way. Attaching happens separately through addView. When
     * attachToParent is true, parent must not be null.
     */
    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558554, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view in a fixed order, starting with the included header. It returns
     * a binding only if every lookup succeeds. The first view that is not found ends the search
     * and is named in a NullPointerException, and views after it are not checked.
     */
    @NonNull
    public static FormScreenBinding bind(@NonNull View rootView) {
        int id;
        View headerView;
        IncludedBinding header;
        ConfigurableTextView titleText;
        ConfigurableTextView subtitleText;
        ConfigurableTextView descriptionText;
        AppCompatImageView iconImage;
        AppCompatImageView closeImage;
        AppCompatImageView menuImage;
        TextInputEditTextView inputField;
        ConfigurableAppCompatImageView avatarImage;
        SwitchCompat enableSwitch;
        LinearLayout contentLayout;
        TextInputEditTextView emailField;
        ConfigurableButton submitButton;
        ConfigurableTextView labelText;
        ConfigurableTextView hintText;
        ConfigurableTextView errorText;
        ConfigurableTextView footerText;

        // A lookup that finds nothing leaves the block with its id set.
        missingId: {
            id = 2131362448;
            headerView = ViewBindings.findChildViewById(rootView, 2131362448);
            if (headerView == null) { break missingId; }
            // The include is bound as soon as its view is found, before any other view is looked
            // up.
            header = IncludedBinding.bind(headerView);

            id = 2131362647;
            titleText = ViewBindings.findChildViewById(rootView, 2131362647);
            if (titleText == null) { break missingId; }
            id = 2131362650;
            subtitleText = ViewBindings.findChildViewById(rootView, 2131362650);
            if (subtitleText == null) { break missingId; }
            id = 2131362839;
            descriptionText = ViewBindings.findChildViewById(rootView, 2131362839);
            if (descriptionText == null) { break missingId; }
            id = 2131362946;
            iconImage = ViewBindings.findChildViewById(rootView, 2131362946);
            if (iconImage == null) { break missingId; }
            id = 2131362947;
            closeImage = ViewBindings.findChildViewById(rootView, 2131362947);
            if (closeImage == null) { break missingId; }
            id = 2131362948;
            menuImage = ViewBindings.findChildViewById(rootView, 2131362948);
            if (menuImage == null) { break missingId; }
            id = 2131363036;
            inputField = ViewBindings.findChildViewById(rootView, 2131363036);
            if (inputField == null) { break missingId; }
            id = 2131363037;
            avatarImage = ViewBindings.findChildViewById(rootView, 2131363037);
            if (avatarImage == null) { break missingId; }
            id = 2131363099;
            enableSwitch = ViewBindings.findChildViewById(rootView, 2131363099);
            if (enableSwitch == null) { break missingId; }
            id = 2131363100;
            contentLayout = ViewBindings.findChildViewById(rootView, 2131363100);
            if (contentLayout == null) { break missingId; }
            id = 2131363269;
            emailField = ViewBindings.findChildViewById(rootView, 2131363269);
            if (emailField == null) { break missingId; }
            id = 2131363481;
            submitButton = ViewBindings.findChildViewById(rootView, 2131363481);
            if (submitButton == null) { break missingId; }
            id = 2131363482;
            labelText = ViewBindings.findChildViewById(rootView, 2131363482);
            if (labelText == null) { break missingId; }
            id = 2131363733;
            hintText = ViewBindings.findChildViewById(rootView, 2131363733);
            if (hintText == null) { break missingId; }
            id = 2131363734;
            errorText = ViewBindings.findChildViewById(rootView, 2131363734);
            if (errorText == null) { break missingId; }
            id = 2131363735;
            footerText = ViewBindings.findChildViewById(rootView, 2131363735);
            if (footerText == null) { break missingId; }

            // The cast runs only after all lookups succeed. A missing view is therefore reported
            // before a root that is not a ScrollView, which would throw ClassCastException here.
            return new FormScreenBinding((ScrollView) rootView, header, titleText, subtitleText, descriptionText, iconImage, closeImage, menuImage, inputField, avatarImage, enableSwitch, contentLayout, emailField, submitButton, labelText, hintText, errorText, footerText);
        }
        // Reached only through a break. getResourceName turns the recorded id into its
        // package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: " + resourceName);
    }
}
