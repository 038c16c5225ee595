/*
 * Binds R.layout.tabs_pager, whose root is a LinearLayoutCompat holding a ViewPager2 and a
 * TabLayout. Only those two children are looked up by id. The container field is the root itself,
 * so container and getView() return the same object.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.google.android.material.tabs.TabLayout;

public final class TabsPagerBinding implements ViewSource {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  private TabsPagerBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayoutCompat container,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.container = container;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getView() {
    return rootView;
  }

  @NonNull
  public static TabsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabs_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container comes from casting rootView, not from an id lookup, so it can never be reported
      // missing. A root of another type throws ClassCastException here, before any child is
      // checked.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so both fields refer to the same
      // LinearLayoutCompat.
      return new TabsPagerBinding((LinearLayoutCompat) rootView, container, pager, tabLayout);
    }
    // Only the pager or tab_layout id can be named here, since container needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
