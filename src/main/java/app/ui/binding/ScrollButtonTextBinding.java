/*
 * Binds a layout rooted in a ScrollView that contains an included header, a ConfigurableButton and
 * a ConfigurableTextView. bind first finds the include and wraps it with IncludedBinding.bind,
 * then looks up the button and the label. A null lookup ends in a NullPointerException naming that
 * id. Callers get a fully populated holder from either inflate overload, or from bind on an
 * existing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ScrollButtonTextBinding implements ViewSource {
  @NonNull
  private final ScrollView root;

  /**
   * A nested binding object built from the included_header view, not the view itself.
   */
  @NonNull
  public final IncludedBinding includedBar;

  @NonNull
  public final ConfigurableButton button;

  @NonNull
  public final ConfigurableTextView text;

  private ScrollButtonTextBinding(@NonNull ScrollView root, @NonNull IncludedBinding includedBar,
      @NonNull ConfigurableButton button, @NonNull ConfigurableTextView text) {
    this.root = root;
    this.includedBar = includedBar;
    this.button = button;
    this.text = text;
  }

  @Override
  @NonNull
  public ScrollView getView() {
    return root;
  }

  @NonNull
  public static ScrollButtonTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.included_header;
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar != null) {
        // The header is wrapped right after it is found and before the button lookup. The nested
        // binding is therefore built even if a later lookup then fails.
        IncludedBinding binding_includedBar = IncludedBinding.bind(includedBar);
        id = R.id.scroll_button_text_button;
        ConfigurableButton button = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
          id = R.id.scroll_button_text_label;
          ConfigurableTextView text = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
          if (text != null) {
            // The root must be an android.widget.ScrollView; a NestedScrollView root would fail
            // this cast.
            return new ScrollButtonTextBinding((ScrollView) rootView, binding_includedBar, button, text);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollButtonTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollButtonTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so bind always sees the inflated root. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.scroll_button_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
