/*
 * Binds a CoordinatorLayout screen made of an app bar with a toolbar, images, texts, buttons, a
 * list, two video views and an included layout, and exposes each as a final field. inflate builds
 * the layout and hands its root to bind. bind looks up every child by ID in a fixed order, wraps
 * the included layout in its own IncludedBinding, and only then calls the private constructor.
 * Each lookup throws as soon as a view is missing, so a returned instance has every field set.
 * bind only finds views; adapters, listeners, media and toolbar setup are left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.ConfigurableVideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;
import com.brarera.iqos.views.ConfigurableAppLogoView;
import com.brarera.iqos.views.TopCropImageView;

/**
 * Implements ViewSource so callers can reach the whole layout through getView.
 */
public final class CoordinatorVideoBinding implements ViewSource {
  /**
   * A ConstraintLayout Barrier is a positioning helper rather than visible content, yet bind still
   * requires it to be present under its ID.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final View headerDivider;

  /**
   * Binding for the included layout found under R.id.included_header; that layout's own child
   * views are reached through this object rather than as fields here.
   */
  @NonNull
  public final IncludedBinding includedHeader;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView heroImage;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableAppCompatImageView brandImage;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final AppCompatImageView overlayImage;

  @NonNull
  public final VideoView backgroundVideo;

  @NonNull
  public final ConfigurableButton primaryButton;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final ConfigurableButton secondaryButton;

  @NonNull
  public final TopCropImageView coverImage;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView descriptionText;

  @NonNull
  public final ConfigurableAppCompatImageView ribbonImage;

  @NonNull
  public final ConfigurableAppLogoView appLogoView;

  @NonNull
  public final ConfigurableTextView footerTitleText;

  @NonNull
  public final ConfigurableTextView footerSubtitleText;

  @NonNull
  public final ConfigurableVideoView promoVideo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and read through getView; bind stores the root here after casting it to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it; the fields can therefore be read without null checks.
   */
  private CoordinatorVideoBinding(@NonNull final CoordinatorLayout rootLayout,
      @NonNull final Barrier topBarrier, @NonNull final View headerDivider,
      @NonNull final IncludedBinding includedHeader,
      @NonNull final AppBarLayout appBarLayout, @NonNull final AppCompatImageView heroImage,
      @NonNull final AppCompatImageView logoImage, @NonNull final ConfigurableTextView titleText,
      @NonNull final ConfigurableAppCompatImageView brandImage,
      @NonNull final ConstraintLayout bodyLayout, @NonNull final AppCompatImageView overlayImage,
      @NonNull final VideoView backgroundVideo, @NonNull final ConfigurableButton primaryButton,
      @NonNull final RecyclerView itemsRecyclerView,
      @NonNull final ConfigurableButton secondaryButton,
      @NonNull final TopCropImageView coverImage, @NonNull final ConfigurableTextView subtitleText,
      @NonNull final ConfigurableTextView descriptionText,
      @NonNull final ConfigurableAppCompatImageView ribbonImage,
      @NonNull final ConfigurableAppLogoView appLogoView,
      @NonNull final ConfigurableTextView footerTitleText,
      @NonNull final ConfigurableTextView footerSubtitleText,
      @NonNull final ConfigurableVideoView promoVideo, @NonNull final Toolbar toolbar) {
    // rootLayout is the same object bind received as root, now typed as CoordinatorLayout.
    this.rootLayout = rootLayout;
    this.topBarrier = topBarrier;
    this.headerDivider = headerDivider;
    this.includedHeader = includedHeader;
    this.appBarLayout = appBarLayout;
    this.heroImage = heroImage;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.brandImage = brandImage;
    this.bodyLayout = bodyLayout;
    this.overlayImage = overlayImage;
    this.backgroundVideo = backgroundVideo;
    this.primaryButton = primaryButton;
    this.itemsRecyclerView = itemsRecyclerView;
    this.secondaryButton = secondaryButton;
    this.coverImage = coverImage;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.ribbonImage = ribbonImage;
    this.appLogoView = appLogoView;
    this.footerTitleText = footerTitleText;
    this.footerSubtitleText = footerSubtitleText;
    this.promoVideo = promoVideo;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root typed as CoordinatorLayout, so callers need no cast to reach
   * coordinator-specific methods.
   */
  @Override
  @NonNull
  public CoordinatorLayout getView() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static CoordinatorVideoBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorVideoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent lets LayoutInflater compute the root's layout params while attachment stays
    // under this method's control. When attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    final View root = inflater.inflate(R.layout.coordinator_video, parent, false);
    if (attachToParent) {
      // The view is added after inflation, so bind works on the same root whether or not it was
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorVideoBinding bind(@NonNull final View root) {
    // Each cast runs before its null check. Casting null is allowed in Java, so a missing view
    // reaches the check, while a view of the wrong type under this ID throws ClassCastException
    // instead.
    final Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(root, R.id.coordinator_video_top_barrier);
    if (topBarrier == null) {
      // getResourceName returns the full name of the ID, so the message ends in
      // id/coordinator_video_top_barrier. An ID unknown to these resources would throw
      // Resources.NotFoundException instead.
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_top_barrier);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // No cast here, so any View type is accepted under this ID.
    final View headerDivider = ViewBindings.findChildViewById(root, R.id.coordinator_video_header_divider);
    if (headerDivider == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_header_divider);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // The include root is looked up as a plain View and only then converted. A missing include
    // therefore fails here, with the include ID in the message, before IncludedBinding is
    // involved.
    final View includedHeader = ViewBindings.findChildViewById(root, R.id.included_header);
    if (includedHeader == null) {
      final String missingId = root.getResources().getResourceName(R.id.included_header);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // The included view is handed to IncludedBinding.bind, whose result becomes the includedHeader
    // field.
    final IncludedBinding includedHeaderBinding = IncludedBinding.bind(includedHeader);

    // Lookups run in a fixed order and stop at the first missing view, so the error names only
    // that view even if later ones are also absent.
    final AppBarLayout appBarLayout =
        (AppBarLayout) ViewBindings.findChildViewById(root, R.id.coordinator_video_app_bar_layout);
    if (appBarLayout == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_app_bar_layout);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final AppCompatImageView heroImage =
        (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.coordinator_video_hero_image);
    if (heroImage == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_hero_image);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final AppCompatImageView logoImage =
        (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.coordinator_video_logo_image);
    if (logoImage == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_logo_image);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableTextView titleText =
        (ConfigurableTextView) ViewBindings.findChildViewById(root, R.id.coordinator_video_title_text);
    if (titleText == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_title_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableAppCompatImageView brandImage =
        (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(root, R.id.coordinator_video_brand_image);
    if (brandImage == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_brand_image);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConstraintLayout bodyLayout =
        (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.coordinator_video_body_layout);
    if (bodyLayout == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_body_layout);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final AppCompatImageView overlayImage = (AppCompatImageView) ViewBindings.findChildViewById(
        root, R.id.coordinator_video_overlay_image);
    if (overlayImage == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_overlay_image);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // Both video views are only located here; bind sets no video source and starts no playback.
    final VideoView backgroundVideo = (VideoView) ViewBindings.findChildViewById(
        root, R.id.coordinator_video_background_video);
    if (backgroundVideo == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_background_video);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // bind attaches no click listeners to either button.
    final ConfigurableButton primaryButton = (ConfigurableButton) ViewBindings.findChildViewById(
        root, R.id.coordinator_video_primary_button);
    if (primaryButton == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_primary_button);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // bind sets no adapter or layout manager on the list; without them a RecyclerView shows no
    // items.
    final RecyclerView itemsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(
        root, R.id.coordinator_video_items_list);
    if (itemsRecyclerView == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_items_list);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableButton secondaryButton = (ConfigurableButton) ViewBindings.findChildViewById(
        root, R.id.coordinator_video_secondary_button);
    if (secondaryButton == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_secondary_button);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final TopCropImageView coverImage =
        (TopCropImageView) ViewBindings.findChildViewById(root, R.id.coordinator_video_cover_image);
    if (coverImage == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_cover_image);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // The text views keep whatever text the layout gives them; bind writes none.
    final ConfigurableTextView subtitleText = (ConfigurableTextView) ViewBindings.findChildViewById(
        root, R.id.coordinator_video_subtitle_text);
    if (subtitleText == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_subtitle_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableTextView descriptionText = (ConfigurableTextView) ViewBindings.findChildViewById(
        root, R.id.coordinator_video_description_text);
    if (descriptionText == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_description_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableAppCompatImageView ribbonImage =
        (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(root, R.id.coordinator_video_ribbon_image);
    if (ribbonImage == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_ribbon_image);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableAppLogoView appLogoView =
        (ConfigurableAppLogoView) ViewBindings.findChildViewById(root, R.id.coordinator_video_app_logo);
    if (appLogoView == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_app_logo);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableTextView footerTitleText = (ConfigurableTextView) ViewBindings.findChildViewById(
        root, R.id.coordinator_video_footer_title_text);
    if (footerTitleText == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_footer_title_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableTextView footerSubtitleText = (ConfigurableTextView) ViewBindings.findChildViewById(
        root, R.id.coordinator_video_footer_subtitle_text);
    if (footerSubtitleText == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_footer_subtitle_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableVideoView promoVideo =
        (ConfigurableVideoView) ViewBindings.findChildViewById(root, R.id.coordinator_video_promo_video);
    if (promoVideo == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_promo_video);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // bind does not set the toolbar as the activity's action bar.
    final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, R.id.coordinator_video_toolbar);
    if (toolbar == null) {
      final String missingId = root.getResources().getResourceName(R.id.coordinator_video_toolbar);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // The root is cast here rather than earlier, so a layout whose root is not a CoordinatorLayout
    // is reported only after every child lookup has passed.
    return new CoordinatorVideoBinding((CoordinatorLayout) root, topBarrier, headerDivider,
        includedHeaderBinding, appBarLayout, heroImage, logoImage, titleText,
        brandImage, bodyLayout, overlayImage, backgroundVideo, primaryButton, itemsRecyclerView,
        secondaryButton, coverImage, subtitleText, descriptionText, ribbonImage,
        appLogoView, footerTitleText, footerSubtitleText, promoVideo, toolbar);
  }
}
