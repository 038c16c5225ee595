/*
 * Binds the children of the health_warning layout to typed fields under a RelativeLayout root: one
 * FrameLayout and two HealthWarningView instances. Both inflate overloads inflate that layout and
 * hand its root to bind. bind looks up frame, warningTop and warningBottom in that order and
 * constructs the binding only if all three are found. Otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.HealthWarningView;

public final class HealthWarningBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final HealthWarningView warningTop;

  @NonNull
  public final HealthWarningView warningBottom;

  private HealthWarningBinding(@NonNull RelativeLayout root, @NonNull FrameLayout frame,
      @NonNull HealthWarningView warningTop, @NonNull HealthWarningView warningBottom) {
    this.root = root;
    this.frame = frame;
    this.warningTop = warningTop;
    this.warningBottom = warningBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HealthWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching happens explicitly below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.health_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthWarningBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id set to the ID whose lookup
    // returned null.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.warningTop;
      HealthWarningView warningTop = ViewBindings.findChildViewById(rootView, id);
      if (warningTop == null) {
        break missingId;
      }

      id = R.id.warningBottom;
      HealthWarningView warningBottom = ViewBindings.findChildViewById(rootView, id);
      if (warningBottom == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the layout root to be a
      // RelativeLayout.
      return new HealthWarningBinding((RelativeLayout) rootView, frame, warningTop, warningBottom);
    }
    // For example, if frame and warningTop exist but warningBottom does not, the message names the
    // warningBottom resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
