/*
 * Wraps the switch settings screen layout in one object of typed view references. Its
 * NestedScrollView root holds a toolbar, a profile image, a frame container, two sections each
 * with a switch and subtitle, a title, an arrow icon, an action button, a list container and a
 * footer text. inflate builds the tree and passes its root to bind. bind resolves fourteen
 * children in a fixed order and wraps the toolbar in a nested IncludedBinding. It constructs the
 * binding only after every lookup succeeds, so each public field is set once and is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class SwitchSettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This field is the nested binding made from the toolbar view, not the view itself.
   */
  @NonNull
  public final IncludedBinding toolbar;

  @NonNull
  public final LinearLayout listContainer;

  /**
   * Only the section container is held here. The switch and subtitle fields are looked up
   * separately from the root, not through this container.
   */
  @NonNull
  public final RelativeLayout sectionOne;

  @NonNull
  public final RelativeLayout sectionTwo;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final SwitchCompat switchOne;

  @NonNull
  public final SwitchCompat switchTwo;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final ConfigurableAppCompatImageView profileImage;

  @NonNull
  public final ConfigurableTextView footerText;

  @NonNull
  public final ConfigurableTextView subtitleOne;

  @NonNull
  public final ConfigurableTextView subtitleTwo;

  @NonNull
  public final ConfigurableTextView titleOne;

  /**
   * Parameters follow the lookup order in bind, not the field order. Several share a type: two
   * RelativeLayout, two SwitchCompat and four ConfigurableTextView. A change to this list must be
   * matched in the constructor call in bind, or same-typed views could be swapped without a
   * compile error.
   */
  private SwitchSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull IncludedBinding toolbar, @NonNull ConfigurableAppCompatImageView profileImage,
      @NonNull FrameLayout frameContainer, @NonNull ConfigurableTextView titleOne,
      @NonNull RelativeLayout sectionOne, @NonNull SwitchCompat switchOne,
      @NonNull ConfigurableTextView subtitleOne, @NonNull RelativeLayout sectionTwo,
      @NonNull SwitchCompat switchTwo, @NonNull ConfigurableTextView subtitleTwo,
      @NonNull AppCompatImageView arrowIcon, @NonNull ConfigurableButton actionButton,
      @NonNull LinearLayout listContainer, @NonNull ConfigurableTextView footerText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.listContainer = listContainer;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.actionButton = actionButton;
    this.frameContainer = frameContainer;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.arrowIcon = arrowIcon;
    this.profileImage = profileImage;
    this.footerText = footerText;
    this.subtitleOne = subtitleOne;
    this.subtitleTwo = subtitleTwo;
    this.titleOne = titleOne;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout attributes are not turned into layout params until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent. Passing parent still
    // gives the root layout params for that container.
    View root = inflater.inflate(R.layout.switch_settings, parent, false);
    // attachToParent true with a null parent fails here, since addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    // For example, if toolbar, profile_image and frame_container are found but settings_title_one
    // is not, id equals R.id.settings_title_one at the break. That name appears in the exception,
    // and the ten later lookups never run.
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound as a nested binding right after it is found, before any later lookups
      // run.
      IncludedBinding binding_toolbar = IncludedBinding.bind(toolbar);

      id = R.id.profile_image;
      ConfigurableAppCompatImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.settings_title_one;
      ConfigurableTextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.section_one;
      RelativeLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.switch_one;
      SwitchCompat switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = R.id.subtitle_one;
      ConfigurableTextView subtitleOne = ViewBindings.findChildViewById(rootView, id);
      if (subtitleOne == null) {
        break missingId;
      }

      id = R.id.section_two;
      RelativeLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.switch_two;
      SwitchCompat switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = R.id.subtitle_two;
      ConfigurableTextView subtitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTwo == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.settings_action_button;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.settings_footer_text;
      ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root; any other root type fails here with a
      // ClassCastException.
      return new SwitchSettingsBinding((NestedScrollView) rootView, binding_toolbar, profileImage,
          frameContainer, titleOne, sectionOne, switchOne, subtitleOne, sectionTwo, switchTwo,
          subtitleTwo, arrowIcon, actionButton, listContainer, footerText);
    }
    // getResourceName converts the integer ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
