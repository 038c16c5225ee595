/*
 * Binds the linear_text layout, rooted at a LinearLayout, to its single message text view. With
 * just one lookup, bind checks it inline and throws at once with the resource name when it is
 * missing, instead of tracking an id across several steps.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * Provides compile-time binding for the views of its layout resource.
 */
public final class LinearTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ConfigurableTextView messageText;

    private LinearTextBinding(
            @NonNull LinearLayout root,
            @NonNull ConfigurableTextView messageText) {
        this.root = root;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; because addView is called on it when
        // attachToParent is true, it must then be non-null.
        View root = inflater.inflate(R.layout.linear_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearTextBinding bind(@NonNull View rootView) {
        String missingId;
        // A lookup that finds nothing returns null rather than throwing, which is why the explicit
        // check follows.
        ConfigurableTextView messageText = ViewBindings.findChildViewById(rootView, R.id.linear_text_message_text);
        if (messageText == null) {
            // The id is fixed here, so the message always names linear_text_message_text.
            missingId = rootView.getResources().getResourceName(R.id.linear_text_message_text);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new LinearTextBinding((LinearLayout) rootView, messageText);
    }

}
