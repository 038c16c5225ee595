/*
 * Binds the device-assets layout, a scrolling root holding an assets view, a logo, a frame, a view
 * stub and an overlay image, into one object with typed fields. The inflate overloads inflate the
 * layout and pass its root to bind. Bind looks the five children up in a fixed order and stops at
 * the first absent one, throwing with that id's resource name. Callers get either a fully
 * populated binding or an exception, never a partly filled one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;
import com.brarera.iqos.views.DeviceAssetsWithShadowView;

public final class DeviceAssetsBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final DeviceAssetsWithShadowView deviceAssets;

  @NonNull
  public final ConfigurableAppCompatImageView logo;

  @NonNull
  public final FrameLayout frame;

  /**
   * Holds the ViewStub as it was at bind time; once the stub is inflated the platform removes it
   * from the hierarchy, so this reference no longer sits in the tree.
   */
  @NonNull
  public final ViewStub stub;

  @NonNull
  public final ConfigurableAppCompatImageView overlay;

  private DeviceAssetsBinding2(@NonNull NestedScrollView rootView,
      @NonNull DeviceAssetsWithShadowView deviceAssets,
      @NonNull ConfigurableAppCompatImageView logo, @NonNull FrameLayout frame,
      @NonNull ViewStub stub, @NonNull ConfigurableAppCompatImageView overlay) {
    this.rootView = rootView;
    this.deviceAssets = deviceAssets;
    this.logo = logo;
    this.frame = frame;
    this.stub = stub;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceAssetsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAssetsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that attaching, when requested, happens explicitly on the next
    // lines, and bind gets the layout's own root.
    View root = inflater.inflate(R.layout.device_assets_shadow, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAssetsBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // The labelled block lets each failed lookup share one throw site; id is updated before every
    // lookup so the thrown message names the right view.
    missingId: {
      id = R.id.device_assets_shadow_view;
      DeviceAssetsWithShadowView deviceAssets = (DeviceAssetsWithShadowView) ViewBindings.findChildViewById(rootView, id);
      if (deviceAssets == null) {
        break missingId;
      }

      id = R.id.device_assets_logo;
      ConfigurableAppCompatImageView logo = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.device_assets_frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Because an inflated ViewStub is removed from its parent, calling bind on a root whose stub
      // was already inflated makes this lookup return null and throws for this id.
      id = R.id.device_assets_stub;
      ViewStub stub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.device_assets_overlay;
      ConfigurableAppCompatImageView overlay = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a NestedScrollView; any other type throws
      // ClassCastException here.
      return new DeviceAssetsBinding2((NestedScrollView) rootView, deviceAssets, logo, frame, stub,
          overlay);
    }
    // Reached only through a break, so id is the first of the five ids whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
