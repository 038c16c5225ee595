/*
 * Binds the scroll_button_two_texts layout: a ScrollView root, an included header bound through
 * IncludedBinding, one button and two text views. bind resolves the header first, then the button,
 * text1 and text2. The first view not found aborts with a NullPointerException naming that
 * resource id. The inflate overloads only build the tree and defer to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ScrollButtonBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView root;

  /**
   * A nested binding for the included header, built by IncludedBinding.bind on the view found
   * under included_header.
   */
  @NonNull
  public final IncludedBinding header;

  @NonNull
  public final ConfigurableButton button;

  @NonNull
  public final ConfigurableTextView text1;

  @NonNull
  public final ConfigurableTextView text2;

  private ScrollButtonBinding2(@NonNull ScrollView root, @NonNull IncludedBinding header,
      @NonNull ConfigurableButton button, @NonNull ConfigurableTextView text1,
      @NonNull ConfigurableTextView text2) {
    this.root = root;
    this.header = header;
    this.button = button;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ScrollButtonBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollButtonBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand after an unattached inflate keeps the layout root as the value
    // passed to bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_button_two_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollButtonBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, named in the exception if it is missing
    int id;
    missingId: {
      id = R.id.included_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wraps the header before the button is looked up. An exception from this call propagates
      // out of bind unchanged.
      IncludedBinding binding_header = IncludedBinding.bind(header);

      id = R.id.scroll_button_action_button;
      ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.scroll_button_text1;
      ConfigurableTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.scroll_button_text2;
      ConfigurableTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // Casts the root to ScrollView; any other root type throws ClassCastException.
      return new ScrollButtonBinding2((ScrollView) rootView, binding_header, button, text1, text2);
    }
    // For example, a missing second text yields a message ending in id/scroll_button_text2 after
    // the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
