/*
 * Binds the main_content layout: a NestedScrollView holding a title, an included header, an action
 * button, a logo view and a RecyclerView. Both inflate overloads end in bind. bind resolves the
 * five children in declaration order, wraps the header through IncludedBinding.bind, and throws on
 * the first child it cannot find.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppLogoView;

public final class MainContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final IncludedBinding header;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final ConfigurableAppLogoView logo;

  @NonNull
  public final RecyclerView list;

  private MainContentBinding(@NonNull NestedScrollView root,
      @NonNull ConfigurableTextView title, @NonNull IncludedBinding header,
      @NonNull ConfigurableButton actionButton, @NonNull ConfigurableAppLogoView logo,
      @NonNull RecyclerView list) {
    this.root = root;
    this.title = title;
    this.header = header;
    this.actionButton = actionButton;
    this.logo = logo;
    this.list = list;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; addView does the attaching. So
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the exception below can name the view that broke out of
    // the block.
    int id;
    missingId: {
      id = R.id.title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.header;
      // Found as a bare View and then wrapped, because the header is an included layout with its
      // own binding class. The wrapping happens before action_button is searched.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IncludedBinding binding_header = IncludedBinding.bind(header);

      id = R.id.action_button;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ConfigurableAppLogoView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Every local is non-null here, since each lookup above breaks out on null. The cast
      // requires a NestedScrollView root.
      return new MainContentBinding((NestedScrollView) rootView, title, binding_header,
          actionButton, logo, list);
    }
    // Turns the stored id into its full resource name; a layout without a list, for example,
    // reports the name for R.id.list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
