/*
 * Binds the health_warnings layout: a LinearLayout holding an included header, two
 * HealthWarningView items and a footer TextView. inflate builds the view tree and delegates to
 * bind. bind looks up each required child in a fixed order and returns a binding whose fields
 * reference those views.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.HealthWarningView;

public final class HealthWarningsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final IncludedBinding header;

  @NonNull
  public final HealthWarningView firstWarning;

  @NonNull
  public final HealthWarningView secondWarning;

  @NonNull
  public final TextView footerText;

  private HealthWarningsBinding(@NonNull LinearLayout root, @NonNull IncludedBinding header,
      @NonNull HealthWarningView firstWarning, @NonNull HealthWarningView secondWarning,
      @NonNull TextView footerText) {
    this.root = root;
    this.header = header;
    this.firstWarning = firstWarning;
    this.secondWarning = secondWarning;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HealthWarningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthWarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for it. Attaching happens
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.health_warnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthWarningsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.header;
      // The header is fetched as a plain View because it is an included layout. It is wrapped by
      // IncludedBinding.bind before either warning is looked up.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IncludedBinding binding_header = IncludedBinding.bind(header);

      id = R.id.firstWarning;
      HealthWarningView firstWarning = ViewBindings.findChildViewById(rootView, id);
      if (firstWarning == null) {
        break missingId;
      }

      id = R.id.secondWarning;
      HealthWarningView secondWarning = ViewBindings.findChildViewById(rootView, id);
      if (secondWarning == null) {
        break missingId;
      }

      id = R.id.warning_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException.
      return new HealthWarningsBinding((LinearLayout) rootView, binding_header, firstWarning,
          secondWarning, footerText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message; a missing footer, for example, reports the warning_footer_text entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
