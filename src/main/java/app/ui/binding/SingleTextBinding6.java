/*
 * Binds a single-text layout, a LinearLayout root holding one ConfigurableTextView, to a typed
 * field. The inflate overloads build the tree and pass it to bind. bind looks up the text view by
 * R.id.textView and throws a NullPointerException naming that id if it is absent.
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

public final class SingleTextBinding6 implements ViewSource {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigurableTextView textView;

  private SingleTextBinding6(@NonNull LinearLayout rootView,
      @NonNull ConfigurableTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding6 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; if attachToParent is true the view is attached below by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout._single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding6 bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here can only mean R.id.textView was not found, so that is the name
    // shown in the exception.
    missingId: {
      id = R.id.textView;
      ConfigurableTextView textView = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new SingleTextBinding6((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
