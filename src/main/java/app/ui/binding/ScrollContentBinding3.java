/*
 * Binds the fragment_device_connection_2 layout, whose root is a NestedScrollView, to eleven child
 * views and one included sub-layout, all exposed as final fields. Both inflate overloads build
 * that tree and pass it to bind. bind fills every field or throws, and it wraps the included
 * layout's root with IncludedBinding so that layout's children hang off includeBinding. getView
 * returns the root typed as NestedScrollView, so no cast is needed.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableImageView;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

/**
 * A view binding class for the "fragment_device_connection_2" layout resource
 */
public final class ScrollContentBinding3 implements ViewSource {
  /**
   * Private; reachable only through getView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConfigurableTextView titleText;

  /**
   * Uses a different image class from primaryImage and its two siblings, so the cast in bind must
   * match the class the layout declares at icon_image.
   */
  @NonNull
  public final ConfigurableAppCompatImageView iconImage;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final ConfigurableImageView primaryImage;

  @NonNull
  public final ConfigurableImageView secondaryImage;

  @NonNull
  public final ConfigurableImageView tertiaryImage;

  @NonNull
  public final ConfigurableTextView headerText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView detailText;

  /**
   * A plain AppCompatImageView, not one of the configurable image classes used for the other
   * images.
   */
  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final ConfigurableTextView footerText;

  /**
   * A nested binding, not a view; the included layout's children are reached through its fields.
   */
  @NonNull
  public final IncludedBinding includeBinding;

  private ScrollContentBinding3(@NonNull NestedScrollView rootView,
      @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableAppCompatImageView iconImage, @NonNull ConfigurableButton actionButton,
      @NonNull ConfigurableImageView primaryImage, @NonNull ConfigurableImageView secondaryImage,
      @NonNull ConfigurableImageView tertiaryImage, @NonNull ConfigurableTextView headerText,
      @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableTextView detailText,
      @NonNull AppCompatImageView badgeImage, @NonNull ConfigurableTextView footerText,
      @NonNull IncludedBinding includeBinding) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.tertiaryImage = tertiaryImage;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.badgeImage = badgeImage;
    this.footerText = footerText;
    this.includeBinding = includeBinding;
  }

  @Override
  @NonNull
  public NestedScrollView getView() {
    return rootView;
  }

  /**
   * Builds the binding from an already inflated fragment_device_connection_2 tree. All twelve
   * children are required, and the first id not found ends the search. A child of a different class,
   * or a root that is not a NestedScrollView, throws ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public static ScrollContentBinding3 bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so the shared error path after the block reports the
    // id that was being searched when the null came back.
    int id;
    missingId: {
      id = R.id.title_text;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.icon_image;
      ConfigurableAppCompatImageView iconImage =
          (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.action_button;
      ConfigurableButton actionButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.primary_image;
      ConfigurableImageView primaryImage =
          (ConfigurableImageView) ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }
      id = R.id.secondary_image;
      ConfigurableImageView secondaryImage =
          (ConfigurableImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }
      id = R.id.tertiary_image;
      ConfigurableImageView tertiaryImage =
          (ConfigurableImageView) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryImage == null) {
        break missingId;
      }
      id = R.id.header_text;
      ConfigurableTextView headerText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      ConfigurableTextView subtitleText =
          (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.detail_text;
      ConfigurableTextView detailText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }
      id = R.id.badge_image;
      AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }
      id = R.id.footer_text;
      ConfigurableTextView footerText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      id = R.id.include_binding;
      // Only this root view is null-checked; the result of IncludedBinding.bind is stored without
      // a check.
      View includeBinding = ViewBindings.findChildViewById(rootView, id);
      if (includeBinding == null) {
        break missingId;
      }
      // Named apart from includeBinding above, which still holds the raw View; this local holds
      // the wrapped binding passed to the constructor.
      app.ui.binding.IncludedBinding binding_includeBinding = IncludedBinding.bind(includeBinding);

      // The root cast comes last, so a wrong root type is reported only after all twelve children
      // have been found.
      return new ScrollContentBinding3((NestedScrollView) rootView, titleText, iconImage,
          actionButton, primaryImage, secondaryImage, tertiaryImage, headerText, subtitleText,
          detailText, badgeImage, footerText, binding_includeBinding);
    }
    // Reached only through a break, with id still naming the failed lookup. For example, if
    // badge_image is absent, id was set to R.id.badge_image just before the null check, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollContentBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached until the caller
    // adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollContentBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; adding to parent happens below, so the returned
    // binding is the same whichever flag is passed, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_connection_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
