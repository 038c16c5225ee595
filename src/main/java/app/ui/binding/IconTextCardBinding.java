/*
 * Binds R.layout.icon_text_card into a holder with the root RelativeLayout, an image field named
 * icon and a text field, using the same inflate-then-bind flow as the neighbouring bindings. bind
 * does every lookup. The image comes from R.id.img rather than an icon id, so the field name and
 * its source id differ.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class IconTextCardBinding implements ViewSource {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView text;

  private IconTextCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ConfigurableAppCompatImageView icon, @NonNull ConfigurableTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static IconTextCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTextCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_text_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image first, then text. A missing view breaks out with id still holding the id
    // just tried. For example, a layout without R.id.text yields "Missing required view with ID: "
    // followed by that id's resource name.
    missingId: {
      id = R.id.img;
      ConfigurableAppCompatImageView icon = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      ConfigurableTextView text = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new IconTextCardBinding((RelativeLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
