/*
 * Binds the views of a status layout to typed fields: a ConstraintLayout root holding two buttons,
 * three text views, an assets view, a progress bar and a button row. The inflate overloads create
 * the layout and always pass its root to bind, and bind can also be used directly on a view
 * inflated elsewhere. bind looks up all eight children by ID in a fixed order and builds the
 * object only once every one is found, so no field of an instance is null. The first missing child
 * stops the lookup and produces an exception naming its resource ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.DeviceAssetsView;

public final class DeviceAssetsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which fulfils the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConfigurableButton primaryButton;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final DeviceAssetsView assetsView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConfigurableTextView statusText;

  @NonNull
  public final ConfigurableButton secondaryButton;

  @NonNull
  public final ConfigurableTextView footerText;

  @NonNull
  public final LinearLayout buttonRow;

  /**
   * Only bind calls this, after each argument has been checked for null.
   */
  private DeviceAssetsBinding(@NonNull ConstraintLayout root,
      @NonNull ConfigurableButton primaryButton, @NonNull ConfigurableTextView titleText,
      @NonNull DeviceAssetsView assetsView, @NonNull ProgressBar progressBar,
      @NonNull ConfigurableTextView statusText, @NonNull ConfigurableButton secondaryButton,
      @NonNull ConfigurableTextView footerText, @NonNull LinearLayout buttonRow) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.assetsView = assetsView;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.secondaryButton = secondaryButton;
    this.footerText = footerText;
    this.buttonRow = buttonRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeviceAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the returned root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done separately so that
    // inflate returns the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.device_assets_status, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAssetsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this block, so control reaches the throw below only when some
    // view is missing.
    missingId: {
      id = R.id.device_assets_card_primary_button;
      ConfigurableButton primaryButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.device_assets_card_title_text;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.device_assets_card_assets_view;
      DeviceAssetsView assetsView = (DeviceAssetsView) ViewBindings.findChildViewById(rootView, id);
      if (assetsView == null) {
        break missingId;
      }

      id = R.id.device_assets_card_progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.device_assets_card_status_text;
      ConfigurableTextView statusText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.device_assets_card_secondary_button;
      ConfigurableButton secondaryButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.device_assets_card_footer_text;
      ConfigurableTextView footerText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.device_assets_card_button_row;
      // Each cast assumes the layout declares that ID with the matching view type. A different
      // type would throw ClassCastException instead of the missing-view error.
      LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so bind accepts only the outer view of this
      // layout, not one of its children.
      return new DeviceAssetsBinding((ConstraintLayout) rootView, primaryButton, titleText, assetsView, progressBar, statusText, secondaryButton, footerText, buttonRow);
    }
    // For example, if the title text is absent, the primary button lookup passes, id then holds
    // the title ID, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
