/*
 * Binds the auto-delivery view holder layout: a ConstraintLayout root plus a RecyclerView and two
 * buttons that bind locates by id. Either inflate overload inflates the tree without attaching it,
 * optionally adds it to the parent, and then relies on bind. A layout missing any of the three
 * children therefore fails at inflate time rather than later. Only getRoot is exposed for the
 * root.
 */
package app.ui.binding;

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
 * View binding for the "nbw2_view_holder_auto_delivery" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class IxnoTorPausedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list view as found in the layout; this binding sets no adapter or layout manager on it, so
   * the caller has to supply them.
   */
  @NonNull
  public final RecyclerView servicesList;

  @NonNull
  public final ConfigurableButton learnMoreButton;

  @NonNull
  public final ConfigurableButton reactivateButton;

  private IxnoTorPausedBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView servicesList, @NonNull ConfigurableButton learnMoreButton, @NonNull ConfigurableButton reactivateButton) {
    this.rootView = rootView;
    this.servicesList = servicesList;
    this.learnMoreButton = learnMoreButton;
    this.reactivateButton = reactivateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxnoTorPausedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxnoTorPausedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater only borrows the parent's layout params; the root is added
    // below only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nbw2_view_holder_auto_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxnoTorPausedBinding bind(@NonNull View rootView) {
    int id;
    // Order is services_list, learn_more_button, reactivate_button; with the first two present and
    // reactivate_button absent, id ends as R.id.reactivate_button and the message names it.
    missingId: {
      id = R.id.services_list;
      RecyclerView servicesList = ViewBindings.findChildViewById(rootView, id);
      if (servicesList == null) {
        break missingId;
      }

      id = R.id.learn_more_button;
      ConfigurableButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.reactivate_button;
      ConfigurableButton reactivateButton = ViewBindings.findChildViewById(rootView, id);
      if (reactivateButton == null) {
        break missingId;
      }

      return new IxnoTorPausedBinding((ConstraintLayout) rootView, servicesList, learnMoreButton, reactivateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
