/*
 * Binds the two-tab pager layout: a FrameLayout root whose required children include an included
 * toolbar, two CustomTabLayouts, a ViewPager2, a header, a nested scroll area and several text and
 * image views, all exposed as final fields. inflate builds the tree from the layout resource and
 * hands the root to bind, which can also wrap a root inflated elsewhere. bind resolves each id in
 * a fixed order and throws a NullPointerException naming the first one missing, so an instance
 * holds no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.CustomTabLayout;
import com.brarera.iqos.R;

/**
 * Binding for layout fragment_shape_morphing_two_tabs_view_pager.xml
 */
public final class TabPagerBinding implements ViewSource {

    /**
     * A nested binding, not the raw view: bind passes the view found under this id to
     * IncludedBinding.bind, which resolves the toolbar's own children.
     */
    @NonNull
    public final IncludedBinding includedToolbar; // R.id.includedToolbar
    @NonNull
    public final LinearLayout tabContainer; // R.id.tabContainer
    @NonNull
    public final ConfigurableTextView titleText; // R.id.titleText
    @NonNull
    public final RelativeLayout headerLayout; // R.id.headerLayout
    /**
     * firstTabs and secondTabs share a type, so only their ids keep them apart; the constructor
     * order must match the call in bind.
     */
    @NonNull
    public final CustomTabLayout firstTabs; // R.id.firstTabs
    @NonNull
    public final CustomTabLayout secondTabs; // R.id.secondTabs
    @NonNull
    public final ViewPager2 tabPager; // R.id.tabPager
    @NonNull
    public final ConfigurableTextView labelOne; // R.id.labelOne
    /**
     * A NestedScrollView found by id under the root, unlike the root itself, which is a
     * FrameLayout.
     */
    @NonNull
    public final NestedScrollView scrollContent; // R.id.scrollContent
    @NonNull
    public final ConfigurableTextView labelTwo; // R.id.labelTwo
    @NonNull
    public final AppCompatImageView iconView; // R.id.iconView
    @NonNull
    public final ConstraintLayout contentLayout; // R.id.contentLayout
    @NonNull
    public final ConfigurableTextView footerText; // R.id.footerText

    /**
     * Root of the tree, cast from the view bind receives and exposed only through getView.
     */
    @NonNull
    private final FrameLayout rootFrame; // root

    /**
     * Private; bind is the only caller and reaches it only when every lookup has succeeded.
     */
    private TabPagerBinding(
        @NonNull FrameLayout rootFrame,
        @NonNull IncludedBinding includedToolbar,
        @NonNull LinearLayout tabContainer,
        @NonNull ConfigurableTextView titleText,
        @NonNull RelativeLayout headerLayout,
        @NonNull CustomTabLayout firstTabs,
        @NonNull CustomTabLayout secondTabs,
        @NonNull ViewPager2 tabPager,
        @NonNull ConfigurableTextView labelOne,
        @NonNull NestedScrollView scrollContent,
        @NonNull ConfigurableTextView labelTwo,
        @NonNull AppCompatImageView iconView,
        @NonNull ConstraintLayout contentLayout,
        @NonNull ConfigurableTextView footerText
    ) {
        this.rootFrame = rootFrame;
        this.includedToolbar = includedToolbar;
        this.tabContainer = tabContainer;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.firstTabs = firstTabs;
        this.secondTabs = secondTabs;
        this.tabPager = tabPager;
        this.labelOne = labelOne;
        this.scrollContent = scrollContent;
        this.labelTwo = labelTwo;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public FrameLayout getView() {
        return this.rootFrame;
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, leaving the caller to add the returned root to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // false keeps inflate returning this layout's root, not parent, which is what bind needs;
        // parent still supplies layout parameters when given.
        View root = inflater.inflate(R.layout.fragment_shape_morphing_two_tabs_view_pager, parent, false);
        // attachToParent requires a non-null parent, since addView is called on it. The view is
        // added before bind, so a failing bind leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing id throws a NullPointerException from nullNotAllowed. A view whose class does not
     * match its cast, such as a scrollContent that is not a NestedScrollView, throws a
     * ClassCastException.
     */
    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the thrown message names the id that just failed.
        int id;

        id = R.id.includedToolbar;
        // Found as a plain View first so that the null check runs before IncludedBinding.bind. A
        // child missing inside the toolbar then fails in that nested bind, before tabContainer is
        // looked up.
        View includedToolbarView = ViewBindings.findChildViewById(rootView, id);
        if (includedToolbarView == null) {
            throw nullNotAllowed(rootView, id);
        }
        IncludedBinding includedToolbar = IncludedBinding.bind(includedToolbarView);

        id = R.id.tabContainer;
        LinearLayout tabContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabContainer == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.titleText;
        ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.headerLayout;
        RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
            throw nullNotAllowed(rootView, id);
        }

        // Each remaining block searches the root's descendants with
        // ViewBindings.findChildViewById, which returns null when no view has the id, and stops
        // bind at the first miss.
        id = R.id.firstTabs;
        CustomTabLayout firstTabs = (CustomTabLayout) ViewBindings.findChildViewById(rootView, id);
        if (firstTabs == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.secondTabs;
        CustomTabLayout secondTabs = (CustomTabLayout) ViewBindings.findChildViewById(rootView, id);
        if (secondTabs == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.tabPager;
        ViewPager2 tabPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (tabPager == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.labelOne;
        ConfigurableTextView labelOne = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (labelOne == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.scrollContent;
        NestedScrollView scrollContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollContent == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.labelTwo;
        ConfigurableTextView labelTwo = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (labelTwo == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.iconView;
        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.contentLayout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.footerText;
        ConfigurableTextView footerText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw nullNotAllowed(rootView, id);
        }

        // The root is cast only here, so a root that is not a FrameLayout throws a
        // ClassCastException after all thirteen children are found.
        return new TabPagerBinding(
            (FrameLayout) rootView,
            includedToolbar,
            tabContainer,
            titleText,
            headerLayout,
            firstTabs,
            secondTabs,
            tabPager,
            labelOne,
            scrollContent,
            labelTwo,
            iconView,
            contentLayout,
            footerText);
    }

    /**
     * Builds rather than throws the exception so each call site reads throw nullNotAllowed(...);
     * the message ends with the id's resource name from getResourceName.
     */
    @NonNull
    private static NullPointerException nullNotAllowed(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
    }
}
