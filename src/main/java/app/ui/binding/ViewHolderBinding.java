/*
 * Wraps the view_holder_base layout as a plain View with no children bound, so the holder carries
 * only its root. bind checks for null and stores the view without a cast, so it accepts any view
 * type.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class ViewHolderBinding implements ViewBinding {
    @NonNull
    private final View root;

    private ViewHolderBinding(@NonNull View root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ViewHolderBinding bind(@NonNull View rootView) {
        // No child lookup touches the view before it is stored, so this is the only null check.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewHolderBinding(rootView);
    }

    @NonNull
    public static ViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind receives the layout root, not the parent.
        View rootView = inflater.inflate(R.layout.view_holder_base, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

}
