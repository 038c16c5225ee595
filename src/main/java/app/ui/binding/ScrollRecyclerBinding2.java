/*
 * Binds a layout rooted in a NestedScrollView that holds an included header, a
 * ConfigurableAppCompatImageView and a RecyclerView. bind resolves them in that order and wraps
 * the header in an IncludedBinding as soon as it is found. Any null lookup throws
 * NullPointerException naming that id's resource. Both inflate overloads inflate
 * scroll_recycler_nested and pass the root to bind, and getView returns it typed as a
 * NestedScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.base.ViewSource;

import com.brarera.iqos.R;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ScrollRecyclerBinding2 implements ViewSource {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final IncludedBinding includedBar;

  @NonNull
  public final ConfigurableAppCompatImageView image;

  @NonNull
  public final RecyclerView list;

  private ScrollRecyclerBinding2(@NonNull NestedScrollView root,
      @NonNull IncludedBinding includedBar,
      @NonNull ConfigurableAppCompatImageView image, @NonNull RecyclerView list) {
    this.root = root;
    this.includedBar = includedBar;
    this.image = image;
    this.list = list;
  }

  @Override
  @NonNull
  public NestedScrollView getView() {
    return root;
  }

  @NonNull
  public static ScrollRecyclerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header is looked up first here, so a layout lacking it fails with included_header even
      // if the image and list are also absent.
      id = R.id.included_header;
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar != null) {
        // IncludedBinding.bind runs before the image lookup, so it runs even when the image or the
        // list turn out to be missing.
        IncludedBinding binding_includedBar = IncludedBinding.bind(includedBar);
        id = R.id.image_list_image;
        ConfigurableAppCompatImageView image = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
          id = R.id.image_list_recycler;
          RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
          if (list != null) {
            // The cast requires a NestedScrollView root; an android.widget.ScrollView root would
            // throw ClassCastException.
            return new ScrollRecyclerBinding2((NestedScrollView) rootView, binding_includedBar, image, list);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollRecyclerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollRecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. The manual addView below runs only for attachToParent
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_recycler_nested, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
