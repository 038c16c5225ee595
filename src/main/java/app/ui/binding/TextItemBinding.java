/*
 * Wraps the text_item layout, whose root is itself a ConfigurableTextView. No child lookup is
 * done: bind casts the root once for each field, so root and text refer to the same view.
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

public final class TextItemBinding implements ViewBinding {
    @NonNull
    private final ConfigurableTextView root;

    /**
     * The same object that getRoot returns.
     */
    @NonNull
    public final ConfigurableTextView text;

    private TextItemBinding(@NonNull ConfigurableTextView root, @NonNull ConfigurableTextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public ConfigurableTextView getRoot() {
        return root;
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View rootView) {
        // An explicit null fails here with the parameter's name, before either cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if rootView is not a ConfigurableTextView.
        ConfigurableTextView text = (ConfigurableTextView) rootView;

        return new TextItemBinding((ConfigurableTextView) rootView, text);
    }
}
