/*
 * Binds a scrolling screen layout with an icon, back and next buttons, an included bar, a
 * container, and title and subtitle texts, and exposes each as a typed final field. Both inflate
 * overloads finish in bind. bind searches for the views in a fixed order and builds the included
 * bar's nested binding as soon as its root turns up. The result is either an object with all
 * fields non-null or an exception naming the first id it could not resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ScrollBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConfigurableButton backButton;

  @NonNull
  public final IncludedBinding includedBar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableButton nextButton;

  private ScrollBinding(@NonNull ScrollView rootView, @NonNull AppCompatImageView icon,
      @NonNull ConfigurableButton backButton, @NonNull IncludedBinding includedBar,
      @NonNull LinearLayout container, @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableButton nextButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.backButton = backButton;
    this.includedBar = includedBar;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, with attaching left to the
    // branch below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_no_registered_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break carries that id to the throw, and no view after
    // the missing one is searched.
    missingId: {
      id = R.id.no_registered_devices_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.id_7f0a017b;
      ConfigurableButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.included_header;
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      // The nested bind runs before the container and text views are checked, so an exception
      // raised inside it surfaces ahead of any later missing-view error.
      IncludedBinding binding_includedBar = IncludedBinding.bind(includedBar);

      id = R.id.scroll_screen_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.scroll_screen_title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.scroll_screen_subtitle_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.id_7f0a069f;
      ConfigurableButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Casting the root to ScrollView means a layout with a different root type fails here with
      // ClassCastException.
      return new ScrollBinding((ScrollView) rootView, icon, backButton, binding_includedBar,
          container, titleText, subtitleText, nextButton);
    }
    // The numeric id is converted to its readable resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
