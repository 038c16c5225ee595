/*
 * Binds the app_bar_scroll layout to typed fields. inflate builds the view tree and hands its root
 * to bind. bind looks up the required views by id in a fixed order, wraps the included toolbar in
 * its own IncludedBinding, and only then calls the private constructor. The first missing view
 * ends the search with a NullPointerException naming its resource, so every field of a returned
 * binding is non-null.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class AppBarScrollBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Not a View but the binding of the included toolbar layout, created from the view found under
     * R.id.toolbar.
     */
    @NonNull
    public final IncludedBinding toolbar;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ConfigurableAppCompatImageView iconOne;
    @NonNull
    public final AppCompatImageView imageTwo;
    @NonNull
    public final ConfigurableButton buttonOne;
    @NonNull
    public final ConfigurableButton buttonTwo;

    /**
     * Private so that instances come only from bind, which has already null-checked every
     * argument.
     */
    private AppBarScrollBinding(@NonNull NestedScrollView nestedScrollView, @NonNull IncludedBinding toolbar, @NonNull AppBarLayout appBarLayout, @NonNull ConfigurableAppCompatImageView iconOne, @NonNull AppCompatImageView imageTwo, @NonNull ConfigurableButton buttonOne, @NonNull ConfigurableButton buttonTwo) {
        this.rootView = nestedScrollView;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.iconOne = iconOne;
        this.imageTwo = imageTwo;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is still given to the inflater so the root gets layout params from it, and
     * attaching is done by hand afterwards. With attachToParent true the parent must be non-null,
     * or parent.addView throws a NullPointerException.
     */
    @NonNull
    public static AppBarScrollBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_bar_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarScrollBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // The labeled block lets each failed lookup jump to the shared error path with id still
        // holding the id that failed.
        missingId: {
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            // A null toolbar skips this whole branch and leaves the block with id still
            // R.id.toolbar, so the error names the toolbar and no later lookup runs.
            if (toolbar != null) {
                IncludedBinding binding_toolbar = IncludedBinding.bind(toolbar);
                id = R.id.app_bar_layout;
                AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
                if (appBarLayout == null) {
                    break missingId;
                }

                id = R.id.icon_one;
                ConfigurableAppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
                if (iconOne == null) {
                    break missingId;
                }

                id = R.id.image_two;
                AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
                if (imageTwo == null) {
                    break missingId;
                }

                id = R.id.button_one;
                ConfigurableButton buttonOne = ViewBindings.findChildViewById(rootView, id);
                if (buttonOne == null) {
                    break missingId;
                }

                id = R.id.button_two;
                ConfigurableButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
                if (buttonTwo == null) {
                    break missingId;
                }

                // The cast runs only after all lookups pass; a root of another type throws
                // ClassCastException here instead of the missing-view error.
                return new AppBarScrollBinding((NestedScrollView) rootView, binding_toolbar,
                        appBarLayout, iconOne, imageTwo, buttonOne, buttonTwo);
            }
        }
        // getResourceName gives the package:id/entry form. When several views are missing, only
        // the first in lookup order is named: with app_bar_layout and button_two both absent, the
        // message names app_bar_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
