/*
 * Binds a result screen whose root is a ScrollView and exposes its texts, images, a close button,
 * two ConstraintLayout groups, a list, a pager, a SemiCircularProgressView and an included layout
 * as final fields. Both inflate overloads end in bind. bind looks up each child by ID in a fixed
 * order, throws a NullPointerException naming the first one missing, and passes everything to the
 * private constructor. The root appears twice in the result, as the private rootScrollView
 * returned by getView and as the public scrollContent. Some IDs are shared with other layouts:
 * header_image and id_7f0a074e also appear in CompactRowBinding, and included_header appears in
 * CoordinatorVideoBinding. Each is resolved only within this layout's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.main.fragments.experience_insight.result_screen.SemiCircularProgressView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ExperienceInsightResultBinding implements ViewSource {
  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView descriptionText;

  @NonNull
  public final ConfigurableAppCompatImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * Binding for the view under R.id.included_header; the included layout's children are reached
   * through it rather than as fields here.
   */
  @NonNull
  public final IncludedBinding includedContent;

  @NonNull
  public final ConfigurableTextView statusText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageButton closeButton;

  /**
   * A ConstraintLayout Group only lists the views it controls, and changing its visibility changes
   * all of them together. progressGroup and detailsGroup can therefore switch whole sets of views
   * at once.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final ConstraintLayout resultContainer;

  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final RecyclerView tipsRecyclerView;

  @NonNull
  public final ConfigurableTextView scoreText;

  @NonNull
  public final SemiCircularProgressView scoreProgressView;

  @NonNull
  public final ConfigurableTextView footerTitleText;

  @NonNull
  public final ConfigurableTextView footerSubtitleText;

  /**
   * Same object as rootScrollView, because bind casts root into both.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ConfigurableTextView actionText;

  @NonNull
  public final ConfigurableTextView captionText;

  @NonNull
  public final ViewPager2 tipsPager;

  @NonNull
  public final ConfigurableTextView pageIndicatorText;

  /**
   * Private and read through getView, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootScrollView;

  /**
   * Private, so instances come only from bind, where every argument has already been checked for
   * null or taken from root.
   */
  private ExperienceInsightResultBinding(@NonNull final ScrollView rootScrollView,
      @NonNull final ConfigurableTextView titleText,
      @NonNull final ConfigurableTextView subtitleText,
      @NonNull final ConfigurableTextView descriptionText,
      @NonNull final ConfigurableAppCompatImageView iconImage,
      @NonNull final LinearLayout contentLayout, @NonNull final View firstDivider,
      @NonNull final View secondDivider, @NonNull final IncludedBinding includedContent,
      @NonNull final ConfigurableTextView statusText, @NonNull final ImageView badgeImage,
      @NonNull final ImageButton closeButton, @NonNull final Group progressGroup,
      @NonNull final ConstraintLayout resultContainer, @NonNull final Group detailsGroup,
      @NonNull final RecyclerView tipsRecyclerView,
      @NonNull final ConfigurableTextView scoreText,
      @NonNull final SemiCircularProgressView scoreProgressView,
      @NonNull final ConfigurableTextView footerTitleText,
      @NonNull final ConfigurableTextView footerSubtitleText,
      @NonNull final ScrollView scrollContent, @NonNull final LinearLayout footerLayout,
      @NonNull final ConfigurableTextView actionText,
      @NonNull final ConfigurableTextView captionText, @NonNull final ViewPager2 tipsPager,
      @NonNull final ConfigurableTextView pageIndicatorText) {
    this.rootScrollView = rootScrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.includedContent = includedContent;
    this.statusText = statusText;
    this.badgeImage = badgeImage;
    this.closeButton = closeButton;
    this.progressGroup = progressGroup;
    this.resultContainer = resultContainer;
    this.detailsGroup = detailsGroup;
    this.tipsRecyclerView = tipsRecyclerView;
    this.scoreText = scoreText;
    this.scoreProgressView = scoreProgressView;
    this.footerTitleText = footerTitleText;
    this.footerSubtitleText = footerSubtitleText;
    this.scrollContent = scrollContent;
    this.footerLayout = footerLayout;
    this.actionText = actionText;
    this.captionText = captionText;
    this.tipsPager = tipsPager;
    this.pageIndicatorText = pageIndicatorText;
  }

  /**
   * Returns the root typed as ScrollView rather than a plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getView() {
    return rootScrollView;
  }

  @NonNull
  public static ExperienceInsightResultBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passing attachToParent false means the null parent is never used for addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperienceInsightResultBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With a non-null parent, LayoutInflater uses it to build the root's layout params without
    // attaching. Attaching is done separately below, which needs a non-null parent whenever
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.experience_insight_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperienceInsightResultBinding bind(@NonNull final View root) {
    // A ScrollView holds one direct child, so every lookup below resolves inside that child. Each
    // cast comes before its null check, so a wrong view type throws ClassCastException rather than
    // the missing-view error.
    final ConfigurableTextView titleText =
        (ConfigurableTextView) ViewBindings.findChildViewById(root, R.id.insight_result_title_text);
    if (titleText == null) {
      // The message carries the full resource name, ending in id/insight_result_title_text.
      final String missingId = root.getResources().getResourceName(R.id.insight_result_title_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableTextView subtitleText =
        (ConfigurableTextView) ViewBindings.findChildViewById(root, R.id.insight_result_subtitle_text);
    if (subtitleText == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_subtitle_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableTextView descriptionText = (ConfigurableTextView) ViewBindings.findChildViewById(
        root, R.id.insight_result_description_text);
    if (descriptionText == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_description_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // This is the same header_image ID that CompactRowBinding binds, but the lookup searches only
    // this root, so the two layouts do not interfere.
    final ConfigurableAppCompatImageView iconImage =
        (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(root, R.id.header_image);
    if (iconImage == null) {
      final String missingId = root.getResources().getResourceName(R.id.header_image);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // contentLayout is looked up by ID here, unlike CompactRowBinding, where contentLayout is the
    // root itself.
    final LinearLayout contentLayout =
        (LinearLayout) ViewBindings.findChildViewById(root, R.id.id_7f0a0191);
    if (contentLayout == null) {
      final String missingId = root.getResources().getResourceName(R.id.id_7f0a0191);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // The dividers are bound as plain View without a cast, so any view type is accepted under
    // these IDs.
    final View firstDivider = ViewBindings.findChildViewById(root, R.id.insight_result_first_divider);
    if (firstDivider == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_first_divider);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final View secondDivider = ViewBindings.findChildViewById(root, R.id.insight_result_second_divider);
    if (secondDivider == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_second_divider);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // The include is found as a plain View first, so a missing include reports its own ID. Only
    // then is it wrapped through IncludedBinding.bind.
    final View includedContent = ViewBindings.findChildViewById(root, R.id.included_header);
    if (includedContent == null) {
      final String missingId = root.getResources().getResourceName(R.id.included_header);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    final IncludedBinding includedContentBinding = IncludedBinding.bind(includedContent);

    final ConfigurableTextView statusText =
        (ConfigurableTextView) ViewBindings.findChildViewById(root, R.id.insight_result_status_text);
    if (statusText == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_status_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // badgeImage is cast to a plain ImageView while other images here use
    // ConfigurableAppCompatImageView. Each cast must match a class the layout's view actually has,
    // or bind throws ClassCastException.
    final ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(root, R.id.insight_result_badge_image);
    if (badgeImage == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_badge_image);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // bind sets no click listener on the close button.
    final ImageButton closeButton =
        (ImageButton) ViewBindings.findChildViewById(root, R.id.insight_result_close_button);
    if (closeButton == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_close_button);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // Groups are found like ordinary children. bind does not change their visibility, so the
    // layout's initial values stand until the caller sets them.
    final Group progressGroup = (Group) ViewBindings.findChildViewById(root, R.id.insight_result_progress_group);
    if (progressGroup == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_progress_group);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // A Group acts only on views in the same ConstraintLayout as itself, so moving views in or out
    // of a container changes what a Group hides or shows.
    final ConstraintLayout resultContainer =
        (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.insight_result_container);
    if (resultContainer == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_container);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final Group detailsGroup = (Group) ViewBindings.findChildViewById(root, R.id.insight_result_details_group);
    if (detailsGroup == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_details_group);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // bind attaches no adapter or layout manager, so the list stays empty until the caller
    // supplies them.
    final RecyclerView tipsRecyclerView =
        (RecyclerView) ViewBindings.findChildViewById(root, R.id.insight_result_tips_recycler_view);
    if (tipsRecyclerView == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_tips_recycler_view);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableTextView scoreText =
        (ConfigurableTextView) ViewBindings.findChildViewById(root, R.id.insight_result_score_text);
    if (scoreText == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_score_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // bind only locates this custom view and sets no value on it.
    final SemiCircularProgressView scoreProgressView = (SemiCircularProgressView) ViewBindings
        .findChildViewById(root, R.id.insight_result_score_progress);
    if (scoreProgressView == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_score_progress);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableTextView footerTitleText =
        (ConfigurableTextView) ViewBindings.findChildViewById(root, R.id.insight_result_footer_title_text);
    if (footerTitleText == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_footer_title_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableTextView footerSubtitleText =
        (ConfigurableTextView) ViewBindings.findChildViewById(root, R.id.insight_result_footer_subtitle_text);
    if (footerSubtitleText == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_footer_subtitle_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // The root itself is reused as scrollContent, with no lookup and no null check. A root that is
    // not a ScrollView fails here with ClassCastException, before the remaining lookups run.
    final ScrollView scrollContent = (ScrollView) root;

    final LinearLayout footerLayout =
        (LinearLayout) ViewBindings.findChildViewById(root, R.id.insight_result_footer_layout);
    if (footerLayout == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_footer_layout);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableTextView actionText =
        (ConfigurableTextView) ViewBindings.findChildViewById(root, R.id.insight_result_action_text);
    if (actionText == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_action_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    final ConfigurableTextView captionText =
        (ConfigurableTextView) ViewBindings.findChildViewById(root, R.id.insight_result_caption_text);
    if (captionText == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_caption_text);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // ViewPager2 needs an adapter to show pages, and bind sets none.
    final ViewPager2 tipsPager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.insight_result_tips_pager);
    if (tipsPager == null) {
      final String missingId = root.getResources().getResourceName(R.id.insight_result_tips_pager);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // This uses R.id.id_7f0a074e, the same ID CompactRowBinding binds as valueText; here it is
    // resolved only under this layout's root.
    final ConfigurableTextView pageIndicatorText =
        (ConfigurableTextView) ViewBindings.findChildViewById(root, R.id.id_7f0a074e);
    if (pageIndicatorText == null) {
      final String missingId = root.getResources().getResourceName(R.id.id_7f0a074e);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }

    // root is cast to ScrollView a second time for the private field, so rootScrollView and
    // scrollContent are the same instance.
    return new ExperienceInsightResultBinding((ScrollView) root, titleText, subtitleText,
        descriptionText, iconImage, contentLayout, firstDivider, secondDivider,
        includedContentBinding, statusText, badgeImage, closeButton, progressGroup,
        resultContainer, detailsGroup, tipsRecyclerView, scoreText,
        scoreProgressView, footerTitleText, footerSubtitleText, scrollContent, footerLayout,
        actionText, captionText, tipsPager, pageIndicatorText);
  }
}
