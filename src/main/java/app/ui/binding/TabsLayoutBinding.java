/*
 * Binds the tabs layout, a RelativeLayout root holding four included layouts, a tab layout, a
 * ViewPager2 and a top reminder view. It reuses the header, chart and tip include bindings that
 * the tabbed pager binding also uses, but finds them under IDs prefixed with tabs, and binds the
 * footer with TabsFooterBinding. bind resolves all seven views in one ordered pass and either
 * returns a complete instance or throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.obdefen.support.configurable.views.CustomTabLayout;
import com.obdefen.support.configurable.views.TopSmallReminder;
import com.brarera.iqos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderIncludeBinding headerInclude;

  @NonNull
  public final ChartIncludeBinding chartInclude;

  @NonNull
  public final TipIncludeBinding tipInclude;

  @NonNull
  public final TabsFooterBinding footerInclude;

  /**
   * Nothing in this class connects tabLayout with pager; bind only finds both views.
   */
  @NonNull
  public final CustomTabLayout tabLayout;

  /**
   * Filled from the view with ID tabsPager.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TopSmallReminder reminder;

  private TabsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderIncludeBinding headerInclude, @NonNull ChartIncludeBinding chartInclude,
      @NonNull TipIncludeBinding tipInclude, @NonNull TabsFooterBinding footerInclude,
      @NonNull CustomTabLayout tabLayout, @NonNull ViewPager2 pager,
      @NonNull TopSmallReminder reminder) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.chartInclude = chartInclude;
    this.tipInclude = tipInclude;
    this.footerInclude = footerInclude;
    this.tabLayout = tabLayout;
    this.pager = pager;
    this.reminder = reminder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind always receives the RelativeLayout root that the
    // final cast expects.
    View root = inflater.inflate(R.layout.tabs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup; after a break it is the first missing one in the order below.
    int id;
    // Any missing view breaks out here so its ID can be reported.
    missingId: {
      // The four includes are checked and bound first, then tabLayout, reminder and the pager;
      // this order decides which ID is reported when several are absent.
      id = R.id.tabsHeaderInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Each include binding is created as soon as its root is found, before the next lookup.
      HeaderIncludeBinding headerIncludeBinding = HeaderIncludeBinding.bind(headerInclude);

      id = R.id.tabsChartInclude;
      View chartInclude = ViewBindings.findChildViewById(rootView, id);
      if (chartInclude == null) {
        break missingId;
      }
      ChartIncludeBinding chartIncludeBinding = ChartIncludeBinding.bind(chartInclude);

      id = R.id.tabsTipInclude;
      View tipInclude = ViewBindings.findChildViewById(rootView, id);
      if (tipInclude == null) {
        break missingId;
      }
      TipIncludeBinding tipIncludeBinding = TipIncludeBinding.bind(tipInclude);

      id = R.id.tabsFooterInclude;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      TabsFooterBinding footerIncludeBinding = TabsFooterBinding.bind(footerInclude);

      id = R.id.tabLayout;
      CustomTabLayout tabLayout = (CustomTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.reminder;
      TopSmallReminder reminder = (TopSmallReminder) ViewBindings.findChildViewById(rootView, id);
      if (reminder == null) {
        break missingId;
      }

      id = R.id.tabsPager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; the pager and reminder are passed in constructor
      // order, opposite to their lookup order.
      return new TabsLayoutBinding((RelativeLayout) rootView, headerIncludeBinding,
          chartIncludeBinding, tipIncludeBinding, footerIncludeBinding, tabLayout, pager, reminder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
