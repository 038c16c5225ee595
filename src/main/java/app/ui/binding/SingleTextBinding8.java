/*
 * Binds the single_text layout, whose root is itself a ConfigurableTextView, so rootView and text
 * refer to one object and bind needs no id lookup. Both inflate methods create the view and end in
 * bind.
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

public final class SingleTextBinding8 implements ViewSource {
  @NonNull
  private final ConfigurableTextView rootView;

  @NonNull
  public final ConfigurableTextView text;

  private SingleTextBinding8(@NonNull ConfigurableTextView rootView,
      @NonNull ConfigurableTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConfigurableTextView getView() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding8 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextBinding8 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; attachToParent true attaches the root by addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding8 bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException even though the parameter is marked
    // non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConfigurableTextView fails here with ClassCastException.
    ConfigurableTextView text = (ConfigurableTextView) rootView;

    return new SingleTextBinding8((ConfigurableTextView) rootView, text);
  }
}
