/*
 * Binds a layout whose root is itself a ConfigurableTextView, so the binding needs no child
 * lookups. Both inflate overloads inflate the layout and pass the root to bind, which checks it
 * for null, casts it, and stores it as both the root and textView.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class TextViewBinding implements ViewSource {
  @NonNull
  private final ConfigurableTextView rootView;

  /**
   * textView holds the same object that getView returns, not a separate child.
   */
  @NonNull
  public final ConfigurableTextView textView;

  private TextViewBinding(@NonNull ConfigurableTextView rootView,
      @NonNull ConfigurableTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConfigurableTextView getView() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the view is attached by hand when attachToParent is
    // true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBinding bind(@NonNull View rootView) {
    // This is the only failure path besides the cast, and its message is the parameter name, not a
    // resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other kind of view, for example the
    // root of a layout from a different binding.
    ConfigurableTextView textView = (ConfigurableTextView) rootView;

    return new TextViewBinding((ConfigurableTextView) rootView, textView);
  }
}
