/*
 * Binds a layout whose root is a NestedScrollView holding a header include, an image, two tab
 * layouts and a ViewPager2, each exposed as a final field. Both inflate overloads end in bind.
 * bind resolves the header include first and then the other views in order. It returns a binding
 * only when all of them exist and otherwise throws NullPointerException naming the missing
 * resource.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.CustomTabLayout;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class NestedScrollTabBinding implements ViewSource {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * header is a nested binding built from the included root, and its children are reached through
   * HeaderBarBinding.
   */
  @NonNull
  public final HeaderBarBinding header;

  @NonNull
  public final ConfigurableAppCompatImageView imageView;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final CustomTabLayout pausePopupTabs;

  private NestedScrollTabBinding(@NonNull NestedScrollView rootView,
      @NonNull HeaderBarBinding header,
      @NonNull ConfigurableAppCompatImageView imageView, @NonNull CustomTabLayout tabLayout,
      @NonNull ViewPager2 viewPager, @NonNull CustomTabLayout pausePopupTabs) {
    this.pausePopupTabs = pausePopupTabs;
    this.rootView = rootView;
    this.header = header;
    this.imageView = imageView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NestedScrollView getView() {
    return rootView;
  }

  @NonNull
  public static NestedScrollTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedScrollTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation, and the root is added manually when
    // attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.nested_scroll_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedScrollTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each of the first four lookups so that a break reports the view that
      // was not found.
      id = R.id.includeHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's binding is created before the remaining lookups, so any checks
      // HeaderBarBinding.bind makes run first.
      HeaderBarBinding binding_header = HeaderBarBinding.bind(header);

      id = R.id.tab_image;
      ConfigurableAppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This lookup does not use id or the labelled break. It builds and throws the same message
      // itself, with the resource name of pause_popup_tabs.
      CustomTabLayout pausePopupTabs = ViewBindings.findChildViewById(rootView, R.id.pause_popup_tabs);
      if (pausePopupTabs == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pause_popup_tabs)));
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView.
      return new NestedScrollTabBinding((NestedScrollView) rootView, binding_header, imageView,
          tabLayout, viewPager, pausePopupTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
