/*
 * Binds the nested_scroll_button layout, whose NestedScrollView root contains an included header
 * bar and a configurable button. The button is exposed directly and the header as its own
 * HeaderBarBinding. bind resolves the header first and delegates its inner views to
 * HeaderBarBinding.bind before looking for the button; inflate creates the layout and then calls
 * bind.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;

public final class NestedScrollButtonBinding implements ViewSource {

    @NonNull
    public final ConfigurableButton button;
    @NonNull
    public final HeaderBarBinding header;
    @NonNull
    private final NestedScrollView rootView;

    private NestedScrollButtonBinding(
            @NonNull NestedScrollView rootView,
            @NonNull HeaderBarBinding header,
            @NonNull ConfigurableButton button) {
        this.rootView = rootView;
        this.header = header;
        this.button = button;
    }

    @NonNull
    @Override
    public NestedScrollView getView() {
        return rootView;
    }

    @NonNull
    public static NestedScrollButtonBinding bind(@NonNull View rootView) {
        int id;
        View view;
        // The header is found by R.id.header and only then handed to HeaderBarBinding.bind. If it
        // is absent, id still holds R.id.header and the button lookup is skipped.
        id = R.id.header;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            HeaderBarBinding binding_header = HeaderBarBinding.bind(view);
            id = R.id.scroll_button;
            ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                // The root must be a NestedScrollView for this cast to succeed.
                return new NestedScrollButtonBinding((NestedScrollView) rootView, binding_header, button);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static NestedScrollButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NestedScrollButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater only borrows parent for layout params, and the root
        // is added to parent below when requested.
        View root = inflater.inflate(R.layout.nested_scroll_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
