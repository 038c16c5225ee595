/*
 * Binds the fragment_health_warnings layout, a RelativeLayout root with two HealthWarningView
 * children and a FragmentContainerView. inflate builds the tree and hands its root to bind, which
 * resolves the top warning, the bottom warning and the container in that order. The binding is
 * built only when all three exist; otherwise a NullPointerException names the first id not found.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.obdefen.support.configurable.views.HealthWarningView;

public final class HealthWarningsBinding3 implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final HealthWarningView warningTop;

  @NonNull
  public final HealthWarningView warningBottom;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Private, so only bind creates instances, after all three lookups succeed.
   */
  private HealthWarningsBinding3(@NonNull RelativeLayout root,
      @NonNull HealthWarningView warningTop, @NonNull HealthWarningView warningBottom,
      @NonNull FragmentContainerView fragmentContainer) {
    this.root = root;
    this.warningTop = warningTop;
    this.warningBottom = warningBottom;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HealthWarningsBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthWarningsBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; attaching waits for the flag so the
    // returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_health_warnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthWarningsBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookup order decides which id is reported: with both warnings absent, the break happens at
    // warning_top and only that name appears in the message.
    missingId: {
      id = R.id.warning_top;
      HealthWarningView warningTop = (HealthWarningView) ViewBindings.findChildViewById(rootView, id);
      if (warningTop == null) {
        break missingId;
      }

      id = R.id.warning_bottom;
      HealthWarningView warningBottom = (HealthWarningView) ViewBindings.findChildViewById(rootView, id);
      if (warningBottom == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root is cast only after the children are found, so a missing child is reported before
      // a root of another class can fail the cast.
      return new HealthWarningsBinding3((RelativeLayout) rootView, warningTop, warningBottom,
          fragmentContainer);
    }
    // getResourceName turns the id left by the break into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
