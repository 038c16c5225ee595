/*
 * Binds the form_screen layout, rooted at a ScrollView, to typed fields for an included header,
 * seven text views, four images, two text input fields, a switch, a button and a content
 * LinearLayout. inflate creates the hierarchy and always finishes in bind, which resolves the
 * included header first and then sixteen more children by id, in a fixed order. The header is
 * found as a plain View and wrapped by IncludedBinding.bind, so its own children are resolved by
 * that class rather than here. Any child that cannot be found stops binding with a
 * NullPointerException naming its resource, so a returned instance has all seventeen fields set.
 */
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

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.TextInputEditTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

/**
 * Provides compile-time binding for the views of its layout resource.
 */
public final class FormScreenBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;

    /**
     * Wraps the child found under included_header; what it exposes is defined by IncludedBinding,
     * not by this class.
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

    /**
     * Shares the TextInputEditTextView type with emailField; only their ids tell the two apart.
     */
    @NonNull
    public final TextInputEditTextView inputField;

    @NonNull
    public final ConfigurableAppCompatImageView avatarImage;

    @NonNull
    public final SwitchCompat enableSwitch;

    /**
     * A LinearLayout child found by id, a separate view from the ScrollView root.
     */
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

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params during inflation; attachment happens below, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.form_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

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
            // The header is resolved first: its id is recorded, the container view found, and only
            // a non-null container is passed to IncludedBinding.bind.
            id = R.id.included_header;
            headerView = ViewBindings.findChildViewById(rootView, R.id.included_header);
            if (headerView == null) { break missingId; }
            // An exception thrown inside IncludedBinding.bind propagates from here before any of
            // the sixteen lookups below run.
            header = IncludedBinding.bind(headerView);

            // Each remaining view follows the same pattern: store the id, look it up, break on
            // null. If the switch is missing, id is form_screen_enable_switch, the header and the
            // eight views found before it are discarded, and nothing after it is searched.
            id = R.id.form_screen_title_text;
            titleText = ViewBindings.findChildViewById(rootView, R.id.form_screen_title_text);
            if (titleText == null) { break missingId; }
            id = R.id.form_screen_subtitle_text;
            subtitleText = ViewBindings.findChildViewById(rootView, R.id.form_screen_subtitle_text);
            if (subtitleText == null) { break missingId; }
            id = R.id.form_screen_description_text;
            descriptionText = ViewBindings.findChildViewById(rootView, R.id.form_screen_description_text);
            if (descriptionText == null) { break missingId; }
            id = R.id.form_screen_icon_image;
            iconImage = ViewBindings.findChildViewById(rootView, R.id.form_screen_icon_image);
            if (iconImage == null) { break missingId; }
            id = R.id.form_screen_close_image;
            closeImage = ViewBindings.findChildViewById(rootView, R.id.form_screen_close_image);
            if (closeImage == null) { break missingId; }
            id = R.id.form_screen_menu_image;
            menuImage = ViewBindings.findChildViewById(rootView, R.id.form_screen_menu_image);
            if (menuImage == null) { break missingId; }
            // inputField and emailField have the same type, so exchanging their ids would still
            // bind without error, each field then holding the other's view.
            id = R.id.form_screen_input_field;
            inputField = ViewBindings.findChildViewById(rootView, R.id.form_screen_input_field);
            if (inputField == null) { break missingId; }
            id = R.id.form_screen_avatar_image;
            avatarImage = ViewBindings.findChildViewById(rootView, R.id.form_screen_avatar_image);
            if (avatarImage == null) { break missingId; }
            id = R.id.form_screen_enable_switch;
            enableSwitch = ViewBindings.findChildViewById(rootView, R.id.form_screen_enable_switch);
            if (enableSwitch == null) { break missingId; }
            id = R.id.form_screen_content_layout;
            // The content layout is a descendant located by id, not the root, unlike panels that
            // reuse their root for this role.
            contentLayout = ViewBindings.findChildViewById(rootView, R.id.form_screen_content_layout);
            if (contentLayout == null) { break missingId; }
            id = R.id.form_screen_email_field;
            emailField = ViewBindings.findChildViewById(rootView, R.id.form_screen_email_field);
            if (emailField == null) { break missingId; }
            id = R.id.form_screen_submit_button;
            submitButton = ViewBindings.findChildViewById(rootView, R.id.form_screen_submit_button);
            if (submitButton == null) { break missingId; }
            id = R.id.form_screen_label_text;
            labelText = ViewBindings.findChildViewById(rootView, R.id.form_screen_label_text);
            if (labelText == null) { break missingId; }
            id = R.id.form_screen_hint_text;
            hintText = ViewBindings.findChildViewById(rootView, R.id.form_screen_hint_text);
            if (hintText == null) { break missingId; }
            id = R.id.form_screen_error_text;
            errorText = ViewBindings.findChildViewById(rootView, R.id.form_screen_error_text);
            if (errorText == null) { break missingId; }
            id = R.id.form_screen_footer_text;
            footerText = ViewBindings.findChildViewById(rootView, R.id.form_screen_footer_text);
            if (footerText == null) { break missingId; }

            // The cast throws ClassCastException if the root is not a ScrollView; argument order
            // must match the constructor's, and since many arguments share a type, a swap would
            // still compile and bind fields to the wrong views.
            return new FormScreenBinding((ScrollView) rootView, header, titleText, subtitleText, descriptionText, iconImage, closeImage, menuImage, inputField, avatarImage, enableSwitch, contentLayout, emailField, submitButton, labelText, hintText, errorText, footerText);
        }
        // Only reached after a break; getResourceName turns the stored id into the resource's name
        // for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: " + resourceName);
    }
}
