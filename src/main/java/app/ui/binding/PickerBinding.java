/*
 * Binds the picker layout, a ScrollView root with a logo, a confirm button, a title, three
 * PickerView instances, a footer and an included layout, to final typed fields. bind looks each
 * view up by id and stops at the first absent one, reporting its resource name. Unlike the other
 * bindings here that have an included layout, this one finds and binds the included part last.
 * inflate creates the layout and hands its root to bind.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;
import com.brarera.iqos.views.PickerView;

public final class PickerBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ScrollView rootView;

  @androidx.annotation.NonNull
  public final ConfigurableAppCompatImageView logoImage;

  @androidx.annotation.NonNull
  public final ConfigurableButton confirmButton;

  @androidx.annotation.NonNull
  public final ConfigurableTextView titleText;

  @androidx.annotation.NonNull
  public final PickerView firstPicker;

  @androidx.annotation.NonNull
  public final PickerView secondPicker;

  @androidx.annotation.NonNull
  public final PickerView thirdPicker;

  @androidx.annotation.NonNull
  public final ConfigurableTextView footerText;

  /**
   * Built last in bind, only after all other views have been found.
   */
  @androidx.annotation.NonNull
  public final IncludedBinding includedLayout;

  private PickerBinding(@androidx.annotation.NonNull ScrollView rootView,
      @androidx.annotation.NonNull ConfigurableAppCompatImageView logoImage,
      @androidx.annotation.NonNull ConfigurableButton confirmButton,
      @androidx.annotation.NonNull ConfigurableTextView titleText,
      @androidx.annotation.NonNull PickerView firstPicker,
      @androidx.annotation.NonNull PickerView secondPicker,
      @androidx.annotation.NonNull PickerView thirdPicker,
      @androidx.annotation.NonNull ConfigurableTextView footerText,
      @androidx.annotation.NonNull IncludedBinding includedLayout) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.firstPicker = firstPicker;
    this.secondPicker = secondPicker;
    this.thirdPicker = thirdPicker;
    this.footerText = footerText;
    this.includedLayout = includedLayout;
  }

  @Override
  @androidx.annotation.NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PickerBinding bind(@androidx.annotation.NonNull View rootView) {
    // Tracks the id being searched so the error can name the first missing view; e.g. if
    // secondPicker is absent, thirdPicker, the footer and the included layout are never looked up.
    int id;
    // A missing view breaks out with its id for the error below.
    missingId: {
      id = R.id.logoImage;
      ConfigurableAppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      ConfigurableButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // Title and footer use the ids pickerTitleText and pickerFooterText, while their fields drop
      // the picker prefix.
      id = R.id.pickerTitleText;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.firstPicker;
      PickerView firstPicker = ViewBindings.findChildViewById(rootView, id);
      if (firstPicker == null) {
        break missingId;
      }
      id = R.id.secondPicker;
      PickerView secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }
      id = R.id.thirdPicker;
      PickerView thirdPicker = ViewBindings.findChildViewById(rootView, id);
      if (thirdPicker == null) {
        break missingId;
      }
      id = R.id.pickerFooterText;
      ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      id = R.id.includedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Only reached once every other view exists, so IncludedBinding.bind never runs for an
      // incomplete picker layout.
      IncludedBinding includedLayout_ViewBinding = IncludedBinding.bind(includedLayout);

      // The root must be a ScrollView, otherwise this cast throws ClassCastException.
      return new PickerBinding((ScrollView) rootView, logoImage, confirmButton, titleText,
          firstPicker, secondPicker, thirdPicker, footerText, includedLayout_ViewBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public static PickerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PickerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent only providing layout params; a true attachToParent adds
    // the root afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
