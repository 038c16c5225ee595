/*
 * Binds a screen layout whose root is a CoordinatorLayout: a nested header binding, an app bar, a
 * recycler view, several images and texts, and a button, each exposed as a final field. Both
 * inflate overloads inflate the layout and pass its root to bind, and bind can also take a root
 * that is already inflated. bind resolves the header include first, then the remaining views one
 * at a time. It either returns a binding with all fourteen references set or stops at the first
 * view it cannot find and throws, naming that view.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;
import com.brarera.iqos.views.ConfigurableAppLogoView;
import com.brarera.iqos.views.TopCropImageView;

public final class CoordinatorLayoutBinding implements ViewSource {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field is a nested binding, not a View. The header's children are reached through
   * HeaderBarBinding, which is built from the included root inside bind.
   */
  @NonNull
  public final HeaderBarBinding header;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConfigurableAppCompatImageView logoImage;

  @NonNull
  public final AppCompatImageView photoImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConfigurableButton button;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopCropImageView topImage;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableAppCompatImageView closeImage;

  @NonNull
  public final ConfigurableAppLogoView logo;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView footerText;

  private CoordinatorLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull HeaderBarBinding header, @NonNull AppBarLayout appBar,
      @NonNull ConfigurableAppCompatImageView logoImage, @NonNull AppCompatImageView photoImage,
      @NonNull ConstraintLayout contentLayout, @NonNull ConfigurableButton button,
      @NonNull RecyclerView recyclerView, @NonNull TopCropImageView topImage,
      @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableAppCompatImageView closeImage, @NonNull ConfigurableAppLogoView logo,
      @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableTextView footerText) {
    this.rootView = rootView;
    this.header = header;
    this.appBar = appBar;
    this.logoImage = logoImage;
    this.photoImage = photoImage;
    this.contentLayout = contentLayout;
    this.button = button;
    this.recyclerView = recyclerView;
    this.topImage = topImage;
    this.titleText = titleText;
    this.closeImage = closeImage;
    this.logo = logo;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getView() {
    return rootView;
  }

  @NonNull
  public static CoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here only stops the inflater from attaching the view, and parent is still used for its
    // layout params. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.coordinator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup first assigns id and then breaks out on null, so the code after the labelled
    // block always sees the ID that failed.
    int id;
    missingId: {
      id = R.id.includeHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The include's root is turned into a HeaderBarBinding before any other lookup, so whatever
      // checks HeaderBarBinding.bind makes run ahead of the rest of this method.
      HeaderBarBinding binding_header = HeaderBarBinding.bind(header);

      // Every remaining lookup follows the same pattern, in constructor-argument order. Reordering
      // them changes which view is reported when several are missing, but not the result when all
      // are present.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.logo_image;
      // logoImage and closeImage share a view type but come from different IDs, logo_image and
      // close_image, so swapping the two IDs would compile and bind the wrong views.
      ConfigurableAppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.photo_image;
      AppCompatImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.button;
      ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_image;
      TopCropImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.close_image;
      ConfigurableAppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.logo;
      ConfigurableAppLogoView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reaching here means all thirteen lookups succeeded. The cast throws ClassCastException if
      // the given root is not a CoordinatorLayout.
      return new CoordinatorLayoutBinding((CoordinatorLayout) rootView, binding_header, appBar,
          logoImage, photoImage, contentLayout, button, recyclerView, topImage, titleText,
          closeImage, logo, subtitleText, footerText);
    }
    // getResourceName returns the package:type/name form, so the message ends with something like
    // id/footer_text rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
