/*
 * Holds typed references to the views of the device_assets layout so callers can reach them
 * without repeated lookups. Both inflate overloads create the layout and pass its root to bind.
 * bind finds each required child by ID and only then builds the instance through the private
 * constructor. An instance therefore exists only when all thirteen children were found, and each
 * public field is set once and is never null afterwards. A missing child stops binding with a
 * NullPointerException that names its ID.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.DeviceAssetsView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class DeviceAssetsBinding3 implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. Its NestedScrollView type
   * relies on the cast made in bind.
   */
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final DeviceAssetsView deviceAssets;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConfigurableButton primaryButton;

  @NonNull
  public final ConfigurableButton secondaryButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final ConfigurableTextView subtitle;

  @NonNull
  public final ConfigurableButton tertiaryButton;

  @NonNull
  public final ConfigurableTextView caption;

  @NonNull
  public final ConfigurableTextView footer;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument has already
   * been checked for null and is simply stored.
   */
  private DeviceAssetsBinding3(@NonNull NestedScrollView root,
      @NonNull DeviceAssetsView deviceAssets, @NonNull ConfigurableAppCompatImageView icon,
      @NonNull ConfigurableTextView title, @NonNull ConstraintLayout content,
      @NonNull ConfigurableButton primaryButton, @NonNull ConfigurableButton secondaryButton,
      @NonNull ProgressBar progress, @NonNull LinearLayout actions,
      @NonNull ConfigurableTextView subtitle, @NonNull ConfigurableButton tertiaryButton,
      @NonNull ConfigurableTextView caption, @NonNull ConfigurableTextView footer,
      @NonNull ConstraintLayout footerLayout) {
    this.root = root;
    this.deviceAssets = deviceAssets;
    this.icon = icon;
    this.title = title;
    this.content = content;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.progress = progress;
    this.actions = actions;
    this.subtitle = subtitle;
    this.tertiaryButton = tertiaryButton;
    this.caption = caption;
    this.footer = footer;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  /**
   * Passing a null parent means no container supplies layout params for the root, and the result
   * is left unattached.
   */
  @NonNull
  public static DeviceAssetsBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAssetsBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so it returns the layout's own root rather than parent,
    // while parent, when given, still supplies layout params. Attaching is done on the next lines,
    // which need a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DeviceAssetsBinding3 bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. When the labelled block is left early, it still
    // names the view that was not found.
    int id;
    // Each lookup breaks out of this block on null, which skips the return. The order of the
    // lookups decides which missing ID is reported when several are absent.
    missingId: {
      id = R.id.deviceAssets;
      // findChildViewById searches the views beneath rootView, not rootView itself, and yields
      // null when none carries the ID.
      DeviceAssetsView deviceAssets = ViewBindings.findChildViewById(rootView, id);
      if (deviceAssets == null) {
        break missingId;
      }

      id = R.id.icon;
      ConfigurableAppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      ConfigurableButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      ConfigurableButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ConfigurableTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tertiaryButton;
      ConfigurableButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.caption;
      ConfigurableTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.footer;
      ConfigurableTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded. The cast assumes the layout root is
      // a NestedScrollView and throws ClassCastException otherwise.
      return new DeviceAssetsBinding3((NestedScrollView) rootView, deviceAssets, icon, title,
          content, primaryButton, secondaryButton, progress, actions, subtitle, tertiaryButton,
          caption, footer, footerLayout);
    }
    // For example, if deviceAssets is found but icon is not, id still equals R.id.icon here.
    // getResourceName returns the package:type/entry form, so the message ends with id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
