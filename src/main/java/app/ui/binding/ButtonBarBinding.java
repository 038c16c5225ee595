/*
 * Wraps the inflated button bar layout in one object that holds typed references to its title
 * text, two buttons and footer text, so callers can reach those views without repeated lookups.
 * Both inflate overloads end in bind, and bind checks that every required child exists before the
 * private constructor runs. A binding built through any of these paths therefore never holds a
 * null view field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigurableButton primaryButton;

  @NonNull
  public final ConfigurableTextView footerText;

  @NonNull
  public final ConfigurableButton secondaryButton;

  @NonNull
  public final ConfigurableTextView titleText;

  private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableButton primaryButton, @NonNull ConfigurableButton secondaryButton,
      @NonNull ConfigurableTextView footerText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.footerText = footerText;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the layout's own root instead of the parent.
    // Passing parent still lets it build layout params that fit that container. When attaching is
    // wanted, the view is added by hand just below.
    View root = inflater.inflate(R.layout.button_bar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID that was just
    // searched. The code after the block uses it to name the missing view.
    missingId: {
      id = R.id.title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.button_primary;
      ConfigurableButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.button_secondary;
      ConfigurableButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.footer_text;
      ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ButtonBarBinding((LinearLayout) rootView, titleText, primaryButton,
          secondaryButton, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
