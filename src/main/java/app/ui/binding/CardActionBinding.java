/*
 * Wraps the card_action layout so callers reach its views through typed final fields instead of
 * repeated ID lookups. Either inflate overload builds the view tree and passes its root to bind,
 * which looks up each child by ID and calls the private constructor only when every one is
 * present. A missing child ends in a NullPointerException that names its resource. The fields are
 * set once and never reassigned, so an instance stays tied to the one tree it was bound to, whose
 * root getView returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CardActionBinding implements ViewSource {
  /**
   * Root of the bound tree, reachable only through getView; bind also stores this same object in
   * contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final CardView cardView;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so contentLayout and getView()
   * return one object.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final ConfigurableTextView subtitleText;

  private CardActionBinding(@NonNull LinearLayout rootView, @NonNull ConfigurableButton actionButton,
      @NonNull CardView cardView, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatImageView iconImage, @NonNull ConfigurableTextView titleText,
      @NonNull ConstraintLayout detailLayout, @NonNull ConfigurableTextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.detailLayout = detailLayout;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return rootView;
  }

  @NonNull
  public static CardActionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means the root gets no layout params from any container, and
    // the caller must add it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than the parent,
    // while a non-null parent still supplies layout params. Attaching is then done by hand, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.card_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // id always holds the resource of the lookup in progress, so a break leaves it on the view
    // that was not found. For example, if the iconImage lookup returns null, the later lookups are
    // skipped and the code after the block reports that ID.
    missingId: {
      id = R.id.id_7f0a012a;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.tips_banner_card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups run.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.id_7f0a03f4;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.id_7f0a072b;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tip_card_detail_layout;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.id_7f0a074e;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all six ID lookups returned a view.
      return new CardActionBinding((LinearLayout) rootView, actionButton, cardView, contentLayout,
          iconImage, titleText, detailLayout, subtitleText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
