/*
 * Holds typed references to the root and three children of the R.layout.button_texts layout, so
 * callers reach a button, its title text and its subtitle text without their own lookups. Both
 * inflate overloads build the view tree and then hand it to bind, and bind is the only caller of
 * the private constructor. bind looks up each child by id in a fixed order and stops at the first
 * one that is absent, throwing NullPointerException with that id's resource name. getView returns
 * the root, for example to place it in a parent.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ButtonTextsBinding implements ViewSource {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConfigurableButton btn;

  @NonNull
  public final ConfigurableTextView subtitle;

  @NonNull
  public final ConfigurableTextView title;

  private ButtonTextsBinding(@NonNull RelativeLayout rootView, @NonNull ConfigurableButton btn,
      @NonNull ConfigurableTextView subtitle, @NonNull ConfigurableTextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static ButtonTextsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonTextsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always given false, so parent only supplies layout params here. Attaching
    // happens separately below, which means attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.button_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonTextsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, when a break leaves the labeled block, it still holds
    // the id whose view was not found, and the shared throw names that view.
    missingId: {
      id = R.id.btn;
      ConfigurableButton btn = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_subtitle;
      ConfigurableTextView subtitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.btn_title;
      ConfigurableTextView title = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ButtonTextsBinding((RelativeLayout) rootView, btn, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
