/*
 * Inflates or wraps a NestedScrollView layout and exposes a scalable image, an icon and an
 * included header as final fields. bind finds each child by id and wraps the included header in
 * its own IncludedBinding. It throws with the name of the first absent id, so the nested binding
 * and both views are present once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;
import com.brarera.iqos.views.gallery.ScaleImageView;

public final class ScrollImageBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootLayout;

    @NonNull
    public final ScaleImageView image;

    @NonNull
    public final ConfigurableAppCompatImageView icon;

    /**
     * Holds the binding for the included layout, not its root View; reach the included children
     * through this binding.
     */
    @NonNull
    public final IncludedBinding includedLayout;

    private ScrollImageBinding(@NonNull NestedScrollView rootLayout, @NonNull ScaleImageView image,
            @NonNull ConfigurableAppCompatImageView icon,
            @NonNull IncludedBinding includedLayout) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.icon = icon;
        this.includedLayout = includedLayout;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ScrollImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scroll_scale_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollImageBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.included_header;
            // Fetched as a plain View and handed to IncludedBinding.bind. That call runs before
            // the image and icon lookups, so anything it throws surfaces first.
            View includedLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedLayout == null) {
                break missingId;
            }
            IncludedBinding binding_includedLayout = IncludedBinding.bind(includedLayout);

            id = R.id.scroll_image_scaled_image;
            ScaleImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.scroll_image_icon;
            ConfigurableAppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The cast requires the layout root to be a NestedScrollView.
            return new ScrollImageBinding((NestedScrollView) rootView, image, icon,
                    binding_includedLayout);
        }
        // For example, a missing icon leaves id at R.id.scroll_image_icon, and that resource's
        // name becomes the end of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
