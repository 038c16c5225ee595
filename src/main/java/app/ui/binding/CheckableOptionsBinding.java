/*
 * Wraps the checkable options layout in one object of typed view references. Its FrameLayout root
 * holds five checkboxes, five title texts, three description texts, an action button, two
 * separators, and header and footer rows with a divider. inflate builds the view tree and hands
 * its root to bind. bind resolves all nineteen child views in a fixed order and only then calls
 * the private constructor. As a result, each public field is assigned once and is never null on a
 * returned binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;

public final class CheckableOptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkFive;

  @NonNull
  public final CheckBox checkFour;

  @NonNull
  public final CheckBox checkOne;

  @NonNull
  public final CheckBox checkThree;

  @NonNull
  public final CheckBox checkTwo;

  /**
   * This field and the other plain View fields are typed as View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View footerDivider;

  @NonNull
  public final View footerRow;

  @NonNull
  public final View headerRow;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final ConfigurableTextView descriptionOne;

  @NonNull
  public final ConfigurableTextView descriptionThree;

  @NonNull
  public final ConfigurableTextView descriptionTwo;

  @NonNull
  public final View separatorOne;

  @NonNull
  public final View separatorTwo;

  @NonNull
  public final ConfigurableTextView titleFive;

  @NonNull
  public final ConfigurableTextView titleFour;

  @NonNull
  public final ConfigurableTextView titleOne;

  @NonNull
  public final ConfigurableTextView titleThree;

  @NonNull
  public final ConfigurableTextView titleTwo;

  /**
   * The parameters follow the lookup order in bind, not the field order. Many of them share the
   * same type, ConfigurableTextView or CheckBox. Adding or moving a view therefore means changing
   * bind, this parameter list and the constructor call together, or two same-typed arguments could
   * be swapped without any compile error.
   */
  private CheckableOptionsBinding(@NonNull FrameLayout rootView, @NonNull View headerRow,
      @NonNull View separatorOne, @NonNull View separatorTwo, @NonNull ConfigurableTextView titleOne,
      @NonNull CheckBox checkOne, @NonNull ConfigurableTextView titleTwo, @NonNull CheckBox checkTwo,
      @NonNull ConfigurableTextView titleThree, @NonNull CheckBox checkThree,
      @NonNull ConfigurableTextView titleFour, @NonNull ConfigurableButton actionButton,
      @NonNull ConfigurableTextView descriptionOne, @NonNull ConfigurableTextView descriptionTwo,
      @NonNull CheckBox checkFour, @NonNull ConfigurableTextView titleFive,
      @NonNull CheckBox checkFive, @NonNull ConfigurableTextView descriptionThree,
      @NonNull View footerDivider, @NonNull View footerRow) {
    this.rootView = rootView;
    this.checkFive = checkFive;
    this.checkFour = checkFour;
    this.checkOne = checkOne;
    this.checkThree = checkThree;
    this.checkTwo = checkTwo;
    this.footerDivider = footerDivider;
    this.footerRow = footerRow;
    this.headerRow = headerRow;
    this.actionButton = actionButton;
    this.descriptionOne = descriptionOne;
    this.descriptionThree = descriptionThree;
    this.descriptionTwo = descriptionTwo;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.titleFive = titleFive;
    this.titleFour = titleFour;
    this.titleOne = titleOne;
    this.titleThree = titleThree;
    this.titleTwo = titleTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from. The root's own
    // layout attributes are then not turned into layout params until the caller adds the view
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckableOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned View as the layout root rather than the parent. The
    // parent is still passed so the root gets matching layout params.
    View root = inflater.inflate(R.layout.checkable_options, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableOptionsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    // For example, suppose header_row and separator_one are found but separator_two is not. Then
    // id equals R.id.separator_two when the break runs, and that ID is the one named in the
    // exception. Lookups after the first failure never run.
    missingId: {
      id = R.id.header_row;
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.separator_one;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      id = R.id.separator_two;
      View separatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (separatorTwo == null) {
        break missingId;
      }

      id = R.id.title_one;
      ConfigurableTextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.checkbox_one;
      CheckBox checkOne = ViewBindings.findChildViewById(rootView, id);
      if (checkOne == null) {
        break missingId;
      }

      id = R.id.title_two;
      ConfigurableTextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.checkbox_two;
      CheckBox checkTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkTwo == null) {
        break missingId;
      }

      id = R.id.title_three;
      ConfigurableTextView titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.checkbox_three;
      CheckBox checkThree = ViewBindings.findChildViewById(rootView, id);
      if (checkThree == null) {
        break missingId;
      }

      id = R.id.title_four;
      ConfigurableTextView titleFour = ViewBindings.findChildViewById(rootView, id);
      if (titleFour == null) {
        break missingId;
      }

      id = R.id.action_button;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.description_one;
      ConfigurableTextView descriptionOne = ViewBindings.findChildViewById(rootView, id);
      if (descriptionOne == null) {
        break missingId;
      }

      id = R.id.description_two;
      ConfigurableTextView descriptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTwo == null) {
        break missingId;
      }

      id = R.id.checkbox_four;
      CheckBox checkFour = ViewBindings.findChildViewById(rootView, id);
      if (checkFour == null) {
        break missingId;
      }

      id = R.id.title_five;
      ConfigurableTextView titleFive = ViewBindings.findChildViewById(rootView, id);
      if (titleFive == null) {
        break missingId;
      }

      id = R.id.checkbox_five;
      CheckBox checkFive = ViewBindings.findChildViewById(rootView, id);
      if (checkFive == null) {
        break missingId;
      }

      id = R.id.description_three;
      ConfigurableTextView descriptionThree = ViewBindings.findChildViewById(rootView, id);
      if (descriptionThree == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.footer_row;
      View footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a layout with any other root type fails
      // here with a ClassCastException.
      return new CheckableOptionsBinding((FrameLayout) rootView, headerRow, separatorOne,
          separatorTwo, titleOne, checkOne, titleTwo, checkTwo, titleThree, checkThree, titleFour,
          actionButton, descriptionOne, descriptionTwo, checkFour, titleFive, checkFive,
          descriptionThree, footerDivider, footerRow);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view's resource entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
