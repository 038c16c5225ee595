/*
 * Turns the order_state_asap layout into a typed holder of its views. inflate builds the view tree
 * and passes the new root to bind, and callers with a root inflated elsewhere call bind directly.
 * bind fetches the calendar icon, date, subtitle, description and dismiss button by id in that
 * order. It builds an instance only once all five are found, so no field is ever null.
 */
package databinding;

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
 * View binding for the "order_state_asap" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class AsapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView calendarIcon;

  @NonNull
  public final ConfigurableTextView dateText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView descriptionView;

  @NonNull
  public final ConfigurableButton dismissButton;

  private AsapBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView calendarIcon, @NonNull ConfigurableTextView dateText, @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableTextView descriptionView, @NonNull ConfigurableButton dismissButton) {
    this.rootView = rootView;
    this.calendarIcon = calendarIcon;
    this.dateText = dateText;
    this.subtitleText = subtitleText;
    this.descriptionView = descriptionView;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach, because with attach true it would return the
    // parent, not the layout root. Here parent only supplies layout params, the attaching happens
    // below, and bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.order_state_asap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsapBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block past the return, leaving id set to the
    // missing view for the error code after the block.
    missingId: {
      id = R.id.calendar_icon;
      AppCompatImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.date_text;
      ConfigurableTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.description_view;
      ConfigurableTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      ConfigurableButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new AsapBinding((ConstraintLayout) rootView, calendarIcon, dateText, subtitleText, descriptionView, dismissButton);
    }
    // getResourceName turns the id into a full name such as package:id/date_text, so the message
    // names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
