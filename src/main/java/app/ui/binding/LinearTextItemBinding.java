/*
 * Binds linear_text_item, a LinearLayout row with a divider, a label, leading and trailing icons,
 * a subtitle and a value text, to a holder of six non-null references. inflate creates the views
 * and hands the root to bind. bind can also be called directly on a row inflated elsewhere. bind
 * finds every child by id before building anything, so a holder exists only when the layout has
 * all six children.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class LinearTextItemBinding implements ViewSource {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final ConfigurableTextView label;

  @NonNull
  public final ConfigurableAppCompatImageView leadingIcon;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView valueText;

  @NonNull
  public final ConfigurableAppCompatImageView trailingIcon;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private LinearTextItemBinding(@NonNull LinearLayout root, @NonNull View divider,
      @NonNull ConfigurableTextView label,
      @NonNull ConfigurableAppCompatImageView leadingIcon,
      @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableTextView valueText,
      @NonNull ConfigurableAppCompatImageView trailingIcon) {
    this.root = root;
    this.divider = divider;
    this.label = label;
    this.leadingIcon = leadingIcon;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.trailingIcon = trailingIcon;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return root;
  }

  @NonNull
  public static LinearTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root here. They come from
    // whatever container the view is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the same result as attaching
    // directly, but returns the row itself rather than the parent. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.linear_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      // The checks run from item_divider to trailingIcon. If both value_text and trailingIcon are
      // absent, the message names value_text because it is checked first.
      id = R.id.item_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_label;
      ConfigurableTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.leadingIcon;
      // The assignment casts to ConfigurableAppCompatImageView. A view with this id but another
      // class fails with ClassCastException, not the missing-view exception.
      ConfigurableAppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.item_subtitle_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      ConfigurableTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.trailingIcon;
      ConfigurableAppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found. A different root
      // type fails here.
      return new LinearTextItemBinding((LinearLayout) rootView, divider, label, leadingIcon,
          subtitleText, valueText, trailingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
