/*
 * Wraps an included FrameLayout that holds one required button. Every inflate path hands the root
 * to bind, which throws if the button id is not found below that root. getRoot and getView both
 * return the same FrameLayout, so callers get identical objects through either method.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.base.ViewSource;
import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;

/**
 * View binding for the "stats_include" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class StatsIncludeBinding implements ViewSource {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConfigurableButton button;

  private StatsIncludeBinding(@NonNull FrameLayout rootView, @NonNull ConfigurableButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public FrameLayout getView() {
    return rootView;
  }

  @NonNull
  public static StatsIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root. Adding it with addView afterwards
    // keeps bind working on that root rather than on the parent.
    View root = inflater.inflate(R.layout.stats_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      // findChildViewById searches only the root's children and their descendants, not the root
      // itself. An id set on the FrameLayout would therefore not satisfy this lookup. The lookup
      // returns null when the root is not a ViewGroup.
      ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new StatsIncludeBinding((FrameLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
