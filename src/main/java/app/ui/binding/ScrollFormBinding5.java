/*
 * Binds the scroll_form layout to typed fields: a ScrollView root holding an icon, a title, a
 * LinearLayout container, an included section and a button. bind looks these up in that order. The
 * section is found as a plain View and passed to IncludedBinding.bind, and the result is stored in
 * place of the view. Any missing child ends binding with a NullPointerException naming its ID.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollFormBinding5 implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final ConfigurableAppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final LinearLayout container;

  /**
   * Holds the nested binding produced for the included section, not the section view itself.
   */
  @NonNull
  public final IncludedBinding section;

  @NonNull
  public final ConfigurableButton actionButton;

  private ScrollFormBinding5(@NonNull ScrollView root,
      @NonNull ConfigurableAppCompatImageView icon, @NonNull ConfigurableTextView title,
      @NonNull LinearLayout container, @NonNull IncludedBinding section,
      @NonNull ConfigurableButton actionButton) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.container = container;
    this.section = section;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ScrollFormBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned. Parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding5 bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block, leaving id on the failing ID for the message
    // below.
    missingId: {
      id = R.id.icon;
      ConfigurableAppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.section;
      // Looked up as a plain View because only its presence is checked here. Its own children are
      // handled by IncludedBinding.bind on the next step.
      View section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }
      IncludedBinding sectionBinding = IncludedBinding.bind(section);

      // The lookup uses the ID button, not actionButton, so a missing button is reported as
      // id/button.
      id = R.id.button;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast requires the layout root to be a
      // ScrollView.
      return new ScrollFormBinding5((ScrollView) rootView, icon, title, container, sectionBinding,
          actionButton);
    }
    // For example, if icon, title, container and section are present but button is not, the
    // message ends with id/button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
