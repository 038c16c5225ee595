/*
 * Inflates or wraps the battery-stats layout, whose root view is itself a MultiCircularGraphView,
 * so the binding has no child lookups and exposes that one view twice. Both inflate overloads end
 * in bind, which rejects a null view and then casts it; a layout root of any other type fails with
 * ClassCastException.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.base.ViewSource;

import com.brarera.iqos.main.fragments.nbw2_usage.usage.MultiCircularGraphView;

public final class CircularGraphBinding implements ViewSource {

  @NonNull
  private final MultiCircularGraphView rootView;

  /**
   * Same instance as {@link #rootView}.
   */
  @NonNull
  public final MultiCircularGraphView graphView;

  private CircularGraphBinding(@NonNull MultiCircularGraphView rootView,
      @NonNull MultiCircularGraphView graphView) {
    this.rootView = rootView;
    this.graphView = graphView;
  }

  @Override
  @NonNull
  public MultiCircularGraphView getView() {
    return rootView;
  }

  @NonNull
  public static CircularGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.batterystatscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularGraphBinding bind(@NonNull View rootView) {
    // This explicit check makes a null view fail with the message rootView before the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Root view is the graph itself.
    return new CircularGraphBinding((MultiCircularGraphView) rootView,
        (MultiCircularGraphView) rootView);
  }
}
