/*
 * Binds the processing_progress layout: a RelativeLayout root with a retry button, a progress bar,
 * three text views and an included block found under include_settings_back_section. bind resolves
 * the include first and hands its view to IncludedBinding.bind, then finds the remaining five
 * children. headerBlock keeps the nested binding, not the raw view. Any child not found ends the
 * lookups with a NullPointerException naming that id.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ProgressFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Holds the nested binding built from the included view rather than the view itself.
   */
  @NonNull
  public final IncludedBinding headerBlock;

  @NonNull
  public final ConfigurableButton retryButton;

  @NonNull
  public final ConfigurableTextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  /**
   * Private; bind passes the nested binding along with the five checked views.
   */
  private ProgressFooterBinding(@NonNull RelativeLayout root, @NonNull IncludedBinding headerBlock,
      @NonNull ConfigurableButton retryButton, @NonNull ConfigurableTextView messageText,
      @NonNull ProgressBar progressBar, @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableTextView subtitleText) {
    this.root = root;
    this.headerBlock = headerBlock;
    this.retryButton = retryButton;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the flag check below so the inflater returns the layout root; parent, if
    // non-null, only supplies layout params here.
    View root = inflater.inflate(R.layout.processing_progress, parent, false);
    // A true flag requires a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The include is looked up by its own id, the same one SettingsScrollBinding uses for its
      // header block.
      id = R.id.include_settings_back_section;
      View headerBlock = ViewBindings.findChildViewById(rootView, id);
      if (headerBlock == null) {
        break missingId;
      }
      // Runs before the five later lookups, so this nested bind has already happened even if a
      // later child is missing.
      IncludedBinding binding_headerBlock = IncludedBinding.bind(headerBlock);

      id = R.id.retry_button;
      ConfigurableButton retryButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      ConfigurableTextView messageText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Lookups run include, retry_button, message_text, progress_bar, title_text, subtitle_text.
      // If progress_bar and title_text are both missing, id holds the progress_bar id at the
      // break, so only progress_bar is reported.
      id = R.id.title_text;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ConfigurableTextView subtitleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has succeeded.
      return new ProgressFooterBinding((RelativeLayout) rootView, binding_headerBlock, retryButton,
          messageText, progressBar, titleText, subtitleText);
    }
    // getResourceName turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
