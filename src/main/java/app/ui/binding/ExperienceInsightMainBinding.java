/*
 * Holds typed references to every required view of the insight screen layout, so callers can reach
 * those views without repeated lookups. Either inflate path builds the view tree from the layout
 * resource and hands its root to bind, and bind can also be called on a root inflated elsewhere.
 * bind searches under the root for each id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find, so an instance exists only when every lookup succeeded. Two
 * children are included layouts wrapped in their own bindings, and scrollContent is the root view
 * itself rather than a child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.CircularProgressView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

/**
 * Binding for layout exp_insight_main_logic_screen.xml
 */
public final class ExperienceInsightMainBinding implements ViewSource {

    @NonNull
    public final LinearLayout topContainer; // R.id.topContainer
    @NonNull
    public final Group groupHeader; // R.id.groupHeader
    @NonNull
    public final ConfigurableTextView titleText; // R.id.titleText
    @NonNull
    public final ConfigurableAppCompatImageView iconView; // R.id.iconView
    @NonNull
    public final LinearLayout bottomContainer; // R.id.bottomContainer
    /**
     * Nested binding for the included section: bind finds the view with this id and passes it to
     * IncludedSectionBinding.bind, which resolves that layout's own children.
     */
    @NonNull
    public final IncludedSectionBinding includedSection; // R.id.includedSection
    @NonNull
    public final View dividerTop; // R.id.dividerTop
    @NonNull
    public final View dividerBottom; // R.id.dividerBottom
    /**
     * Also a nested binding, built the same way from the view with the includedToolbar id through
     * IncludedBinding.bind.
     */
    @NonNull
    public final IncludedBinding includedToolbar; // R.id.includedToolbar
    @NonNull
    public final ConfigurableTextView labelOne; // R.id.labelOne
    @NonNull
    public final ConfigurableTextView labelTwo; // R.id.labelTwo
    @NonNull
    public final RecyclerView recyclerList; // R.id.recyclerList
    @NonNull
    public final ConfigurableTextView textThree; // R.id.textThree
    @NonNull
    public final ConfigurableTextView textFour; // R.id.textFour
    @NonNull
    public final Group groupFooter; // R.id.groupFooter
    @NonNull
    public final ImageButton closeButton; // R.id.closeButton
    @NonNull
    public final Group groupContent; // R.id.groupContent
    @NonNull
    public final ConfigurableTextView textFive; // R.id.textFive
    @NonNull
    public final ConstraintLayout contentLayout; // R.id.contentLayout
    @NonNull
    public final CircularProgressView progressView; // R.id.progressView
    @NonNull
    public final ConfigurableTextView textSix; // R.id.textSix
    @NonNull
    public final ConfigurableTextView textSeven; // R.id.textSeven
    /**
     * Not a looked-up child: bind assigns the root view cast to ScrollView, so this field and
     * getView return the same object.
     */
    @NonNull
    public final ScrollView scrollContent; // R.id.scrollContent
    @NonNull
    public final ConfigurableTextView textEight; // R.id.textEight
    @NonNull
    public final ViewPager2 pager; // R.id.pager

    /**
     * Root of the bound tree, kept private and exposed through getView as the ViewSource interface
     * declares.
     */
    @NonNull
    private final ScrollView scrollView; // root

    /**
     * Private so that bind is the only way to create an instance, and bind calls it only after
     * every lookup has returned a non-null view. The argument order must match the call at the end
     * of bind, because most parameters share a type and a swap would still compile.
     */
    private ExperienceInsightMainBinding(
        @NonNull ScrollView scrollView,
        @NonNull LinearLayout topContainer,
        @NonNull Group groupHeader,
        @NonNull ConfigurableTextView titleText,
        @NonNull ConfigurableAppCompatImageView iconView,
        @NonNull LinearLayout bottomContainer,
        @NonNull IncludedSectionBinding includedSection,
        @NonNull View dividerTop,
        @NonNull View dividerBottom,
        @NonNull IncludedBinding includedToolbar,
        @NonNull ConfigurableTextView labelOne,
        @NonNull ConfigurableTextView labelTwo,
        @NonNull RecyclerView recyclerList,
        @NonNull ConfigurableTextView textThree,
        @NonNull ConfigurableTextView textFour,
        @NonNull Group groupFooter,
        @NonNull ImageButton closeButton,
        @NonNull Group groupContent,
        @NonNull ConfigurableTextView textFive,
        @NonNull ConstraintLayout contentLayout,
        @NonNull CircularProgressView progressView,
        @NonNull ConfigurableTextView textSix,
        @NonNull ConfigurableTextView textSeven,
        @NonNull ScrollView scrollContent,
        @NonNull ConfigurableTextView textEight,
        @NonNull ViewPager2 pager
    ) {
        this.scrollView = scrollView;
        this.topContainer = topContainer;
        this.groupHeader = groupHeader;
        this.titleText = titleText;
        this.iconView = iconView;
        this.bottomContainer = bottomContainer;
        this.includedSection = includedSection;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.includedToolbar = includedToolbar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.recyclerList = recyclerList;
        this.textThree = textThree;
        this.textFour = textFour;
        this.groupFooter = groupFooter;
        this.closeButton = closeButton;
        this.groupContent = groupContent;
        this.textFive = textFive;
        this.contentLayout = contentLayout;
        this.progressView = progressView;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.scrollContent = scrollContent;
        this.textEight = textEight;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ScrollView getView() {
        // Returns the root ScrollView; the layout's child views are reached through the public
        // fields instead.
        return this.scrollView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's XML layout parameters have no
     * parent to be resolved against and the caller must add the returned view to a hierarchy
     * itself.
     */
    @NonNull
    public static ExperienceInsightMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly. With a parent and false, the parent only supplies layout parameters and the view
     * stays detached.
     */
    @NonNull
    public static ExperienceInsightMainBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is always false here so that inflate returns the layout's root rather than
        // the parent, which is the view bind expects; attaching is done by hand below.
        View root = inflater.inflate(R.layout.exp_insight_main_logic_screen, parent, false);
        if (attachToParent) {
            // Added before bind runs, so if a required view is missing, the root is already in the
            // parent when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects rootView to be the layout's root ScrollView. A missing id throws a
     * NullPointerException from nullNotAllowed, and a view of a different class than expected
     * throws a ClassCastException from the cast.
     */
    @NonNull
    public static ExperienceInsightMainBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that the throw that follows reports the id of the
        // lookup that just failed.
        int id;

        // Each block searches the root's descendants with ViewBindings.findChildViewById, which
        // returns null when no view carries the id, and stops the whole bind at the first miss;
        // for example, if topContainer is absent, nothing else is looked up.
        id = R.id.topContainer;
        LinearLayout topContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (topContainer == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.groupHeader;
        Group groupHeader = (Group) ViewBindings.findChildViewById(rootView, id);
        if (groupHeader == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.titleText;
        ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.iconView;
        ConfigurableAppCompatImageView iconView =
            (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.bottomContainer;
        LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomContainer == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.includedSection;
        // Looked up as a plain View, since only the included layout's binding needs its children.
        // A missing child inside it fails in IncludedSectionBinding.bind, after the checks above
        // have passed.
        View includedSectionView = ViewBindings.findChildViewById(rootView, id);
        if (includedSectionView == null) {
            throw nullNotAllowed(rootView, id);
        }
        IncludedSectionBinding includedSection = IncludedSectionBinding.bind(includedSectionView);

        id = R.id.dividerTop;
        View dividerTop = ViewBindings.findChildViewById(rootView, id);
        if (dividerTop == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.dividerBottom;
        View dividerBottom = ViewBindings.findChildViewById(rootView, id);
        if (dividerBottom == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.includedToolbar;
        // Same pattern as the section include; the toolbar binding is built only after this null
        // check, so IncludedBinding.bind never receives null.
        View includedToolbarView = ViewBindings.findChildViewById(rootView, id);
        if (includedToolbarView == null) {
            throw nullNotAllowed(rootView, id);
        }
        IncludedBinding includedToolbar = IncludedBinding.bind(includedToolbarView);

        id = R.id.labelOne;
        ConfigurableTextView labelOne = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (labelOne == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.labelTwo;
        ConfigurableTextView labelTwo = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (labelTwo == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.recyclerList;
        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerList == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.textThree;
        ConfigurableTextView textThree = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (textThree == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.textFour;
        ConfigurableTextView textFour = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (textFour == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.groupFooter;
        Group groupFooter = (Group) ViewBindings.findChildViewById(rootView, id);
        if (groupFooter == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.closeButton;
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.groupContent;
        Group groupContent = (Group) ViewBindings.findChildViewById(rootView, id);
        if (groupContent == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.textFive;
        ConfigurableTextView textFive = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (textFive == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.contentLayout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.progressView;
        CircularProgressView progressView = (CircularProgressView) ViewBindings.findChildViewById(rootView, id);
        if (progressView == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.textSix;
        ConfigurableTextView textSix = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (textSix == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.textSeven;
        ConfigurableTextView textSeven = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (textSeven == null) {
            throw nullNotAllowed(rootView, id);
        }

        // The root itself is cast, with no lookup and no null check. If the root is not a
        // ScrollView, the ClassCastException is raised here, after textSeven and before textEight
        // are looked up.
        ScrollView scrollContent = (ScrollView) rootView;

        id = R.id.textEight;
        ConfigurableTextView textEight = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
        if (textEight == null) {
            throw nullNotAllowed(rootView, id);
        }

        id = R.id.pager;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            throw nullNotAllowed(rootView, id);
        }

        // The root is cast again and passed both as the private root and, via scrollContent, as a
        // public field, so the two refer to one view.
        return new ExperienceInsightMainBinding(
            (ScrollView) rootView,
            topContainer,
            groupHeader,
            titleText,
            iconView,
            bottomContainer,
            includedSection,
            dividerTop,
            dividerBottom,
            includedToolbar,
            labelOne,
            labelTwo,
            recyclerList,
            textThree,
            textFour,
            groupFooter,
            closeButton,
            groupContent,
            textFive,
            contentLayout,
            progressView,
            textSix,
            textSeven,
            scrollContent,
            textEight,
            pager);
    }

    /**
     * Builds the exception rather than throwing it, so call sites write throw nullNotAllowed(...)
     * and the compiler knows the branch ends. getResourceName turns the int id into its
     * package:type/entry name, such as a name ending in id/pager.
     */
    @NonNull
    private static NullPointerException nullNotAllowed(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
    }
}
