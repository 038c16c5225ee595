/*
 * Holds typed references to the phone_number_form layout: a NestedScrollView root containing an
 * included layout, a logo, a card, several texts, a phone number input, an options row, a checkbox
 * and an action button. bind looks them up by id in a fixed order, binds the included layout
 * through IncludedBinding as soon as it is found, and throws on the first missing view. inflate
 * builds the layout and passes its root to bind. The constructor is private, so instances come
 * only from these static methods.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;
import com.brarera.iqos.views.PhoneNumberEditText;

public final class PhoneNumberFormBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final NestedScrollView rootView;

  /**
   * Not a view but a binding for the included layout; the included root view itself is not kept by
   * this class.
   */
  @androidx.annotation.NonNull
  public final IncludedBinding includedLayout;

  @androidx.annotation.NonNull
  public final ConfigurableAppCompatImageView logoImage;

  @androidx.annotation.NonNull
  public final ConfigurableButton actionButton;

  @androidx.annotation.NonNull
  public final CardView cardView;

  @androidx.annotation.NonNull
  public final ConfigurableTextView titleText;

  @androidx.annotation.NonNull
  public final ConfigurableTextView subtitleText;

  @androidx.annotation.NonNull
  public final ConfigurableTextView hintText;

  @androidx.annotation.NonNull
  public final PhoneNumberEditText phoneInput;

  @androidx.annotation.NonNull
  public final ConfigurableTextView errorText;

  @androidx.annotation.NonNull
  public final ConfigurableTextView noteText;

  @androidx.annotation.NonNull
  public final LinearLayout optionsLayout;

  @androidx.annotation.NonNull
  public final CheckBox agreeCheckBox;

  private PhoneNumberFormBinding(@androidx.annotation.NonNull NestedScrollView rootView,
      @androidx.annotation.NonNull IncludedBinding includedLayout,
      @androidx.annotation.NonNull ConfigurableAppCompatImageView logoImage,
      @androidx.annotation.NonNull ConfigurableButton actionButton,
      @androidx.annotation.NonNull CardView cardView,
      @androidx.annotation.NonNull ConfigurableTextView titleText,
      @androidx.annotation.NonNull ConfigurableTextView subtitleText,
      @androidx.annotation.NonNull ConfigurableTextView hintText,
      @androidx.annotation.NonNull PhoneNumberEditText phoneInput,
      @androidx.annotation.NonNull ConfigurableTextView errorText,
      @androidx.annotation.NonNull ConfigurableTextView noteText,
      @androidx.annotation.NonNull LinearLayout optionsLayout,
      @androidx.annotation.NonNull CheckBox agreeCheckBox) {
    this.rootView = rootView;
    this.includedLayout = includedLayout;
    this.logoImage = logoImage;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.phoneInput = phoneInput;
    this.errorText = errorText;
    this.noteText = noteText;
    this.optionsLayout = optionsLayout;
    this.agreeCheckBox = agreeCheckBox;
  }

  @Override
  @androidx.annotation.NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PhoneNumberFormBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds the id of the lookup in progress, so a missing view is named by it and views later in
    // the order are not searched; e.g. a missing phoneInput stops bind before errorText is looked
    // up.
    int id;
    // A missing view breaks out with its id for the error below.
    missingId: {
      View includedLayout;
      IncludedBinding includedLayout_ViewBinding;
      id = R.id.includedLayout;
      includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the included layout is bound even if a later view
      // such as agreeCheckBox is absent.
      includedLayout_ViewBinding = IncludedBinding.bind(includedLayout);
      // The logo and the title use the prefixed ids phoneLogoImage and phoneTitleText, while their
      // fields are logoImage and titleText.
      id = R.id.phoneLogoImage;
      ConfigurableAppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }
      id = R.id.actionButton;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.phoneTitleText;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitleText;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.hintText;
      ConfigurableTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }
      id = R.id.phoneInput;
      // findChildViewById takes its return type from this declaration, so the view under this id
      // is cast to PhoneNumberEditText here and a different widget type would throw
      // ClassCastException.
      PhoneNumberEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }
      id = R.id.errorText;
      ConfigurableTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.noteText;
      ConfigurableTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }
      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }
      id = R.id.agreeCheckBox;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      // Requires a NestedScrollView root; any other root type fails this cast after every lookup
      // has passed.
      return new PhoneNumberFormBinding((NestedScrollView) rootView, includedLayout_ViewBinding,
          logoImage, actionButton, cardView, titleText, subtitleText, hintText, phoneInput,
          errorText, noteText, optionsLayout, agreeCheckBox);
    }
    // Reached only by a break, with id still set to the missing view; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public static PhoneNumberFormBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PhoneNumberFormBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root matching layout params without attaching it;
    // attaching happens in addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.phone_number_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
