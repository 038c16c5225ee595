/*
 * Holds typed references to the views of the code_entry layout, whose root is a NestedScrollView.
 * Instances come only from bind, or from inflate, which inflates the layout and passes its root to
 * bind. bind finds each required view by id in a fixed order, wraps the included layout in an
 * IncludedBinding, and hands everything to the private constructor. All fields are final, so a
 * binding keeps pointing at the same views for its whole life.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableImageView;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.CodeEditText;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class CodeEntryBinding implements ViewBinding {
  /**
   * The outermost view, kept private and exposed only through getRoot with its concrete
   * NestedScrollView type.
   */
  @androidx.annotation.NonNull
  private final NestedScrollView rootView;

  /**
   * Not a view itself but a binding for the included layout, built in bind from the view found
   * under R.id.includedLayout.
   */
  @androidx.annotation.NonNull
  public final IncludedBinding includedLayout;

  @androidx.annotation.NonNull
  public final ConfigurableAppCompatImageView imageView;

  @androidx.annotation.NonNull
  public final CodeEditText codeEditText;

  @androidx.annotation.NonNull
  public final ConfigurableTextView titleText;

  @androidx.annotation.NonNull
  public final ConfigurableButton submitButton;

  @androidx.annotation.NonNull
  public final ConfigurableTextView messageText;

  @androidx.annotation.NonNull
  public final ConfigurableButton cancelButton;

  @androidx.annotation.NonNull
  public final LinearLayout container;

  @androidx.annotation.NonNull
  public final ConfigurableImageView iconImage;

  @androidx.annotation.NonNull
  public final ConfigurableTextView footerText;

  /**
   * Private, so every instance comes through bind, which has already checked that none of these
   * arguments is null.
   */
  private CodeEntryBinding(@androidx.annotation.NonNull NestedScrollView rootView,
      @androidx.annotation.NonNull IncludedBinding includedLayout,
      @androidx.annotation.NonNull ConfigurableAppCompatImageView imageView,
      @androidx.annotation.NonNull CodeEditText codeEditText,
      @androidx.annotation.NonNull ConfigurableTextView titleText,
      @androidx.annotation.NonNull ConfigurableButton submitButton,
      @androidx.annotation.NonNull ConfigurableTextView messageText,
      @androidx.annotation.NonNull ConfigurableButton cancelButton,
      @androidx.annotation.NonNull LinearLayout container,
      @androidx.annotation.NonNull ConfigurableImageView iconImage,
      @androidx.annotation.NonNull ConfigurableTextView footerText) {
    this.rootView = rootView;
    this.includedLayout = includedLayout;
    this.imageView = imageView;
    this.codeEditText = codeEditText;
    this.titleText = titleText;
    this.submitButton = submitButton;
    this.messageText = messageText;
    this.cancelButton = cancelButton;
    this.container = container;
    this.iconImage = iconImage;
    this.footerText = footerText;
  }

  @Override
  @androidx.annotation.NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static CodeEntryBinding bind(@androidx.annotation.NonNull View rootView) {
    // Reassigned before each lookup, so a failed lookup leaves it holding the id that was not
    // found; only the first missing view in this order is reported, e.g. with both titleText and
    // footerText absent the error names titleText.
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
      // The included layout is bound as soon as it is found, before any other lookup, so
      // IncludedBinding.bind runs even when a later view of this layout turns out to be missing.
      includedLayout_ViewBinding = IncludedBinding.bind(includedLayout);
      id = R.id.imageView;
      ConfigurableAppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.codeEditText;
      CodeEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }
      id = R.id.titleText;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.submitButton;
      ConfigurableButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.messageText;
      ConfigurableTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.cancelButton;
      ConfigurableButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.iconImage;
      ConfigurableImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.footerText;
      ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The passed root must be a NestedScrollView; any other type makes this cast throw
      // ClassCastException after all lookups have succeeded.
      return new CodeEntryBinding((NestedScrollView) rootView, includedLayout_ViewBinding, imageView,
          codeEditText, titleText, submitButton, messageText, cancelButton, container, iconImage,
          footerText);
    }
    // Reached only through a break; turns the failing numeric id into its resource name so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public static CodeEntryBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params against, so
    // layout_ attributes on the layout's root element are ignored.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static CodeEntryBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attaching is always
    // left to addView below, and attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.code_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
