/*
 * Binds the scroll content layout, whose NestedScrollView root holds two RecyclerViews, text
 * views, images, a button, a container and an included header layout. Inflating goes through bind,
 * which finds each required view by ID in a fixed order. It stops at the first missing view by
 * throwing a NullPointerException with that view's resource name. The included header is turned
 * into its own ScrollHeaderBinding during that pass, so callers reach the header's views through
 * the header field rather than through this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  /**
   * Binding of the included header layout rather than a plain view; it is created while this
   * binding is being built.
   */
  @NonNull
  public final ScrollHeaderBinding header;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConfigurableAppCompatImageView logo;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ConfigurableTextView subtitle;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final ConfigurableTextView footerText;

  private ScrollContentBinding(@NonNull NestedScrollView rootView, @NonNull ImageView icon,
      @NonNull RecyclerView list, @NonNull ConfigurableAppCompatImageView logo,
      @NonNull ConfigurableTextView title, @NonNull ScrollHeaderBinding header,
      @NonNull ConstraintLayout container, @NonNull RecyclerView secondList,
      @NonNull ConfigurableTextView subtitle, @NonNull ConfigurableButton actionButton,
      @NonNull ConfigurableTextView footerText) {
    this.rootView = rootView;
    this.icon = icon;
    this.list = list;
    this.logo = logo;
    this.title = title;
    this.header = header;
    this.container = container;
    this.secondList = secondList;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below does any attaching, so bind is handed
    // the NestedScrollView itself.
    View root = inflater.inflate(R.layout.scroll_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    // Records the ID currently being looked up, which is what the exception reports after a break.
    int id;
    // Any missing view breaks out here so its ID can be reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.logo;
      ConfigurableAppCompatImageView logo = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      ConfigurableTextView title = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.header;
      // Kept as a plain View and checked only for presence; its children are resolved by
      // ScrollHeaderBinding.bind on the next step.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is built before the remaining views are checked, so if a later view is
      // missing this call has already run and its result is dropped when the exception is thrown.
      ScrollHeaderBinding headerBinding = ScrollHeaderBinding.bind(header);

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.secondList;
      RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ConfigurableTextView subtitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ConfigurableButton actionButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.footerText;
      ConfigurableTextView footerText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Constructor order differs from lookup order: headerBinding goes in after logo and title.
      return new ScrollContentBinding((NestedScrollView) rootView, icon, list, logo, title,
          headerBinding, container, secondList, subtitle, actionButton, footerText);
    }
    // Reached only through a break; converts the recorded ID to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
