/*
 * Binds R.layout.scroll_recycler, rooted at a ScrollView, to an image, a save button, a
 * RecyclerView, a Toolbar and an included header. Both inflate overloads lead to bind, which looks
 * up the five children in order. It delegates the header's own children to IncludedBinding.bind
 * and throws a NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollRecyclerBinding
implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    /**
     * Filled from R.id.id_7f0a0050; the cast in bind requires a ConfigurableAppCompatImageView
     * there.
     */
    @NonNull
    public final ConfigurableAppCompatImageView image;
    @NonNull
    public final ConfigurableButton saveButton;
    @NonNull
    public final RecyclerView screenList;
    /**
     * Filled from R.id.scroll_recycler_toolbar; it must be the androidx Toolbar class, not the
     * platform one, for the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final IncludedBinding warnings;

    private ScrollRecyclerBinding(@NonNull ScrollView scrollView, @NonNull ConfigurableAppCompatImageView configurableAppCompatImageView, @NonNull ConfigurableButton configurableButton, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull IncludedBinding includedBinding) {
        this.rootView = scrollView;
        this.image = configurableAppCompatImageView;
        this.saveButton = configurableButton;
        this.screenList = recyclerView;
        this.toolbar = toolbar;
        this.warnings = includedBinding;
    }

    @NonNull
    public static ScrollRecyclerBinding bind(@NonNull View rootView) {
        ConfigurableAppCompatImageView configurableAppCompatImageView;
        // id tracks the lookup in progress, so the shared fallthrough names the first missing
        // view. For example, if the image, button and list are found but
        // R.id.scroll_recycler_toolbar is not, the message ends with that name and the header is
        // never searched.
        int id = R.id.id_7f0a0050;
        configurableAppCompatImageView = (ConfigurableAppCompatImageView)ViewBindings.findChildViewById(rootView, id);
        if (configurableAppCompatImageView != null) {
            id = R.id.id_7f0a0051;
            ConfigurableButton configurableButton = (ConfigurableButton)ViewBindings.findChildViewById(rootView, id);
            if (configurableButton != null) {
                id = R.id.scroll_recycler_list;
                RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.scroll_recycler_toolbar;
                    Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = R.id.included_header;
                        // The included header is resolved last, so its absence is reported only
                        // when the four earlier views exist.
                        View view = ViewBindings.findChildViewById(rootView, id);
                        if (view != null) {
                            // IncludedBinding.bind receives the header's own root view, not this
                            // ScrollView.
                            IncludedBinding includedBinding = IncludedBinding.bind(view);
                            return new ScrollRecyclerBinding((ScrollView)rootView, configurableAppCompatImageView, configurableButton, recyclerView, toolbar, includedBinding);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ScrollRecyclerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ScrollRecyclerBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ScrollRecyclerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only, and attaching happens through addView. That call
        // needs a non-null parent when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.scroll_recycler, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ScrollRecyclerBinding.bind(view);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
}
