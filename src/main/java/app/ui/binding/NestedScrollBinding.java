/*
 * Binds R.layout.nested_scroll, a NestedScrollView holding an included header and a description
 * text view. bind finds the header's root by R.id.included_header, hands it to
 * IncludedBinding.bind, and keeps the result as warnings before resolving the text view. A missing
 * view throws a NullPointerException naming the ID that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class NestedScrollBinding
implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    /**
     * Nested binding for the included header, built in bind from the view found at
     * R.id.included_header.
     */
    @NonNull
    public final IncludedBinding warnings;
    @NonNull
    public final ConfigurableTextView warningsDescription;

    private NestedScrollBinding(@NonNull NestedScrollView nestedScrollView, @NonNull IncludedBinding includedBinding, @NonNull ConfigurableTextView configurableTextView) {
        this.rootView = nestedScrollView;
        this.warnings = includedBinding;
        this.warningsDescription = configurableTextView;
    }

    @NonNull
    public static NestedScrollBinding bind(@NonNull View rootView) {
        int id = R.id.included_header;
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            // Any exception thrown inside IncludedBinding.bind comes out from there, before id
            // moves on to the text view's ID.
            IncludedBinding includedBinding = IncludedBinding.bind(view);
            id = R.id.id_7f0a04db;
            ConfigurableTextView configurableTextView = (ConfigurableTextView)ViewBindings.findChildViewById(rootView, id);
            if (configurableTextView != null) {
                // The root must be a NestedScrollView or this cast throws ClassCastException.
                return new NestedScrollBinding((NestedScrollView)rootView, includedBinding, configurableTextView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static NestedScrollBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return NestedScrollBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static NestedScrollBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout params. When attachToParent
        // is true, parent must be non-null for addView.
        View view = layoutInflater.inflate(R.layout.nested_scroll, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return NestedScrollBinding.bind(view);
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }
}
