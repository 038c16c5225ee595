/*
 * Binds the relative_text_divider layout, a RelativeLayout root, to a title text, a subtitle text
 * and a divider view. Callers either inflate through one of the two overloads or hand an existing
 * root to bind. bind checks the three children in that order and throws a NullPointerException for
 * the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class RelativeTextBinding3 implements ViewSource {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final View dividerView;

  /**
   * Private so that instances come only from bind, with all three children present.
   */
  private RelativeTextBinding3(@NonNull RelativeLayout rootView,
      @NonNull ConfigurableTextView titleText, @NonNull ConfigurableTextView subtitleText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static RelativeTextBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is returned and bound.
    // Attaching is done below, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.relative_text_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeTextBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.relative_text_title_text;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.relative_text_subtitle_text;
      ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The divider is looked up as a plain View, so any view type with this id is accepted.
      id = R.id.relative_text_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new RelativeTextBinding3((RelativeLayout) rootView, titleText, subtitleText,
          dividerView);
    }
    // id is the last one tried; for example, it is the divider's id when both text views were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
