/*
 * Binds the fragment_device_list layout, exposing twenty-seven of its descendants through typed
 * final fields plus the root through getView. The inflate overloads create the tree and hand its
 * root to bind, which runs one lookup per required ID in a fixed order inside a labelled block.
 * The first lookup that returns null breaks out of the block, and the shared id variable then
 * names that view in a NullPointerException. One child is an included header that is converted
 * into its own binding object rather than stored as a plain view. The constructor runs only after
 * every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.CustomTabLayout;
import com.obdefen.support.configurable.views.TopSmallReminder;
import com.obdefen.support.configurable.views.device_status.DeviceStatusTextView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MainScreenBinding2 implements ViewSource {
  /**
   * Root of the inflated layout; bind casts the passed view to FrameLayout only after all lookups
   * succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final DeviceStatusTextView deviceStatusText;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ConfigurableTextView captionText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ConstraintLayout secondaryPanel;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ConfigurableTextView infoText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConfigurableTextView noteText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ConfigurableButton primaryButton;

  @NonNull
  public final ConfigurableTextView detailText;

  @NonNull
  public final ConfigurableButton secondaryButton;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TopSmallReminder reminderView;

  /**
   * Holds the binding produced from the included header view, not the view itself, so header
   * widgets are reached through this object's fields.
   */
  @NonNull
  public final IncludedBinding header;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConfigurableTextView footerText;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor just stores the references.
   */
  private MainScreenBinding2(@NonNull FrameLayout rootView,
      @NonNull ConfigurableButton actionButton, @NonNull RelativeLayout overlayLayout,
      @NonNull DeviceStatusTextView deviceStatusText, @NonNull ConfigurableTextView titleText,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatImageView iconImage,
      @NonNull ConfigurableTextView subtitleText, @NonNull LinearLayout footerLayout,
      @NonNull ConfigurableTextView captionText, @NonNull LinearLayout bottomLayout,
      @NonNull ConstraintLayout panelLayout, @NonNull ViewPager2 viewPager,
      @NonNull ConstraintLayout secondaryPanel, @NonNull LinearLayout tabContainer,
      @NonNull CustomTabLayout tabLayout, @NonNull ConfigurableTextView infoText,
      @NonNull ScrollView scrollView, @NonNull ConfigurableTextView noteText,
      @NonNull LinearLayout actionLayout, @NonNull ConfigurableButton primaryButton,
      @NonNull ConfigurableTextView detailText, @NonNull ConfigurableButton secondaryButton,
      @NonNull LinearLayout listLayout, @NonNull TopSmallReminder reminderView,
      @NonNull IncludedBinding header, @NonNull ImageView backgroundImage,
      @NonNull ConfigurableTextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.overlayLayout = overlayLayout;
    this.deviceStatusText = deviceStatusText;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.captionText = captionText;
    this.bottomLayout = bottomLayout;
    this.panelLayout = panelLayout;
    this.viewPager = viewPager;
    this.secondaryPanel = secondaryPanel;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.infoText = infoText;
    this.scrollView = scrollView;
    this.noteText = noteText;
    this.actionLayout = actionLayout;
    this.primaryButton = primaryButton;
    this.detailText = detailText;
    this.secondaryButton = secondaryButton;
    this.listLayout = listLayout;
    this.reminderView = reminderView;
    this.header = header;
    this.backgroundImage = backgroundImage;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getView() {
    // Returns the same root that inflate created or bind received, which is what a caller attaches
    // or sets as content.
    return rootView;
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; attaching is done below
    // instead.
    View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
    // A true flag with a null parent fails at addView, so callers passing true must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding2 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // id is reassigned before each lookup, so after any break it still holds the ID whose view was
    // missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so if both
      // device_list_status_text and device_list_title_text were absent, only
      // device_list_status_text would be named in the exception.
      id = R.id.device_list_pair_device_button;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.device_list_add_device_view;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.device_list_status_text;
      DeviceStatusTextView deviceStatusText = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusText == null) {
        break missingId;
      }

      id = R.id.device_list_subtitle_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.device_list_battery_container;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.device_list_battery_icon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.device_list_battery_level_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.device_list_carousel_right;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.device_list_title_text;
      ConfigurableTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.device_list_device_card;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.device_list_carousel_left;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      // bind only finds the pager; nothing here sets its adapter or current page.
      id = R.id.device_list_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.device_list_settings_view;
      ConstraintLayout secondaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryPanel == null) {
        break missingId;
      }

      id = R.id.device_list_device_info;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.device_list_tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.device_list_footer_text;
      ConfigurableTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.device_list_second_card;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.device_list_header_text;
      ConfigurableTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.device_list_no_devices_learn_more;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.device_list_set_up_button;
      ConfigurableButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.device_list_device_name_text;
      ConfigurableTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.device_list_add_device_button;
      ConfigurableButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.device_list_list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.device_list_reminder;
      TopSmallReminder reminderView = ViewBindings.findChildViewById(rootView, id);
      if (reminderView == null) {
        break missingId;
      }

      // The included layout is looked up as a plain View first, because only its presence is
      // checked at this level.
      id = R.id.included_header;
      View header_screen = ViewBindings.findChildViewById(rootView, id);
      if (header_screen == null) {
        break missingId;
      }
      // The found view is handed to IncludedBinding.bind; a failure inside that call is not caught
      // by this block and propagates to the caller.
      IncludedBinding header = IncludedBinding.bind(header_screen);

      // Lookups after the header still run only if the header step finished, so a missing header
      // hides any later missing views.
      id = R.id.device_list_bottom_divider;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.device_list_diagnostics_footer;
      ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Casting to FrameLayout happens last, so a root of another type throws ClassCastException
      // only after every ID was found.
      return new MainScreenBinding2((FrameLayout) rootView, actionButton, overlayLayout, deviceStatusText, titleText, contentLayout, iconImage, subtitleText, footerLayout, captionText, bottomLayout, panelLayout, viewPager, secondaryPanel, tabContainer, tabLayout, infoText, scrollView, noteText, actionLayout, primaryButton, detailText, secondaryButton, listLayout, reminderView, header, backgroundImage, footerText);
    }
    // getResourceName turns the numeric ID into its full resource name so the message points at
    // the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
