/*
 * Gives typed access to the twenty-one child views of the collapsing_screen layout, whose root is
 * a CoordinatorLayout. Callers either inflate the layout through one of the inflate overloads or
 * pass an already inflated root to bind. Both paths end in bind, which looks up each required
 * child by id and calls the private constructor only when all of them are found. A missing child
 * stops bind with a NullPointerException naming its resource, so every binding that is returned
 * has all of its fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.CustomTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

/**
 * Every field is final and set once by the private constructor, so a binding stays tied to the
 * view tree it was built from.
 */
public final class CollapsingScreenBinding implements ViewSource {
  /**
   * The root is private and reached through getView, which overrides the ViewSource method; the
   * children are public final fields.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView leadingImage;

  @NonNull
  public final ConfigurableAppCompatImageView configImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final LinearLayoutCompat leftPanel;

  @NonNull
  public final LinearLayoutCompat rightPanel;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView startImage;

  @NonNull
  public final AppCompatImageView endImage;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ConfigurableAppCompatImageView badgeImage;

  @NonNull
  public final ConfigurableTextView captionText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar bottomToolbar;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ViewPager2 pager;

  private CollapsingScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView leadingImage,
      @NonNull ConfigurableAppCompatImageView configImage, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ConfigurableButton actionButton,
      @NonNull LinearLayoutCompat leftPanel, @NonNull LinearLayoutCompat rightPanel,
      @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView subtitleText,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView startImage,
      @NonNull AppCompatImageView endImage, @NonNull CustomTabLayout tabLayout,
      @NonNull ConfigurableAppCompatImageView badgeImage,
      @NonNull ConfigurableTextView captionText, @NonNull LinearLayout footerLayout,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar bottomToolbar, @NonNull View dividerView,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.leadingImage = leadingImage;
    this.configImage = configImage;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.actionButton = actionButton;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.startImage = startImage;
    this.endImage = endImage;
    this.tabLayout = tabLayout;
    this.badgeImage = badgeImage;
    this.captionText = captionText;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.bottomToolbar = bottomToolbar;
    this.dividerView = dividerView;
    this.pager = pager;
  }

  /**
   * Returns the stored root itself, the same CoordinatorLayout that was passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getView() {
    return rootView;
  }

  /**
   * No parent is passed, so the inflater has no parent to build layout params for the root, and
   * the caller must attach the returned view.
   */
  @NonNull
  public static CollapsingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflating with true would return the parent
    // instead of the layout root. The parent, when given, only supplies layout params, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.collapsing_screen, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root whose tree holds these ids, whether it was inflated here or elsewhere. The
   * root itself must be a CoordinatorLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static CollapsingScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup stores its id first and breaks out of this labeled block on null, which skips
    // the return and reaches the throw below. Lookups run in field order and stop at the first
    // missing view. For example, if both the toolbar and the pager are absent, only the toolbar's
    // id is reported.
    missingId: {
      id = R.id.collapsing_screen_app_bar_layout;
      // ViewBindings.findChildViewById searches beneath rootView rather than rootView itself, and
      // returns null when no view there has the id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_leading_image;
      AppCompatImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_config_image;
      // The result is cast to the declared type when it is assigned, so a view with this id but
      // another class throws ClassCastException instead of breaking to the throw.
      ConfigurableAppCompatImageView configImage = ViewBindings.findChildViewById(rootView, id);
      if (configImage == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_action_button;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_left_panel;
      LinearLayoutCompat leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_right_panel;
      LinearLayoutCompat rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_subtitle_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_start_image;
      AppCompatImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_end_image;
      AppCompatImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_badge_image;
      ConfigurableAppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_caption_text;
      ConfigurableTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Unlike the other ids, this one is not named after collapsing_screen. The lookup and the
      // handling of a missing view are the same.
      id = R.id.screen_content_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_bottom_toolbar;
      Toolbar bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.collapsing_screen_pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups have succeeded. The root is cast only at this
      // point, after its children have been found.
      return new CollapsingScreenBinding((CoordinatorLayout) rootView, appBarLayout, leadingImage,
          configImage, toolbar, collapsingToolbar, actionButton, leftPanel, rightPanel, titleText,
          subtitleText, contentLayout, startImage, endImage, tabLayout, badgeImage, captionText,
          footerLayout, recyclerView, bottomToolbar, dividerView, pager);
    }
    // id still holds the value from the failed lookup. getResourceName turns it into the full
    // package:type/entry name, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
