/*
 * Holds typed references to the views of the health-warnings layout: a LinearLayout root with an
 * included header, two HealthWarningView children, a ProgressBar and a text view. Callers either
 * inflate the layout with one of the inflate overloads or pass an already inflated tree to bind.
 * Both paths end in bind, which finds every required child before the private constructor runs, so
 * each public field is non-null once an instance exists.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.HealthWarningView;

public final class HealthWarningsBinding2 implements ViewSource {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object for the included header, not a raw view; bind builds it with
   * IncludedBinding.bind from the view found under R.id.headerInclude.
   */
  @NonNull
  public final IncludedBinding headerInclude;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConfigurableTextView messageText;

  @NonNull
  public final HealthWarningView warningBottom;

  @NonNull
  public final HealthWarningView warningTop;

  private HealthWarningsBinding2(@NonNull LinearLayout rootView,
      @NonNull IncludedBinding headerInclude, @NonNull HealthWarningView warningTop,
      @NonNull HealthWarningView warningBottom, @NonNull ProgressBar progressBar,
      @NonNull ConfigurableTextView messageText) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.warningTop = warningTop;
    this.warningBottom = warningBottom;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return rootView;
  }

  @NonNull
  public static HealthWarningsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthWarningsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here and attaching is done by hand below, so the parent only
    // supplies layout params; passing attachToParent true with a null parent fails at addView with
    // a NullPointerException.
    View root = inflater.inflate(R.layout._health_warnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthWarningsBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the missing view's
    // resource id for the message; when several views are absent, only the first in this order is
    // reported.
    missingId: {
      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      IncludedBinding binding_headerInclude = IncludedBinding.bind(headerInclude);

      id = R.id.warningTop;
      HealthWarningView warningTop = (HealthWarningView) ViewBindings.findChildViewById(rootView, id);
      if (warningTop == null) {
        break missingId;
      }

      id = R.id.warningBottom;
      HealthWarningView warningBottom = (HealthWarningView) ViewBindings.findChildViewById(rootView, id);
      if (warningBottom == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.messageText;
      ConfigurableTextView messageText =
          (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new HealthWarningsBinding2((LinearLayout) rootView, binding_headerInclude, warningTop,
          warningBottom, progressBar, messageText);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
