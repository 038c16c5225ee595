/*
 * Binds the linear_list layout: a LinearLayout root with a nested header layout wrapped by
 * IncludedBinding, an icon, a RecyclerView and a title. bind checks the four ids in the order
 * header, icon, list, title. It throws with the resource name of the first one missing. inflate
 * only creates the tree and hands it to bind.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class LinearListBinding implements ViewSource {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding of the nested header layout rather than a plain view; it is built from the
   * view found under the header id.
   */
  @NonNull
  public final IncludedBinding header;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConfigurableTextView title;

  private LinearListBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding header,
      @NonNull ConfigurableAppCompatImageView icon, @NonNull RecyclerView list,
      @NonNull ConfigurableTextView title) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return rootView;
  }

  @NonNull
  public static LinearListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; when attachToParent is true, addView below attaches the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.linear_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is built as soon as the header is found, before icon is looked up, so
      // anything IncludedBinding.bind throws surfaces ahead of the later id checks.
      IncludedBinding header_ = IncludedBinding.bind(header);

      id = R.id.icon;
      ConfigurableAppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException, and only after all four children were found.
      return new LinearListBinding((LinearLayout) rootView, header_, icon, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
