/*
 * Binds a splash layout with a ConstraintLayout root and exposes its button, background and icon
 * images, title, logo, guideline and spacer as typed final fields. Both inflate overloads end in
 * bind. bind resolves the seven views in declaration order and either returns a complete object or
 * throws an exception naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppLogoView;
import com.brarera.iqos.views.TopCropImageView;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final TopCropImageView backgroundImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableAppLogoView logo;

  /**
   * The guideline and spacer only position other views, yet they are required like the rest, so
   * bind fails if the layout omits either one.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Space spacer;

  private SplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConfigurableButton actionButton, @NonNull TopCropImageView backgroundImage,
      @NonNull AppCompatImageView iconImage, @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableAppLogoView logo, @NonNull Guideline guideline,
      @NonNull Space spacer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.backgroundImage = backgroundImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.logo = logo;
    this.guideline = guideline;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params; the manual addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each search means a break leaves id on the first missing view. If both
    // the logo and the spacer are absent, only the logo id is reported.
    missingId: {
      id = R.id.splash_screen_action_button;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.splash_screen_background_image;
      TopCropImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.splash_screen_icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.splash_screen_title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.splash_screen_logo;
      ConfigurableAppLogoView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.splash_screen_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.splash_screen_spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; a different root type raises ClassCastException
      // instead of the missing-view error.
      return new SplashBinding((ConstraintLayout) rootView, actionButton, backgroundImage,
          iconImage, titleText, logo, guideline, spacer);
    }
    // getResourceName maps the numeric id to its readable package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
