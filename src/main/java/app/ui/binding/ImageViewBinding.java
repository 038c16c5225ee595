/*
 * Binds the image_view_base layout, whose root is itself an AppCompatImageView with no children to
 * look up, so the holder wraps only that one view. Both inflate overloads end in bind, which
 * checks for null and then casts.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

public final class ImageViewBinding implements ViewBinding {
    @NonNull
    private final AppCompatImageView imageView;

    private ImageViewBinding(@NonNull AppCompatImageView imageView) {
        this.imageView = imageView;

    }

    @Override
    @NonNull
    public AppCompatImageView getRoot() {
        return imageView;
    }

    @NonNull
    public static ImageViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookups happen here; a view that is not an AppCompatImageView throws
        // ClassCastException.
        return new ImageViewBinding((AppCompatImageView) rootView);
    }

    @NonNull
    public static ImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind receives the image view itself; a given parent
        // only supplies layout params.
        View rootView = inflater.inflate(R.layout.image_view_base, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

}
