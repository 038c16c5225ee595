/*
 * Wraps the cant fit sticks layout and holds its logo image, two ConfigurableTextViews and two
 * ConfigurableButtons as public final fields. Callers get an instance only through inflate or
 * bind. inflate builds the view tree and passes its root to bind, which resolves the five ids in
 * declaration order before calling the private constructor. Because each lookup is checked first,
 * no field of a returned binding is null.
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
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "fragment_cant_fit_sticks" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class FragmentCantFitSticksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView descriptionText;

  @NonNull
  public final ConfigurableButton primaryButton;

  @NonNull
  public final ConfigurableButton secondaryButton;

  /**
   * Private, so only bind can build an instance, and only after all five lookups succeed.
   */
  private FragmentCantFitSticksBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView logoImage, @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView descriptionText, @NonNull ConfigurableButton primaryButton, @NonNull ConfigurableButton secondaryButton) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCantFitSticksBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the inflated root gets no layout params from a parent.
    // It stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCantFitSticksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cant_fit_sticks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCantFitSticksBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: logo, title, description, primary, secondary. The first null ends
    // the chain, so if the title and the secondary button are both missing, only the title is
    // reported.
    missingId: {
      id = R.id.logo_image;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      ConfigurableTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.primary_button;
      ConfigurableButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      ConfigurableButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new FragmentCantFitSticksBinding((ConstraintLayout) rootView, logoImage, titleText, descriptionText, primaryButton, secondaryButton);
    }
    // getResourceName turns the int id back into its resource name, so the exception message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
