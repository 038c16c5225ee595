/*
 * Binds the fragment_personalise_options layout, rooted at a ScrollView, to seventeen typed
 * fields: three images, two dividers, six text views, a header ConstraintLayout, a switch, a
 * RecyclerView, a button, a CardView and an included header. inflate creates the hierarchy and
 * always ends in bind, which looks up sixteen children by id in a fixed order and resolves the
 * included header last, wrapping it through IncludedBinding.bind. The first lookup that returns
 * null ends binding with a NullPointerException naming that id, so callers never get a partly
 * filled instance. Field names do not always echo their ids: menuImage is found under
 * mode_settings_mode_image, actionButton under mode_settings_apply_button and sectionTitleText
 * under mode_settings_title_text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

/**
 * Provides compile-time binding for the views of its layout resource.
 */
public final class ScrollListBinding2 implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final ConfigurableAppCompatImageView backImage;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ConfigurableTextView nameText;

    @NonNull
    public final ConfigurableTextView emailText;

    /**
     * A ConstraintLayout located by id inside the scroll root, separate from the included header
     * binding.
     */
    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConfigurableTextView statusText;

    @NonNull
    public final ConfigurableAppCompatImageView menuImage;

    @NonNull
    public final SwitchCompat enableSwitch;

    @NonNull
    public final ConfigurableTextView sectionTitleText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ConfigurableButton actionButton;

    @NonNull
    public final ConfigurableAppCompatImageView closeImage;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConfigurableTextView primaryText;

    @NonNull
    public final ConfigurableTextView secondaryText;

    /**
     * A binding object rather than a view, built from the included_header child as the last step
     * of bind.
     */
    @NonNull
    public final IncludedBinding header;

    private ScrollListBinding2(
            @NonNull ScrollView root,
            @NonNull ConfigurableAppCompatImageView backImage,
            @NonNull View topDivider,
            @NonNull View bottomDivider,
            @NonNull ConfigurableTextView nameText,
            @NonNull ConfigurableTextView emailText,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ConfigurableTextView statusText,
            @NonNull ConfigurableAppCompatImageView menuImage,
            @NonNull SwitchCompat enableSwitch,
            @NonNull ConfigurableTextView sectionTitleText,
            @NonNull RecyclerView itemList,
            @NonNull ConfigurableButton actionButton,
            @NonNull ConfigurableAppCompatImageView closeImage,
            @NonNull CardView cardView,
            @NonNull ConfigurableTextView primaryText,
            @NonNull ConfigurableTextView secondaryText,
            @NonNull IncludedBinding header) {
        this.root = root;
        this.backImage = backImage;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.nameText = nameText;
        this.emailText = emailText;
        this.headerLayout = headerLayout;
        this.statusText = statusText;
        this.menuImage = menuImage;
        this.enableSwitch = enableSwitch;
        this.sectionTitleText = sectionTitleText;
        this.itemList = itemList;
        this.actionButton = actionButton;
        this.closeImage = closeImage;
        this.cardView = cardView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.header = header;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ScrollListBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params during inflation; when attachToParent is true addView
        // is called on it, so it must be non-null.
        View root = inflater.inflate(R.layout.fragment_personalise_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollListBinding2 bind(@NonNull View rootView) {
        int id;
        ConfigurableAppCompatImageView backImage;
        View topDivider;
        View bottomDivider;
        ConfigurableTextView nameText;
        ConfigurableTextView emailText;
        ConstraintLayout headerLayout;
        ConfigurableTextView statusText;
        ConfigurableAppCompatImageView menuImage;
        SwitchCompat enableSwitch;
        ConfigurableTextView sectionTitleText;
        RecyclerView itemList;
        ConfigurableButton actionButton;
        ConfigurableAppCompatImageView closeImage;
        CardView cardView;
        ConfigurableTextView primaryText;
        ConfigurableTextView secondaryText;
        View headerView;
        IncludedBinding header;

        // A lookup that finds nothing leaves the block with its id set.
        missingId: {
            // id is set before every lookup so a break leaves it on the view that was missing;
            // with a missing card view, id is mode_settings_card_view and the thirteen views found
            // before it are discarded.
            id = R.id.mode_settings_back_image;
            backImage = ViewBindings.findChildViewById(rootView, R.id.mode_settings_back_image);
            if (backImage == null) { break missingId; }
            // Both dividers are typed as plain View, so any view class under these ids is
            // accepted.
            id = R.id.mode_settings_top_divider;
            topDivider = ViewBindings.findChildViewById(rootView, R.id.mode_settings_top_divider);
            if (topDivider == null) { break missingId; }
            id = R.id.mode_settings_bottom_divider;
            bottomDivider = ViewBindings.findChildViewById(rootView, R.id.mode_settings_bottom_divider);
            if (bottomDivider == null) { break missingId; }
            id = R.id.mode_settings_name_text;
            nameText = ViewBindings.findChildViewById(rootView, R.id.mode_settings_name_text);
            if (nameText == null) { break missingId; }
            id = R.id.mode_settings_email_text;
            emailText = ViewBindings.findChildViewById(rootView, R.id.mode_settings_email_text);
            if (emailText == null) { break missingId; }
            id = R.id.mode_settings_header_layout;
            headerLayout = ViewBindings.findChildViewById(rootView, R.id.mode_settings_header_layout);
            if (headerLayout == null) { break missingId; }
            id = R.id.mode_settings_status_text;
            statusText = ViewBindings.findChildViewById(rootView, R.id.mode_settings_status_text);
            if (statusText == null) { break missingId; }
            // The field name differs from its id here, so trace this view in the layout by
            // mode_settings_mode_image.
            id = R.id.mode_settings_mode_image;
            menuImage = ViewBindings.findChildViewById(rootView, R.id.mode_settings_mode_image);
            if (menuImage == null) { break missingId; }
            id = R.id.mode_settings_enable_switch;
            enableSwitch = ViewBindings.findChildViewById(rootView, R.id.mode_settings_enable_switch);
            if (enableSwitch == null) { break missingId; }
            id = R.id.mode_settings_title_text;
            sectionTitleText = ViewBindings.findChildViewById(rootView, R.id.mode_settings_title_text);
            if (sectionTitleText == null) { break missingId; }
            // The list is only located here; nothing in this class sets its adapter or layout
            // manager.
            id = R.id.mode_settings_item_list;
            itemList = ViewBindings.findChildViewById(rootView, R.id.mode_settings_item_list);
            if (itemList == null) { break missingId; }
            id = R.id.mode_settings_apply_button;
            actionButton = ViewBindings.findChildViewById(rootView, R.id.mode_settings_apply_button);
            if (actionButton == null) { break missingId; }
            id = R.id.mode_settings_close_image;
            closeImage = ViewBindings.findChildViewById(rootView, R.id.mode_settings_close_image);
            if (closeImage == null) { break missingId; }
            id = R.id.mode_settings_card_view;
            cardView = ViewBindings.findChildViewById(rootView, R.id.mode_settings_card_view);
            if (cardView == null) { break missingId; }
            id = R.id.mode_settings_primary_text;
            primaryText = ViewBindings.findChildViewById(rootView, R.id.mode_settings_primary_text);
            if (primaryText == null) { break missingId; }
            id = R.id.mode_settings_secondary_text;
            secondaryText = ViewBindings.findChildViewById(rootView, R.id.mode_settings_secondary_text);
            if (secondaryText == null) { break missingId; }
            // The header is resolved after all plain lookups, so a layout lacking included_header
            // is only reported once every other view was found; IncludedBinding.bind receives the
            // container only when it is non-null.
            id = R.id.included_header;
            headerView = ViewBindings.findChildViewById(rootView, R.id.included_header);
            if (headerView == null) { break missingId; }
            header = IncludedBinding.bind(headerView);

            // The cast throws ClassCastException if the root is not a ScrollView; argument order
            // must match the constructor's, where several same-typed parameters would still
            // compile if swapped.
            return new ScrollListBinding2((ScrollView) rootView, backImage, topDivider, bottomDivider, nameText, emailText, headerLayout, statusText, menuImage, enableSwitch, sectionTitleText, itemList, actionButton, closeImage, cardView, primaryText, secondaryText, header);
        }
        // Only a break reaches here; the message names the resource of the view that was missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: " + resourceName);
    }
}
