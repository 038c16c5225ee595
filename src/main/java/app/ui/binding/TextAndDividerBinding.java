/*
 * Wraps the text_and_divider layout, a RelativeLayout root holding a title text and a divider
 * view. bind finds the title under dividerTitleText and then the divider, throwing with the
 * resource name of the first one missing; inflate builds the layout and passes its root to bind.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class TextAndDividerBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ConfigurableTextView titleText;

  /**
   * Typed as a plain View, so whatever widget carries the divider id is accepted.
   */
  @androidx.annotation.NonNull
  public final View divider;

  private TextAndDividerBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ConfigurableTextView titleText,
      @androidx.annotation.NonNull View divider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static TextAndDividerBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // A missing view breaks out with its id for the error below.
    missingId: {
      id = R.id.dividerTitleText;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new TextAndDividerBinding((RelativeLayout) rootView, titleText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public static TextAndDividerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static TextAndDividerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by addView below, so a true attachToParent with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.text_and_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
