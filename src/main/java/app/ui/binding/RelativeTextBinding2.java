/*
 * Binds a layout whose root is a RelativeLayout holding one configurable text view, exposed as
 * textView. Both inflate overloads inflate the layout and pass its root to bind, which returns a
 * binding once the text view is found and otherwise throws NullPointerException naming the missing
 * ID.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class RelativeTextBinding2 implements ViewSource {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConfigurableTextView textView;

  private RelativeTextBinding2(@NonNull RelativeLayout rootView,
      @NonNull ConfigurableTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static RelativeTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, in
    // which case parent must be non-null.
    View root = inflater.inflate(R.layout.relative_text_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeTextBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text comes from description_text. The lookup is scoped to this root, so the same ID
      // used in another layout does not clash.
      id = R.id.description_text;
      ConfigurableTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new RelativeTextBinding2((RelativeLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
