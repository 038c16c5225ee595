/*
 * Holds typed references to the views of one inflated layout: a LinearLayout root with two
 * buttons, two text labels, an image and an embedded header bound through HeaderBarBinding.
 * Callers either inflate the layout through one of the inflate overloads, which always finish by
 * calling bind, or pass an existing view straight to bind. bind resolves every child by ID and
 * builds the object only when all six are present, so each public field of an instance is
 * non-null. Otherwise it throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ConfigurableButton firstButton;

  @NonNull
  public final ConfigurableTextView firstLabel;

  @NonNull
  public final HeaderBarBinding includedBinding;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConfigurableButton secondButton;

  @NonNull
  public final ConfigurableTextView secondLabel;

  /**
   * Private so instances come only from bind, which has checked every view for null first.
   */
  private ButtonRowBinding(@NonNull LinearLayout root, @NonNull ConfigurableButton firstButton,
      @NonNull ConfigurableTextView firstLabel, @NonNull HeaderBarBinding includedBinding,
      @NonNull AppCompatImageView imageView, @NonNull ConfigurableButton secondButton,
      @NonNull ConfigurableTextView secondLabel) {
    this.root = root;
    this.firstButton = firstButton;
    this.firstLabel = firstLabel;
    this.includedBinding = includedBinding;
    this.imageView = imageView;
    this.secondButton = secondButton;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent still supplies
    // layout parameters, and the returned view is the layout's own root rather than the parent,
    // which bind needs so it can cast it to LinearLayout.
    View root = inflater.inflate(R.layout.nbw2_home_bottom_dialog_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below, skipping the
    // constructor call.
    missingId: {
      id = R.id.id_7f0a012a;
      ConfigurableButton firstButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.id_7f0a01dd;
      ConfigurableTextView firstLabel = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.included_header;
      // The included header is fetched as a plain View and handed to HeaderBarBinding.bind, which
      // maps the children of that subtree.
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      HeaderBarBinding includedBinding = HeaderBarBinding.bind(headerContainer);

      id = R.id.home_bottom_dialog_image;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.home_bottom_dialog_second_button;
      ConfigurableButton secondButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.id_7f0a0752;
      ConfigurableTextView secondLabel = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // Casts the root itself. A root that is not a LinearLayout fails here with
      // ClassCastException, even after every lookup succeeded.
      return new ButtonRowBinding((LinearLayout) rootView, firstButton, firstLabel,
          includedBinding, imageView, secondButton, secondLabel);
    }
    // id still holds the last ID tried, which is the first one that came back null in lookup
    // order. getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
