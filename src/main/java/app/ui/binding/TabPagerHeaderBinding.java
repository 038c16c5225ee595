/*
 * Binds R.layout.tab_pager_header, a ConstraintLayout root with a header icon, title and subtitle,
 * a header RelativeLayout, a TabLayout and a ViewPager. inflate creates and optionally attaches
 * the tree, then bind resolves the six children by id. It either builds the holder or throws
 * NullPointerException naming the first missing id. The class only stores references and sets up
 * no link between tabLayout and viewPager, so callers connect them.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.tabs.TabLayout;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class TabPagerHeaderBinding implements ViewSource {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  /**
   * findChildViewById searches the descendants of the root, so the other children are found by id
   * wherever they sit under it, including inside this layout.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * This is the ViewPager from androidx.viewpager, not ViewPager2, so any adapter set on it must
   * suit that class.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final ConfigurableTextView subtitle;

  private TabPagerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConfigurableAppCompatImageView icon, @NonNull RelativeLayout headerLayout,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull ConfigurableTextView title,
      @NonNull ConfigurableTextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.headerLayout = headerLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getView() {
    return rootView;
  }

  @NonNull
  public static TabPagerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_pager_header, parent, false);
    // Attaching is a separate step, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is icon, header layout, tabs, pager, title, subtitle. Only the first missing
    // view is reported, so a layout lacking both header_tabs and header_title reports header_tabs.
    missingId: {
      id = R.id.header_icon;
      ConfigurableAppCompatImageView icon = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_tabs;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.header_title;
      ConfigurableTextView title = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      ConfigurableTextView subtitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new TabPagerHeaderBinding((ConstraintLayout) rootView, icon, headerLayout, tabLayout,
          viewPager, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
