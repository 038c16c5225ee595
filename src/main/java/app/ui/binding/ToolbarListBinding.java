/*
 * Inflates or wraps a layout rooted in a FrameLayout and exposes twelve children as final fields:
 * an app bar, a toolbar, back and close buttons, a content layout, a RecyclerView, a title, an
 * image, two icons and two panels. Both inflate overloads hand the new root to bind. bind looks up
 * all twelve children by id in a fixed order and throws with the name of the first one it cannot
 * find. The constructor runs only after every lookup succeeds, so each public field is non-null
 * for the life of the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ToolbarListBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the inflated view itself, while every other field is a descendant
     * found by id.
     */
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConfigurableAppCompatImageView leftIcon;

    @NonNull
    public final ConfigurableAppCompatImageView rightIcon;

    @NonNull
    public final ConfigurableAppCompatImageView backButton;

    @NonNull
    public final ConfigurableAppCompatImageView closeButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayoutCompat topPanel;

    @NonNull
    public final LinearLayoutCompat bottomPanel;

    @NonNull
    public final ConfigurableTextView titleText;

    /**
     * Four ConfigurableAppCompatImageView parameters and two LinearLayoutCompat parameters share
     * types. The compiler cannot catch leftIcon, rightIcon, backButton, closeButton or the two
     * panels being passed in the wrong slots, so bind must match this order exactly.
     */
    private ToolbarListBinding(@NonNull FrameLayout rootLayout,
            @NonNull AppBarLayout appBar, @NonNull AppCompatImageView imageView,
            @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
            @NonNull ConfigurableAppCompatImageView leftIcon,
            @NonNull ConfigurableAppCompatImageView rightIcon,
            @NonNull ConfigurableAppCompatImageView backButton,
            @NonNull ConfigurableAppCompatImageView closeButton, @NonNull Toolbar toolbar,
            @NonNull LinearLayoutCompat topPanel, @NonNull LinearLayoutCompat bottomPanel,
            @NonNull ConfigurableTextView titleText) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.toolbar = toolbar;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_* attributes are ignored; use the three-argument
        // form when the root's own size matters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params, but attaching is done with addView so that bind
        // receives the FrameLayout root and not the parent.
        View root = inflater.inflate(R.layout.toolbar_list, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarListBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The home_service ids are looked up before the toolbar_list ones. If a home_service
            // view and the toolbar are both absent, the message names the home_service id, because
            // the first failed lookup breaks out.
            id = R.id.home_service_title_text;
            ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.home_service_image;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.home_service_left_icon;
            ConfigurableAppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.home_service_right_icon;
            ConfigurableAppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.home_service_top_panel;
            LinearLayoutCompat topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            id = R.id.home_service_bottom_panel;
            LinearLayoutCompat bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            // The toolbar_list ids follow here: app bar, back, close, content, recycler, toolbar.
            // Only the order of these checks decides which missing id is reported.
            id = R.id.toolbar_list_app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.toolbar_list_back_button;
            ConfigurableAppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.toolbar_list_close_button;
            ConfigurableAppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // findChildViewById searches every descendant under rootView, so a view nested inside
            // another is found without first resolving its parent.
            id = R.id.toolbar_list_content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_list_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar_list_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Arguments follow the constructor order, not the lookup order. The cast requires the
            // layout root to be a FrameLayout; any other type throws ClassCastException.
            return new ToolbarListBinding((FrameLayout) rootView, appBar, imageView, contentLayout,
                    recyclerView, leftIcon, rightIcon, backButton, closeButton, toolbar, topPanel,
                    bottomPanel, titleText);
        }
        // Runs only after a break. getResourceName turns the failing id into its
        // package:type/entry name, for example one ending in toolbar_list_toolbar when only the
        // toolbar is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
