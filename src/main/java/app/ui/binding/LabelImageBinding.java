/*
 * Gives typed access to a small ConstraintLayout with a label text, an icon image and a value
 * text. The three-argument inflate creates the layout and hands the new root to bind. bind finds
 * the three children by ID and throws, naming the ID, when any is missing, so a constructed
 * instance holds only non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class LabelImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConfigurableTextView labelText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConfigurableTextView valueText;

  private LabelImageBinding(@NonNull ConstraintLayout root, @NonNull ConfigurableTextView labelText,
      @NonNull ImageView iconImage, @NonNull ConfigurableTextView valueText) {
    this.root = root;
    this.labelText = labelText;
    this.iconImage = iconImage;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LabelImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent to get layout parameters but attaches manually, so the view
    // returned is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.label_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelImageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error can name the missing view.
    int id;
    // Lookups run in the order label, icon, value. When several views are missing, the first one
    // in this order is reported.
    missingId: {
      id = R.id.id_7f0a01dd;
      ConfigurableTextView labelText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.id_7f0a03f4;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.id_7f0a0752;
      ConfigurableTextView valueText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Succeeds only when rootView is a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new LabelImageBinding((ConstraintLayout) rootView, labelText, iconImage, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
