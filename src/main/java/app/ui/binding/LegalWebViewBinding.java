/*
 * Binds the legal_web_view layout, whose RelativeLayout root also serves as the container field,
 * to typed fields for a web view, an icon, a switch and a label. bind casts the root first, then
 * looks up the four children by id and throws naming the first one missing. inflate creates the
 * layout and routes its root through bind.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.views.legal_web_view.LegalWebView;

public final class LegalWebViewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout containerLayout;

  @androidx.annotation.NonNull
  public final LegalWebView webView;

  @androidx.annotation.NonNull
  public final AppCompatImageView iconImage;

  @androidx.annotation.NonNull
  public final SwitchCompat switchToggle;

  @androidx.annotation.NonNull
  public final ConfigurableTextView labelText;

  private LegalWebViewBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull RelativeLayout containerLayout,
      @androidx.annotation.NonNull LegalWebView webView,
      @androidx.annotation.NonNull AppCompatImageView iconImage,
      @androidx.annotation.NonNull SwitchCompat switchToggle,
      @androidx.annotation.NonNull ConfigurableTextView labelText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.webView = webView;
    this.iconImage = iconImage;
    this.switchToggle = switchToggle;
    this.labelText = labelText;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static LegalWebViewBinding bind(@androidx.annotation.NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a RelativeLayout fails here with
    // ClassCastException even if every child exists.
    RelativeLayout containerLayout = (RelativeLayout) rootView;

    int id;
    // A missing view breaks out with its id for the error below.
    missingId: {
      id = R.id.webView;
      LegalWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      // The field iconImage is filled from the id legalIconImage, so searching the layout for the
      // field name will not find it.
      id = R.id.legalIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.switchToggle;
      SwitchCompat switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }
      id = R.id.labelText;
      ConfigurableTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as containerLayout.
      return new LegalWebViewBinding((RelativeLayout) rootView, containerLayout, webView, iconImage,
          switchToggle, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public static LegalWebViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static LegalWebViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; when attachToParent is true the root is attached
    // by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.legal_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
