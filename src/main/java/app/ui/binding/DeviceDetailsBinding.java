/*
 * Holds typed references to the views of a device-details screen whose root is a NestedScrollView,
 * including a nested binding for an included layout. The inflate methods create the layout and
 * hand its root to bind. bind fetches twenty views by id in a fixed order and wraps the included
 * one in its own binding. It then either builds the instance or throws, naming the first id it
 * could not find. Only the private constructor sets the final fields, so a binding reflects the
 * view tree it was bound to.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.DeviceAssetsView;
import com.google.android.m4b.maps.MapView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class DeviceDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootScrollView;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  /**
   * Binding for the included sub-layout rather than its bare root view; bind creates it from the
   * view found under includedLayout.
   */
  @NonNull
  public final IncludedBinding includedLayout;

  @NonNull
  public final ConfigurableButton primaryButton;

  @NonNull
  public final ConfigurableButton secondaryButton;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final DeviceAssetsView primaryAssets;

  @NonNull
  public final DeviceAssetsView secondaryAssets;

  /**
   * Typed as plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView statusImage;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView labelText;

  @NonNull
  public final ConfigurableTextView valueText;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final ConfigurableTextView footerText;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ConfigurableTextView addressText;

  @NonNull
  public final ConfigurableAppCompatImageView logoImage;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Private; bind is the only caller and passes views it has already found, so no null checks are
   * done here.
   */
  private DeviceDetailsBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView secondIcon,
      @NonNull IncludedBinding includedLayout, @NonNull ConfigurableButton primaryButton,
      @NonNull ConfigurableButton secondaryButton, @NonNull AppCompatImageView badgeImage,
      @NonNull ConfigurableTextView titleText, @NonNull DeviceAssetsView primaryAssets,
      @NonNull DeviceAssetsView secondaryAssets, @NonNull View divider,
      @NonNull AppCompatImageView statusImage, @NonNull ConfigurableTextView subtitleText,
      @NonNull ConfigurableTextView labelText, @NonNull ConfigurableTextView valueText,
      @NonNull SwitchCompat toggleSwitch, @NonNull ConfigurableTextView footerText,
      @NonNull MapView mapView, @NonNull ConfigurableTextView addressText,
      @NonNull ConfigurableAppCompatImageView logoImage, @NonNull LinearLayout contentLayout) {
    this.rootScrollView = rootScrollView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.includedLayout = includedLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.primaryAssets = primaryAssets;
    this.secondaryAssets = secondaryAssets;
    this.divider = divider;
    this.statusImage = statusImage;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.toggleSwitch = toggleSwitch;
    this.footerText = footerText;
    this.mapView = mapView;
    this.addressText = addressText;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView that bind received, not the contentLayout found beneath it.
    return rootScrollView;
  }

  @NonNull
  public static DeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout parameters and left detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply the root's layout
    // parameters while the view stays detached; attaching is then done by hand. When
    // attachToParent is true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_device_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // The labeled block lets a failed lookup jump straight to the error code with id still set to
    // the view that failed. Each step assigns id before its lookup, so the message matches the
    // view that failed.
    missingId: {
      id = R.id.firstIcon;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.includedLayout;
      // Found as a plain View first, so a missing include is reported by id like any other view;
      // only then is it wrapped.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if IncludedBinding.bind throws, that exception
      // escapes first and views later in the order are never checked.
      IncludedBinding bindingincludedLayout = IncludedBinding.bind(includedLayout);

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

      id = R.id.badgeImage;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.primaryAssets;
      // The assignment's generic cast throws ClassCastException if this id belongs to a view of a
      // different class.
      DeviceAssetsView primaryAssets = ViewBindings.findChildViewById(rootView, id);
      if (primaryAssets == null) {
        break missingId;
      }

      id = R.id.secondaryAssets;
      DeviceAssetsView secondaryAssets = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAssets == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.statusImage;
      AppCompatImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.labelText;
      ConfigurableTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      ConfigurableTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.footerText;
      ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The map view is only looked up here; nothing in this class calls its lifecycle methods.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.addressText;
      ConfigurableTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ConfigurableAppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // Last lookup: getting past it means all twenty views were found and the included binding
      // was built.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a NestedScrollView; any other type throws
      // ClassCastException.
      return new DeviceDetailsBinding((NestedScrollView) rootView, firstIcon, secondIcon,
          bindingincludedLayout, primaryButton, secondaryButton, badgeImage, titleText,
          primaryAssets, secondaryAssets, divider, statusImage, subtitleText, labelText, valueText,
          toggleSwitch, footerText, mapView, addressText, logoImage, contentLayout);
    }
    // getResourceName turns the int id into a name such as package:id/mapView, which makes the
    // NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
