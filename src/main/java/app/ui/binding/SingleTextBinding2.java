/*
 * Wraps a layout that is a single ConfigurableTextView, so binding is only a type check of the
 * root, with no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;

/**
 * Binding for layout view_label.xml. The layout contains only the root view, so the
 * binding is just a typed root view. Two fields point to the same ConfigurableTextView.
 */
public final class SingleTextBinding2 implements ViewSource {

    @NonNull
    public final ConfigurableTextView textViewCopy; // same view as the root

    @NonNull
    private final ConfigurableTextView textView; // root

    private SingleTextBinding2(
        @NonNull ConfigurableTextView textView,
        @NonNull ConfigurableTextView textViewCopy
    ) {
        this.textView = textView;
        this.textViewCopy = textViewCopy;
    }

    @Override
    @NonNull
    public ConfigurableTextView getView() {
        return this.textView;
    }

    @NonNull
    public static SingleTextBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleTextBinding2 inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // false keeps the returned view the text view itself rather than parent; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding2 bind(@NonNull View rootView) {
        // Needed because casting null succeeds in Java: without this check, a null root would
        // produce a binding whose fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws a ClassCastException if the root is another kind of view; the same reference then
        // fills both the root and textViewCopy.
        ConfigurableTextView root = (ConfigurableTextView) rootView;
        return new SingleTextBinding2(root, root);
    }
}
