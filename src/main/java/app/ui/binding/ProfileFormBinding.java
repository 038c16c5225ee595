/*
 * Inflates the profile-form layout and binds its RelativeLayout root to fifteen required children:
 * seven Buttons, an EditText, two TextViews, two Spinners, two HealthWarningViews and a CheckBox.
 * Both inflate overloads delegate to bind, which looks the children up in a fixed order. It throws
 * NullPointerException naming the first missing id, and constructs the binding only once all
 * fifteen are found. The ordinal names of the button fields follow this lookup order, not the
 * numbers in their ids.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.HealthWarningView;

public final class ProfileFormBinding implements ViewSource {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.button; the next two buttons are R.id.button2 and R.id.button3.
   */
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  /**
   * Bound to R.id.etInput.
   */
  @NonNull
  public final EditText inputField;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView statusText;

  /**
   * Bound to R.id.button6, not button4; the ordinal name counts buttons in lookup order.
   */
  @NonNull
  public final Button fourthButton;

  /**
   * Bound to R.id.button7.
   */
  @NonNull
  public final Button fifthButton;

  @NonNull
  public final Spinner spinner;

  /**
   * Bound to R.id.warningView; secondWarningView uses R.id.secondWarningView, the same two ids
   * FragmentContainerBinding looks up in its own layout.
   */
  @NonNull
  public final HealthWarningView warningView;

  @NonNull
  public final HealthWarningView secondWarningView;

  /**
   * Bound to R.id.button4, with seventhButton bound to R.id.button5, both looked up after the two
   * warning views.
   */
  @NonNull
  public final Button sixthButton;

  @NonNull
  public final Button seventhButton;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Bound to R.id.title.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final Spinner secondSpinner;

  private ProfileFormBinding(@NonNull RelativeLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull EditText inputField, @NonNull Button thirdButton,
      @NonNull TextView statusText, @NonNull Button fourthButton, @NonNull Button fifthButton,
      @NonNull Spinner spinner, @NonNull HealthWarningView warningView,
      @NonNull HealthWarningView secondWarningView, @NonNull Button sixthButton,
      @NonNull Button seventhButton, @NonNull CheckBox checkBox, @NonNull TextView titleText,
      @NonNull Spinner secondSpinner) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.inputField = inputField;
    this.thirdButton = thirdButton;
    this.statusText = statusText;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.spinner = spinner;
    this.warningView = warningView;
    this.secondWarningView = secondWarningView;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.secondSpinner = secondSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done below so bind runs on the same
    // root, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_profile_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFormBinding bind(@NonNull View rootView) {
    // Looks up every required child; the id of the first missing one is reported.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it holds the id that
    // was not found.
    missingId: {
      id = R.id.button;
      Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.button2;
      Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.button3;
      Button thirdButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.button6;
      Button fourthButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.button7;
      Button fifthButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.warningView;
      HealthWarningView warningView = (HealthWarningView) ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      id = R.id.secondWarningView;
      HealthWarningView secondWarningView =
          (HealthWarningView) ViewBindings.findChildViewById(rootView, id);
      if (secondWarningView == null) {
        break missingId;
      }

      // Lookup order differs from id numbering: button4 is checked after button6, button7 and both
      // warning views, so a layout missing both button6 and button4 reports button6.
      id = R.id.button4;
      Button sixthButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.button5;
      Button seventhButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.spinner2;
      Spinner secondSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ProfileFormBinding((RelativeLayout) rootView, firstButton, secondButton,
          inputField, thirdButton, statusText, fourthButton, fifthButton, spinner,
          warningView, secondWarningView, sixthButton, seventhButton, checkBox, titleText,
          secondSpinner);
    }
    // Example: if only the CheckBox is absent, the first twelve lookups pass, id is left at
    // R.id.checkBox, and the message ends with a name of the form package:id/checkBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
