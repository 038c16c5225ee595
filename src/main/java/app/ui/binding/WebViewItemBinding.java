/*
 * Binds web_view_item, a LinearLayout holding a WebView and a ProgressBar, to a holder with typed
 * references to both. inflate creates the views and passes the root to bind. bind throws an
 * exception naming the first missing child, otherwise it wraps them with the root.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

public final class WebViewItemBinding implements ViewSource {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar progressBar;

  private WebViewItemBinding(@NonNull LinearLayout root, @NonNull WebView webView,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.webView = webView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return root;
  }

  @NonNull
  public static WebViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.web_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      // web_view is checked before progress_bar, so a layout missing both reports web_view.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The holder is created only with both views present. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new WebViewItemBinding((LinearLayout) rootView, webView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
