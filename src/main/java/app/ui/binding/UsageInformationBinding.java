/*
 * Binds a ConstraintLayout with eight required children: an included banner, an image, three text
 * views, a RecyclerView and two buttons. bind resolves them in field order. The banner is wrapped
 * in a nested IncludedBinding as soon as it is found, before the remaining lookups. The first id
 * not found stops bind with a NullPointerException carrying its resource name. Both inflate
 * overloads produce the hierarchy and send its root through the same bind, so a successful binding
 * always has all eight fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "usage_information" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class UsageInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the included banner view, built inside bind from the view found under
   * info_banner.
   */
  @NonNull
  public final IncludedBinding infoBanner;

  @NonNull
  public final AppCompatImageView featuresImage;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView goLearnMoreAboutDeviceDisclaimer;

  @NonNull
  public final RecyclerView featuresList;

  @NonNull
  public final ConfigurableButton imFeaturesButton;

  @NonNull
  public final ConfigurableButton idsButton;

  private UsageInformationBinding(@NonNull ConstraintLayout rootView, @NonNull IncludedBinding infoBanner, @NonNull AppCompatImageView featuresImage, @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableTextView goLearnMoreAboutDeviceDisclaimer, @NonNull RecyclerView featuresList, @NonNull ConfigurableButton imFeaturesButton, @NonNull ConfigurableButton idsButton) {
    this.rootView = rootView;
    this.infoBanner = infoBanner;
    this.featuresImage = featuresImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.goLearnMoreAboutDeviceDisclaimer = goLearnMoreAboutDeviceDisclaimer;
    this.featuresList = featuresList;
    this.imFeaturesButton = imFeaturesButton;
    this.idsButton = idsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; attaching is left to addView so that bind
    // receives the ConstraintLayout root.
    View root = inflater.inflate(R.layout.usage_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageInformationBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and after a break it holds the id that failed. For
    // example, if everything up to features_list is found and im_features_button is absent, the
    // exception names im_features_button and ids_button is never checked.
    int id;
    missingId: {
      id = R.id.info_banner;
      View infoBannerView = ViewBindings.findChildViewById(rootView, id);
      if (infoBannerView == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so if it throws, any ids missing further down are
      // not reported.
      IncludedBinding infoBanner = IncludedBinding.bind(infoBannerView);

      id = R.id.features_image;
      AppCompatImageView featuresImage = ViewBindings.findChildViewById(rootView, id);
      if (featuresImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.go_learn_more_about_device_disclaimer;
      ConfigurableTextView goLearnMoreAboutDeviceDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (goLearnMoreAboutDeviceDisclaimer == null) {
        break missingId;
      }

      id = R.id.features_list;
      RecyclerView featuresList = ViewBindings.findChildViewById(rootView, id);
      if (featuresList == null) {
        break missingId;
      }

      id = R.id.im_features_button;
      ConfigurableButton imFeaturesButton = ViewBindings.findChildViewById(rootView, id);
      if (imFeaturesButton == null) {
        break missingId;
      }

      id = R.id.ids_button;
      ConfigurableButton idsButton = ViewBindings.findChildViewById(rootView, id);
      if (idsButton == null) {
        break missingId;
      }

      // All eight children have been found by this point; the cast to ConstraintLayout is the last
      // step that can fail.
      return new UsageInformationBinding((ConstraintLayout) rootView, infoBanner, featuresImage, titleText, subtitleText, goLearnMoreAboutDeviceDisclaimer, featuresList, imFeaturesButton, idsButton);
    }
    // The numeric id is turned into its package:type/name form so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
