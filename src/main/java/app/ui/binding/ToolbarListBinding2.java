/*
 * Binds a layout rooted in a RelativeLayout that holds an image, an included header, a
 * RecyclerView and a Toolbar. bind resolves them in that fixed order and wraps the header in an
 * IncludedBinding before the list is looked up. The first null lookup throws NullPointerException
 * with that id's resource name. Otherwise the holder gets all five references. Both inflate
 * overloads inflate toolbar_list_relative and go through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ToolbarListBinding2 implements ViewSource {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ConfigurableAppCompatImageView image;

  /**
   * A nested binding built from the included_header view, not the raw View.
   */
  @NonNull
  public final IncludedBinding includedBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarListBinding2(@NonNull RelativeLayout root,
                              @NonNull ConfigurableAppCompatImageView image, @NonNull IncludedBinding includedBar,
                              @NonNull RecyclerView list, @NonNull Toolbar toolbar) {
    this.root = root;
    this.image = image;
    this.includedBar = includedBar;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return root;
  }

  @NonNull
  public static ToolbarListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked before the include, so if both are missing the error names this id,
      // not included_header.
      id = R.id.id_7f0a00ad;
      ConfigurableAppCompatImageView image = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image != null) {
        id = R.id.included_header;
        View includedBar = ViewBindings.findChildViewById(rootView, id);
        if (includedBar != null) {
          // Wrapped immediately, before the list and toolbar lookups, so this nested bind runs
          // even if one of those later comes back null.
          IncludedBinding binding_includedBar = IncludedBinding.bind(includedBar);
          id = R.id.toolbar_recycler_list;
          RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
          if (list != null) {
            id = R.id.toolbar_recycler_toolbar;
            // The toolbar is the last lookup; it runs only after the image, header and list were
            // all found.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
              // The cast requires a RelativeLayout root; any other root type throws
              // ClassCastException.
              return new ToolbarListBinding2((RelativeLayout) rootView, image, binding_includedBar, list, toolbar);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ToolbarListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarListBinding2 inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so bind always receives the inflated root. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.toolbar_list_relative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
