/*
 * Binds the screen_detail layout, a CoordinatorLayout root with 25 required descendants whose ids
 * fall into panel1_, header_, map and panel_header groups. inflate creates the tree and passes it
 * to bind. bind looks up each id in a fixed order, stops at the first absent one and reports its
 * resource name in a NullPointerException. Field names do not match the layout ids. The
 * constructor takes the views in lookup order, so the position of each argument is what ties a
 * view to its field.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableAutoCompleteTextView;
import com.obdefen.support.configurable.views.ConfigurableImageView;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.m4b.maps.MapView;

public final class ScreenDetailBinding implements ViewSource {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under panel1_scroll; scrollView2 below is the header_scroll_view one.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Found under panel1_separator and typed as a plain View, so any widget class under that id
   * passes the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Found under panel1_list; list2 holds header_links.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final NestedScrollView scrollView2;

  /**
   * icon holds header_title_icon and icon2 holds header_subtitle_icon, while icon3 and icon4 come
   * from panel_header_distance_icon and panel_header_my_location_icon.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final RecyclerView list2;

  /**
   * divider2 holds headerBarHorizontalDivider and divider3 holds
   * panel_header_distance_vertical_divider; both are plain Views, like divider.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final ConfigurableTextView subtitle;

  /**
   * Found under the map id; bind only checks that it exists.
   */
  @NonNull
  public final MapView mapView;

  /**
   * panel is the RelativeLayout under map_separator; the views under map_separator_title and
   * map_separator_body land in label and caption.
   */
  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final ConfigurableTextView label;

  @NonNull
  public final ConfigurableTextView caption;

  /**
   * panel2 holds panelDetailHeaderLayout; label2, label3 and label4 are taken from
   * panel_header_title, panel_header_body and panel_header_caption.
   */
  @NonNull
  public final RelativeLayout panel2;

  @NonNull
  public final ConfigurableTextView label2;

  @NonNull
  public final ConfigurableTextView label3;

  @NonNull
  public final ConfigurableTextView label4;

  /**
   * panel3 holds panel_header_divider_vertical_layout and panel4 holds
   * panel_header_search_bar_layout.
   */
  @NonNull
  public final RelativeLayout panel3;

  /**
   * Found under panel_search_input; it is the only autocomplete text view this binding holds.
   */
  @NonNull
  public final ConfigurableAutoCompleteTextView searchInput;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final View divider3;

  @NonNull
  public final AppCompatImageView icon4;

  @NonNull
  public final RelativeLayout panel4;

  /**
   * Found under panel_header_avatar, the last id bind checks, so it is reported only when all 24
   * earlier views are present.
   */
  @NonNull
  public final ConfigurableImageView avatar;

  private ScreenDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull View divider, @NonNull RecyclerView list,
      @NonNull ConfigurableTextView title, @NonNull NestedScrollView scrollView2,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView icon2,
      @NonNull RecyclerView list2, @NonNull View divider2, @NonNull ConfigurableTextView subtitle,
      @NonNull MapView mapView, @NonNull RelativeLayout panel, @NonNull ConfigurableTextView label,
      @NonNull ConfigurableTextView caption, @NonNull RelativeLayout panel2,
      @NonNull ConfigurableTextView label2, @NonNull ConfigurableTextView label3,
      @NonNull ConfigurableTextView label4, @NonNull RelativeLayout panel3,
      @NonNull ConfigurableAutoCompleteTextView searchInput, @NonNull AppCompatImageView icon3,
      @NonNull View divider3, @NonNull AppCompatImageView icon4, @NonNull RelativeLayout panel4,
      @NonNull ConfigurableImageView avatar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.divider = divider;
    this.list = list;
    this.title = title;
    this.scrollView2 = scrollView2;
    this.icon = icon;
    this.icon2 = icon2;
    this.list2 = list2;
    this.divider2 = divider2;
    this.subtitle = subtitle;
    this.mapView = mapView;
    this.panel = panel;
    this.label = label;
    this.caption = caption;
    this.panel2 = panel2;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.panel3 = panel3;
    this.searchInput = searchInput;
    this.icon3 = icon3;
    this.divider3 = divider3;
    this.icon4 = icon4;
    this.panel4 = panel4;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getView() {
    // Returns the CoordinatorLayout root, the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ScreenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true attaches by addView below and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id a layout with several absent views reports:
      // only the first absent one in this sequence, so panel1_scroll wins over map.
      id = R.id.panel1_scroll;
      // Each lookup searches the root's descendants for the id and yields null when none match; a
      // match of the wrong class throws ClassCastException at this assignment.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.panel1_separator;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.panel1_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.panel1_title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.header_scroll_view;
      NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.header_title_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.header_subtitle_icon;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.header_links;
      RecyclerView list2 = ViewBindings.findChildViewById(rootView, id);
      if (list2 == null) {
        break missingId;
      }

      id = R.id.headerBarHorizontalDivider;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      ConfigurableTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.map;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.map_separator;
      // The id names a separator, but the view must be a RelativeLayout, since it is assigned to
      // that type.
      RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.map_separator_title;
      ConfigurableTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.map_separator_body;
      ConfigurableTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.panelDetailHeaderLayout;
      RelativeLayout panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = R.id.panel_header_title;
      ConfigurableTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.panel_header_body;
      ConfigurableTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.panel_header_caption;
      ConfigurableTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.panel_header_divider_vertical_layout;
      RelativeLayout panel3 = ViewBindings.findChildViewById(rootView, id);
      if (panel3 == null) {
        break missingId;
      }

      id = R.id.panel_search_input;
      ConfigurableAutoCompleteTextView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.panel_header_distance_icon;
      AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.panel_header_distance_vertical_divider;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.panel_header_my_location_icon;
      AppCompatImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.panel_header_search_bar_layout;
      RelativeLayout panel4 = ViewBindings.findChildViewById(rootView, id);
      if (panel4 == null) {
        break missingId;
      }

      id = R.id.panel_header_avatar;
      ConfigurableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout runs only after all 25 lookups succeed, so a wrong root
      // type is reported after the id checks.
      return new ScreenDetailBinding((CoordinatorLayout) rootView, scrollView, divider, list, title,
          scrollView2, icon, icon2, list2, divider2, subtitle, mapView, panel, label, caption,
          panel2, label2, label3, label4, panel3, searchInput, icon3, divider3, icon4, panel4,
          avatar);
    }
    // Reached only through a break, so id holds the last value assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
