/*
 * Binds new_animation_splash_screen, whose root is a ScrollView, to a holder with a logo, an
 * action button, a title, a pager, a tab layout and the binding of an included sub-layout. inflate
 * creates the views and passes the root to bind. bind looks up children in order and binds the
 * included part through IncludedBinding as soon as its root is found. The first absent id ends the
 * lookup with an exception naming it.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.tabs.TabLayout;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollViewBinding implements ViewSource {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final ConfigurableAppCompatImageView logoImage;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final ConfigurableTextView titleText;

  /**
   * This field holds a binding built from the included layout's root, not the view itself. Its
   * children are reached through that binding.
   */
  @NonNull
  public final IncludedBinding includedContent;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  private ScrollViewBinding(@NonNull ScrollView root,
      @NonNull ConfigurableAppCompatImageView logoImage,
      @NonNull ConfigurableButton actionButton, @NonNull ConfigurableTextView titleText,
      @NonNull IncludedBinding includedContent, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout tabLayout) {
    this.root = root;
    this.logoImage = logoImage;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.includedContent = includedContent;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ScrollView getView() {
    return root;
  }

  @NonNull
  public static ScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the ScrollView itself is returned. attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.new_animation_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      // The order runs from logo_image to tab_layout. If several children are absent, the earliest
      // in this sequence is reported.
      id = R.id.logo_image;
      ConfigurableAppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.action_button;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.splash_title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.included_content;
      // The included layout is found as a plain View by its own id, then passed to
      // IncludedBinding.bind as the root of the nested binding.
      View includedContent = ViewBindings.findChildViewById(rootView, id);
      if (includedContent == null) {
        break missingId;
      }
      // The nested binding is built before view_pager and tab_layout are checked. Any exception it
      // raises surfaces first, and the remaining lookups never run.
      IncludedBinding binding_includedContent = IncludedBinding.bind(includedContent);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every lookup, including the nested binding, has
      // succeeded.
      return new ScrollViewBinding((ScrollView) rootView, logoImage, actionButton, titleText,
          binding_includedContent, viewPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
