/*
 * Inflates or wraps a ConstraintLayout row and exposes its two required buttons as final fields.
 * Both inflate overloads end in bind, which looks each button up by id in field order and builds
 * the object only when both are found. The finished binding holds references to live views, so it
 * lives and dies with the inflated hierarchy.
 */
package app.ui.binding;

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
 * View binding for the "nbw2_view_holder_payment_pending" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class PaymentPendingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConfigurableButton openRequestButton;

  @NonNull
  public final ConfigurableButton checkOrderStatusButton;

  private PaymentPendingBinding(@NonNull ConstraintLayout rootView, @NonNull ConfigurableButton openRequestButton, @NonNull ConfigurableButton checkOrderStatusButton) {
    this.rootView = rootView;
    this.openRequestButton = openRequestButton;
    this.checkOrderStatusButton = checkOrderStatusButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters from it.
    // Attaching is left false so the call returns the layout's own root instead of the parent,
    // which is the view bind needs. When attachToParent is true, parent must be non-null because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.nbw2_view_holder_payment_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPendingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that failed. For example, if open_request_button is found but
    // check_order_status_button is not, the message names check_order_status_button.
    missingId: {
      id = R.id.open_request_button;
      ConfigurableButton openRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (openRequestButton == null) {
        break missingId;
      }

      id = R.id.check_order_status_button;
      ConfigurableButton checkOrderStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (checkOrderStatusButton == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PaymentPendingBinding((ConstraintLayout) rootView, openRequestButton, checkOrderStatusButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
