/*
 * Binds a LinearLayout row holding a label text and an editable text field. inflate creates the
 * layout and passes its root to bind. bind finds both children by ID and throws, naming the ID, if
 * either is absent, so every instance carries two non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class TextEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ConfigurableTextView labelText;

  @NonNull
  public final EditText inputEdit;

  private TextEditBinding(@NonNull LinearLayout root, @NonNull ConfigurableTextView labelText,
      @NonNull EditText inputEdit) {
    this.root = root;
    this.labelText = labelText;
    this.inputEdit = inputEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done manually after inflation so the returned view is the LinearLayout root
    // that bind casts, not the parent.
    View root = inflater.inflate(R.layout.text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error can name the missing view.
    int id;
    // The label is checked first, so when both views are missing, the label's ID is the one
    // reported.
    missingId: {
      id = R.id.text_edit_label_text;
      ConfigurableTextView labelText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.text_edit_input;
      EditText inputEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a LinearLayout.
      return new TextEditBinding((LinearLayout) rootView, labelText, inputEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
