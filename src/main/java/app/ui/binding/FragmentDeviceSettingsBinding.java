/*
 * Binds fragment_device_settings: a ConstraintLayout root with a title text, a nested
 * TempViewBinding, a progress bar, a sync button and a RecyclerView. inflate creates the tree and
 * passes its root to bind. bind looks up the five children in order and throws on the first
 * missing id. The temp_view child is found as a plain View and then wrapped by
 * TempViewBinding.bind, so that nested binding is created during the same pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "fragment_device_settings" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class FragmentDeviceSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConfigurableTextView tempTitle;

  /**
   * Holds the TempViewBinding built from the temp_view child, rather than the child View itself.
   */
  @NonNull
  public final TempViewBinding tempView;

  @NonNull
  public final ProgressBar deviceSettingsProgress;

  @NonNull
  public final ConfigurableButton nbw2HomeDeviceSettingsSyncButton;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDeviceSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ConfigurableTextView tempTitle, @NonNull TempViewBinding tempView, @NonNull ProgressBar deviceSettingsProgress, @NonNull ConfigurableButton nbw2HomeDeviceSettingsSyncButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tempTitle = tempTitle;
    this.tempView = tempView;
    this.deviceSettingsProgress = deviceSettingsProgress;
    this.nbw2HomeDeviceSettingsSyncButton = nbw2HomeDeviceSettingsSyncButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the root detached while still giving it layout params from parent.
    // The addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding bind(@NonNull View rootView) {
    int id;
    // After any break, id still holds the id whose lookup returned null, and the lookups after it
    // are skipped. For example, if device_settings_progress is missing, the sync button and
    // recycler_view are never searched.
    missingId: {
      id = R.id.temp_title;
      ConfigurableTextView tempTitle = ViewBindings.findChildViewById(rootView, id);
      if (tempTitle == null) {
        break missingId;
      }

      id = R.id.temp_view;
      // Found as a plain View so that it can be handed to TempViewBinding.bind. Only a null result
      // counts as missing here; any exception thrown from that nested bind is not caught and
      // propagates out of this method.
      View tempViewView = ViewBindings.findChildViewById(rootView, id);
      if (tempViewView == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a non-null view.
      TempViewBinding tempView = TempViewBinding.bind(tempViewView);

      id = R.id.device_settings_progress;
      ProgressBar deviceSettingsProgress = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsProgress == null) {
        break missingId;
      }

      id = R.id.nbw2_home_device_settings_sync_button;
      ConfigurableButton nbw2HomeDeviceSettingsSyncButton = ViewBindings.findChildViewById(rootView, id);
      if (nbw2HomeDeviceSettingsSyncButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentDeviceSettingsBinding((ConstraintLayout) rootView, tempTitle, tempView, deviceSettingsProgress, nbw2HomeDeviceSettingsSyncButton, recyclerView);
    }
    // Converts the missing id to its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
