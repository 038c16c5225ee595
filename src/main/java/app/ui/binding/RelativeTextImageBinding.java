/*
 * Binds a layout whose root is a RelativeLayout holding a text view and an image view, exposing
 * both as final fields. Both inflate overloads end in bind, which looks up the text first and the
 * image second. It returns a binding only when both exist and otherwise throws
 * NullPointerException naming whichever was missing first.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class RelativeTextImageBinding implements ViewSource {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConfigurableTextView textView;

  @NonNull
  public final ConfigurableAppCompatImageView imageView;

  private RelativeTextImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ConfigurableTextView textView, @NonNull ConfigurableAppCompatImageView imageView) {
    this.rootView = rootView;
    this.textView = textView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static RelativeTextImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, and parent supplies only layout params. Attaching
    // happens here when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.relative_text_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeTextImageBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup. If both views are missing, the message names text_view
    // because that lookup runs and fails first.
    int id;
    missingId: {
      id = R.id.text_view;
      ConfigurableTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.image_view;
      // A null here means the text was found but the image was not, so the message names
      // image_view.
      ConfigurableAppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new RelativeTextImageBinding((RelativeLayout) rootView, textView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
