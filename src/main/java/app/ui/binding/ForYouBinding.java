/*
 * Binds the nbw2_view_holder_cards_list layout, whose root is a LinearLayout holding a title text
 * and a ViewPager2. inflate creates the tree and passes it to bind. bind resolves both children
 * before building the instance, and throws if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "nbw2_view_holder_cards_list" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class ForYouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final ViewPager2 pager;

  private ForYouBinding(@NonNull LinearLayout rootView, @NonNull ConfigurableTextView title, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.title = title;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForYouBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not generated from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params here. With attachToParent true, a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.nbw2_view_holder_cards_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForYouBinding bind(@NonNull View rootView) {
    int id;
    // title is searched before pager, so if both are missing the exception reports title.
    missingId: {
      id = R.id.title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ForYouBinding((LinearLayout) rootView, title, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
