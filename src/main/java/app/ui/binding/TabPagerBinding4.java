/*
 * Binds a tabbed pager screen, a RelativeLayout with a ViewPager, a TabLayout, an icon and a
 * button bar holding left and right buttons. The inflate overloads inflate the layout and pass its
 * root to bind. Bind looks the six children up in an order different from the constructor's
 * parameters and throws with the name of the first absent id. Callers receive either all six views
 * or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding4 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConfigurableButton leftButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabs;

  /**
   * The button bar is bound as its own field in addition to the two buttons.
   */
  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final ConfigurableButton rightButton;

  private TabPagerBinding4(@NonNull RelativeLayout rootView,
      @NonNull ConfigurableButton leftButton, @NonNull AppCompatImageView icon,
      @NonNull ViewPager pager, @NonNull TabLayout tabs, @NonNull LinearLayout buttonBar,
      @NonNull ConfigurableButton rightButton) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.icon = icon;
    this.pager = pager;
    this.tabs = tabs;
    this.buttonBar = buttonBar;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since the root is added to it with addView
    // after inflation.
    View root = inflater.inflate(R.layout.tab_pager_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding4 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to that view's id.
    missingId: {
      // The button bar is checked first, so if both the bar and its buttons are absent, the bar's
      // id is the one reported.
      id = R.id.tab_pager_button_bar;
      LinearLayout buttonBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.tab_pager_left_button;
      ConfigurableButton leftButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.tab_pager_icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tab_pager_right_button;
      ConfigurableButton rightButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The pager and the tabs are checked last, so a missing pager is only reported when all four
      // button-bar views were found.
      id = R.id.tab_pager_view_pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_pager_tabs;
      // The cast to the Material TabLayout throws ClassCastException if the view under this id has
      // another type.
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the lookup order, so each
      // local must be passed in its matching position.
      return new TabPagerBinding4((RelativeLayout) rootView, leftButton, icon, pager, tabs,
          buttonBar, rightButton);
    }
    // Only one id appears in the message; children after the first missing one are never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
