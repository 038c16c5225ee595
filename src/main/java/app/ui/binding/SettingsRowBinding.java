/*
 * Binds the settings_row layout, a LinearLayout root with an icon, title, a RelativeLayout
 * container, an image, an action button, a switch, a subtitle and an included header. bind looks
 * them up in that order and ends with the header. The header is passed to IncludedBinding.bind, so
 * the stored field is a nested binding rather than a view. Any view not found stops the lookups
 * and raises a NullPointerException naming its id. Otherwise the private constructor receives all
 * eight results along with the cast root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class SettingsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConfigurableButton actionButton;

  /**
   * Only a reference: this class attaches no listener and sets no checked state on the switch.
   */
  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final ConfigurableTextView subtitle;

  /**
   * A nested binding, built last in bind, for the views of the included header.
   */
  @NonNull
  public final IncludedBinding header;

  private SettingsRowBinding(@NonNull LinearLayout root,
      @NonNull ConfigurableAppCompatImageView icon, @NonNull ConfigurableTextView title,
      @NonNull RelativeLayout container, @NonNull AppCompatImageView imageView,
      @NonNull ConfigurableButton actionButton, @NonNull SwitchCompat toggle,
      @NonNull ConfigurableTextView subtitle, @NonNull IncludedBinding header) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.container = container;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.toggle = toggle;
    this.subtitle = subtitle;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand, so bind gets the LinearLayout root rather
    // than the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, named in the exception if it is missing
    int id;
    // Lookups run top to bottom. A missing subtitle is therefore reported even if the header is
    // missing too, because the header is never reached.
    missingId: {
      id = R.id.settings_row_icon;
      ConfigurableAppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.settings_row_title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.settings_row_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.settings_row_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.settings_row_action_button;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.settings_row_toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.settings_row_subtitle;
      ConfigurableTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Looked up last, so IncludedBinding.bind runs only after all seven direct views have been
      // found.
      id = R.id.included_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IncludedBinding binding_header = IncludedBinding.bind(header);

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new SettingsRowBinding((LinearLayout) rootView, icon, title, container, imageView,
          actionButton, toggle, subtitle, binding_header);
    }
    // For example, a missing switch produces a message ending in id/settings_row_toggle after the
    // package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
