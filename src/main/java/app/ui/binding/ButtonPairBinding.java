/*
 * Binds the button_pair layout. Its root view is itself a ConfigurableButton, so rootView and
 * button hold the same object. Both inflate methods end in bind, which only casts the root.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;

public final class ButtonPairBinding implements ViewSource {
  @NonNull
  private final ConfigurableButton rootView;

  @NonNull
  public final ConfigurableButton button;

  private ButtonPairBinding(@NonNull ConfigurableButton rootView,
      @NonNull ConfigurableButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ConfigurableButton getView() {
    return rootView;
  }

  @NonNull
  public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.button_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPairBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException named after the parameter, even though the
    // parameter is marked non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConfigurableButton fails here with ClassCastException.
    ConfigurableButton button = (ConfigurableButton) rootView;

    return new ButtonPairBinding((ConfigurableButton) rootView, button);
  }
}
