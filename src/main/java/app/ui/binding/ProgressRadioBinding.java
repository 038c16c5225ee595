/*
 * Binds a selectable list row made of a radio button, a label, a badge image and a loading
 * progress bar inside a RelativeLayout. The inflate overloads inflate the layout and hand its root
 * to bind. Bind checks the children in order and throws with the resource name of the first
 * missing one. The container field is not looked up; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ProgressRadioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView badge;

  /**
   * Refers to the same object that getRoot returns, because bind assigns the root to it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final ConfigurableTextView label;

  private ProgressRadioBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView badge, @NonNull RelativeLayout container,
      @NonNull ProgressBar progress, @NonNull AppCompatRadioButton radioButton,
      @NonNull ConfigurableTextView label) {
    this.rootView = rootView;
    this.badge = badge;
    this.container = container;
    this.progress = progress;
    this.radioButton = radioButton;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false lets layout params come from parent without
    // attaching yet; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.progress_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressRadioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // A break from this labelled block jumps to the throw below with id set to the view that was
    // not found.
    missingId: {
      // The badge is looked up first, so if the badge and other children are all absent, this id
      // is the one reported.
      id = R.id.id_7f0a03f4;
      AppCompatImageView badge = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // There is no lookup and no null check because the container is the root; a root that is not
      // a RelativeLayout throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.loading_progress_bar;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_radio_button;
      AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.progress_radio_label;
      ConfigurableTextView label = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and container end up as
      // the same instance.
      return new ProgressRadioBinding((RelativeLayout) rootView, badge, container, progress,
          radioButton, label);
    }
    // Only the first missing id is reported, even when more children are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
