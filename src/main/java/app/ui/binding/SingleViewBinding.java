/*
 * Binds the single_view layout, a ConstraintLayout root holding one required view under
 * R.id.divider_view. inflate inflates the layout and passes the root to bind, which looks that
 * view up and builds the instance. With just one lookup, bind throws directly instead of using a
 * labeled block.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so callers get no widget-specific methods from this field.
     */
    @NonNull
    public final View dividerView;

    private SingleViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View dividerView) {
        this.rootView = constraintLayout;
        this.dividerView = dividerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, since parent.addView attaches the root
     * after inflating.
     */
    @NonNull
    public static SingleViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.single_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleViewBinding bind(@NonNull View rootView) {
        int id = R.id.divider_view;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        // The NullPointerException message carries the full resource name of divider_view.
        if (dividerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast runs after the lookup; a root that isn't a ConstraintLayout throws
        // ClassCastException.
        return new SingleViewBinding((ConstraintLayout)rootView, dividerView);
    }
}
