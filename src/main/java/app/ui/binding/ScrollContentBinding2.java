/*
 * Binds a scrollable content layout, a ScrollView root holding an included header, a logo, a
 * title, a description and two buttons, to typed fields. Callers inflate it with an inflate
 * overload or pass an existing tree to bind, and both paths end in bind. bind finds the logo and
 * both buttons first, then the header, title and description, and throws a NullPointerException
 * for the first one that is missing. The private constructor receives the views in that lookup
 * order.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollContentBinding2 implements ViewSource {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds a binding object for the included header, built in bind by IncludedBinding.bind from the
   * view under R.id.headerInclude.
   */
  @NonNull
  public final IncludedBinding headerInclude;

  /**
   * Comes from R.id.scrollTitleText, not R.id.titleText; renaming either the field or the id in
   * the layout does not change the other.
   */
  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableAppCompatImageView logoImage;

  @NonNull
  public final ConfigurableTextView descriptionText;

  @NonNull
  public final ConfigurableButton primaryButton;

  @NonNull
  public final ConfigurableButton secondaryButton;

  /**
   * Parameters follow the lookup order in bind. The two ConfigurableButton parameters share a
   * type, so swapping primaryButton and secondaryButton here would compile but exchange the
   * buttons.
   */
  private ScrollContentBinding2(@NonNull ScrollView rootView,
      @NonNull ConfigurableAppCompatImageView logoImage,
      @NonNull ConfigurableButton primaryButton, @NonNull ConfigurableButton secondaryButton,
      @NonNull IncludedBinding headerInclude, @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableTextView descriptionText) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ScrollView getView() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since the inflater always gets false; addView
    // below attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout._scroll_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported: if both secondaryButton and descriptionText are
    // missing, the break happens at secondaryButton and only that name appears in the message.
    missingId: {
      id = R.id.logoImage;
      ConfigurableAppCompatImageView logoImage =
          (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      ConfigurableButton primaryButton =
          (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      ConfigurableButton secondaryButton =
          (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Runs only after the header view has been found, so IncludedBinding.bind always receives a
      // non-null view.
      IncludedBinding binding_headerInclude = IncludedBinding.bind(headerInclude);

      id = R.id.scrollTitleText;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      ConfigurableTextView descriptionText =
          (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ScrollView.
      return new ScrollContentBinding2((ScrollView) rootView, logoImage, primaryButton,
          secondaryButton, binding_headerInclude, titleText, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
