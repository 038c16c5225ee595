/*
 * Wraps the get-started view holder layout, whose ConstraintLayout root has no children bound by
 * id. Both inflate overloads end in bind, which only checks the root for null and casts it. The
 * only failures are a null root or a root of another type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brarera.iqos.R;

/**
 * View binding for the "nbw2_view_holder_iqos_club_get_started" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class IqosClubGetStartedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private IqosClubGetStartedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IqosClubGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IqosClubGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so layout params come from the parent; adding is left to the
    // attachToParent branch.
    View root = inflater.inflate(R.layout.nbw2_view_holder_iqos_club_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IqosClubGetStartedBinding bind(@NonNull View rootView) {
    // This check throws NullPointerException with the message rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IqosClubGetStartedBinding((ConstraintLayout) rootView);
  }
}
