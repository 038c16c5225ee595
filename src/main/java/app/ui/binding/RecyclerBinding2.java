/*
 * Wraps a layout whose root is itself a RecyclerView, so bind does no child lookup; it only checks
 * for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.brarera.iqos.R;

public final class RecyclerBinding2 implements ViewSource {
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView list;

  private RecyclerBinding2(@NonNull RecyclerView root, @NonNull RecyclerView list) {
    this.root = root;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getView() {
    return root;
  }

  @NonNull
  public static RecyclerBinding2 bind(@NonNull View rootView) {
    // An explicit null check takes the place of the child lookups done by the other bindings. Its
    // message is the parameter name, not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView view = (RecyclerView) rootView;
    // The same RecyclerView is passed twice, so getView() and list always refer to one object.
    return new RecyclerBinding2(view, view);
  }

  @NonNull
  public static RecyclerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is item_daily_usage. bind's cast requires its root to be a RecyclerView,
    // otherwise ClassCastException.
    View root = inflater.inflate(R.layout.item_daily_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
