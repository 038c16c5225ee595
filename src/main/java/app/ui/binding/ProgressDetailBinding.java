/*
 * Wraps the R.layout.progress_detail layout in one holder whose public fields give direct access
 * to its children: a ConstraintLayout root with several text views, two progress bars, a
 * LinearLayout button bar and a button. inflate creates the tree and calls bind, and bind is the
 * only caller of the private constructor. As a result, the fields are set only after all thirteen
 * children have been found. Lookups go in a fixed order, and the first absent child ends binding
 * with a NullPointerException naming its id, so no partly bound holder is returned.
 */
package app.ui.binding;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ProgressDetailBinding implements ViewSource {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final ConfigurableTextView fourthText;

  @NonNull
  public final ConfigurableTextView firstText;

  @NonNull
  public final ConfigurableTextView secondText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConfigurableTextView subtitle;

  @NonNull
  public final ConfigurableTextView thirdText;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final ConfigurableTextView headerText;

  @NonNull
  public final ConfigurableTextView deliverySubtitleText;

  @NonNull
  public final ConfigurableTextView deliveryTitleText;

  @NonNull
  public final ProgressBar deliveryProgress;

  @NonNull
  public final ConfigurableButton detailsButton;

  /**
   * The parameter order differs from the field declaration order: fourthText, subtitle and
   * progressBar come first, matching bind's lookup sequence. Many parameters share the
   * ConfigurableTextView type, so passing two of them in swapped positions still compiles.
   */
  private ProgressDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConfigurableTextView fourthText,
      @NonNull ConfigurableTextView subtitle, @NonNull ProgressBar progressBar,
      @NonNull ConfigurableTextView firstText, @NonNull ConfigurableTextView secondText,
      @NonNull ConfigurableTextView thirdText, @NonNull ConfigurableTextView title,
      @NonNull LinearLayout buttonBar, @NonNull ConfigurableTextView headerText, @NonNull ConfigurableTextView deliverySubtitleText, @NonNull ConfigurableTextView deliveryTitleText, @NonNull ProgressBar deliveryProgress, @NonNull ConfigurableButton detailsButton) {
    this.headerText = headerText;
    this.deliverySubtitleText = deliverySubtitleText;
    this.deliveryTitleText = deliveryTitleText;
    this.deliveryProgress = deliveryProgress;
    this.detailsButton = detailsButton;
    this.rootView = rootView;
    this.fourthText = fourthText;
    this.subtitle = subtitle;
    this.progressBar = progressBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.title = title;
    this.buttonBar = buttonBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getView() {
    return rootView;
  }

  @NonNull
  public static ProgressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params. With attachToParent true, the addView below attaches the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDetailBinding bind(@NonNull View rootView) {
    int id;
    // The first eight lookups share the labeled-break pattern. id records the current id, and a
    // null result jumps to the shared throw after the block.
    missingId: {
      id = R.id.fourth_text;
      ConfigurableTextView fourthText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.progress_subtitle;
      ConfigurableTextView subtitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.first_text;
      ConfigurableTextView firstText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      ConfigurableTextView secondText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      ConfigurableTextView thirdText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.progress_title;
      ConfigurableTextView title = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.button_bar;
      LinearLayout buttonBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      // From here, each lookup throws in place with its own id instead of breaking out. id is not
      // updated, and the shared throw below is not used for these five views, though the message
      // format is the same. No cast is written because findChildViewById's generic result type is
      // inferred from the variable, so a view of the wrong class still fails with
      // ClassCastException at the assignment.
      ConfigurableTextView headerText = ViewBindings.findChildViewById(rootView, R.id.header_text);
      if (headerText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.header_text)));
      }

      ConfigurableTextView deliverySubtitleText = ViewBindings.findChildViewById(rootView, R.id.delivery_subtitle_text);
      if (deliverySubtitleText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.delivery_subtitle_text)));
      }

      ConfigurableTextView deliveryTitleText = ViewBindings.findChildViewById(rootView, R.id.delivery_title_text);
      if (deliveryTitleText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.delivery_title_text)));
      }

      ProgressBar deliveryProgress = ViewBindings.findChildViewById(rootView, R.id.delivery_progress);
      if (deliveryProgress == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.delivery_progress)));
      }

      ConfigurableButton detailsButton = ViewBindings.findChildViewById(rootView, R.id.details_button);
      if (detailsButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.details_button)));
      }

      // Arguments follow the constructor's parameter order, not the field order. The root cast
      // needs the bound view to be a ConstraintLayout.
      return new ProgressDetailBinding((ConstraintLayout) rootView, fourthText, subtitle, progressBar,
          firstText, secondText, thirdText, title, buttonBar, headerText, deliverySubtitleText, deliveryTitleText, deliveryProgress, detailsButton);
    }
    // Reached only through a break above, so id holds whichever of the eight break-checked ids had
    // no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
