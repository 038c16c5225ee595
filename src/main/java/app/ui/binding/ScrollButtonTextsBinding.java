/*
 * Binds the scroll_button_three_texts layout, whose NestedScrollView root holds a button and three
 * text views. bind finds them in the order button, first, second, third. It stops at the first gap
 * with a NullPointerException naming the missing id, and otherwise builds the binding from the
 * root and the four views. No included layouts are involved, so every field is a direct view
 * reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ScrollButtonTextsBinding implements ViewBinding {
  /**
   * The androidx NestedScrollView. The cast in bind requires the layout's root to be exactly this
   * type or a subclass of it.
   */
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final ConfigurableButton button;

  @NonNull
  public final ConfigurableTextView firstText;

  @NonNull
  public final ConfigurableTextView secondText;

  @NonNull
  public final ConfigurableTextView thirdText;

  private ScrollButtonTextsBinding(@NonNull NestedScrollView root,
      @NonNull ConfigurableButton button, @NonNull ConfigurableTextView firstText,
      @NonNull ConfigurableTextView secondText, @NonNull ConfigurableTextView thirdText) {
    this.root = root;
    this.button = button;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ScrollButtonTextsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollButtonTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so the returned root is the NestedScrollView
    // itself. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.scroll_button_three_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollButtonTextsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, named in the exception if it is missing
    int id;
    missingId: {
      // The button is checked first, so if it and a text are both missing, only the button's id
      // appears in the message.
      id = R.id.scroll_button_texts_button;
      ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.scroll_button_texts_first_text;
      ConfigurableTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.scroll_button_texts_second_text;
      ConfigurableTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.scroll_button_texts_third_text;
      ConfigurableTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a NestedScrollView.
      return new ScrollButtonTextsBinding((NestedScrollView) rootView, button, firstText,
          secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
