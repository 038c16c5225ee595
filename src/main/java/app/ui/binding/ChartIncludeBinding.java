/*
 * Wraps a chart_include root that is a FrameLayout and looks up no child views, so bind only
 * checks and casts the root. Both inflate overloads end in bind, and getRoot and getView return
 * the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.binding.base.ViewSource;
import com.brarera.iqos.R;

/**
 * View binding for the "chart_include" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class ChartIncludeBinding implements ViewSource {
  @NonNull
  private final FrameLayout rootView;

  private ChartIncludeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public FrameLayout getView() {
    return rootView;
  }

  @NonNull
  public static ChartIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens next and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chart_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartIncludeBinding bind(@NonNull View rootView) {
    // Fails early with a NullPointerException whose message is "rootView". A non-null root that is
    // not a FrameLayout instead throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ChartIncludeBinding((FrameLayout) rootView);
  }
}
