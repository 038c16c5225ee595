/*
 * Wraps a layout whose root is itself the text view. The binding exposes that one view twice, as
 * getRoot and as textView, with no child lookup and no missing-id path.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class TextViewBinding2 implements ViewBinding {
    @NonNull
    private final ConfigurableTextView rootView;

    @NonNull
    public final ConfigurableTextView textView;

    private TextViewBinding2(@NonNull ConfigurableTextView rootView,
            @NonNull ConfigurableTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConfigurableTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextViewBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextViewBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the text view itself, not the parent.
        View root = inflater.inflate(com.brarera.iqos.R.layout.text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextViewBinding2 bind(@NonNull View rootView) {
        // Gives a plain message naming the argument when null is passed despite the @NonNull
        // annotation.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the text view, so it is cast rather than searched for. A root of another
        // type throws ClassCastException.
        ConfigurableTextView textView = (ConfigurableTextView) rootView;

        return new TextViewBinding2((ConfigurableTextView) rootView, textView);
    }
}
