/*
 * Wraps the inflated action_frame tree, a FrameLayout root holding one required button, and
 * exposes both as final references. Callers pass an existing tree to bind or call an inflate
 * overload, which builds the tree and then goes through bind. bind either returns a complete
 * binding or throws, so a returned binding never holds a null view.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;

/**
 * A view binding class for the "action_frame" layout resource
 */
public final class ActionFrameBinding implements ViewSource {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConfigurableButton actionButton;

  private ActionFrameBinding(@NonNull FrameLayout rootView,
      @NonNull ConfigurableButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getView() {
    return rootView;
  }

  @NonNull
  public static ActionFrameBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path below with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.frame_action_button;
      ConfigurableButton actionButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      return new ActionFrameBinding((FrameLayout) rootView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActionFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params; the root is
    // added by hand when attachToParent is true, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.action_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
