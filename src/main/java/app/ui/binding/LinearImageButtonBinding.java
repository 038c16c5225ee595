/*
 * Holds the root LinearLayout of the linear_image_button layout together with its icon image and
 * configurable button, so callers reach them as fields rather than by repeated lookups. Instances
 * come only from bind, which finds both children under a given root, or from inflate, which builds
 * the layout and then defers to bind. getView returns the root for placing on screen.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;

public final class LinearImageButtonBinding implements ViewSource {

    @NonNull
    public final ConfigurableButton button;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    private final LinearLayout rootView;

    private LinearImageButtonBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView icon,
            @NonNull ConfigurableButton button) {
        this.rootView = rootView;
        this.icon = icon;
        this.button = button;
    }

    @NonNull
    @Override
    public LinearLayout getView() {
        return rootView;
    }

    @NonNull
    public static LinearImageButtonBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so if a child is absent the exception names that view. The
        // button is looked up only once the icon has been found.
        int id;
        id = R.id.linear_image_button_icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.linear_image_button_button;
            ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                return new LinearImageButtonBinding((LinearLayout) rootView, icon, button);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LinearImageButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearImageButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; attaching happens in the next step, and only
        // when asked.
        View root = inflater.inflate(R.layout.linear_image_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
