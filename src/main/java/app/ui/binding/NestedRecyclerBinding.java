/*
 * Binds a scrolling layout made of an included bar, an image and a list, and exposes them as typed
 * final fields. Both inflate overloads finish in bind, which resolves the views in order: bar,
 * image, list. bind either returns a fully populated object or throws an exception naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class NestedRecyclerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final IncludedBinding includedBar;

  @NonNull
  public final ConfigurableAppCompatImageView image;

  @NonNull
  public final RecyclerView list;

  private NestedRecyclerBinding(@NonNull NestedScrollView rootView,
      @NonNull IncludedBinding includedBar, @NonNull ConfigurableAppCompatImageView image,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.includedBar = includedBar;
    this.image = image;
    this.list = list;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens below, so a
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.nested_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.included_header;
      // The included bar is checked first, and its nested binding is built before the image or
      // list is searched. A failure inside that nested bind therefore hides any later missing
      // view.
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      IncludedBinding binding_includedBar = IncludedBinding.bind(includedBar);

      id = R.id.nested_recycler_image;
      ConfigurableAppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nested_recycler_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new NestedRecyclerBinding((NestedScrollView) rootView, binding_includedBar, image,
          list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
