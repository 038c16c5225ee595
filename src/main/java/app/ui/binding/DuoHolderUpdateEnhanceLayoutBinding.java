/*
 * Binds the duo_holder_update_enhance_layout tree: a ConstraintLayout root holding a skip text
 * view, a ViewPager2 and a TabLayout. inflate creates the tree and passes its root to bind. bind
 * resolves the three children in order and throws on the first one absent. Callers receive the
 * root through getRoot only.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.R;
import com.google.android.material.tabs.TabLayout;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "duo_holder_update_enhance_layout" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class DuoHolderUpdateEnhanceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConfigurableTextView skipTextView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabIndicator;

  private DuoHolderUpdateEnhanceLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConfigurableTextView skipTextView, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabIndicator) {
    this.rootView = rootView;
    this.skipTextView = skipTextView;
    this.viewPager = viewPager;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuoHolderUpdateEnhanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DuoHolderUpdateEnhanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for the root's layout params; attaching is done below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.duo_holder_update_enhance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuoHolderUpdateEnhanceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order skip_text_view, view_pager, tab_indicator fixes which id is reported. With both
    // view_pager and tab_indicator absent, the exception names view_pager.
    missingId: {
      id = R.id.skip_text_view;
      ConfigurableTextView skipTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTextView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A non-null result of the wrong class, for example a plain ViewPager under this id, throws
      // ClassCastException at this assignment.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      TabLayout tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new DuoHolderUpdateEnhanceLayoutBinding((ConstraintLayout) rootView, skipTextView, viewPager, tabIndicator);
    }
    // id is the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
