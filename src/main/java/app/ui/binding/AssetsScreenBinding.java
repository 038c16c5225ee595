/*
 * Wraps the views of the assets_screen layout in one object of typed references, so callers need
 * no view lookups of their own. Both inflate overloads lead into bind, which walks the tree once
 * and requires every listed id, giving up with a NullPointerException at the first id it cannot
 * find. The root is a NestedScrollView and is exposed twice, through getRoot and as scroll. The
 * header subtree is handed to HeaderBarBinding so that its children get a binding of their own.
 * All fields are final and set only by the private constructor, so a binding is either complete or
 * never created.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableEditText;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.ConfigurableVideoView;
import com.obdefen.support.configurable.views.DeviceAssetsView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class AssetsScreenBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot as the ViewBinding entry point; the same object is
   * also public as scroll.
   */
  @NonNull
  private final NestedScrollView root;

  /**
   * Bound to R.id.by_your_self; the field name and the id differ, so search the layout by the id.
   */
  @NonNull
  public final ConfigurableEditText input;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Bound to R.id.assets_wheel.
   */
  @NonNull
  public final DeviceAssetsView assets;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final ConfigurableTextView subtitle;

  @NonNull
  public final ConfigurableButton submitButton;

  @NonNull
  public final ConfigurableTextView helperText;

  @NonNull
  public final ConfigurableAppCompatImageView thumbnail;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Bound to R.id.assets_title, while subtitle and statusText hold R.id.assets_subtitle and
   * R.id.assets_subtitle_archive.
   */
  @NonNull
  public final ConfigurableTextView label;

  @NonNull
  public final ConfigurableButton retryButton;

  @NonNull
  public final View divider;

  /**
   * overlay, badge and spinner hold R.id.assets_download_overlay, R.id.assets_download_icon and
   * R.id.assets_download_progress respectively.
   */
  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final ConfigurableButton leftButton;

  @NonNull
  public final ConfigurableButton rightButton;

  @NonNull
  public final ConfigurableTextView statusText;

  @NonNull
  public final ConfigurableVideoView video;

  /**
   * Not a view but a nested binding built from the view with id R.id.header, giving typed access
   * to that bar's own children.
   */
  @NonNull
  public final HeaderBarBinding header;

  @NonNull
  public final ConstraintLayout footer;

  /**
   * Private so that instances come only from bind, after every view has been found non-null; the
   * arguments follow the field order.
   */
  private AssetsScreenBinding(@NonNull NestedScrollView root, @NonNull ConfigurableEditText input,
      @NonNull ProgressBar loading, @NonNull ConstraintLayout content,
      @NonNull DeviceAssetsView assets, @NonNull LinearLayout actions,
      @NonNull ConfigurableTextView subtitle, @NonNull ConfigurableButton submitButton,
      @NonNull ConfigurableTextView helperText, @NonNull ConfigurableAppCompatImageView thumbnail,
      @NonNull NestedScrollView scroll, @NonNull ConfigurableTextView label,
      @NonNull ConfigurableButton retryButton, @NonNull View divider,
      @NonNull FrameLayout overlay, @NonNull AppCompatImageView badge,
      @NonNull ProgressBar spinner, @NonNull ConfigurableButton leftButton,
      @NonNull ConfigurableButton rightButton, @NonNull ConfigurableTextView statusText,
      @NonNull ConfigurableVideoView video, @NonNull HeaderBarBinding header,
      @NonNull ConstraintLayout footer) {
    this.root = root;
    this.input = input;
    this.loading = loading;
    this.content = content;
    this.assets = assets;
    this.actions = actions;
    this.subtitle = subtitle;
    this.submitButton = submitButton;
    this.helperText = helperText;
    this.thumbnail = thumbnail;
    this.scroll = scroll;
    this.label = label;
    this.retryButton = retryButton;
    this.divider = divider;
    this.overlay = overlay;
    this.badge = badge;
    this.spinner = spinner;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.statusText = statusText;
    this.video = video;
    this.header = header;
    this.footer = footer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so layout params declared on the root are not applied and the view
   * stays detached until the caller adds getRoot() to a container.
   */
  @NonNull
  public static AssetsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root rather than the parent, and
    // parent only supplies layout params. Attaching is done by hand below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.assets_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding a freshly inflated tree means that a missing id here shows the layout and this class
    // disagree.
    return bind(root);
  }

  /**
   * Checks ids in a fixed order, and the first one not found is the one reported. For example, if
   * both assets_wheel and assets_footer are absent, id still holds assets_wheel when the block
   * breaks, and only that name appears in the message.
   */
  @NonNull
  public static AssetsScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every success path ends in the return at the end of the block; reaching the code after the
    // block means a break fired while id named the missing view.
    missingId: {
      id = R.id.by_your_self;
      ConfigurableEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.assets_progress;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.assets_content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.assets_wheel;
      DeviceAssetsView assets = ViewBindings.findChildViewById(rootView, id);
      if (assets == null) {
        break missingId;
      }

      id = R.id.assets_actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.assets_subtitle;
      ConfigurableTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.assets_submit_button;
      ConfigurableButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.assets_helper;
      ConfigurableTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.assets_image;
      ConfigurableAppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The scroll view is the root view itself.
      NestedScrollView scroll = (NestedScrollView) rootView;

      id = R.id.assets_title;
      ConfigurableTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.assets_retry_button;
      ConfigurableButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.assets_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.assets_download_overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.assets_download_icon;
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.assets_download_progress;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.assets_left_button;
      ConfigurableButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.assets_right_button;
      ConfigurableButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.assets_subtitle_archive;
      ConfigurableTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.assets_video;
      ConfigurableVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because only its presence is checked here; HeaderBarBinding.bind
      // resolves the children under it.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the footer check, so the header binding is already built when a missing
      // assets_footer aborts the method, and it is then discarded.
      HeaderBarBinding binding_header = HeaderBarBinding.bind(header);

      id = R.id.assets_footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // rootView is cast for root here and earlier for scroll, so both fields refer to the same
      // NestedScrollView. A root of another type fails with ClassCastException at the first cast,
      // after the first nine lookups, rather than with the missing-view error.
      return new AssetsScreenBinding((NestedScrollView) rootView, input, loading, content, assets,
          actions, subtitle, submitButton, helperText, thumbnail, scroll, label, retryButton,
          divider, overlay, badge, spinner, leftButton, rightButton, statusText, video,
          binding_header, footer);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // exact view; this line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, in keeping with the @NonNull fields: callers never receive
    // a binding that holds a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
