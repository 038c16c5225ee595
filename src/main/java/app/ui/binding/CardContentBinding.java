/*
 * Binds the card_content layout, a LinearLayout root, to seventeen required child views so callers
 * reach them as public final fields instead of searching by id. bind looks the children up in a
 * fixed order and fails on the first missing one. Both inflate overloads create the tree from
 * card_content and pass it through bind. The binding keeps no other state, and its fields are set
 * once in the private constructor, which only bind calls.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * A view binding class for the "card_content" layout resource
 */
public final class CardContentBinding implements ViewSource {
  /**
   * Held privately and returned only through getView, typed as LinearLayout so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConfigurableTextView subtitleText;

  /**
   * Filled from the status_image id, not from an id named after the field.
   */
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ConfigurableTextView priceText;

  @NonNull
  public final ConfigurableTextView detailText;

  @NonNull
  public final ConfigurableTextView footerText;

  @NonNull
  public final ConfigurableButton browseAllContestsButton;

  @NonNull
  public final View previewCardView;

  @NonNull
  public final ConfigurableButton contestGoToButton;

  @NonNull
  public final ConfigurableTextView leftDateText;

  @NonNull
  public final ConfigurableTextView contestText;

  @NonNull
  public final ConfigurableTextView contestDescriptionText;

  @NonNull
  public final AppCompatImageView previewImage;

  /**
   * Parameter order matches the argument list in bind; the assignments below run in another order,
   * which has no effect because each one only stores a reference.
   */
  private CardContentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull ImageView logoImage,
      @NonNull ConfigurableButton actionButton, @NonNull ConfigurableTextView titleText,
      @NonNull CardView cardView, @NonNull ConfigurableTextView subtitleText,
      @NonNull ImageView badgeImage, @NonNull ConfigurableTextView priceText,
      @NonNull ConfigurableTextView detailText, @NonNull ConfigurableTextView footerText, @NonNull ConfigurableButton browseAllContestsButton, @NonNull View previewCardView, @NonNull ConfigurableButton contestGoToButton, @NonNull ConfigurableTextView leftDateText, @NonNull ConfigurableTextView contestText, @NonNull ConfigurableTextView contestDescriptionText, @NonNull AppCompatImageView previewImage) {
    this.browseAllContestsButton = browseAllContestsButton;
    this.previewCardView = previewCardView;
    this.contestGoToButton = contestGoToButton;
    this.leftDateText = leftDateText;
    this.contestText = contestText;
    this.contestDescriptionText = contestDescriptionText;
    this.previewImage = previewImage;
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.logoImage = logoImage;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.cardView = cardView;
    this.subtitleText = subtitleText;
    this.badgeImage = badgeImage;
    this.priceText = priceText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return rootView;
  }

  @NonNull
  public static CardContentBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so when a lookup returns null the error below
    // names exactly that view; only the first ten lookups write it.
    int id;
    missingId: {
      id = R.id.header_layout;
      // The cast runs before the null check, so a view with this id but of another class throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.logo_image;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }
      id = R.id.card_action_button;
      ConfigurableButton actionButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.card_title_text;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.card_subtitle_text;
      ConfigurableTextView subtitleText =
          (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.status_image;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }
      id = R.id.price_text;
      ConfigurableTextView priceText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }
      id = R.id.card_detail_text;
      ConfigurableTextView detailText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }
      id = R.id.card_footer_text;
      ConfigurableTextView footerText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      // The last seven lookups do not use the labeled-block path and throw directly with the same
      // message, leaving id untouched. Their results are converted through the generic return type
      // of findChildViewById, so a view of the wrong class still fails with ClassCastException at
      // the assignment.
      ConfigurableButton browseAllContestsButton = ViewBindings.findChildViewById(rootView, R.id.browse_all_contests_button);
      if (browseAllContestsButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.browse_all_contests_button)));
      }

      // Kept as a plain View, so any class at preview_card_view is accepted.
      View previewCardView = ViewBindings.findChildViewById(rootView, R.id.preview_card_view);
      if (previewCardView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.preview_card_view)));
      }

      ConfigurableButton contestGoToButton = ViewBindings.findChildViewById(rootView, R.id.contest_go_to_button);
      if (contestGoToButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.contest_go_to_button)));
      }

      ConfigurableTextView leftDateText = ViewBindings.findChildViewById(rootView, R.id.left_date_text);
      if (leftDateText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.left_date_text)));
      }

      ConfigurableTextView contestText = ViewBindings.findChildViewById(rootView, R.id.contest_text);
      if (contestText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.contest_text)));
      }

      ConfigurableTextView contestDescriptionText = ViewBindings.findChildViewById(rootView, R.id.contest_description_text);
      if (contestDescriptionText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.contest_description_text)));
      }

      AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, R.id.preview_image);
      if (previewImage == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.preview_image)));
      }

      // Reached only after all seventeen lookups succeed; the cast of rootView to LinearLayout
      // throws ClassCastException if bind was given a tree whose root is some other type.
      return new CardContentBinding((LinearLayout) rootView, headerLayout, logoImage, actionButton,
          titleText, cardView, subtitleText, badgeImage, priceText, detailText, footerText, browseAllContestsButton, previewCardView, contestGoToButton, leftDateText, contestText, contestDescriptionText, previewImage);
    }
    // Reached only by a break; getResourceName turns the stored id into its full resource name for
    // the message, so a missing card_view is reported by that name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root is inflated without a parent's layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the parent can still supply layout params
    // for the root while this method decides whether to add it. A true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.card_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }
}
