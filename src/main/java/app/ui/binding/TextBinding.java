/*
 * Wraps a layout whose root is a single ConfigurableTextView, so there are no child lookups.
 * inflate builds the view from R.layout.item_account_detail_header, and bind only null-checks and
 * casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class TextBinding implements ViewBinding {
    @NonNull
    private final ConfigurableTextView textView;

    /**
     * The text view is both the root and the only view this binding holds.
     */
    private TextBinding(@NonNull ConfigurableTextView textView) {
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConfigurableTextView getRoot() {
        return textView;
    }

    @NonNull
    public static TextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_account_detail_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here, not a missing-view error.
        return new TextBinding((ConfigurableTextView) rootView);
    }
}
