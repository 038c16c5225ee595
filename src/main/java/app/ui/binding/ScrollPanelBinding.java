/*
 * Binds the scroll_panel layout, rooted at a plain ScrollView, to a header binding, two buttons,
 * title and caption texts, a body container and an icon. inflate produces the tree, and bind looks
 * up each id in order, stops at the first miss, and reports its full resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ScrollPanelBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  /**
   * A nested binding built from the view with id R.id.header, so the header bar's children are
   * read through it.
   */
  @NonNull
  public final HeaderBarBinding header;

  /**
   * Bound to R.id.btnDownload, while secondaryButton is bound to R.id.secondaryButton.
   */
  @NonNull
  public final ConfigurableButton primaryButton;

  @NonNull
  public final ConfigurableButton secondaryButton;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConstraintLayout body;

  /**
   * icon and captionText come from R.id.panel_logo and R.id.panel_description.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView captionText;

  private ScrollPanelBinding(@NonNull ScrollView root, @NonNull HeaderBarBinding header,
      @NonNull ConfigurableButton primaryButton, @NonNull ConfigurableButton secondaryButton,
      @NonNull ConfigurableTextView titleText, @NonNull ConstraintLayout body,
      @NonNull AppCompatImageView icon, @NonNull ConfigurableTextView captionText) {
    this.root = root;
    this.header = header;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.body = body;
    this.icon = icon;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ScrollPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the inflated root; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.scroll_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // header is checked first, so a panel without it fails on R.id.header before any button lookup
    // runs.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Created before the remaining six lookups; if one of them fails, this binding is dropped
      // when the exception is thrown.
      HeaderBarBinding binding_header = HeaderBarBinding.bind(header);

      id = R.id.btnDownload;
      ConfigurableButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      ConfigurableButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.panel_title;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.panelBody;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.panel_logo;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.panel_description;
      ConfigurableTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The ScrollView cast runs only once all seven lookups succeed; a root of another type fails
      // at that point with ClassCastException.
      return new ScrollPanelBinding((ScrollView) rootView, binding_header, primaryButton,
          secondaryButton, titleText, body, icon, captionText);
    }
    // Reached only through a break, so id is the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
