/*
 * Binds the card_home_image layout, whose root is a LinearLayout, to typed view fields through
 * bind, which both inflate overloads call. bind checks seven ids inside a labeled block that
 * records the current id, then checks title_text separately. Either path ends in the same
 * NullPointerException message naming the missing id.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class CardItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView card;

  /**
   * title and subtitle hold R.id.iosTitleContainer and R.id.iosSubTitleContainer, and container
   * holds R.id.iosPriceContainer.
   */
  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final ConfigurableTextView subtitle;

  @NonNull
  public final ConstraintLayout container;

  /**
   * price holds R.id.material_title and caption holds R.id.timer_text; the names do not follow the
   * ids.
   */
  @NonNull
  public final ConfigurableTextView price;

  @NonNull
  public final ConfigurableTextView caption;

  @NonNull
  public final ConfigurableTextView titleText;

  /**
   * The order of assignment has no effect; every field is final and set exactly once here.
   */
  private CardItemBinding2(@NonNull LinearLayout root, @NonNull ImageView image,
      @NonNull CardView card, @NonNull ConfigurableTextView title,
      @NonNull ConfigurableTextView subtitle, @NonNull ConstraintLayout container,
      @NonNull ConfigurableTextView price, @NonNull ConfigurableTextView caption, @NonNull ConfigurableTextView titleText) {
    this.titleText = titleText;
    this.root = root;
    this.image = image;
    this.card = card;
    this.title = title;
    this.subtitle = subtitle;
    this.container = container;
    this.price = price;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params; a
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.card_home_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When several views are missing, the first in lookup order is named, so image is reported
   * before materialCard.
   */
  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.materialCard;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.iosTitleContainer;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.iosSubTitleContainer;
      ConfigurableTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.iosPriceContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.material_title;
      ConfigurableTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.timer_text;
      ConfigurableTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // Looked up outside the id bookkeeping. Since id is not updated, a missing title_text throws
      // here with its own resource name instead of breaking out of the block.
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title_text)));
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and it runs only
      // after all eight lookups have passed.
      return new CardItemBinding2((LinearLayout) rootView, image, card, title, subtitle, container,
          price, caption, titleText);
    }
    // Reached only through a break, with id still naming the first of the seven recorded views
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
