/*
 * Wraps the scroll_screen_options layout, rooted in a NestedScrollView, and exposes nineteen child
 * views and nested bindings as public final fields. inflate builds the tree and passes it to bind.
 * bind looks up each required child by id in a fixed order, wraps the two included sub-layouts in
 * their own bindings, and stops at the first lookup that fails. The constructor is private, so an
 * instance exists only after every lookup has returned a view.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollScreenBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView root;

    /**
     * Bound to R.id.buttonNext.
     */
    @NonNull
    public final ConfigurableButton button;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final RelativeLayout leftPanel;

    @NonNull
    public final RelativeLayout rightPanel;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final AppCompatImageView prevImage;

    @NonNull
    public final AppCompatImageView nextImage;

    @NonNull
    public final RadioButton optionOne;

    @NonNull
    public final RadioButton optionTwo;

    /**
     * Bound to R.id.footerDividerScroll.
     */
    @NonNull
    public final View footerDivider;

    @NonNull
    public final ConfigurableTextView title;

    @NonNull
    public final ConfigurableTextView subtitle;

    /**
     * Bound to R.id.separatorScroll, while separator below is bound to R.id.separatorMore, so
     * these two field names do not follow their ids.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View separator;

    /**
     * Holds the result of IncludedPanelBinding.bind applied to the view with id includedPanel, not
     * the raw view.
     */
    @NonNull
    public final IncludedPanelBinding includedPanel;

    /**
     * Holds the result of IncludedBinding.bind applied to the view with id includedBar.
     */
    @NonNull
    public final IncludedBinding includedBar;

    /**
     * Bound to R.id.background, which is the first id bind checks.
     */
    @NonNull
    public final ConfigurableAppCompatImageView image;

    /**
     * The parameters follow bind's lookup order, not the field order above, and the call at the
     * end of bind must pass its arguments in this same order. Several parameters share a type
     * (three View, three AppCompatImageView, two each of ConfigurableTextView, RelativeLayout and
     * RadioButton), so swapping two of them would still compile but would bind the wrong view.
     */
    private ScrollScreenBinding(@NonNull NestedScrollView root,
            @NonNull ConfigurableAppCompatImageView image, @NonNull ConfigurableButton button,
            @NonNull IncludedBinding includedBar, @NonNull ConfigurableTextView title,
            @NonNull View divider, @NonNull View separator, @NonNull FrameLayout container,
            @NonNull ConfigurableTextView subtitle, @NonNull AppCompatImageView closeImage,
            @NonNull AppCompatImageView prevImage, @NonNull AppCompatImageView nextImage,
            @NonNull IncludedPanelBinding includedPanel, @NonNull LinearLayout listContainer,
            @NonNull RelativeLayout leftPanel, @NonNull RelativeLayout rightPanel,
            @NonNull RadioButton optionOne, @NonNull RadioButton optionTwo,
            @NonNull RecyclerView list, @NonNull View footerDivider) {
        this.root = root;
        this.image = image;
        this.button = button;
        this.includedBar = includedBar;
        this.title = title;
        this.divider = divider;
        this.separator = separator;
        this.container = container;
        this.subtitle = subtitle;
        this.closeImage = closeImage;
        this.prevImage = prevImage;
        this.nextImage = nextImage;
        this.includedPanel = includedPanel;
        this.listContainer = listContainer;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.list = list;
        this.footerDivider = footerDivider;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ScrollScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives layout params that suit parent. The view is
        // added by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.scroll_screen_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.background;
            ConfigurableAppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.buttonNext;
            ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.includedBar;
            // Only the presence of the include root is checked here. The root is then passed to
            // IncludedBinding.bind, and its result is what the includedBar field stores.
            View includedBar = ViewBindings.findChildViewById(rootView, id);
            if (includedBar == null) {
                break missingId;
            }
            IncludedBinding barViewBinding = IncludedBinding.bind(includedBar);

            id = R.id.titleScroll;
            ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.separatorScroll;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.separatorMore;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.containerScroll;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.subtitleScroll;
            ConfigurableTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.modal_close;
            AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.ic_arrow_prev;
            AppCompatImageView prevImage = ViewBindings.findChildViewById(rootView, id);
            if (prevImage == null) {
                break missingId;
            }

            id = R.id.ic_arrow_next;
            AppCompatImageView nextImage = ViewBindings.findChildViewById(rootView, id);
            if (nextImage == null) {
                break missingId;
            }

            id = R.id.includedPanel;
            View includedPanel = ViewBindings.findChildViewById(rootView, id);
            if (includedPanel == null) {
                break missingId;
            }
            // The nested binding is built as soon as its lookup succeeds, so if a later id is
            // missing, bind still throws and this binding is dropped.
            IncludedPanelBinding panelViewBinding = IncludedPanelBinding.bind(includedPanel);

            id = R.id.listContainer;
            LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.leftPanel;
            RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = R.id.rightPanel;
            RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = R.id.option_one;
            RadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
            if (optionOne == null) {
                break missingId;
            }

            id = R.id.option_two;
            RadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
            if (optionTwo == null) {
                break missingId;
            }

            id = R.id.listScroll;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.footerDividerScroll;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeed. The cast throws ClassCastException
            // if rootView is not a NestedScrollView.
            return new ScrollScreenBinding((NestedScrollView) rootView, image, button, barViewBinding, title, divider, separator, container, subtitle, closeImage, prevImage, nextImage, panelViewBinding, listContainer, leftPanel, rightPanel, optionOne, optionTwo, list, footerDivider);
        }
        // Example: with every view present except option_two, id holds R.id.option_two when the
        // break fires. The message names that id even though the sixteen earlier views were found,
        // and listScroll and footerDividerScroll are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
