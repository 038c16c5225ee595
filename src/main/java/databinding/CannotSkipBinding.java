/*
 * Binds the order_state_cannot_skip layout to its two buttons. inflate creates the views and
 * defers to bind, which finds the dismiss button and then the update button by id. It builds the
 * holder only when both exist, and getRoot returns the same ConstraintLayout that bind was given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;

/**
 * View binding for the "order_state_cannot_skip" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class CannotSkipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConfigurableButton dismissButton;

  @NonNull
  public final ConfigurableButton updateButton;

  private CannotSkipBinding(@NonNull ConstraintLayout rootView, @NonNull ConfigurableButton dismissButton, @NonNull ConfigurableButton updateButton) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CannotSkipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CannotSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than to the inflater, so inflate always
    // returns the layout root; parent is used for layout params only.
    View root = inflater.inflate(R.layout.order_state_cannot_skip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CannotSkipBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is dismiss, then update. If both are missing, the error names
    // dismiss_button, because the first failed lookup breaks out and id keeps its value.
    missingId: {
      id = R.id.dismiss_button;
      ConfigurableButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.update_button;
      ConfigurableButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new CannotSkipBinding((ConstraintLayout) rootView, dismissButton, updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
