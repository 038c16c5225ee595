/*
 * Binds the location-disclaimer screen, a ScrollView with an included header, an icon, two text
 * views, two buttons and a LinearLayout container. The inflate overloads inflate the layout and
 * pass its root to bind. Bind resolves the header first and wraps it in its own IncludedBinding,
 * then finds the remaining children in a fixed order. The first absent id stops the process with
 * an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollViewBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds a nested binding for the included layout instead of a plain view, so the header's
   * children are reached through this object.
   */
  @NonNull
  public final IncludedBinding header;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  /**
   * Bound to the view with the description-text id, not the title-text id.
   */
  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final ConfigurableButton primaryButton;

  @NonNull
  public final LinearLayout container;

  /**
   * Bound to the view with the title-text id.
   */
  @NonNull
  public final ConfigurableTextView subtitle;

  @NonNull
  public final ConfigurableButton secondaryButton;

  private ScrollViewBinding2(@NonNull ScrollView rootView, @NonNull IncludedBinding header,
      @NonNull ConfigurableAppCompatImageView icon, @NonNull ConfigurableTextView title,
      @NonNull ConfigurableButton primaryButton, @NonNull LinearLayout container,
      @NonNull ConfigurableTextView subtitle, @NonNull ConfigurableButton secondaryButton) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
    this.title = title;
    this.primaryButton = primaryButton;
    this.container = container;
    this.subtitle = subtitle;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_location_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollViewBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      View header;
      id = R.id.included_header;
      // The header is fetched as an untyped View because it is passed on to IncludedBinding.bind
      // rather than cast.
      header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so the included header's own binding is
      // built first, even if a later child turns out to be missing.
      IncludedBinding headerBinding = IncludedBinding.bind(header);

      id = R.id.location_disclaimer_icon;
      ConfigurableAppCompatImageView icon = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.location_disclaimer_description_text;
      // The cast to ConfigurableTextView fails with ClassCastException if the view under this id
      // has another type.
      ConfigurableTextView title = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.location_disclaimer_primary_button;
      ConfigurableButton primaryButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.location_disclaimer_container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.location_disclaimer_title_text;
      ConfigurableTextView subtitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.location_disclaimer_secondary_button;
      ConfigurableButton secondaryButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Every field is non-null here, because each lookup above either succeeded or broke out to
      // the throw.
      return new ScrollViewBinding2((ScrollView) rootView, headerBinding, icon, title,
          primaryButton, container, subtitle, secondaryButton);
    }
    // id holds the last assignment before the break; for example, if only the secondary button is
    // missing, the message names the secondary-button id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
