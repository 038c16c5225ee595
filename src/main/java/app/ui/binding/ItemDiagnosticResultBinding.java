/*
 * Holds the diagnostic-result item's ConstraintLayout root and eight required children: an image,
 * title and description texts, an error-code container with its text and copy control, and action
 * and not-now buttons. inflate builds the tree and passes the root to bind. bind looks up each
 * child in a fixed order and constructs the holder only after all eight are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "item_diagnostic_result" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class ItemDiagnosticResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final ConfigurableTextView description;

  /**
   * Typed as plain View, so bind accepts any view class carrying this id, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View errorCodeContainer;

  @NonNull
  public final ConfigurableTextView errorCodeText;

  @NonNull
  public final View copyErrorCodeButton;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final ConfigurableButton notNowButton;

  private ItemDiagnosticResultBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image, @NonNull ConfigurableTextView title, @NonNull ConfigurableTextView description, @NonNull View errorCodeContainer, @NonNull ConfigurableTextView errorCodeText, @NonNull View copyErrorCodeButton, @NonNull ConfigurableButton actionButton, @NonNull ConfigurableButton notNowButton) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.description = description;
    this.errorCodeContainer = errorCodeContainer;
    this.errorCodeText = errorCodeText;
    this.copyErrorCodeButton = copyErrorCodeButton;
    this.actionButton = actionButton;
    this.notNowButton = notNowButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagnosticResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagnosticResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens through addView when
    // attachToParent is true, and a null parent on that path fails there.
    View root = inflater.inflate(R.layout.item_diagnostic_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagnosticResultBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in field order and stop at the first null, with id reassigned before
    // each. If image through error_code_text are found but copy_error_code_button is missing, the
    // exception names copy_error_code_button, and later ids such as action_button are never looked
    // up.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      ConfigurableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.error_code_container;
      View errorCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeContainer == null) {
        break missingId;
      }

      id = R.id.error_code_text;
      ConfigurableTextView errorCodeText = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeText == null) {
        break missingId;
      }

      id = R.id.copy_error_code_button;
      View copyErrorCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (copyErrorCodeButton == null) {
        break missingId;
      }

      id = R.id.action_button;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.not_now_button;
      ConfigurableButton notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups returned null; the cast to ConstraintLayout
      // throws ClassCastException if the root is a different layout type.
      return new ItemDiagnosticResultBinding((ConstraintLayout) rootView, image, title, description, errorCodeContainer, errorCodeText, copyErrorCodeButton, actionButton, notNowButton);
    }
    // Runs only after a break, turning the last assigned id into its package:type/entry resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
