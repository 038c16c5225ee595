/*
 * Turns a legal_item view tree into typed fields: inflate builds the tree and passes its root to
 * bind, which finds the label view by id, casts the root to LinearLayout and wraps both.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "legal_item" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class LegalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigurableTextView label;

  private LegalItemBinding(@NonNull LinearLayout rootView, @NonNull ConfigurableTextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout's own root; with attachToParent true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.legal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means the lookup failed, and id still holds the missing view's
    // resource id for the message below.
    missingId: {
      id = R.id.label;
      ConfigurableTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new LegalItemBinding((LinearLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
