/*
 * Turns a detail_screen hierarchy rooted at a NestedScrollView into a binding with typed fields
 * for its buttons, texts, icon and header. inflate creates the tree and hands it to bind. bind
 * searches ten ids in order inside a labeled block and breaks at the first miss, so the shared id
 * variable names that view in the NullPointerException. The header is wrapped in HeaderBarBinding,
 * so its children are reached through the header field rather than directly.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  /**
   * confirmButton, cancelButton, actionButton and closeButton are four separate buttons, bound to
   * detail_confirm_btn, detail_cancel_btn, detail_action_btn and detail_close_btn.
   */
  @NonNull
  public final ConfigurableButton confirmButton;

  @NonNull
  public final ConfigurableButton cancelButton;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView messageText;

  /**
   * A nested binding over the view with id R.id.header, not that view itself.
   */
  @NonNull
  public final HeaderBarBinding header;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final ConfigurableTextView footerText;

  @NonNull
  public final ConfigurableButton closeButton;

  @NonNull
  public final ConfigurableTextView hintText;

  /**
   * Reachable only from bind, which passes each argument after its null check.
   */
  private DetailScreenBinding(@NonNull NestedScrollView root,
      @NonNull ConfigurableButton confirmButton, @NonNull ConfigurableButton cancelButton,
      @NonNull ConfigurableTextView titleText, @NonNull AppCompatImageView icon,
      @NonNull ConfigurableTextView messageText, @NonNull HeaderBarBinding header,
      @NonNull ConfigurableButton actionButton, @NonNull ConfigurableTextView footerText,
      @NonNull ConfigurableButton closeButton, @NonNull ConfigurableTextView hintText) {
    this.root = root;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.icon = icon;
    this.messageText = messageText;
    this.header = header;
    this.actionButton = actionButton;
    this.footerText = footerText;
    this.closeButton = closeButton;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  /**
   * With no parent, layout params declared on the root are not applied, and the view stays
   * detached until the caller adds it.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so bind receives the inflated root and not the parent;
    // attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is confirm, cancel, title, icon, message, header, action, footer, close, hint.
   * For example, if both detail_icon and detail_hint_text are absent, the message names
   * detail_icon.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.detail_confirm_btn;
      ConfigurableButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.detail_cancel_btn;
      ConfigurableButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.detail_title;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detail_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.detail_message;
      ConfigurableTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built before detail_action_btn and the later views are checked, so it is discarded if any
      // of them is missing.
      HeaderBarBinding binding_header = HeaderBarBinding.bind(header);

      id = R.id.detail_action_btn;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.detail_footer_text;
      ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.detail_close_btn;
      ConfigurableButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.detail_hint_text;
      ConfigurableTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Because the cast comes after all lookups, a root that is not a NestedScrollView shows up
      // as a ClassCastException only when every id was found.
      return new DetailScreenBinding((NestedScrollView) rootView, confirmButton, cancelButton,
          titleText, icon, messageText, binding_header, actionButton, footerText, closeButton,
          hintText);
    }
    // id holds the last value set before the break, which is the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
