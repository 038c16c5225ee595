/*
 * Wraps the constraint_item layout, whose root is a ConstraintLayout, and holds its image view and
 * text view in typed fields. Both inflate overloads build the tree with the layout inflater and
 * hand it to bind. bind can also be called on a tree that was inflated elsewhere.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ConstraintItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConfigurableTextView label;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * Private, so every instance comes from bind after both views were found.
     */
    private ConstraintItemBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView icon, @NonNull ConfigurableTextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params that suit
        // parent without adding the view. Adding is done by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.constraint_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.buttonIcon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.buttonLabel;
            ConfigurableTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Reached only when both lookups succeed. The cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new ConstraintItemBinding((ConstraintLayout) rootView, icon, label);
        }
        // Example: if buttonIcon is found but buttonLabel is not, id still holds R.id.buttonLabel,
        // so the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
