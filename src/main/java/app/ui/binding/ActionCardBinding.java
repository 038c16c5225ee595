/*
 * Inflates or wraps the action card layout and exposes its ConstraintLayout root and four required
 * child views as final fields. Both inflate overloads pass the new root to bind. bind finds each
 * child by id and either builds the binding or throws with the name of the first id it could not
 * find, so a built instance never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ActionCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConfigurableButton actionButton;

    @NonNull
    public final ConfigurableAppCompatImageView badgeImage;

    @NonNull
    public final ConfigurableTextView descriptionText;

    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * Private, so instances come only from bind, and only after every lookup has succeeded.
     */
    private ActionCardBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConfigurableButton actionButton,
            @NonNull ConfigurableAppCompatImageView badgeImage,
            @NonNull ConfigurableTextView descriptionText, @NonNull AppCompatImageView iconImage) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.badgeImage = badgeImage;
        this.descriptionText = descriptionText;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActionCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater cannot build layout params for the root, so the root's
        // layout_* attributes are dropped until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params. Attaching here would
        // make inflate return the parent instead of the card root that bind needs, so attachment
        // is done with addView afterwards.
        View root = inflater.inflate(R.layout.action_card, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionCardBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in this order. If only the description text is missing, id still holds
            // R.id.action_card_description_text when the break runs, so the message names that
            // entry and the icon and badge lookups never run.
            id = R.id.action_card_button;
            ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.action_card_description_text;
            ConfigurableTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.action_card_icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.action_card_badge_image;
            ConfigurableAppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            // The cast expects the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActionCardBinding((ConstraintLayout) rootView, actionButton, badgeImage,
                    descriptionText, iconImage);
        }
        // getResourceName gives the full package:type/entry name, so a missing button produces a
        // message ending in id/action_card_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
