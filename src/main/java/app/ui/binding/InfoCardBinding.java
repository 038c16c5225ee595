/*
 * Binds the info_card_list layout: a RelativeLayout root with a ConstraintLayout, four
 * ConfigurableTextView children, an icon and two plain views. bind resolves eight descendants by
 * id in declaration order and calls the private constructor only when all are found. The first
 * absent id becomes a NullPointerException carrying its resource name. Both inflate overloads end
 * in bind.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class InfoCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Looked up as a plain View with no cast, so any view class with this id is accepted; footer is
   * handled the same way.
   */
  @NonNull
  public final View divider;

  /**
   * The field name differs from the id bind searches for, info_card_title_text; container likewise
   * maps to info_card_container.
   */
  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView descriptionText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConfigurableTextView primaryText;

  @NonNull
  public final ConfigurableTextView secondaryText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View footer;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private InfoCardBinding(@NonNull RelativeLayout root, @NonNull View divider,
      @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView descriptionText,
      @NonNull ConstraintLayout container, @NonNull ConfigurableTextView primaryText,
      @NonNull ConfigurableTextView secondaryText, @NonNull AppCompatImageView icon,
      @NonNull View footer) {
    this.root = root;
    this.divider = divider;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.container = container;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.icon = icon;
    this.footer = footer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static InfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the card is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off in the inflater so it returns the card root; parent is only used to
    // build layout params.
    View root = inflater.inflate(R.layout.info_card_list, parent, false);
    // When the flag is true, parent must be non-null, since the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If divider is found but info_card_title_text is not, id still holds the title id at the
    // break, so the message names it and the six later lookups never run.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info_card_title_text;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      ConfigurableTextView descriptionText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.info_card_container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.primary_text;
      ConfigurableTextView primaryText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      ConfigurableTextView secondaryText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new InfoCardBinding((RelativeLayout) rootView, divider, titleText, descriptionText,
          container, primaryText, secondaryText, icon, footer);
    }
    // getResourceName maps the id left by the break to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
