/*
 * A horizontal strip of tab views built from a list of NavigationTab, with a 1dp divider drawn
 * across its top. setTabs, setSelectedItem and the badge methods post their work to tabContainer,
 * so the work runs later in posting order. That order means a selection posted after setTabs finds
 * the new views. A tap goes through onTabClicked. A view that is already selected goes to the
 * reselect listener; otherwise the interceptor decides, and if it agrees every view's selected
 * state is updated. tabViews maps tab ids to views, and lookups for unknown ids are skipped.
 */
package com.obdefen.support.configurable.views.bottom_navigation_view;

import com.brarera.iqos.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.annimon.stream.Stream;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomNavigationMenu extends FrameLayout {

    private final LinearLayout tabContainer;
    /**
     * A copy of the list last given to populateTabs. refreshTabs rebuilds the views from it.
     */
    private final List<NavigationTab> tabs = new ArrayList<>();
    /**
     * Keyed by NavigationTab.getId(). If two tabs share an id, the later view replaces the earlier
     * one.
     */
    private final Map<Integer, View> tabViews = new HashMap<>();

    /**
     * The tab that last received the medium font and the selected flag. It is switched back to the
     * regular font when another tab takes its place.
     */
    private NavigationTab selectedTab;
    private OnItemReselectedListener reselectedListener;
    private SelectionInterceptor selectionInterceptor;

    public BottomNavigationMenu(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Inflates the tab view without attaching it, then gives it a fixed size: 56dp wide with 4dp
     * margins on each side. Example: at density 2.0 that is 112px wide with 8px margins. The view
     * is added to tabContainer here and also returned.
     */
    private View createTabView(int index, NavigationTab navigationTab) {
        View fragmentMessageTabView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_message_tab, this, false);
        final int tabPadding = dpToPx(fragmentMessageTabView.getContext(), 4);
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
                dpToPx(fragmentMessageTabView.getContext(), 56), LayoutParams.MATCH_PARENT);
        tabLayoutParams.setMargins(
                tabPadding,
                0,
                tabPadding,
                0);
        fragmentMessageTabView.setLayoutParams(tabLayoutParams);
        fragmentMessageTabView.setOnClickListener(createClickListener(index, navigationTab));
        // The starting selected state comes from the tab's own flag.
        fragmentMessageTabView.setSelected(navigationTab.isSelected());

        ImageView button = fragmentMessageTabView.findViewById(R.id.tab_icon);
        button.setImageResource(navigationTab.getIcon());
        ConfigurableTextView text = fragmentMessageTabView.findViewById(R.id.tab_name);
        text.setTextByKey(navigationTab.getTitleKey());

        tabContainer.addView(fragmentMessageTabView);

        return fragmentMessageTabView;
    }

    private OnClickListener createClickListener(final int index, final NavigationTab navigationTab) {
        return view -> onTabClicked(navigationTab, index, view);
    }

    /**
     * The tab's font and flag change first, before the interceptor below accepts or rejects the
     * tap.
     */
    private void onTabClicked(NavigationTab navigationTab, int tabNumber, View view) {
        setSelectedTabView(navigationTab);

        // This reads the view's selected state, which is kept apart from the NavigationTab flag.
        if (view.isSelected()) {
            if (reselectedListener != null) {
                reselectedListener.onItemReselected(tabNumber, navigationTab);
            }
        } else {
            if (selectionInterceptor == null
                    || selectionInterceptor.canSelect(tabNumber, navigationTab)) {
                // Marks only the view whose tab id matches as selected and clears the others. This
                // relies on every tab having an entry in tabViews.
                for (NavigationTab tab : tabs) {
                    final View tabView = tabViews.get(tab.getId());
                    tabView.setSelected(tab.getId() == navigationTab.getId());
                }
            }
        }
    }

    private void addTabView(int index, NavigationTab navigationTab) {
        tabViews.put(navigationTab.getId(), createTabView(index, navigationTab));
    }

    /**
     * Clears the old views and the map before adding one view per tab in list order. The weight
     * sum equals the tab count. On large screens, RTL direction reverses the visual order, but the
     * indices still follow the list.
     */
    private void populateTabs(List<NavigationTab> tabItems) {
        tabs.clear();
        tabs.addAll(tabItems);
        tabContainer.setLayoutDirection(
                IQOSApplication.isLargeScreen() ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
        tabContainer.setWeightSum(tabItems.size());
        tabContainer.removeAllViews();
        tabViews.clear();
        Stream.of(tabItems)
                .forEachIndexed(this::addTabView);
    }


    private void hideBadgeOnTab(NavigationTab navigationTab) {

        final View tabView = tabViews.get(navigationTab.getId());

        if (tabView != null) {
            ImageView flagView = tabView.findViewById(R.id.tab_flag);

            flagView.setVisibility(View.GONE);
        }
    }

    /**
     * callOnClick sends the call through onTabClicked just like a user tap, so the interceptor or
     * the reselect listener runs.
     */
    private void reselectTab(NavigationTab tab) {
        final View view = tabViews.get(tab.getId());
        if (view != null) {
            view.callOnClick();
            setSelectedTabView(tab);
        }
    }

    private void showBadgeOnTab(NavigationTab navigationTab) {
        final View tabView = tabViews.get(navigationTab.getId());

        if (tabView != null) {
            ImageView flagView = tabView.findViewById(R.id.tab_flag);

            flagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the same tab is passed again, its flag goes false and then back to true, and it keeps the
     * medium font.
     */
    private void setSelectedTabView(NavigationTab navigationTab) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
            applyTabTypeface(selectedTab, R.font.proxima_nova_regular);
        }
        applyTabTypeface(navigationTab, R.font.proxima_nova_medium);
        navigationTab.setSelected(true);
        selectedTab = navigationTab;
    }

    /**
     * Maps known section names to accessibility strings. Any other name leaves the description
     * unchanged.
     */
    private void setTabContentDescription(NavigationTab navigationTab, View fragmentMessageTabView) {
        switch (navigationTab.getSectionName()) {
            case "HOME":
                fragmentMessageTabView.setContentDescription(
                        getContext().getString(R.string.accessibility_home_nav_button));
                break;
            case "USAGE":
                fragmentMessageTabView.setContentDescription(
                        getContext().getString(R.string.accessibility_my_usage_nav_button));
                break;
            case "DEVICE_LIST":
                fragmentMessageTabView.setContentDescription(
                        getContext().getString(R.string.accessibility_devices_nav_button));
                break;
            case "ACCOUNT":
                fragmentMessageTabView.setContentDescription(
                        getContext().getString(R.string.accessibility_account_nav_button));
                break;
            case "NAVIGATION_MORE":
                fragmentMessageTabView.setContentDescription(
                        getContext().getString(R.string.accessibility_more_nav_button));
                break;
        }
    }

    private void applyTabTypeface(NavigationTab navigationTab, int typefaceId) {

        final View tabView = tabViews.get(navigationTab.getId());

        if (tabView != null) {
            TextView titleTextView = tabView.findViewById(R.id.tab_name);

            titleTextView.setTypeface(ResourcesCompat.getFont(titleTextView.getContext(), typefaceId));
        }
    }

    /**
     * Posted, so the tab views are rebuilt on a later pass of the message queue.
     */
    public void setTabs(List<NavigationTab> tabItems) {
        tabContainer.post(() -> populateTabs(tabItems));
    }

    public BottomNavigationMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BottomNavigationMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Sets the menu's background color from a color resource.
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_navigation_background));

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);

        FrameLayout.LayoutParams containerLayoutParams =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        tabContainer.setGravity(Gravity.CENTER);
        addView(tabContainer, containerLayoutParams);

        // The divider is added after the container, so in this FrameLayout it is drawn above it,
        // pinned to the top edge.
        View view = new View(context);
        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, BasePresenter.dpToPx(context, 1), Gravity.TOP);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.color_divider));
        addView(view, layoutParams);
    }

    /**
     * The cast truncates the result. Example: 4dp at density 2.625 gives 10.5, which becomes 10px.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    public void refreshTabs() {
        // A copy is passed because populateTabs clears tabs before it calls addAll. Passing tabs
        // itself would empty it.
        setTabs(new ArrayList<>(tabs));
    }

    public void hideBadge(NavigationTab tab) {
        tabContainer.post(() -> hideBadgeOnTab(tab));
    }

    public void setSelectedItem(NavigationTab tab) {
        tabContainer.post(() -> reselectTab(tab));
    }

    public void showBadge(NavigationTab navigationTab) {
        tabContainer.post(() -> showBadgeOnTab(navigationTab));
    }

    public void setOnNavigationItemReselectedListener(OnItemReselectedListener listener) {
        this.reselectedListener = listener;
    }

    /**
     * Despite its name, this sets the SelectionInterceptor that approves or rejects taps on
     * unselected tabs.
     */
    public void setOnNavigationItemSelectedListener(SelectionInterceptor listener) {
        this.selectionInterceptor = listener;
    }

    /**
     * Returning false keeps the current selection in the views.
     */
    public interface SelectionInterceptor {

        boolean canSelect(int index, NavigationTab navigationTab);
    }

    public interface OnItemReselectedListener {

        void onItemReselected(int index, NavigationTab navigationTab);
    }
}
