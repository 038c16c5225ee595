/*
 * Wraps the R.layout.button_text layout, a LinearLayout holding one ConfigurableButton and one
 * ConfigurableTextView, and exposes both as typed fields. Both inflate overloads end in bind,
 * which finds each child by ID and stops with a NullPointerException that names the first missing
 * view.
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
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ButtonTextBinding
implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConfigurableButton dashboardLinksButton;
    @NonNull
    public final ConfigurableTextView dashboardLinksText;

    private ButtonTextBinding(@NonNull LinearLayout linearLayout, @NonNull ConfigurableButton configurableButton, @NonNull ConfigurableTextView configurableTextView) {
        this.rootView = linearLayout;
        this.dashboardLinksButton = configurableButton;
        this.dashboardLinksText = configurableTextView;
    }

    @NonNull
    public static ButtonTextBinding bind(@NonNull View rootView) {
        // id always holds the ID currently being looked up, so the fallthrough below names the
        // view that failed. For example, if the button is found but the text is not, id is
        // R.id.id_7f0a055a and the message ends with that resource name.
        int id = R.id.id_7f0a0559;
        ConfigurableButton configurableButton = (ConfigurableButton)ViewBindings.findChildViewById(rootView, id);
        if (configurableButton != null) {
            id = R.id.id_7f0a055a;
            ConfigurableTextView configurableTextView = (ConfigurableTextView)ViewBindings.findChildViewById(rootView, id);
            if (configurableTextView != null) {
                // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
                return new ButtonTextBinding((LinearLayout)rootView, configurableButton, configurableTextView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ButtonTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ButtonTextBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ButtonTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for that
        // parent, while attaching is left to addView below. If attachToParent is true, parent must
        // be non-null or addView throws NullPointerException.
        View view = layoutInflater.inflate(R.layout.button_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ButtonTextBinding.bind(view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
