/*
 * Binds the diagnostic_fail_popup layout: a ConstraintLayout root with a close image, a title text
 * and three configurable buttons. inflate creates the view tree and hands its root to bind. bind
 * searches for the five children in a fixed order and builds the instance only when all are found.
 * Unlike bindings that also expose getView, this one implements ViewBinding directly, so getRoot
 * is its only accessor for the root.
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
 * View binding for the "diagnostic_fail_popup" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class DiagnosticFailBinding implements ViewBinding {
  /**
   * Held privately and reachable only through getRoot; the five child views are public final
   * fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableButton runDiagnosticButton;

  @NonNull
  public final ConfigurableButton deviceListButton;

  @NonNull
  public final ConfigurableButton contactUsButton;

  private DiagnosticFailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull ConfigurableTextView titleText, @NonNull ConfigurableButton runDiagnosticButton, @NonNull ConfigurableButton deviceListButton, @NonNull ConfigurableButton contactUsButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.runDiagnosticButton = runDiagnosticButton;
    this.deviceListButton = deviceListButton;
    this.contactUsButton = contactUsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosticFailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-generated layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent while
    // leaving it unattached. Attaching happens below only when asked, and then the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.diagnostic_fail_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosticFailBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks to the throw below with id left at that child's id. For example, if
    // close_button and title_text are found but run_diagnostic_button is not, the message names
    // run_diagnostic_button, and the last two buttons are never searched.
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

      id = R.id.run_diagnostic_button;
      ConfigurableButton runDiagnosticButton = ViewBindings.findChildViewById(rootView, id);
      if (runDiagnosticButton == null) {
        break missingId;
      }

      id = R.id.device_list_button;
      ConfigurableButton deviceListButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceListButton == null) {
        break missingId;
      }

      id = R.id.contact_us_button;
      ConfigurableButton contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The cast throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new DiagnosticFailBinding((ConstraintLayout) rootView, closeButton, titleText, runDiagnosticButton, deviceListButton, contactUsButton);
    }
    // Turns the numeric id into its package:type/entry resource name so the exception text
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
