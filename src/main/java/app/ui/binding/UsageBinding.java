/*
 * Binds a ConstraintLayout with six required children: two text views, two image views, a plain
 * View and a RecyclerView. bind checks them in field order and fails on the first absent id. On
 * success it yields an object whose fields point at the live views. Both inflate overloads funnel
 * into bind, so the same checks apply whether the caller inflates a new hierarchy or passes an
 * existing root.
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
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "nbw2_view_holder_usage" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class UsageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConfigurableTextView consumableNameText;

  @NonNull
  public final ConfigurableTextView usageCountText;

  @NonNull
  public final AppCompatImageView refreshButton;

  @NonNull
  public final AppCompatImageView chevronSwitcher;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View chevronSwitcherClickListener;

  @NonNull
  public final RecyclerView usageList;

  private UsageBinding(@NonNull ConstraintLayout rootView, @NonNull ConfigurableTextView consumableNameText, @NonNull ConfigurableTextView usageCountText, @NonNull AppCompatImageView refreshButton, @NonNull AppCompatImageView chevronSwitcher, @NonNull View chevronSwitcherClickListener, @NonNull RecyclerView usageList) {
    this.rootView = rootView;
    this.consumableNameText = consumableNameText;
    this.usageCountText = usageCountText;
    this.refreshButton = refreshButton;
    this.chevronSwitcher = chevronSwitcher;
    this.chevronSwitcherClickListener = chevronSwitcherClickListener;
    this.usageList = usageList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ConstraintLayout root itself; parent is used only for
    // layout parameters and for the optional addView.
    View root = inflater.inflate(R.layout.nbw2_view_holder_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageBinding bind(@NonNull View rootView) {
    // Example: with the first three ids present and chevron_switcher absent, id equals
    // R.id.chevron_switcher at the break. The last two lookups are skipped, and the exception
    // names chevron_switcher.
    int id;
    missingId: {
      id = R.id.consumable_name_text;
      ConfigurableTextView consumableNameText = ViewBindings.findChildViewById(rootView, id);
      if (consumableNameText == null) {
        break missingId;
      }

      id = R.id.usage_count_text;
      ConfigurableTextView usageCountText = ViewBindings.findChildViewById(rootView, id);
      if (usageCountText == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      AppCompatImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.chevron_switcher;
      AppCompatImageView chevronSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (chevronSwitcher == null) {
        break missingId;
      }

      id = R.id.chevron_switcher_click_listener;
      // findChildViewById calls findViewById on each direct child of the root in turn. Nested
      // views are found too, and when an id repeats, the match under the earliest child wins.
      View chevronSwitcherClickListener = ViewBindings.findChildViewById(rootView, id);
      if (chevronSwitcherClickListener == null) {
        break missingId;
      }

      id = R.id.usage_list;
      RecyclerView usageList = ViewBindings.findChildViewById(rootView, id);
      if (usageList == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; only the cast to ConstraintLayout can still fail.
      return new UsageBinding((ConstraintLayout) rootView, consumableNameText, usageCountText, refreshButton, chevronSwitcher, chevronSwitcherClickListener, usageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
