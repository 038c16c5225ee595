/*
 * Binds the settings_scroll layout, whose root is a NestedScrollView, to eleven descendants: an
 * icon, two rows, a button, a label, an included block, three image views and two radio buttons.
 * bind checks them in a fixed order, turning the include's view into an IncludedBinding partway
 * through, and builds the binding only when every lookup succeeds. A missing view stops the
 * sequence and raises a NullPointerException with that view's resource name. Both inflate
 * overloads feed their inflated root into bind.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class SettingsScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  /**
   * Found under settings_icon; like the other fields here, its name differs from the id bind uses.
   */
  @NonNull
  public final ConfigurableAppCompatImageView image;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final ConfigurableTextView label;

  /**
   * Holds the nested binding made from the view found under include_settings_back_section, not the
   * view itself.
   */
  @NonNull
  public final IncludedBinding headerBlock;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final AppCompatImageView checkImage;

  @NonNull
  public final AppCompatImageView closeImage;

  /**
   * optionOne and optionTwo are separate references; nothing in this class links their checked
   * states.
   */
  @NonNull
  public final RadioButton optionOne;

  @NonNull
  public final RadioButton optionTwo;

  /**
   * Private, so instances come only from bind with all twelve arguments already checked for null.
   */
  private SettingsScrollBinding(@NonNull NestedScrollView root,
      @NonNull ConfigurableAppCompatImageView image, @NonNull RelativeLayout firstRow,
      @NonNull RelativeLayout secondRow, @NonNull ConfigurableButton actionButton,
      @NonNull ConfigurableTextView label, @NonNull IncludedBinding headerBlock,
      @NonNull AppCompatImageView arrowImage, @NonNull AppCompatImageView checkImage,
      @NonNull AppCompatImageView closeImage, @NonNull RadioButton optionOne,
      @NonNull RadioButton optionTwo) {
    this.root = root;
    this.image = image;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.actionButton = actionButton;
    this.label = label;
    this.headerBlock = headerBlock;
    this.arrowImage = arrowImage;
    this.checkImage = checkImage;
    this.closeImage = closeImage;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SettingsScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the scroll root is inflated standalone and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the NestedScrollView root rather than the parent;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.settings_scroll, parent, false);
    // A true flag requires a non-null parent, because the root is added to it directly before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScrollBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the failed one. If
    // settings_label and settings_item_check are both absent, the break happens at the label and
    // only settings_label is named; the include and later views are never looked up.
    missingId: {
      id = R.id.settings_icon;
      ConfigurableAppCompatImageView image = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.settings_first_row;
      RelativeLayout firstRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.settings_second_row;
      RelativeLayout secondRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ConfigurableButton actionButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.settings_label;
      ConfigurableTextView label = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The include is found as a plain View, with no cast, and checked for null before it is
      // bound.
      id = R.id.include_settings_back_section;
      View headerBlock = ViewBindings.findChildViewById(rootView, id);
      if (headerBlock == null) {
        break missingId;
      }
      // The nested bind happens before the three image and two radio lookups, so it has already
      // run if one of those later views is missing.
      IncludedBinding binding_headerBlock = IncludedBinding.bind(headerBlock);

      id = R.id.settings_item_arrow;
      AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.settings_item_check;
      AppCompatImageView checkImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.settings_item_close;
      AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // The two radio buttons are looked up last, after the image views, so with both missing only
      // settings_item_radio_one is reported.
      id = R.id.settings_item_radio_one;
      RadioButton optionOne = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.settings_item_radio_two;
      RadioButton optionTwo = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all eleven lookups succeed; a root of
      // another class throws ClassCastException here.
      return new SettingsScrollBinding((NestedScrollView) rootView, image, firstRow, secondRow,
          actionButton, label, binding_headerBlock, arrowImage, checkImage, closeImage, optionOne,
          optionTwo);
    }
    // getResourceName turns the id left by the break into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
