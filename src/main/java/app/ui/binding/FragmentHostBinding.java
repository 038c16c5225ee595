/*
 * Binds the fragment host layout, whose RelativeLayout root holds a divider and a
 * FragmentContainerView, so callers get both children and the root as typed fields. inflate builds
 * the tree and passes its root to bind, which looks up the two ids in order and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.brarera.iqos.R;

/**
 * Binding for layout view_fragment.xml
 */
public final class FragmentHostBinding implements ViewSource {

    @NonNull
    public final View dividerView; // R.id.dividerView
    @NonNull
    public final FragmentContainerView fragmentContainer; // R.id.fragmentContainer

    @NonNull
    private final RelativeLayout rootRelative; // root

    private FragmentHostBinding(
        @NonNull RelativeLayout rootRelative,
        @NonNull View dividerView,
        @NonNull FragmentContainerView fragmentContainer
    ) {
        this.rootRelative = rootRelative;
        this.dividerView = dividerView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getView() {
        return this.rootRelative;
    }

    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller must add the returned root to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHostBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.view_fragment, parent, false);
        // parent must be non-null here; with false, it only supplies layout parameters.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHostBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.dividerView;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.fragmentContainer;
        FragmentContainerView fragmentContainer =
            (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            throw nullNotAllowed(rootView, id);
        }

        // The root is cast last, so a root that is not a RelativeLayout throws a
        // ClassCastException only after both child lookups succeed.
        return new FragmentHostBinding(
            (RelativeLayout) rootView,
            dividerView,
            fragmentContainer);
    }

    /**
     * Same message format as the other bindings: the id's resource name is appended to the fixed
     * text.
     */
    @NonNull
    private static NullPointerException nullNotAllowed(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
    }
}
