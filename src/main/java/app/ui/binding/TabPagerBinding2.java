/*
 * Inflates the favourite-products layout and binds its RelativeLayout root, four directly typed
 * children and a nested IncludedBinding for an included panel. Both inflate overloads delegate to
 * bind, which checks the children in a fixed order and throws NullPointerException naming the
 * first missing id. The binding is built only when every lookup succeeds.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.google.android.material.tabs.TabLayout;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class TabPagerBinding2 implements ViewSource {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.clickImage.
   */
  @NonNull
  public final ConfigurableAppCompatImageView iconImage;

  /**
   * Found under R.id.includedStartButton, the same id ListScreenBinding uses for its included
   * panel, and wrapped by IncludedBinding.bind.
   */
  @NonNull
  public final IncludedBinding includedPanel;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Bound to R.id.tabLayoutFav, a LinearLayout separate from the TabLayout found under
   * R.id.tabLayout.
   */
  @NonNull
  public final LinearLayout pagerContainer;

  /**
   * Bound to R.id.viewPager2.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private TabPagerBinding2(@NonNull RelativeLayout rootView,
      @NonNull ConfigurableAppCompatImageView iconImage, @NonNull IncludedBinding includedPanel,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout pagerContainer,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.includedPanel = includedPanel;
    this.tabLayout = tabLayout;
    this.pagerContainer = pagerContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, and a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.my_favorite_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding2 bind(@NonNull View rootView) {
    // Looks up every required child; the id of the first missing one is reported.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it holds the id that
    // was not found.
    missingId: {
      id = R.id.clickImage;
      ConfigurableAppCompatImageView iconImage =
          (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.includedStartButton;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // Runs before the last three lookups, so anything IncludedBinding.bind throws propagates
      // directly instead of producing the missing-id message.
      IncludedBinding includedPanelBinding = IncludedBinding.bind(includedPanel);

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutFav;
      LinearLayout pagerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new TabPagerBinding2((RelativeLayout) rootView, iconImage, includedPanelBinding,
          tabLayout, pagerContainer, viewPager);
    }
    // Example: if only viewPager2 is absent, the first four lookups pass, id is left at
    // R.id.viewPager2, and the message ends with a name of the form package:id/viewPager2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
