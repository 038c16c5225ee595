/*
 * Holds typed references to the views of the scroll_layout layout, whose root is a ScrollView. The
 * inflate overloads build the view tree and hand it to bind, which looks up each required child by
 * ID in a fixed order. Bind either returns a fully populated binding or throws, so every public
 * field is non-null once an instance exists. The header child is wrapped in its own
 * IncludedBinding rather than stored as a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollLayoutBinding implements ViewBinding {

  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConfigurableButton primaryButton;

  @NonNull
  public final ConfigurableButton secondaryButton;

  @NonNull
  public final ConfigurableTextView titleView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConfigurableTextView subtitleView;

  /**
   * Binding for the included header, built by IncludedBinding.bind from the partial_header view
   * found in bind.
   */
  @NonNull
  public final IncludedBinding includedBinding;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private ScrollLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ConfigurableButton primaryButton, @NonNull ConfigurableButton secondaryButton,
      @NonNull ConfigurableTextView titleView, @NonNull LinearLayout contentLayout,
      @NonNull ConfigurableTextView subtitleView, @NonNull IncludedBinding includedBinding) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout params declared on the root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root itself; when
    // attaching is requested, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the failure path below can report which view was
    // missing.
    int baseViewId;
    // Each lookup breaks out of this labelled block as soon as a view is absent; only a complete
    // set reaches the return inside it.
    missing: {
      baseViewId = R.id.primary_button;
      ConfigurableButton primaryButton;
      primaryButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, baseViewId);
      if (primaryButton == null) {
        break missing;
      }
      baseViewId = R.id.secondary_button;
      ConfigurableButton secondaryButton;
      secondaryButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, baseViewId);
      if (secondaryButton == null) {
        break missing;
      }
      baseViewId = R.id.title_view;
      ConfigurableTextView titleView;
      titleView = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, baseViewId);
      if (titleView == null) {
        break missing;
      }
      baseViewId = R.id.content_layout;
      LinearLayout contentLayout;
      contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, baseViewId);
      if (contentLayout == null) {
        break missing;
      }
      baseViewId = R.id.subtitle_view;
      ConfigurableTextView subtitleView;
      subtitleView = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, baseViewId);
      if (subtitleView == null) {
        break missing;
      }
      // The header is found as a plain View and then wrapped, so any missing views inside it
      // surface from IncludedBinding.bind, not from this method.
      baseViewId = R.id.partial_header;
      View partial_header;
      partial_header = ViewBindings.findChildViewById(rootView, baseViewId);
      if (partial_header == null) {
        break missing;
      }
      IncludedBinding includedBinding = IncludedBinding.bind(partial_header);
      // The root is cast to ScrollView, so binding a view of another type throws
      // ClassCastException.
      return new ScrollLayoutBinding((ScrollView) rootView, primaryButton, secondaryButton,
          titleView, contentLayout, subtitleView, includedBinding);
    }
    // Example: if primary_button and secondary_button are found but title_view is absent,
    // baseViewId is still R.id.title_view here and the exception names that resource.
    String resourceName = rootView.getResources().getResourceName(baseViewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
