/*
 * Binds a switch row, a RelativeLayout holding a plain view, a SwitchCompat toggle and a label,
 * into typed fields. The inflate overloads inflate the layout and pass its root to bind. Bind
 * checks the three children in order and throws with the name of the first missing id, so a
 * binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any widget under this id is accepted and callers cannot assume a
   * subclass.
   */
  @NonNull
  public final View row;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final ConfigurableTextView label;

  private SwitchRowBinding(@NonNull RelativeLayout rootView, @NonNull View row,
      @NonNull SwitchCompat toggle, @NonNull ConfigurableTextView label) {
    this.rootView = rootView;
    this.row = row;
    this.toggle = toggle;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the optional attach below can be explicit; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.switch_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this labelled block to the single throw that follows it.
    missingId: {
      View row;
      id = R.id.switch_row_view;
      // No cast is applied, so this lookup can only fail by being absent, never by being the wrong
      // type.
      row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.switch_row_toggle;
      SwitchCompat toggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.switch_row_label;
      ConfigurableTextView label = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a RelativeLayout.
      return new SwitchRowBinding((RelativeLayout) rootView, row, toggle, label);
    }
    // For example, if the toggle is absent, id was last set to the toggle id, so the message names
    // the toggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
