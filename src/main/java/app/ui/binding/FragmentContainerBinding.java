/*
 * Inflates the profile layout and binds its RelativeLayout root, a FragmentContainerView and two
 * HealthWarningView children into final public fields. Both inflate overloads end in bind, which
 * looks each child up by id under the root and throws NullPointerException naming the first id it
 * cannot find. A binding is therefore only built when all three children exist.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.HealthWarningView;

/**
 * Binding for a FragmentContainerView based layout.
 */
public final class FragmentContainerBinding implements ViewSource {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final HealthWarningView topWarningView;

  @NonNull
  public final HealthWarningView bottomWarningView;

  private FragmentContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull HealthWarningView topWarningView, @NonNull HealthWarningView bottomWarningView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.topWarningView = topWarningView;
    this.bottomWarningView = bottomWarningView;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build the root's layout
    // params from it without adding the root. Attaching is done separately below, so bind sees the
    // same root either way.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // Find FragmentContainerView
    int id;
    // id always holds the id looked up last, so breaking out of this block leaves it set to the
    // one that was not found.
    missingId: {
      id = R.id.fcvProfileFragment;
      FragmentContainerView fragmentContainer =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.warningView;
      HealthWarningView topWarningView = (HealthWarningView) ViewBindings.findChildViewById(rootView, id);
      if (topWarningView == null) {
        break missingId;
      }

      id = R.id.secondWarningView;
      HealthWarningView bottomWarningView =
          (HealthWarningView) ViewBindings.findChildViewById(rootView, id);
      if (bottomWarningView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentContainerBinding((RelativeLayout) rootView, fragmentContainer, topWarningView, bottomWarningView);
    }
    // Example: if only secondWarningView is absent, the first two lookups succeed and id is left
    // at R.id.secondWarningView. The message then ends with that id's full resource name, of the
    // form package:id/secondWarningView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
