/*
 * Wraps the legal web view layout: a RelativeLayout root holding a toolbar, an icon and a
 * LegalWebView. The toolbar view is not kept as a View; bind passes it to IncludedBinding.bind and
 * stores that nested binding. inflate builds the tree and delegates to bind, which resolves the
 * three children in order. bind constructs the binding only when all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.views.legal_web_view.LegalWebView;
import com.brarera.iqos.R;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class LegalWebViewBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding built from the toolbar view, not the toolbar view itself.
   */
  @NonNull
  public final IncludedBinding toolbar;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  @NonNull
  public final LegalWebView webView;

  private LegalWebViewBinding2(@NonNull RelativeLayout rootView, @NonNull IncludedBinding toolbar,
      @NonNull ConfigurableAppCompatImageView icon, @NonNull LegalWebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.icon = icon;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalWebViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalWebViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.legal_web_view, parent, false);
    // parent must be non-null here; addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalWebViewBinding2 bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created as soon as the toolbar is found, before the icon and web
      // view lookups run.
      IncludedBinding binding_toolbar = IncludedBinding.bind(toolbar);

      id = R.id.icon;
      ConfigurableAppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.web_view;
      LegalWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or a ClassCastException is thrown.
      return new LegalWebViewBinding2((RelativeLayout) rootView, binding_toolbar, icon, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
