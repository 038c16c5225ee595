/*
 * Binds the recycler_scroll layout, a ScrollView root with an included header, an icon, a button,
 * a RecyclerView and a LinearLayout container. bind searches for them in that order. The header
 * view is wrapped by IncludedBinding.bind before the remaining lookups. The first absent view ends
 * binding with a NullPointerException naming its id. Both inflate overloads end in bind, so a
 * returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class RecyclerScrollBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final IncludedBinding header;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  @NonNull
  public final ConfigurableButton button;

  /**
   * Only referenced here: nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout container;

  private RecyclerScrollBinding(@NonNull ScrollView root, @NonNull IncludedBinding header,
      @NonNull ConfigurableAppCompatImageView icon, @NonNull ConfigurableButton button,
      @NonNull RecyclerView list, @NonNull LinearLayout container) {
    this.root = root;
    this.header = header;
    this.icon = icon;
    this.button = button;
    this.list = list;
    this.container = container;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view by hand, so bind receives the ScrollView root and
    // not the parent.
    View root = inflater.inflate(R.layout.recycler_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScrollBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, named in the exception if it is missing
    int id;
    missingId: {
      // The header's own children are reached through the nested IncludedBinding, not through
      // fields of this class.
      id = R.id.included_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the icon lookup, so a failure inside it surfaces before any later missing view
      // could be reported.
      IncludedBinding binding_header = IncludedBinding.bind(header);

      id = R.id.recycler_scroll_icon;
      ConfigurableAppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recycler_scroll_button;
      ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.recycler_scroll_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.recycler_scroll_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView, or ClassCastException is
      // thrown.
      return new RecyclerScrollBinding((ScrollView) rootView, binding_header, icon, button, list,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
