/*
 * Binds the image_strip layout, a LinearLayout root holding two image views and two included
 * layouts. bind looks up the four required views in a fixed order. It wraps each include in its
 * own binding, ButtonTextsBinding or IncludedBinding, right after that include's null check. It
 * builds the instance only when all four are present. The first missing view stops the search with
 * a NullPointerException naming its resource id, and inflate simply delegates to bind after
 * inflating.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ImageStripBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConfigurableAppCompatImageView iconOne;
    @NonNull
    public final AppCompatImageView imageOne;
    /**
     * Binding of the included content layout, not a View; its root is the view found under
     * R.id.included_content.
     */
    @NonNull
    public final ButtonTextsBinding includedContent;
    @NonNull
    public final IncludedBinding toolbar;

    private ImageStripBinding(@NonNull LinearLayout linearLayout, @NonNull ConfigurableAppCompatImageView iconOne, @NonNull AppCompatImageView imageOne, @NonNull ButtonTextsBinding includedContent, @NonNull IncludedBinding toolbar) {
        this.rootView = linearLayout;
        this.iconOne = iconOne;
        this.imageOne = imageOne;
        this.includedContent = includedContent;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageStripBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is required when attachToParent is true, because the root is added by hand
     * with parent.addView.
     */
    @NonNull
    public static ImageStripBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_strip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageStripBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.strip_icon_one;
            ConfigurableAppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.strip_image_one;
            AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.included_content;
            View includedContent = ViewBindings.findChildViewById(rootView, id);
            if (includedContent == null) {
                // This check must come before ButtonTextsBinding.bind, which is handed this view
                // as its root.
                break missingId;
            }
            ButtonTextsBinding binding_includedContent = ButtonTextsBinding.bind(includedContent);

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar is looked up last here, so if both it and included_content are missing,
            // the error names included_content.
            IncludedBinding binding_toolbar = IncludedBinding.bind(toolbar);

            // A root that is not a LinearLayout throws ClassCastException here, only after every
            // lookup has passed.
            return new ImageStripBinding((LinearLayout) rootView, iconOne, imageOne,
                    binding_includedContent, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
