/*
 * Binds a ConstraintLayout that holds an image, a text switcher, a value text and an info icon,
 * all required. bind looks up the four ids in declaration order and creates the binding only when
 * every lookup succeeds. The first missing id ends the search, and its resource name goes into a
 * NullPointerException. The inflate overloads build the hierarchy and then pass its root to bind,
 * so every path checks the same ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "temp_view" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class TempViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextSwitcher deviceSettingsDescription;

  @NonNull
  public final ConfigurableTextView deviceSettingsValue;

  @NonNull
  public final AppCompatImageView infoIcon;

  private TempViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image, @NonNull TextSwitcher deviceSettingsDescription, @NonNull ConfigurableTextView deviceSettingsValue, @NonNull AppCompatImageView infoIcon) {
    this.rootView = rootView;
    this.image = image;
    this.deviceSettingsDescription = deviceSettingsDescription;
    this.deviceSettingsValue = deviceSettingsValue;
    this.infoIcon = infoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root, not the parent, while still using
    // the parent for layout parameters; the optional addView happens before bind.
    View root = inflater.inflate(R.layout.temp_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.device_settings_description;
      // findChildViewById is generic, so the type comes from this assignment. A view with this id
      // that is not a TextSwitcher throws ClassCastException here instead of returning null.
      TextSwitcher deviceSettingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsDescription == null) {
        break missingId;
      }

      id = R.id.device_settings_value;
      ConfigurableTextView deviceSettingsValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsValue == null) {
        break missingId;
      }

      id = R.id.info_icon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      return new TempViewBinding((ConstraintLayout) rootView, image, deviceSettingsDescription, deviceSettingsValue, infoIcon);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    // It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
