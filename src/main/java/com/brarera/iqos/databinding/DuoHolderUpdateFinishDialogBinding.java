/*
 * Inflates or wraps the dialog layout and holds its two ConfigurableButton views as public final
 * fields. Both inflate overloads end in bind, which looks the ids up in a fixed order and only
 * then calls the private constructor. A returned binding therefore always has both fields set.
 * getRoot hands back the same root view that bind received, cast to ConstraintLayout.
 */
package com.brarera.iqos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;

/**
 * View binding for the "duo_holder_update_finish_dialog" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class DuoHolderUpdateFinishDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConfigurableButton holderUpdate3xButton1Led;

  @NonNull
  public final ConfigurableButton holderUpdate3xButton2Led;

  private DuoHolderUpdateFinishDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ConfigurableButton holderUpdate3xButton1Led, @NonNull ConfigurableButton holderUpdate3xButton2Led) {
    this.rootView = rootView;
    this.holderUpdate3xButton1Led = holderUpdate3xButton1Led;
    this.holderUpdate3xButton2Led = holderUpdate3xButton2Led;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuoHolderUpdateFinishDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DuoHolderUpdateFinishDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater only takes layout params from parent. The root
    // is then added by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.duo_holder_update_finish_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuoHolderUpdateFinishDialogBinding bind(@NonNull View rootView) {
    int id;
    // The id variable keeps the last id tried. A failed lookup breaks out of the labeled block
    // with that id still set, so the error below names the missing button. For example, it names
    // the second button when the first was found.
    missingId: {
      id = R.id.holder_update3x_button1_led;
      ConfigurableButton holderUpdate3xButton1Led = ViewBindings.findChildViewById(rootView, id);
      if (holderUpdate3xButton1Led == null) {
        break missingId;
      }

      id = R.id.holder_update3x_button2_led;
      ConfigurableButton holderUpdate3xButton2Led = ViewBindings.findChildViewById(rootView, id);
      if (holderUpdate3xButton2Led == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout. Any other view type throws
      // ClassCastException here rather than the missing-view error.
      return new DuoHolderUpdateFinishDialogBinding((ConstraintLayout) rootView, holderUpdate3xButton1Led, holderUpdate3xButton2Led);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
