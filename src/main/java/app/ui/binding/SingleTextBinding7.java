/*
 * Wraps a single_text layout whose root is itself a configurable text view, so the binding holds
 * just that view and getView returns it. bind checks for null and casts, and inflate creates the
 * layout before calling bind.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class SingleTextBinding7 implements ViewSource {

    @NonNull
    private final ConfigurableTextView textView;

    private SingleTextBinding7(@NonNull ConfigurableTextView textView) {
        this.textView = textView;
    }

    @NonNull
    @Override
    public ConfigurableTextView getView() {
        return textView;
    }

    @NonNull
    public static SingleTextBinding7 bind(@NonNull View rootView) {
        // No child lookup is needed, since the root is the only view. A null root throws with the
        // parameter name, and a root of another type fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SingleTextBinding7((ConfigurableTextView) rootView);
    }

    @NonNull
    public static SingleTextBinding7 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleTextBinding7 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.single_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
