/*
 * Turns the bottom_dialog_nbw2_usage_home_filteres view tree into typed fields: inflate builds it
 * and passes the root to bind, which finds the icon, title and subtitle by id in that order, casts
 * the root to ConstraintLayout and wraps all four.
 */
package com.brarera.iqos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;

/**
 * View binding for the "bottom_dialog_nbw2_usage_home_filteres" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class BottomDialogNbw2UsageHomeFilteresBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Title and subtitle are buttons, not text views; the layout must declare them as
   * ConfigurableButton or a subclass, since the lookup result is cast to this type.
   */
  @NonNull
  public final ConfigurableButton title;

  @NonNull
  public final ConfigurableButton subtitle;

  private BottomDialogNbw2UsageHomeFilteresBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon, @NonNull ConfigurableButton title, @NonNull ConfigurableButton subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogNbw2UsageHomeFilteresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogNbw2UsageHomeFilteresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout's own root; a true attachToParent then adds
    // it with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_dialog_nbw2_usage_home_filteres, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogNbw2UsageHomeFilteresBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id still set to that view, so if title and subtitle
    // are both missing the message names title.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      ConfigurableButton title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ConfigurableButton subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new BottomDialogNbw2UsageHomeFilteresBinding((ConstraintLayout) rootView, icon, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
