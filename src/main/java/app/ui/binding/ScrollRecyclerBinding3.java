/*
 * Binds a layout with a NestedScrollView root to an included header binding and a RecyclerView.
 * inflate creates the tree and passes its root to bind, which checks the header first and then the
 * list. The first missing ID breaks out of a labelled block and is named in a
 * NullPointerException; otherwise both results go to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.brarera.iqos.R;

public final class ScrollRecyclerBinding3 implements ViewSource {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final IncludedBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  private ScrollRecyclerBinding3(@NonNull NestedScrollView rootView, @NonNull IncludedBinding header,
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
  public static ScrollRecyclerBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollRecyclerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so inflate returns the root itself; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_7f0d0181, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollRecyclerBinding3 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The header is found as a plain View, and only its presence is checked before it is
      // converted into a binding.
      View header_screen;
      id = R.id.included_header;
      header_screen = ViewBindings.findChildViewById(rootView, id);
      if (header_screen == null) {
        break missingId;
      }
      IncludedBinding header = IncludedBinding.bind(header_screen);

      // Checked only after the header succeeds, so when both are missing only included_header is
      // reported.
      id = R.id.header_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // bind only finds the list; nothing here sets its adapter or layout manager.
      return new ScrollRecyclerBinding3((NestedScrollView) rootView, header, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
