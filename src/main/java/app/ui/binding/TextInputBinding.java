/*
 * Wraps the textinput layout, a RelativeLayout root holding a TextInputEditTextView input and two
 * ConfigurableTextView children, title and subtitle. Both inflate overloads pass the inflated root
 * to bind. bind checks input, title and subtitle in that order and builds the binding only if all
 * three exist. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.TextInputEditTextView;

public final class TextInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextInputEditTextView input;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final ConfigurableTextView subtitle;

  private TextInputBinding(@NonNull RelativeLayout root, @NonNull TextInputEditTextView input,
      @NonNull ConfigurableTextView title, @NonNull ConfigurableTextView subtitle) {
    this.root = root;
    this.input = input;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout root, not parent, comes back. Parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.textinput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, skipping the return, while id keeps the ID that was
    // not found.
    missingId: {
      id = R.id.input;
      TextInputEditTextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ConfigurableTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // All three lookups succeeded. The cast requires the layout root to be a RelativeLayout.
      return new TextInputBinding((RelativeLayout) rootView, input, title, subtitle);
    }
    // For example, if input and title exist but subtitle does not, id is R.id.subtitle and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
