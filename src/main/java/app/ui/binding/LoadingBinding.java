/*
 * Binds a loading layout rooted in a LinearLayout that holds an image, a ProgressBar and a
 * TextView, resolved in that order by bind. Each lookup must succeed before the next one runs. The
 * first null stops binding and throws NullPointerException with that id's resource name. The
 * inflate overloads create the loading layout and pass its root to bind, so each instance has all
 * three views non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.brarera.iqos.R;

public final class LoadingBinding implements ViewSource {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ProgressBar progress;

  /**
   * A plain TextView, not ConfigurableTextView like the other bindings' labels.
   */
  @NonNull
  public final TextView text;

  private LoadingBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView image,
      @NonNull ProgressBar progress, @NonNull TextView text) {
    this.root = root;
    this.image = image;
    this.progress = progress;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return root;
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image != null) {
        id = R.id.loading_progress_bar;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progress != null) {
          // This is the last lookup, reached only after the image and the progress bar were both
          // found.
          id = R.id.id_7f0a072b;
          TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (text != null) {
            // The cast assumes the root is a LinearLayout; any other root throws
            // ClassCastException.
            return new LoadingBinding((LinearLayout) rootView, image, progress, text);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. When attachToParent is true it must be non-null.
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
