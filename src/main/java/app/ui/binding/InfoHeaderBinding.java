/*
 * Wraps the info header layout in one object of typed references: an icon, title, subtitle, label
 * and footer texts, and a button bar container. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up each of the six children and only constructs the binding once
 * all are found. Otherwise it throws with the missing view's resource name, so a returned binding
 * never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class InfoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the container itself is resolved by ID; its child views are not looked up or held by this
   * binding.
   */
  @NonNull
  public final LinearLayoutCompat buttonBar;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView footerText;

  @NonNull
  public final ConfigurableTextView labelText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView titleText;

  /**
   * The parameter order follows the lookup order in bind. Four parameters share the
   * ConfigurableTextView type, so reordering them without changing the call in bind would silently
   * swap views.
   */
  private InfoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConfigurableAppCompatImageView icon, @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableTextView labelText,
      @NonNull LinearLayoutCompat buttonBar, @NonNull ConfigurableTextView footerText) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.icon = icon;
    this.footerText = footerText;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View as the layout root. parent is still passed so the root
    // receives layout params suited to that container.
    View root = inflater.inflate(R.layout.info_header, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    // If info_icon is found but info_title_text is not, the break leaves id equal to
    // R.id.info_title_text. That resource name is the one reported, and the subtitle, label,
    // button bar and footer lookups are skipped.
    missingId: {
      id = R.id.info_icon;
      ConfigurableAppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.label_text;
      ConfigurableTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.button_bar;
      LinearLayoutCompat buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.info_footer_text;
      ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type fails here with a
      // ClassCastException.
      return new InfoHeaderBinding((ConstraintLayout) rootView, icon, titleText, subtitleText,
          labelText, buttonBar, footerText);
    }
    // The resource name gives a readable ID in the message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
