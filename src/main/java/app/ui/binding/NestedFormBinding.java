/*
 * Binds a form layout whose root is a NestedScrollView. It exposes typed views for a logo, two
 * radio buttons, an action button, an embedded header, an input field, three icons, two row and
 * two column containers, three texts, a divider and the scroll view itself. inflate builds the
 * layout and passes its root to bind, which resolves each child by ID in a fixed order and hands
 * the header subtree to HeaderBarBinding.bind. The constructor is reached only when every lookup
 * succeeds, so all public fields are non-null. The first missing ID stops binding with an
 * exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.TextInputEditTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class NestedFormBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It is the same object as the public contentScroll.
   */
  @NonNull
  private final NestedScrollView rootScroll;

  @NonNull
  public final ConfigurableAppCompatImageView logoImage;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final HeaderBarBinding headerBinding;

  @NonNull
  public final TextInputEditTextView inputField;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final LinearLayout firstColumn;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final LinearLayout secondColumn;

  @NonNull
  public final ConfigurableTextView titleText;

  /**
   * Not looked up by ID. bind assigns rootView itself here, so this field and getRoot return the
   * same scroll view.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView footerText;

  @NonNull
  public final View divider;

  /**
   * Takes the root and the content scroll as separate parameters, even though bind passes the same
   * object for both.
   */
  private NestedFormBinding(@NonNull NestedScrollView rootScroll,
      @NonNull ConfigurableAppCompatImageView logoImage, @NonNull RadioButton firstRadio,
      @NonNull RadioButton secondRadio, @NonNull ConfigurableButton actionButton,
      @NonNull HeaderBarBinding headerBinding, @NonNull TextInputEditTextView inputField,
      @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView secondIcon,
      @NonNull AppCompatImageView thirdIcon, @NonNull RelativeLayout firstRow,
      @NonNull LinearLayout firstColumn, @NonNull RelativeLayout secondRow,
      @NonNull LinearLayout secondColumn, @NonNull ConfigurableTextView titleText,
      @NonNull NestedScrollView contentScroll, @NonNull ConfigurableTextView subtitleText,
      @NonNull ConfigurableTextView footerText, @NonNull View divider) {
    this.rootScroll = rootScroll;
    this.logoImage = logoImage;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.actionButton = actionButton;
    this.headerBinding = headerBinding;
    this.inputField = inputField;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.firstRow = firstRow;
    this.firstColumn = firstColumn;
    this.secondRow = secondRow;
    this.secondColumn = secondColumn;
    this.titleText = titleText;
    this.contentScroll = contentScroll;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScroll;
  }

  @NonNull
  public static NestedFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attachment happens below so that the returned
    // view is the NestedScrollView root that bind casts.
    View root = inflater.inflate(R.layout.nested_form, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedFormBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error can name the missing view.
    int id;
    // A null from any lookup breaks to the throw after this block, skipping the constructor.
    missingId: {
      id = R.id.nested_form_logo_image;
      ConfigurableAppCompatImageView logoImage = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.nested_form_first_radio;
      RadioButton firstRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.nested_form_second_radio;
      RadioButton secondRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.nested_form_action_button;
      ConfigurableButton actionButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.included_header;
      // The header is located as an untyped View because only its container is needed.
      // HeaderBarBinding.bind then maps the header's own children.
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // Any exception raised by HeaderBarBinding.bind propagates from here, before the input field
      // and later views are looked up.
      HeaderBarBinding headerBinding = HeaderBarBinding.bind(headerContainer);

      id = R.id.nested_form_input_field;
      TextInputEditTextView inputField = (TextInputEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.nested_form_first_icon;
      AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.nested_form_second_icon;
      AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.nested_form_third_icon;
      AppCompatImageView thirdIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.nested_form_first_row;
      RelativeLayout firstRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.nested_form_first_column;
      LinearLayout firstColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstColumn == null) {
        break missingId;
      }

      id = R.id.nested_form_second_row;
      RelativeLayout secondRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.nested_form_second_column;
      LinearLayout secondColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondColumn == null) {
        break missingId;
      }

      id = R.id.nested_form_title_text;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reuses the root without a lookup and leaves id unchanged, so this step never reaches the
      // missing-view throw. A root that is not a NestedScrollView fails with ClassCastException
      // instead.
      NestedScrollView contentScroll = (NestedScrollView) rootView;

      id = R.id.nested_form_subtitle_text;
      ConfigurableTextView subtitleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.nested_form_footer_text;
      ConfigurableTextView footerText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.nested_form_divider;
      // Looked up as a plain View, so the divider ID accepts any view type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as contentScroll.
      return new NestedFormBinding((NestedScrollView) rootView, logoImage, firstRadio, secondRadio,
          actionButton, headerBinding, inputField, firstIcon, secondIcon, thirdIcon, firstRow,
          firstColumn, secondRow, secondColumn, titleText, contentScroll, subtitleText, footerText,
          divider);
    }
    // For example, if the second radio button is absent, the logo and first radio lookups pass and
    // id holds the second radio's ID. Its resource name then appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
