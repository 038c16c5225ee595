/*
 * Ties the battery mode row layout to typed view fields. inflate builds the layout and passes its
 * root to bind. bind looks up the five required children by id in a fixed order and builds the
 * binding only when every one is found. The first missing child ends the lookup with a
 * NullPointerException naming that id's resource, so later ids go unchecked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "battery_mode_item" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class BatteryModeItemBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view kind with this id passes bind.
   */
  @NonNull
  public final View batteryModeItem;

  @NonNull
  public final AppCompatImageView batteryModeIconImageView;

  @NonNull
  public final ConfigurableTextView batteryModeTitleTextView;

  @NonNull
  public final ConfigurableTextView batteryModeDescriptionTextView;

  @NonNull
  public final AppCompatRadioButton batteryModeSelected;

  /**
   * Private, so instances come only from bind after all views were found.
   */
  private BatteryModeItemBinding(@NonNull ConstraintLayout rootView, @NonNull View batteryModeItem, @NonNull AppCompatImageView batteryModeIconImageView, @NonNull ConfigurableTextView batteryModeTitleTextView, @NonNull ConfigurableTextView batteryModeDescriptionTextView, @NonNull AppCompatRadioButton batteryModeSelected) {
    this.rootView = rootView;
    this.batteryModeItem = batteryModeItem;
    this.batteryModeIconImageView = batteryModeIconImageView;
    this.batteryModeTitleTextView = batteryModeTitleTextView;
    this.batteryModeDescriptionTextView = batteryModeDescriptionTextView;
    this.batteryModeSelected = batteryModeSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.battery_mode_item, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryModeItemBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.battery_mode_item;
      // ViewBindings searches the views under rootView, not rootView itself.
      View batteryModeItem = ViewBindings.findChildViewById(rootView, id);
      if (batteryModeItem == null) {
        break missingId;
      }

      id = R.id.battery_mode_icon_image_view;
      AppCompatImageView batteryModeIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (batteryModeIconImageView == null) {
        break missingId;
      }

      id = R.id.battery_mode_title_text_view;
      ConfigurableTextView batteryModeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryModeTitleTextView == null) {
        break missingId;
      }

      id = R.id.battery_mode_description_text_view;
      ConfigurableTextView batteryModeDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryModeDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.battery_mode_selected;
      AppCompatRadioButton batteryModeSelected = ViewBindings.findChildViewById(rootView, id);
      if (batteryModeSelected == null) {
        break missingId;
      }

      return new BatteryModeItemBinding((ConstraintLayout) rootView, batteryModeItem, batteryModeIconImageView, batteryModeTitleTextView, batteryModeDescriptionTextView, batteryModeSelected);
    }
    // getResourceName gives the package:type/entry form, so the message ends in
    // id/battery_mode_selected when only the radio button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
