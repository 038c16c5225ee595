/*
 * Holds the flex puff screen's back icon, title and description texts, feature icon, switch row
 * and SwitchCompat as public final fields over a ConstraintLayout root. inflate creates the tree
 * from the fragment_flex_puff layout and delegates to bind. bind searches the root for six ids in
 * a fixed order and constructs the binding only when all are present. The instance keeps no other
 * state, so binding one root twice gives two objects pointing at the same views.
 */
package com.brarera.iqos.databinding;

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

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "fragment_flex_puff" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class FragmentFlexPuffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView descriptionText;

  @NonNull
  public final AppCompatImageView flexPuffIcon;

  /**
   * Typed as plain View, so the switch row may be any view class in the layout; bind only checks
   * that it is present.
   */
  @NonNull
  public final View switchRow;

  @NonNull
  public final SwitchCompat flexPuffSwitch;

  private FragmentFlexPuffBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton, @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView descriptionText, @NonNull AppCompatImageView flexPuffIcon, @NonNull View switchRow, @NonNull SwitchCompat flexPuffSwitch) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.flexPuffIcon = flexPuffIcon;
    this.switchRow = switchRow;
    this.flexPuffSwitch = flexPuffSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlexPuffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlexPuffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach false lets the inflater apply the parent's layout params
    // without adding the root. The explicit addView below does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_flex_puff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlexPuffBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a null result leaves id pointing at that view. If
    // only flex_puff_switch is absent, the message names flex_puff_switch.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      ConfigurableTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.flex_puff_icon;
      AppCompatImageView flexPuffIcon = ViewBindings.findChildViewById(rootView, id);
      if (flexPuffIcon == null) {
        break missingId;
      }

      id = R.id.switch_row;
      View switchRow = ViewBindings.findChildViewById(rootView, id);
      if (switchRow == null) {
        break missingId;
      }

      id = R.id.flex_puff_switch;
      // findChildViewById is generic. If a view with this id exists but is not a SwitchCompat, the
      // assignment throws ClassCastException instead of taking the missing-id path.
      SwitchCompat flexPuffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flexPuffSwitch == null) {
        break missingId;
      }

      return new FragmentFlexPuffBinding((ConstraintLayout) rootView, backButton, titleText, descriptionText, flexPuffIcon, switchRow, flexPuffSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
