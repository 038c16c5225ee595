/*
 * Binds the scroll_form_nested layout: a NestedScrollView root with a title, an icon, primary and
 * secondary buttons, a nested header wrapped in IncludedBinding, and a footer text. inflate builds
 * the tree and passes it to bind. bind looks up six ids in order and throws a NullPointerException
 * carrying the resource name of the first missing one.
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
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollFormBinding3 implements ViewSource {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  @NonNull
  public final ConfigurableButton primaryButton;

  @NonNull
  public final ConfigurableButton secondaryButton;

  /**
   * Nested binding built from the header view; unlike in ScrollButtonsBinding2, a footer lookup
   * follows it, so the footer id is checked only once the header has bound.
   */
  @NonNull
  public final IncludedBinding header;

  /**
   * Text view under the footer id, the last one bind checks.
   */
  @NonNull
  public final ConfigurableTextView footer;

  private ScrollFormBinding3(@NonNull NestedScrollView rootView, @NonNull ConfigurableTextView title,
      @NonNull ConfigurableAppCompatImageView icon, @NonNull ConfigurableButton primaryButton,
      @NonNull ConfigurableButton secondaryButton, @NonNull IncludedBinding header,
      @NonNull ConfigurableTextView footer) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.header = header;
    this.footer = footer;
  }

  @Override
  @NonNull
  public NestedScrollView getView() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; the root is attached by addView below when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_form_nested, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Shows the reporting order: if both form_icon and footer are absent, only form_icon is
      // named, since the block exits at the first null.
      id = R.id.form_title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.form_icon;
      ConfigurableAppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.form_primary_button;
      ConfigurableButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.form_secondary_button;
      ConfigurableButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built before the footer lookup, so a failure inside IncludedBinding.bind comes before a
      // missing footer would be reported.
      IncludedBinding header_ = IncludedBinding.bind(header);

      id = R.id.footer;
      ConfigurableTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root cast runs last; a layout whose root is not a NestedScrollView fails with
      // ClassCastException only after every child was found.
      return new ScrollFormBinding3((NestedScrollView) rootView, title, icon, primaryButton,
          secondaryButton, header_, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
