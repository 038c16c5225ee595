/*
 * Binds the order_idle_item layout, whose root is itself the only view, a ConfigurableTextView.
 * bind performs no child lookups: it checks the root for null and passes the same object as both
 * root and textView, so getRoot() and textView always refer to one instance.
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

/**
 * Provides compile-time binding for the views of its layout resource.
 */
public final class SingleTextBinding4 implements ViewBinding {
    @NonNull
    private final ConfigurableTextView root;

    /**
     * Same instance as root; no separate view is searched for.
     */
    @NonNull
    public final ConfigurableTextView textView;

    private SingleTextBinding4(
            @NonNull ConfigurableTextView root,
            @NonNull ConfigurableTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConfigurableTextView getRoot() {
        return root;
    }

    @NonNull
    public static SingleTextBinding4 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleTextBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; addView is called on it when attachToParent is
        // true, so it must be non-null then.
        View root = inflater.inflate(R.layout.order_idle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding4 bind(@NonNull View rootView) {
        // The explicit check turns a null argument into a NullPointerException whose message is
        // just rootView, before the casts run.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Both casts throw ClassCastException if the root is not a ConfigurableTextView.
        return new SingleTextBinding4((ConfigurableTextView) rootView, (ConfigurableTextView) rootView);
    }

}
