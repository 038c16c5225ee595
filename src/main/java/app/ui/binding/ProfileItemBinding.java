/*
 * Binds the profile_item layout, whose root is a LinearLayoutCompat, to an icon, a title, a
 * divider, a subtitle and a caption. inflate creates the tree and passes its root to bind, which
 * looks each view up by id and returns a binding only when all five exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView title;

  /**
   * Kept as a plain View, so bind applies no cast to the profile_item_title_divider lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ConfigurableTextView subtitle;

  @NonNull
  public final ConfigurableTextView caption;

  /**
   * Private, so instances exist only once bind has found all five views.
   */
  private ProfileItemBinding(@NonNull LinearLayoutCompat root,
      @NonNull ConfigurableAppCompatImageView icon, @NonNull ConfigurableTextView title,
      @NonNull View divider, @NonNull ConfigurableTextView subtitle,
      @NonNull ConfigurableTextView caption) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.divider = divider;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item root is inflated standalone and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the item root rather than the parent; a
    // true flag then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run icon, title, divider, subtitle, caption. With subtitle and caption both missing,
    // id holds the subtitle id at the break, so only subtitle is named.
    missingId: {
      id = R.id.profile_item_icon;
      ConfigurableAppCompatImageView icon = (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.profile_item_title;
      ConfigurableTextView title = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.profile_item_title_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.profile_item_subtitle;
      ConfigurableTextView subtitle = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.profile_item_caption;
      ConfigurableTextView caption = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root cast comes last, after every child lookup has succeeded.
      return new ProfileItemBinding((LinearLayoutCompat) rootView, icon, title, divider, subtitle,
          caption);
    }
    // getResourceName converts the id left by the break into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
