/*
 * Gives typed, final references to the views of a screen rooted in a CoordinatorLayout: an app
 * bar, a header area, buttons, images and text views, plus a nested binding for one included
 * layout. The inflate methods create the layout and pass its root to bind. bind looks up fifteen
 * views by id in a fixed order, starting with the include, and throws a NullPointerException
 * naming the first absent one. Only bind calls the private constructor, so each instance holds
 * views that were all found.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;
import com.brarera.iqos.views.ConfigurableAppLogoView;
import com.brarera.iqos.views.TopCropImageView;

public final class HeaderScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  /**
   * Nested binding built by IncludedBinding.bind from the included view; its children are reached
   * through this field instead of being looked up here.
   */
  @NonNull
  public final IncludedBinding includedLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ConfigurableButton backButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConfigurableAppCompatImageView logoImage;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final TopCropImageView heroImage;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final ConfigurableAppCompatImageView closeImage;

  @NonNull
  public final ConfigurableAppLogoView appLogo;

  @NonNull
  public final ConfigurableTextView bodyText;

  @NonNull
  public final ConfigurableTextView footerText;

  @NonNull
  public final ConfigurableTextView captionText;

  @NonNull
  public final ConfigurableTextView buttonLabel;

  /**
   * Stores each argument as given; the only caller is bind, after all lookups succeeded.
   */
  private HeaderScreenBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull IncludedBinding includedLayout, @NonNull RelativeLayout headerLayout,
      @NonNull ConfigurableButton backButton, @NonNull AppBarLayout appBar,
      @NonNull ConfigurableAppCompatImageView logoImage, @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableTextView subtitleText, @NonNull TopCropImageView heroImage,
      @NonNull ConfigurableButton actionButton, @NonNull ConfigurableAppCompatImageView closeImage,
      @NonNull ConfigurableAppLogoView appLogo, @NonNull ConfigurableTextView bodyText,
      @NonNull ConfigurableTextView footerText, @NonNull ConfigurableTextView captionText,
      @NonNull ConfigurableTextView buttonLabel) {
    this.rootLayout = rootLayout;
    this.includedLayout = includedLayout;
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.appBar = appBar;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.heroImage = heroImage;
    this.actionButton = actionButton;
    this.closeImage = closeImage;
    this.appLogo = appLogo;
    this.bodyText = bodyText;
    this.footerText = footerText;
    this.captionText = captionText;
    this.buttonLabel = buttonLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // The root is the view given to bind, not appBar or headerLayout, which sit beneath it.
    return rootLayout;
  }

  @NonNull
  public static HeaderScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is left detached and has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply the root's layout
    // parameters while the view stays detached; attaching is then done by hand. When
    // attachToParent is true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.screen_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Order matters for error reporting: includedLayout is checked first, so a screen missing both
    // it and buttonLabel reports includedLayout.
    missingId: {
      id = R.id.includedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The include is bound before any other view is looked up. An exception from
      // IncludedBinding.bind would propagate, and no later id would be checked or reported.
      IncludedBinding bindingincludedLayout = IncludedBinding.bind(includedLayout);

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      ConfigurableButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.appBar;
      // The assignment casts to AppBarLayout, so a view of another class under appBar throws
      // ClassCastException rather than the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ConfigurableAppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.heroImage;
      TopCropImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.closeImage;
      ConfigurableAppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.appLogo;
      ConfigurableAppLogoView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.bodyText;
      ConfigurableTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.footerText;
      ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.captionText;
      ConfigurableTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Final lookup; getting past it means every required view exists.
      id = R.id.buttonLabel;
      ConfigurableTextView buttonLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabel == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout; a layout with another root type fails here with
      // ClassCastException even though every child was found.
      return new HeaderScreenBinding((CoordinatorLayout) rootView, bindingincludedLayout,
          headerLayout, backButton, appBar, logoImage, titleText, subtitleText, heroImage,
          actionButton, closeImage, appLogo, bodyText, footerText, captionText, buttonLabel);
    }
    // The message carries the resource name for id, such as package:id/heroImage when only the
    // hero image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
