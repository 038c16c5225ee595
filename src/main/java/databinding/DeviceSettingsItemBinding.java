/*
 * Holds the icon, text and progress views of the device_settings_item layout. inflate builds the
 * layout and hands the root to bind. bind looks the three views up by id in the order icon, text,
 * progress and builds the holder only if all are present; otherwise it throws before any instance
 * exists. getRoot returns the ConstraintLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "device_settings_item" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class DeviceSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView text;

  /**
   * A plain ProgressBar, the only view here that is neither a configurable view nor an AppCompat
   * one; the implicit cast in bind checks its type.
   */
  @NonNull
  public final ProgressBar progress;

  private DeviceSettingsItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon, @NonNull ConfigurableTextView text, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. The attaching is done by addView below, so that
    // bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.device_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingsItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of the labeled block, skipping the constructor, with id naming
    // the missing view.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      ConfigurableTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DeviceSettingsItemBinding((ConstraintLayout) rootView, icon, text, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
