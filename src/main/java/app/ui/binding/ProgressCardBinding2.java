/*
 * Inflates the first-breath layout and binds its ConstraintLayout root to seven required children:
 * an ImageView, a ConfigurableButton, a ProgressBar and four ConfigurableTextViews. Both inflate
 * overloads delegate to bind, which checks the children in a fixed order and throws
 * NullPointerException naming the first missing id. The binding is built only when all seven are
 * present, and the root is returned by getView.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ProgressCardBinding2 implements ViewSource {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.ivBreath.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Bound to R.id.btnSee.
   */
  @NonNull
  public final ConfigurableButton actionButton;

  /**
   * Bound to R.id.progressBar1.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound to R.id.tvToday; ListScreenBinding uses the same id, which is fine because each lookup
   * searches only under its own root.
   */
  @NonNull
  public final ConfigurableTextView titleText;

  /**
   * Bound to R.id.tvNotificationsOn.
   */
  @NonNull
  public final ConfigurableTextView subtitleText;

  /**
   * Bound to R.id.tvOnTrack.
   */
  @NonNull
  public final ConfigurableTextView detailText;

  /**
   * Bound to R.id.tvRecent.
   */
  @NonNull
  public final ConfigurableTextView footerText;

  private ProgressCardBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ConfigurableButton actionButton, @NonNull ProgressBar progressBar,
      @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView subtitleText,
      @NonNull ConfigurableTextView detailText, @NonNull ConfigurableTextView footerText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getView() {
    return rootView;
  }

  @NonNull
  public static ProgressCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_my_first_breath, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCardBinding2 bind(@NonNull View rootView) {
    // Looks up every required child; the id of the first missing one is reported.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it names the view
    // that was not found.
    missingId: {
      id = R.id.ivBreath;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.btnSee;
      ConfigurableButton actionButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvToday;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvNotificationsOn;
      ConfigurableTextView subtitleText =
          (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvOnTrack;
      ConfigurableTextView detailText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tvRecent;
      ConfigurableTextView footerText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ProgressCardBinding2((ConstraintLayout) rootView, imageView, actionButton,
          progressBar, titleText, subtitleText, detailText, footerText);
    }
    // Example: if only tvOnTrack is absent, the first five lookups pass, id is left at
    // R.id.tvOnTrack, and the message ends with a name of the form package:id/tvOnTrack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
