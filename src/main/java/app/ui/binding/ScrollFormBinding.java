/*
 * Binds the scroll_form_section layout, rooted in a ScrollView, to typed child views plus a nested
 * binding for an included section. Both inflate overloads end in bind, which checks the children
 * in a fixed order. The included section is first found as a plain View and then handed to
 * IncludedBinding.bind, whose result is stored in sectionBinding. A missing child stops bind with
 * a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollFormBinding implements ViewSource {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConfigurableAppCompatImageView logoImage;

  @NonNull
  public final ConfigurableButton primaryButton;

  /**
   * Holds the nested binding for the included section rather than a view, so the section's views
   * are reached through this object.
   */
  @NonNull
  public final IncludedBinding sectionBinding;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final ConfigurableButton secondaryButton;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final ConfigurableTextView footerText;

  private ScrollFormBinding(@NonNull ScrollView rootView,
      @NonNull ConfigurableAppCompatImageView logoImage,
      @NonNull ConfigurableButton primaryButton, @NonNull IncludedBinding sectionBinding,
      @NonNull LinearLayout leftContainer, @NonNull ConfigurableButton secondaryButton,
      @NonNull LinearLayout rightContainer, @NonNull ConfigurableTextView footerText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.primaryButton = primaryButton;
    this.sectionBinding = sectionBinding;
    this.leftContainer = leftContainer;
    this.secondaryButton = secondaryButton;
    this.rightContainer = rightContainer;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ScrollView getView() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root is returned. Attaching to parent, when asked for,
    // happens explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_form_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.scroll_form_logo_image;
      ConfigurableAppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.id_7f0a017b;
      ConfigurableButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The include is checked by id before its nested bind runs, so a missing include is reported
      // under this id.
      id = R.id.included_header;
      View sectionBinding = ViewBindings.findChildViewById(rootView, id);
      if (sectionBinding == null) {
        break missingId;
      }
      // If the nested bind throws, that exception leaves this method directly, which skips the
      // throw below and the remaining lookups.
      IncludedBinding included_sectionBinding = IncludedBinding.bind(sectionBinding);

      id = R.id.scroll_form_left_container;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.id_7f0a069f;
      ConfigurableButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.scroll_form_right_container;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      // ConstraintContentBinding's caption uses the same id. Each binding searches only beneath
      // its own root, so the shared id is resolved within each layout separately.
      id = R.id.id_7f0a074e;
      ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new ScrollFormBinding((ScrollView) rootView, logoImage, primaryButton,
          included_sectionBinding, leftContainer, secondaryButton, rightContainer, footerText);
    }
    // id holds the last id tried, and the nested bind does not change it. So when the include
    // itself is absent, the message names the include's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
