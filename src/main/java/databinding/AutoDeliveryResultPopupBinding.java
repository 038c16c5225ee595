/*
 * Gives typed access to the views of the auto_delivery_result_popup layout. Callers get an
 * instance from one of the inflate overloads, which build the views and hand the root to bind, or
 * by calling bind on a root they inflated themselves. bind looks up the close button, title,
 * description, image and back-to-dashboard button by id in that order. It calls the private
 * constructor only when every lookup returns a view, so all five public fields are non-null.
 */
package databinding;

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
 * View binding for the "auto_delivery_result_popup" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class AutoDeliveryResultPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as an AppCompatImageView, so the close_button view in the layout must have that type;
   * a view of another type fails the implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView descriptionText;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConfigurableButton backToDashboardButton;

  private AutoDeliveryResultPopupBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView descriptionText, @NonNull AppCompatImageView image, @NonNull ConfigurableButton backToDashboardButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.image = image;
    this.backToDashboardButton = backToDashboardButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoDeliveryResultPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoDeliveryResultPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, because an attaching inflate
    // returns the parent rather than the new root. parent still supplies layout params, and the
    // addView below does the attaching. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.auto_delivery_result_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoDeliveryResultPopupBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks to the end of this block, skipping the return, with id
    // still naming that view.
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      ConfigurableTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.back_to_dashboard_button;
      ConfigurableButton backToDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (backToDashboardButton == null) {
        break missingId;
      }

      return new AutoDeliveryResultPopupBinding((ConstraintLayout) rootView, closeButton, titleText, descriptionText, image, backToDashboardButton);
    }
    // Reached only through a break; converts the id left over from the failed lookup into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
