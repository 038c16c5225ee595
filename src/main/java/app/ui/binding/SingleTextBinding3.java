/*
 * Binds a layout whose root is itself a configurable text view, so no child lookup is needed and
 * binding never fails on a missing id. Both inflate overloads pass the inflated root straight to
 * bind.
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

public final class SingleTextBinding3 implements ViewBinding {
  @NonNull
  private final ConfigurableTextView rootView;

  /**
   * Refers to the same view object as the root: getRoot and this field return one instance.
   */
  @NonNull
  public final ConfigurableTextView alternateText;

  private SingleTextBinding3(@NonNull ConfigurableTextView rootView,
      @NonNull ConfigurableTextView alternateText) {
    this.rootView = rootView;
    this.alternateText = alternateText;
  }

  @Override
  @NonNull
  public ConfigurableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_7f0d00f9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding3 bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what stops a binding from holding
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other view type.
    ConfigurableTextView alternateText = (ConfigurableTextView) rootView;

    return new SingleTextBinding3((ConfigurableTextView) rootView, alternateText);
  }
}
