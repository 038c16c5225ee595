/*
 * Binds R.layout.scroll_list, a NestedScrollView root holding a header and a RecyclerView. Unlike
 * the plain child lookups in the other bindings, the header view is wrapped by
 * HeaderBarBinding.bind. The header field is therefore a nested binding rather than a raw view,
 * and callers reach the header's own children through it.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

public final class ScrollListBinding3 implements ViewSource {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final HeaderBarBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  private ScrollListBinding3(@NonNull NestedScrollView rootView, @NonNull HeaderBarBinding header,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getView() {
    return rootView;
  }

  @NonNull
  public static ScrollListBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollListBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      // The header is found as a plain View and handed to HeaderBarBinding.bind. That nested bind
      // runs before recycler_view is checked, so anything it throws surfaces before a missing
      // RecyclerView would be reported.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBarBinding binding_header = HeaderBarBinding.bind(header);

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ScrollListBinding3((NestedScrollView) rootView, binding_header, recyclerView);
    }
    // id is the header id or the recycler_view id, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
