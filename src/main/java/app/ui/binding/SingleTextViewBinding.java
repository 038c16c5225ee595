/*
 * Gives typed access to the single_text_view layout, which consists of one configurable text view
 * and nothing else. That view serves as both root and sole field. bind rejects null and casts,
 * inflate builds the layout and then binds it, and getView returns the view.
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

public final class SingleTextViewBinding implements ViewSource {

    @NonNull
    private final ConfigurableTextView textView;

    private SingleTextViewBinding(@NonNull ConfigurableTextView textView) {
        this.textView = textView;
    }

    @NonNull
    @Override
    public ConfigurableTextView getView() {
        return textView;
    }

    @NonNull
    public static SingleTextViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SingleTextViewBinding((ConfigurableTextView) rootView);
    }

    @NonNull
    public static SingleTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleTextViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false ensures the returned view is the text view itself,
        // which the cast in bind relies on; attaching happens separately.
        View root = inflater.inflate(R.layout.single_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
