/*
 * Connects the order_state_details layout to its product list and view-details button. inflate
 * produces the view tree and hands its root to bind, which resolves both views by id and only then
 * creates the holder, so its fields are never null. getRoot exposes the ConstraintLayout root that
 * bind received.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;

/**
 * View binding for the "order_state_details" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RecyclerView, so the product_list view must be a RecyclerView or a subclass; any
   * other type throws ClassCastException in bind.
   */
  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final ConfigurableButton viewDetailsButton;

  private DetailsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView productList, @NonNull ConfigurableButton viewDetailsButton) {
    this.rootView = rootView;
    this.productList = productList;
    this.viewDetailsButton = viewDetailsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, which keeps the return value the layout root instead of
    // parent; the optional attach happens through addView.
    View root = inflater.inflate(R.layout.order_state_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.product_list;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.view_details_button;
      ConfigurableButton viewDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsButton == null) {
        break missingId;
      }

      return new DetailsBinding((ConstraintLayout) rootView, productList, viewDetailsButton);
    }
    // id still holds the lookup that failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
