/*
 * Holds typed references to the views of the motion_device_assets layout, whose root is a
 * ConfigurableMotionLayout. Both inflate overloads end in bind, which looks up six descendants by
 * id in a fixed order and calls the private constructor only after all are found, so a returned
 * instance has every field set. The first lookup that finds nothing becomes a NullPointerException
 * naming that id. A view of another class, or a root that is not a ConfigurableMotionLayout, fails
 * its cast with a ClassCastException instead.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableMotionLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarera.iqos.views.DeviceAssetsWithShadowView;
import com.brarera.iqos.views.DeviceColorBackgroundImageView;

public final class DeviceMotionBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; bind stores the same object in motionLayout as
   * well.
   */
  @NonNull
  private final ConfigurableMotionLayout root;

  @NonNull
  public final DeviceAssetsWithShadowView deviceAssets;

  @NonNull
  public final DeviceColorBackgroundImageView deviceBackground;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Not found by id: bind casts the root view itself, so this field and getRoot refer to one
   * object.
   */
  @NonNull
  public final ConfigurableMotionLayout motionLayout;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private DeviceMotionBinding(@NonNull ConfigurableMotionLayout root,
      @NonNull DeviceAssetsWithShadowView deviceAssets,
      @NonNull DeviceColorBackgroundImageView deviceBackground,
      @NonNull ConstraintLayout constraint, @NonNull FrameLayout frame,
      @NonNull RecyclerView recycler, @NonNull FloatingActionButton fab,
      @NonNull ConfigurableMotionLayout motionLayout) {
    this.root = root;
    this.deviceAssets = deviceAssets;
    this.deviceBackground = deviceBackground;
    this.constraint = constraint;
    this.frame = frame;
    this.recycler = recycler;
    this.fab = fab;
    this.motionLayout = motionLayout;
  }

  @Override
  @NonNull
  public ConfigurableMotionLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeviceMotionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated standalone, gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because then it would return the parent instead of the
    // layout root; parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.motion_device_assets, parent, false);
    // A true flag requires a non-null parent; the root is added by hand after inflation, before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceMotionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view not found. If
    // constraint and fab are both absent, the break happens at constraint and only constraint is
    // named.
    missingId: {
      id = R.id.deviceAssets;
      DeviceAssetsWithShadowView deviceAssets = (DeviceAssetsWithShadowView) ViewBindings.findChildViewById(rootView, id);
      if (deviceAssets == null) {
        break missingId;
      }

      id = R.id.deviceBackground;
      DeviceColorBackgroundImageView deviceBackground =
          (DeviceColorBackgroundImageView) ViewBindings.findChildViewById(rootView, id);
      if (deviceBackground == null) {
        break missingId;
      }

      id = R.id.constraint;
      ConstraintLayout constraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      ConfigurableMotionLayout motionLayout = (ConfigurableMotionLayout) rootView;

      return new DeviceMotionBinding((ConfigurableMotionLayout) rootView, deviceAssets,
          deviceBackground, constraint, frame, recycler, fab, motionLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
