/*
 * Binds a layout whose root is a LinearLayout holding two text views, a label and a value, and
 * also exposes that root a second time as container. Both inflate overloads end in bind, which
 * finds the two texts by ID in order. It returns a full binding or throws NullPointerException
 * naming the first missing ID.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class LinearTwoTextBinding implements ViewSource {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigurableTextView firstText;

  @NonNull
  public final ConfigurableTextView secondText;

  /**
   * container is the root itself, not a child, so it refers to the same object that getView
   * returns.
   */
  @NonNull
  public final LinearLayout container;

  private LinearTwoTextBinding(@NonNull LinearLayout rootView,
      @NonNull ConfigurableTextView firstText, @NonNull ConfigurableTextView secondText,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return rootView;
  }

  @NonNull
  public static LinearTwoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearTwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the view is attached by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.linear_two_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTwoTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // firstText is bound from label_text and secondText from value_text.
      id = R.id.label_text;
      ConfigurableTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.value_text;
      ConfigurableTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // No lookup is done for container, so it cannot be missing. It fails only through this cast,
      // with ClassCastException, when the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new LinearTwoTextBinding((LinearLayout) rootView, firstText, secondText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
