/*
 * Gives typed, non-null access to the six views of the card item layout under its ConstraintLayout
 * root. Both inflate methods end in bind, and bind can also be called on a view inflated
 * elsewhere. bind looks up every required view by ID and builds an instance only when all of them
 * are found, so each public field is set once and is never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view with ID logo; titleText and footerText likewise come from the IDs title and
   * cardFooterText, so field names and layout IDs do not match.
   */
  @NonNull
  public final ConfigurableAppCompatImageView badgeIcon;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView valueText;

  @NonNull
  public final ConfigurableTextView captionText;

  @NonNull
  public final ConfigurableTextView footerText;

  private CardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConfigurableAppCompatImageView badgeIcon, @NonNull AppCompatImageView arrowIcon,
      @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView valueText,
      @NonNull ConfigurableTextView captionText, @NonNull ConfigurableTextView footerText) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.arrowIcon = arrowIcon;
    this.titleText = titleText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing supplies layout params, and the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root receives layout params that fit it; attaching is done by
    // addView below when attachToParent is true, so bind always gets the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it names the first missing view in the
    // order checked below.
    int id;
    // Any missing view breaks out here so its ID can be reported.
    missingId: {
      id = R.id.logo;
      ConfigurableAppCompatImageView badgeIcon =
          (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      AppCompatImageView arrowIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.title;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      ConfigurableTextView valueText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.captionText;
      ConfigurableTextView captionText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.cardFooterText;
      ConfigurableTextView footerText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CardItemBinding((ConstraintLayout) rootView, badgeIcon, arrowIcon, titleText,
          valueText, captionText, footerText);
    }
    // Turns the numeric ID into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
