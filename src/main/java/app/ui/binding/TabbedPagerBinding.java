/*
 * Binds the tabbed pager layout, a CoordinatorLayout root with an app bar, two ViewPager2 pagers,
 * six fading value texts, two labels, an indicator row, two bare views and seven included layouts.
 * It implements ViewSource rather than ViewBinding directly, and getView hands out the same root
 * as getRoot. Both inflate methods end in bind, which resolves every required view by ID in one
 * pass and turns each included layout into its own binding before building the instance. The first
 * absent ID aborts the pass with a NullPointerException naming that ID, so an instance always has
 * every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.nbw2_usage.FadingValueChangeTextView;

import androidx.viewbinding.ViewBinding;

import app.binding.base.ViewSource;
import androidx.viewbinding.ViewBindings;

public final class TabbedPagerBinding implements ViewSource {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Included layouts such as this one are held as their own binding classes; their inner views are
   * reached through the include's fields, not through this class.
   */
  @NonNull
  public final HeaderIncludeBinding headerInclude;

  @NonNull
  public final FadingValueChangeTextView valueOne;

  @NonNull
  public final FadingValueChangeTextView valueTwo;

  @NonNull
  public final ConfigurableTextView label;

  @NonNull
  public final FadingValueChangeTextView valueThree;

  @NonNull
  public final StatsIncludeBinding statsInclude;

  @NonNull
  public final ChartIncludeBinding chartInclude;

  @NonNull
  public final LinearLayout indicatorRow;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ToolbarIncludeBinding toolbarInclude;

  @NonNull
  public final ViewPager2 secondPager;

  @NonNull
  public final FadingValueChangeTextView secondValueOne;

  @NonNull
  public final FadingValueChangeTextView secondValueTwo;

  @NonNull
  public final ConfigurableTextView secondLabel;

  @NonNull
  public final FadingValueChangeTextView secondValueThree;

  @NonNull
  public final PagerFooterBinding footerInclude;

  @NonNull
  public final TipIncludeBinding tipInclude;

  @NonNull
  public final ListIncludeBinding listInclude;

  /**
   * divider and spacer stay plain View fields because bind casts them to nothing more specific.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View spacer;

  /**
   * Private so that instances come only from bind, after every view has been checked.
   */
  private TabbedPagerBinding(@NonNull CoordinatorLayout rootView, @NonNull ViewPager2 pager,
      @NonNull HeaderIncludeBinding headerInclude, @NonNull FadingValueChangeTextView valueOne,
      @NonNull FadingValueChangeTextView valueTwo, @NonNull ConfigurableTextView label,
      @NonNull FadingValueChangeTextView valueThree, @NonNull StatsIncludeBinding statsInclude,
      @NonNull ChartIncludeBinding chartInclude, @NonNull LinearLayout indicatorRow,
      @NonNull AppBarLayout appBar, @NonNull ToolbarIncludeBinding toolbarInclude,
      @NonNull ViewPager2 secondPager, @NonNull FadingValueChangeTextView secondValueOne,
      @NonNull FadingValueChangeTextView secondValueTwo,
      @NonNull ConfigurableTextView secondLabel,
      @NonNull FadingValueChangeTextView secondValueThree,
      @NonNull PagerFooterBinding footerInclude, @NonNull TipIncludeBinding tipInclude,
      @NonNull ListIncludeBinding listInclude, @NonNull View divider, @NonNull View spacer) {
    this.rootView = rootView;
    this.pager = pager;
    this.headerInclude = headerInclude;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.label = label;
    this.valueThree = valueThree;
    this.statsInclude = statsInclude;
    this.chartInclude = chartInclude;
    this.indicatorRow = indicatorRow;
    this.appBar = appBar;
    this.toolbarInclude = toolbarInclude;
    this.secondPager = secondPager;
    this.secondValueOne = secondValueOne;
    this.secondValueTwo = secondValueTwo;
    this.secondLabel = secondLabel;
    this.secondValueThree = secondValueThree;
    this.footerInclude = footerInclude;
    this.tipInclude = tipInclude;
    this.listInclude = listInclude;
    this.divider = divider;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Satisfies ViewSource by delegating to getRoot, so both return the same CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getView() {
    return getRoot();
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which is what bind and its
    // cast to CoordinatorLayout expect; the parent still lends its layout params.
    View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup under way; when a break leaves the block it names the missing
    // view.
    int id;
    // Any missing view breaks out here so its ID can be reported.
    missingId: {
      // Lookups follow this order, not the field or constructor order: app bar, toolbar, header,
      // first pager with its three values and label, stats and chart includes, indicator row, tip
      // and list includes, divider, spacer, footer, then the second pager set. When several views
      // are missing, the earliest one here is reported.
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      // An include is found as a plain View first; the null check guards the call to
      // ToolbarIncludeBinding.bind on the next line.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Built at once, before later lookups; if a later view is missing, this binding is dropped
      // when the exception is thrown.
      ToolbarIncludeBinding toolbarIncludeBinding = ToolbarIncludeBinding.bind(toolbarInclude);

      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      HeaderIncludeBinding headerIncludeBinding = HeaderIncludeBinding.bind(headerInclude);

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.valueOne;
      // The cast assumes the view with ID valueOne is a FadingValueChangeTextView; a different
      // class throws ClassCastException rather than the missing-view exception.
      FadingValueChangeTextView valueOne = (FadingValueChangeTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.valueTwo;
      FadingValueChangeTextView valueTwo = (FadingValueChangeTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.label;
      ConfigurableTextView label = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.valueThree;
      FadingValueChangeTextView valueThree = (FadingValueChangeTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.statsInclude;
      View statsInclude = ViewBindings.findChildViewById(rootView, id);
      if (statsInclude == null) {
        break missingId;
      }
      StatsIncludeBinding statsIncludeBinding = StatsIncludeBinding.bind(statsInclude);

      id = R.id.chartInclude;
      View chartInclude = ViewBindings.findChildViewById(rootView, id);
      if (chartInclude == null) {
        break missingId;
      }
      ChartIncludeBinding chartIncludeBinding = ChartIncludeBinding.bind(chartInclude);

      id = R.id.indicatorRow;
      LinearLayout indicatorRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (indicatorRow == null) {
        break missingId;
      }

      id = R.id.tipInclude;
      View tipInclude = ViewBindings.findChildViewById(rootView, id);
      if (tipInclude == null) {
        break missingId;
      }
      TipIncludeBinding tipIncludeBinding = TipIncludeBinding.bind(tipInclude);

      id = R.id.listInclude;
      View listInclude = ViewBindings.findChildViewById(rootView, id);
      if (listInclude == null) {
        break missingId;
      }
      ListIncludeBinding listIncludeBinding = ListIncludeBinding.bind(listInclude);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.footerInclude;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      // This footer uses PagerFooterBinding, a different class from the TabsFooterBinding used for
      // the footer in the tabs layout binding.
      PagerFooterBinding footerIncludeBinding = PagerFooterBinding.bind(footerInclude);

      id = R.id.secondPager;
      ViewPager2 secondPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (secondPager == null) {
        break missingId;
      }

      id = R.id.secondValueOne;
      FadingValueChangeTextView secondValueOne = (FadingValueChangeTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondValueOne == null) {
        break missingId;
      }

      id = R.id.secondValueTwo;
      FadingValueChangeTextView secondValueTwo = (FadingValueChangeTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondValueTwo == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      ConfigurableTextView secondLabel = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // Last of twenty-one checks; reaching the return below means every view was found.
      id = R.id.secondValueThree;
      FadingValueChangeTextView secondValueThree =
          (FadingValueChangeTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondValueThree == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout for this cast to succeed; the arguments follow the
      // constructor's order, which differs from the lookup order above.
      return new TabbedPagerBinding((CoordinatorLayout) rootView, pager, headerIncludeBinding,
          valueOne, valueTwo, label, valueThree, statsIncludeBinding, chartIncludeBinding,
          indicatorRow, appBar, toolbarIncludeBinding, secondPager, secondValueOne, secondValueTwo,
          secondLabel, secondValueThree, footerIncludeBinding, tipIncludeBinding,
          listIncludeBinding, divider, spacer);
    }
    // Reached only through a break; getResourceName turns the recorded ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
