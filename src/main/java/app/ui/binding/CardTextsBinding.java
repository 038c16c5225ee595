/*
 * Holds typed references to the views of the card_texts layout so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks up nine children in a fixed order and passes them, with the cast root, to the private
 * constructor. A binding therefore exists only once every child was found: the first missing one
 * stops the lookups and raises a NullPointerException naming that view's resource. All fields are
 * final and set once, so a binding stays tied to the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class CardTextsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConfigurableTextView firstText;

  @NonNull
  public final ConfigurableTextView secondText;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConfigurableTextView label1;

  @NonNull
  public final ConfigurableTextView label2;

  @NonNull
  public final ConfigurableTextView label3;

  @NonNull
  public final ConfigurableTextView label4;

  @NonNull
  public final ConfigurableTextView label5;

  /**
   * Private, and only bind calls it, after every lookup has succeeded, so none of the arguments
   * can be null here.
   */
  private CardTextsBinding(@NonNull ConstraintLayout root, @NonNull ConfigurableTextView firstText,
      @NonNull ConfigurableTextView secondText, @NonNull CardView card,
      @NonNull ConstraintLayout contentLayout, @NonNull ConfigurableTextView label1,
      @NonNull ConfigurableTextView label2, @NonNull ConfigurableTextView label3,
      @NonNull ConfigurableTextView label4, @NonNull ConfigurableTextView label5) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
    this.card = card;
    this.contentLayout = contentLayout;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardTextsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build the root's layout parameters
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for, then adds the view by
    // hand. Passing true would make inflate return the parent instead of the layout's own root,
    // and bind needs that root. The parent is still passed so the root's layout parameters are
    // generated for it.
    View root = inflater.inflate(R.layout.card_texts, parent, false);
    // When attachToParent is true, parent must be non-null or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, named in the exception if it is missing
    int id;
    // Each failed lookup breaks out of this block with id still holding the view just sought, so
    // the code after the block knows which one is missing. A successful run returns from inside
    // the block and never reaches the throw.
    missingId: {
      id = R.id.auto_delivery_first_text;
      ConfigurableTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.auto_delivery_second_text;
      ConfigurableTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.order_summary_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.order_summary_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.order_summary_total_label;
      ConfigurableTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.order_summary_total_value;
      ConfigurableTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.id_7f0a074e;
      ConfigurableTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.order_summary_next_payment_label;
      ConfigurableTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.order_summary_next_payment_value;
      ConfigurableTextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      // Assumes the layout's top element is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CardTextsBinding((ConstraintLayout) rootView, firstText, secondText, card,
          contentLayout, label1, label2, label3, label4, label5);
    }
    // getResourceName returns the full package:type/entry name. For example, if the card is
    // absent, the message ends with id/order_summary_card after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
