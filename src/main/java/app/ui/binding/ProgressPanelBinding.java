/*
 * Holds typed references to the seventeen child views of the progress_panel_base layout, rooted in
 * a ConstraintLayout: ten text views, three buttons, two LinearLayouts, a ProgressBar and a Space.
 * An inflate overload inflates the layout and hands its root to bind, and bind alone can also wrap
 * a view that was inflated elsewhere. bind finds every child by ID in a fixed order and throws on
 * the first one missing, so the holder is built only when the full set exists and every public
 * field is non-null. The holder does nothing with the views beyond storing them.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ProgressPanelBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConfigurableTextView titleText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ConfigurableTextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConfigurableButton actionButton;

    /**
     * A Space draws nothing, but it is required like every other child, so removing it from the
     * layout still makes bind throw.
     */
    @NonNull
    public final Space spacer;

    @NonNull
    public final ConfigurableTextView labelText;

    @NonNull
    public final ConfigurableTextView valueText;

    @NonNull
    public final ConfigurableTextView captionText;

    @NonNull
    public final ConfigurableTextView footerText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ConfigurableTextView descriptionText;

    @NonNull
    public final ConfigurableTextView subtitleText;

    @NonNull
    public final ConfigurableTextView description2Text;

    @NonNull
    public final ConfigurableTextView statusText;

    @NonNull
    public final ConfigurableButton openRequestButton;

    @NonNull
    public final ConfigurableButton reactivateButton;

    /**
     * The fields are assigned in a different order from the parameters, which has no effect
     * because each final field is set exactly once from its own parameter.
     */
    private ProgressPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConfigurableTextView titleText, @NonNull LinearLayout contentLayout, @NonNull ConfigurableTextView messageText, @NonNull ProgressBar progressBar, @NonNull ConfigurableButton actionButton, @NonNull Space spacer, @NonNull ConfigurableTextView labelText, @NonNull ConfigurableTextView valueText, @NonNull ConfigurableTextView captionText, @NonNull ConfigurableTextView footerText, @NonNull LinearLayout footerLayout, @NonNull ConfigurableTextView descriptionText, @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableTextView description2Text, @NonNull ConfigurableTextView statusText, @NonNull ConfigurableButton openRequestButton, @NonNull ConfigurableButton reactivateButton) {
        this.descriptionText = descriptionText;
        this.subtitleText = subtitleText;
        this.description2Text = description2Text;
        this.statusText = statusText;
        this.openRequestButton = openRequestButton;
        this.reactivateButton = reactivateButton;
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.spacer = spacer;
        this.labelText = labelText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.footerLayout = footerLayout;

    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The first eleven lookups and the last six build their messages in two styles, but both
     * produce "Missing required view with ID: " followed by the full resource name. The sequence
     * stops at the first missing view.
     */
    @NonNull
    public static ProgressPanelBinding bind(@NonNull View rootView) {
        // viewId tracks the ID being looked up so the message can name it; it is no longer used
        // from the description_text lookup onward.
        int viewId = R.id.progress_title_text;
        ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.progress_title_text);
        if (titleText == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.content_layout;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout);
        if (contentLayout == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.message_text;
        ConfigurableTextView messageText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.message_text);
        if (messageText == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.progress_bar;
        // Each cast assumes the layout declares this ID with this type; a view of another type
        // under the same ID throws ClassCastException rather than the missing-view error.
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.action_button;
        ConfigurableButton actionButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, R.id.action_button);
        if (actionButton == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.spacer;
        Space spacer = (Space) ViewBindings.findChildViewById(rootView, R.id.spacer);
        if (spacer == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.label_text;
        ConfigurableTextView labelText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.label_text);
        if (labelText == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.value_text;
        ConfigurableTextView valueText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.value_text);
        if (valueText == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.caption_text;
        ConfigurableTextView captionText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.caption_text);
        if (captionText == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.footer_text;
        ConfigurableTextView footerText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.footer_text);
        if (footerText == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.footer_layout;
        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.footer_layout);
        if (footerLayout == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        // From here on the generic return type of findChildViewById removes the explicit cast, but
        // a mismatched view type still fails with ClassCastException at the assignment.
        ConfigurableTextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
        if (descriptionText == null) {
          // The resource ID is passed directly here instead of through viewId, and concat yields
          // the same text as the + form above.
          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.description_text)));
        }

        ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (subtitleText == null) {
          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subtitle_text)));
        }

        ConfigurableTextView description2Text = ViewBindings.findChildViewById(rootView, R.id.description2_text);
        if (description2Text == null) {
          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.description2_text)));
        }

        ConfigurableTextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
        if (statusText == null) {
          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.status_text)));
        }

        ConfigurableButton openRequestButton = ViewBindings.findChildViewById(rootView, R.id.open_request_button);
        if (openRequestButton == null) {
          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.open_request_button)));
        }

        ConfigurableButton reactivateButton = ViewBindings.findChildViewById(rootView, R.id.reactivate_button);
        if (reactivateButton == null) {
          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.reactivate_button)));
        }

        // The root is cast only after all seventeen children were found; a root that is not a
        // ConstraintLayout throws ClassCastException here.
        return new ProgressPanelBinding((ConstraintLayout) rootView, titleText, contentLayout, messageText, progressBar, actionButton, spacer, labelText, valueText, captionText, footerText, footerLayout, descriptionText, subtitleText, description2Text, statusText, openRequestButton, reactivateButton);
    }

    @NonNull
    public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attaching, so the root carries no layout params derived
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the returned view is the panel root that bind
        // needs; with true the inflater would return the parent instead.
        View rootView = inflater.inflate(R.layout.progress_panel_base, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent.
            parent.addView(rootView);
        }
        // bind runs after attaching, so if bind throws, the view has already been added to the
        // parent.
        return bind(rootView);
    }

}
