/*
 * Wraps a layout with a RelativeLayout root that holds one button and seven text views, and gives
 * callers typed references to those views. Both inflate methods create the layout and pass its
 * root to bind. bind looks up every child by resource id. It then either returns a binding that
 * holds all of them or throws when one is absent. The references are final and set once, so a
 * binding stays tied to the view tree it was built from.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ButtonListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ConfigurableButton button;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView descriptionText;

  @NonNull
  public final ConfigurableTextView firstLabel;

  @NonNull
  public final ConfigurableTextView secondLabel;

  @NonNull
  public final ConfigurableTextView thirdLabel;

  @NonNull
  public final ConfigurableTextView fourthLabel;

  @NonNull
  public final ConfigurableTextView fifthLabel;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ButtonListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ConfigurableButton button, @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableTextView descriptionText, @NonNull ConfigurableTextView firstLabel,
      @NonNull ConfigurableTextView secondLabel, @NonNull ConfigurableTextView thirdLabel,
      @NonNull ConfigurableTextView fourthLabel, @NonNull ConfigurableTextView fifthLabel) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ButtonListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a parent and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply the root's layout
    // parameters while the view stays detached; attaching is then done by hand. When
    // attachToParent is true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.list_twobuttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Lookups run in a fixed order, so the error names the first absent view in that order: if
    // both titleText and fifthLabel are missing, id is left at titleText and that is the one
    // reported.
    missingId: {
      id = R.id.button;
      ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.titleText;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      ConfigurableTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      ConfigurableTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      ConfigurableTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      ConfigurableTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      ConfigurableTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.fifthLabel;
      ConfigurableTextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ButtonListBinding((RelativeLayout) rootView, button, titleText, descriptionText,
          firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel);
    }
    // Turns the numeric id into its full resource name, of the form package:id/name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
