/*
 * Ties the usage filters bottom dialog layout to typed view fields. inflate builds the layout and
 * passes its root to bind. bind looks up all fifteen children by id, from close_button to
 * apply_button, and builds the binding only if each one exists. The first missing one throws a
 * NullPointerException naming its resource, so if pager and footer are both absent, only pager is
 * reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "bottom_dialog_nbw2_usage_filters" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class BottomDialogNbw2UsageFiltersBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout; a root of another type throws ClassCastException
   * before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * contentLayout, filterTypes and footer are typed as plain View, so any view kind with those ids
   * passes bind.
   */
  @NonNull
  public final View contentLayout;

  @NonNull
  public final View filterTypes;

  /**
   * The four filter buttons are separate required fields; bind does not group them, so each needs
   * its own id in the layout.
   */
  @NonNull
  public final ConfigurableButton tereaButton;

  @NonNull
  public final ConfigurableButton leviaButton;

  @NonNull
  public final ConfigurableButton heetsButton;

  @NonNull
  public final ConfigurableButton puffsButton;

  /**
   * SwitchCompat is required under twelve_hour_toggle; any other view class there throws
   * ClassCastException in bind.
   */
  @NonNull
  public final SwitchCompat twelveHourToggle;

  @NonNull
  public final AppCompatImageView calendarHeaderLeftButton;

  @NonNull
  public final ConfigurableTextView monthTitle;

  @NonNull
  public final AppCompatImageView calendarHeaderRightButton;

  /**
   * A view of another class under R.id.pager makes bind throw ClassCastException at the
   * assignment.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final View footer;

  @NonNull
  public final ConfigurableButton todayButton;

  @NonNull
  public final ConfigurableButton applyButton;

  /**
   * Takes the root plus fifteen views in lookup order; it is private, so only bind creates
   * instances, after finding them all.
   */
  private BottomDialogNbw2UsageFiltersBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull View contentLayout, @NonNull View filterTypes, @NonNull ConfigurableButton tereaButton, @NonNull ConfigurableButton leviaButton, @NonNull ConfigurableButton heetsButton, @NonNull ConfigurableButton puffsButton, @NonNull SwitchCompat twelveHourToggle, @NonNull AppCompatImageView calendarHeaderLeftButton, @NonNull ConfigurableTextView monthTitle, @NonNull AppCompatImageView calendarHeaderRightButton, @NonNull ViewPager2 pager, @NonNull View footer, @NonNull ConfigurableButton todayButton, @NonNull ConfigurableButton applyButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.filterTypes = filterTypes;
    this.tereaButton = tereaButton;
    this.leviaButton = leviaButton;
    this.heetsButton = heetsButton;
    this.puffsButton = puffsButton;
    this.twelveHourToggle = twelveHourToggle;
    this.calendarHeaderLeftButton = calendarHeaderLeftButton;
    this.monthTitle = monthTitle;
    this.calendarHeaderRightButton = calendarHeaderRightButton;
    this.pager = pager;
    this.footer = footer;
    this.todayButton = todayButton;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogNbw2UsageFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogNbw2UsageFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns this layout's root rather than the parent;
    // attaching happens below by hand, once.
    View root = inflater.inflate(R.layout.bottom_dialog_nbw2_usage_filters, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogNbw2UsageFiltersBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed.
    int id;
    // Labeled block: any break skips the return below and falls to the error path.
    missingId: {
      id = R.id.close_button;
      // The lookup searches views under rootView, not rootView itself.
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.filter_types;
      View filterTypes = ViewBindings.findChildViewById(rootView, id);
      if (filterTypes == null) {
        break missingId;
      }

      id = R.id.terea_button;
      ConfigurableButton tereaButton = ViewBindings.findChildViewById(rootView, id);
      if (tereaButton == null) {
        break missingId;
      }

      id = R.id.levia_button;
      ConfigurableButton leviaButton = ViewBindings.findChildViewById(rootView, id);
      if (leviaButton == null) {
        break missingId;
      }

      id = R.id.heets_button;
      ConfigurableButton heetsButton = ViewBindings.findChildViewById(rootView, id);
      if (heetsButton == null) {
        break missingId;
      }

      id = R.id.puffs_button;
      ConfigurableButton puffsButton = ViewBindings.findChildViewById(rootView, id);
      if (puffsButton == null) {
        break missingId;
      }

      id = R.id.twelve_hour_toggle;
      SwitchCompat twelveHourToggle = ViewBindings.findChildViewById(rootView, id);
      if (twelveHourToggle == null) {
        break missingId;
      }

      id = R.id.calendar_header_left_button;
      AppCompatImageView calendarHeaderLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarHeaderLeftButton == null) {
        break missingId;
      }

      id = R.id.month_title;
      ConfigurableTextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.calendar_header_right_button;
      AppCompatImageView calendarHeaderRightButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarHeaderRightButton == null) {
        break missingId;
      }

      id = R.id.pager;
      // With the earlier ids all found, a missing pager stops here; footer and the two buttons
      // after it are not looked up.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.today_button;
      ConfigurableButton todayButton = ViewBindings.findChildViewById(rootView, id);
      if (todayButton == null) {
        break missingId;
      }

      id = R.id.apply_button;
      ConfigurableButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new BottomDialogNbw2UsageFiltersBinding((ConstraintLayout) rootView, closeButton, contentLayout, filterTypes, tereaButton, leviaButton, heetsButton, puffsButton, twelveHourToggle, calendarHeaderLeftButton, monthTitle, calendarHeaderRightButton, pager, footer, todayButton, applyButton);
    }
    // getResourceName yields the package:type/entry form, so the message ends in id/apply_button
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
