/*
 * Binds R.layout.scroll_button, a ScrollView containing a ConfigurableButton, a
 * ConfigurableTextView and a LinearLayout, to typed fields. Both inflate overloads end in bind,
 * which resolves the three children in a fixed order. The first one missing stops binding with a
 * NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ScrollButtonBinding
implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ConfigurableButton button;
    @NonNull
    public final ConfigurableTextView description;
    /**
     * Found by the third lookup in bind, and it must be a LinearLayout or the cast there fails.
     */
    @NonNull
    public final LinearLayout snackBarInfo2;

    private ScrollButtonBinding(@NonNull ScrollView scrollView, @NonNull ConfigurableButton configurableButton, @NonNull ConfigurableTextView configurableTextView, @NonNull LinearLayout linearLayout) {
        this.rootView = scrollView;
        this.button = configurableButton;
        this.description = configurableTextView;
        this.snackBarInfo2 = linearLayout;
    }

    @NonNull
    public static ScrollButtonBinding bind(@NonNull View rootView) {
        // id is advanced before each lookup, so the fallthrough reports the first absent view. For
        // example, if the button and description are present but R.id.id_7f0a06a0 is not, the
        // message ends with that resource name.
        int id = R.id.id_7f0a019e;
        ConfigurableButton configurableButton = (ConfigurableButton)ViewBindings.findChildViewById(rootView, id);
        if (configurableButton != null) {
            id = R.id.id_7f0a01db;
            ConfigurableTextView configurableTextView = (ConfigurableTextView)ViewBindings.findChildViewById(rootView, id);
            if (configurableTextView != null) {
                id = R.id.id_7f0a06a0;
                LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                if (linearLayout != null) {
                    // The root must be a ScrollView for this cast to succeed.
                    return new ScrollButtonBinding((ScrollView)rootView, configurableButton, configurableTextView, linearLayout);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ScrollButtonBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ScrollButtonBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ScrollButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching so that layout params match it. The explicit
        // addView then requires a non-null parent whenever attachToParent is true.
        View view = layoutInflater.inflate(R.layout.scroll_button, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ScrollButtonBinding.bind(view);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
}
