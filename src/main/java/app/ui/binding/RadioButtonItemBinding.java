/*
 * Binds radio_button_item, a RelativeLayout row with an icon, a radio button, title and subtitle
 * texts and a divider, to a holder of five non-null references. inflate builds the row and passes
 * its root to bind. bind looks up the children in a fixed order, throws an exception naming the
 * first absent id, and otherwise wraps them with the root. The holder only exposes the views and
 * does not track whether the button is checked.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class RadioButtonItemBinding implements ViewSource {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final View divider;

  /**
   * The constructor is private, so every instance comes from bind with all five views present.
   */
  private RadioButtonItemBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatImageView icon, @NonNull RadioButton radioButton,
      @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView subtitleText,
      @NonNull View divider) {
    this.root = root;
    this.icon = icon;
    this.radioButton = radioButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return root;
  }

  @NonNull
  public static RadioButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the row as the return value. addView below attaches it
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.radio_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      // Lookups start at icon and end at radio_divider. The first absent id in that order is the
      // one reported.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.radioButton;
      // A view with this id that is not a RadioButton fails with ClassCastException on assignment,
      // before the null check.
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.radio_divider;
      // The divider is declared as a plain View, so any widget class with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs last. A layout whose root is another type fails here
      // even when all children exist.
      return new RadioButtonItemBinding((RelativeLayout) rootView, icon, radioButton, titleText,
          subtitleText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
