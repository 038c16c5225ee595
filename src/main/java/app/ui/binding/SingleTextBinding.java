/*
 * Wraps a layout whose only view is a ConfigurableTextView, so that root is the whole binding and
 * no child lookups take place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class SingleTextBinding implements ViewBinding {
  @NonNull
  private final ConfigurableTextView textView;

  private SingleTextBinding(@NonNull ConfigurableTextView textView) {
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConfigurableTextView getRoot() {
    return textView;
  }

  @NonNull
  public static SingleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the text view itself, not the parent. It
    // is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_7f0d0123, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup exists that would fail on a null root. The
    // exception message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException.
    return new SingleTextBinding((ConfigurableTextView) rootView);
  }
}
