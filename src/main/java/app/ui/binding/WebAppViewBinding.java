/*
 * Wraps a layout whose root is itself a WebAppView, so the binding holds only that root and bind
 * performs no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdefen.support.configurable.views.web_app_view.WebAppView;
import com.brarera.iqos.R;

public final class WebAppViewBinding implements ViewBinding {
  @NonNull
  private final WebAppView rootView;

  private WebAppViewBinding(@NonNull WebAppView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WebAppView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebAppViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_app_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebAppViewBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below and produce a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated root to be a WebAppView; another type fails with a
    // ClassCastException.
    return new WebAppViewBinding((WebAppView) rootView);
  }
}
