/*
 * Binds the scroll_buttons_nested layout: a NestedScrollView root holding an icon, a primary and a
 * secondary button, and a nested header layout wrapped in IncludedBinding. inflate builds the tree
 * and defers to bind. bind checks the ids buttons_icon, primary_button, secondary_button and
 * header in that order and throws with the resource name of the first missing one.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollButtonsBinding2 implements ViewSource {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  @NonNull
  public final ConfigurableButton primaryButton;

  @NonNull
  public final ConfigurableButton secondaryButton;

  /**
   * Built from the view under the header id, the same id that LinearListBinding and
   * ScrollFormBinding3 use for their nested header.
   */
  @NonNull
  public final IncludedBinding header;

  private ScrollButtonsBinding2(@NonNull NestedScrollView rootView,
      @NonNull ConfigurableAppCompatImageView icon, @NonNull ConfigurableButton primaryButton,
      @NonNull ConfigurableButton secondaryButton, @NonNull IncludedBinding header) {
    this.rootView = rootView;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.header = header;
  }

  @Override
  @NonNull
  public NestedScrollView getView() {
    return rootView;
  }

  @NonNull
  public static ScrollButtonsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollButtonsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params to the inflated root; the root is attached below when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_buttons_nested, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollButtonsBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If both buttons_icon and header are absent, only buttons_icon is named, because the block
      // exits at the first null.
      id = R.id.buttons_icon;
      ConfigurableAppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.primary_button;
      ConfigurableButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      ConfigurableButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs after the three direct views are found, so an IncludedBinding failure only shows up
      // when the icon and both buttons exist.
      IncludedBinding header_ = IncludedBinding.bind(header);

      // A NestedScrollView holds one direct child, so these views sit deeper in the tree;
      // findChildViewById still reaches them because it searches all descendants.
      return new ScrollButtonsBinding2((NestedScrollView) rootView, icon, primaryButton,
          secondaryButton, header_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
