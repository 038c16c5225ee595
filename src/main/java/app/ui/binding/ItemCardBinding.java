/*
 * Binds the item_card layout: a ConstraintLayout root with an icon and two ConfigurableTextView
 * labels. bind checks the three children in the order icon, title_text, subtitle_text, and builds
 * the binding only when all are present. Otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  private ItemCardBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView icon,
      @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView subtitleText) {
    this.root = root;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and addView does the attaching below, so the view gets parent-based
    // layout params either way. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Updated before every lookup. If icon is found but title_text is not, the break leaves id at
    // R.id.title_text and that name goes into the message.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root element is some other
      // view type.
      return new ItemCardBinding((ConstraintLayout) rootView, icon, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
