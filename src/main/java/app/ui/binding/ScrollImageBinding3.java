/*
 * Binds the scroll_image_buttons layout, rooted at a ScrollView, to typed fields for an image, two
 * buttons, two text views and an included header. The inflate overloads create the tree and call
 * bind on its root. bind looks up each required ID in a fixed order inside a labelled block; the
 * first null lookup exits the block and a NullPointerException names that ID. Only when all
 * lookups succeed does the private constructor store the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ScrollImageBinding3 implements ViewSource {
  /**
   * Root of the bound layout; bind casts the given view to ScrollView only after every child was
   * found.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConfigurableAppCompatImageView logoImage;

  @NonNull
  public final ConfigurableButton firstButton;

  @NonNull
  public final ConfigurableButton secondButton;

  @NonNull
  public final IncludedBinding header;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView bodyText;

  private ScrollImageBinding3(@NonNull ScrollView rootView,
      @NonNull ConfigurableAppCompatImageView logoImage, @NonNull ConfigurableButton firstButton,
      @NonNull ConfigurableButton secondButton, @NonNull IncludedBinding header,
      @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView bodyText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.header = header;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public ScrollView getView() {
    return rootView;
  }

  @NonNull
  public static ScrollImageBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollImageBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.scroll_image_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollImageBinding3 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // id always holds the ID being looked up, so a break reports exactly the view that was absent
    // and skips every later lookup.
    missingId: {
      id = R.id.id_7f0a011e;
      ConfigurableAppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.id_7f0a011f;
      ConfigurableButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.id_7f0a0120;
      ConfigurableButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The header sits between the buttons and the texts in this order, so if it and
      // image_scroll_body_text are both missing, only the header ID is reported.
      id = R.id.included_header;
      View header_screen = ViewBindings.findChildViewById(rootView, id);
      if (header_screen == null) {
        break missingId;
      }
      // Stores a binding built from the found header view; an exception inside that bind call
      // propagates unchanged.
      IncludedBinding header = IncludedBinding.bind(header_screen);

      // Title and body lookups run only after the header binding was created.
      id = R.id.image_scroll_title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.image_scroll_body_text;
      ConfigurableTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the ScrollView cast throws
      // ClassCastException if the root has another type.
      return new ScrollImageBinding3((ScrollView) rootView, logoImage, firstButton, secondButton,
          header, titleText, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
