/*
 * Inflates or wraps the checkbox_text_item layout and gives typed access to its check box and
 * label under a FrameLayout root. Both inflate overloads end in bind. bind looks up each required
 * child by id and either builds the holder or throws an exception naming the first id it could not
 * find.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class CheckBoxTextItemBinding implements ViewSource {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConfigurableTextView label;

  private CheckBoxTextItemBinding(@NonNull FrameLayout root, @NonNull CheckBox checkBox,
      @NonNull ConfigurableTextView label) {
    this.root = root;
    this.checkBox = checkBox;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getView() {
    return root;
  }

  @NonNull
  public static CheckBoxTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckBoxTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater take layout params from parent without attaching the view.
    // Attaching happens below only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.checkbox_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxTextItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      // The lookups run in a fixed order, checkBox before label, so when both are absent the error
      // names checkBox.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.label;
      ConfigurableTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a FrameLayout fails
      // here with ClassCastException instead of the missing-view exception.
      return new CheckBoxTextItemBinding((FrameLayout) rootView, checkBox, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
