/*
 * Binds a scrolling layout holding header and footer rows, two lists, two images, a button and an
 * included bar, and exposes each one as a typed final field. Both inflate overloads end in bind.
 * It looks up every view by id in a fixed order and builds the included bar's own binding along
 * the way. It then either returns an object whose fields are all non-null or throws an exception
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class NestedListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConfigurableAppCompatImageView image;

  /**
   * Holds a nested binding rather than a raw view, so the bar's own children are reached through
   * this object.
   */
  @NonNull
  public final IncludedBinding includedBar;

  @NonNull
  public final ConfigurableButton button;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ConfigurableAppCompatImageView footerImage;

  private NestedListBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout header,
      @NonNull RecyclerView list, @NonNull ConfigurableAppCompatImageView image,
      @NonNull IncludedBinding includedBar, @NonNull ConfigurableButton button,
      @NonNull LinearLayout footer, @NonNull RecyclerView secondList,
      @NonNull ConfigurableAppCompatImageView footerImage) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
    this.image = image;
    this.includedBar = includedBar;
    this.button = button;
    this.footer = footer;
    this.secondList = secondList;
    this.footerImage = footerImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params. The
    // addView below then does the attaching, so a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.cluster_layout_nested_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing view
    // and the views after it are never searched. For example, if the list is missing, the message
    // reports the benefits-list id, even if the footer is missing too.
    missingId: {
      id = R.id.insight_get_started_header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.insight_get_started_benefits_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.header_image;
      ConfigurableAppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.included_header;
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, so any exception from that bind
      // surfaces before the button, footer and later views are checked.
      IncludedBinding binding_includedBar = IncludedBinding.bind(includedBar);

      id = R.id.insight_get_started_accept_button;
      ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.insight_get_started_footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.insight_get_started_how_it_works_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.get_started_footer_image;
      ConfigurableAppCompatImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; a different root fails with
      // ClassCastException rather than the missing-view error.
      return new NestedListBinding((NestedScrollView) rootView, header, list, image,
          binding_includedBar, button, footer, secondList, footerImage);
    }
    // getResourceName turns the numeric id into its readable package:type/name form, so the
    // message shows a name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
