/*
 * Exposes the views of the experience_insight_item layout: a container, image, title, value text,
 * status icon, status text and divider under a LinearLayout root. inflate builds the tree and
 * hands the root to bind, which looks up the seven views by id in that order and calls the private
 * constructor only once every one is found. The root and the container are different layout types:
 * getRoot returns the LinearLayout, while container is a ConstraintLayout found inside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "experience_insight_item" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class ExperienceInsightItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final ConfigurableTextView valueText;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final ConfigurableTextView statusText;

  /**
   * Typed only as View, so bind accepts any view type with the divider id, while the other fields
   * require their declared classes.
   */
  @NonNull
  public final View divider;

  private ExperienceInsightItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout container, @NonNull AppCompatImageView image, @NonNull ConfigurableTextView title, @NonNull ConfigurableTextView valueText, @NonNull AppCompatImageView statusIcon, @NonNull ConfigurableTextView statusText, @NonNull View divider) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.title = title;
    this.valueText = valueText;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperienceInsightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperienceInsightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, addView below attaches the root, and parent must be non-null. The
    // inflater itself never attaches, so bind is given the layout root rather than parent.
    View root = inflater.inflate(R.layout.experience_insight_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperienceInsightItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from container first to divider last. The first missing view breaks out with id
    // set to it, so only that one is reported even if later views are also missing.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value_text;
      ConfigurableTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.status_icon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      ConfigurableTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ExperienceInsightItemBinding((LinearLayout) rootView, container, image, title, valueText, statusIcon, statusText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
