/*
 * Binds the new_fragment_layout hierarchy, whose root is a CoordinatorLayout, to one holder of
 * thirteen non-null child references: images, a floating action button, header, footer, list,
 * search field, pager and more. Callers either inflate, which builds the views and then binds
 * them, or call bind on a view they already have. bind resolves each child by id in a fixed
 * sequence and stops at the first one it cannot find. It turns that id into a resource name for
 * the exception message. The holder keeps no state beyond these final references.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableCustomSearchView;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class CoordinatorLayoutBinding2 implements ViewSource {
  /**
   * The root is private and reached only through getView, which returns it as the concrete
   * CoordinatorLayout rather than a plain View.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ConfigurableAppCompatImageView topImage;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView backImage;

  /**
   * This field is filled from R.id.fab, so the field name and the layout id differ. The same holds
   * for divider, titleText, clearIcon and viewPager, which use ids with a fragment_ or
   * clear_search_ prefix.
   */
  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableCustomSearchView searchView;

  @NonNull
  public final AppCompatImageView clearIcon;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout footer;

  /**
   * The constructor is private, so bind is the only way to get an instance. Every field therefore
   * holds a view that was actually found.
   */
  private CoordinatorLayoutBinding2(@NonNull CoordinatorLayout root,
      @NonNull ConfigurableAppCompatImageView topImage, @NonNull FrameLayout container,
      @NonNull AppCompatImageView backImage, @NonNull FloatingActionButton floatingButton,
      @NonNull View divider, @NonNull RelativeLayout header, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView searchIcon, @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableCustomSearchView searchView, @NonNull AppCompatImageView clearIcon,
      @NonNull ViewPager2 viewPager, @NonNull LinearLayout footer) {
    this.root = root;
    this.topImage = topImage;
    this.container = container;
    this.backImage = backImage;
    this.floatingButton = floatingButton;
    this.divider = divider;
    this.header = header;
    this.recyclerView = recyclerView;
    this.searchIcon = searchIcon;
    this.titleText = titleText;
    this.searchView = searchView;
    this.clearIcon = clearIcon;
    this.viewPager = viewPager;
    this.footer = footer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getView() {
    return root;
  }

  @NonNull
  public static CoordinatorLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so layout_
    // attributes on the root element of the XML are not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here still lets a given parent supply layout params while leaving attachment to the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.new_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorLayoutBinding2 bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      // Order matters only for the error. If several children are absent, the message names the
      // earliest one in this sequence, starting with top_image.
      id = R.id.top_image;
      // findChildViewById is generic, so the assignment casts to the declared type. A view with
      // this id but a different class throws ClassCastException rather than reaching the
      // missing-view path.
      ConfigurableAppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.back_image;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.fragment_divider;
      // The divider is declared as a plain View, so a widget of any class with this id satisfies
      // the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.fragment_title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.search_view;
      ConfigurableCustomSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.clear_search_icon;
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.fragment_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // This line is reached only after all thirteen lookups returned non-null. The root cast to
      // CoordinatorLayout is the last check.
      return new CoordinatorLayoutBinding2((CoordinatorLayout) rootView, topImage, container,
          backImage, floatingButton, divider, header, recyclerView, searchIcon, titleText,
          searchView, clearIcon, viewPager, footer);
    }
    // getResourceName returns the package:type/entry form. For example, a missing footer gives a
    // message ending in id/footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
