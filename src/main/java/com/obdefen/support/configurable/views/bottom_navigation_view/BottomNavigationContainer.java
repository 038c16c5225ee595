/*
 * A vertical layout that stacks three views: a ViewPager2 holding one page per tab, a health
 * warning view, and the bottom menu. Menu taps reach onTabSelected through the menu's
 * SelectionInterceptor. It records the tab index in a bounded history stack and switches the pager
 * on a later frame. A back press first pops the current tab's own fragment stack, then falls back
 * through that history. attachToActivity or attachToFragment must run before setTabItems, and
 * setTabItems before the methods that read tabItems, because pagerAdapter and tabItems start out
 * null.
 */
package com.obdefen.support.configurable.views.bottom_navigation_view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.obdefen.support.configurable.views.HealthWarningView;
import com.brarera.iqos.helpers.review.GoogleStoreReviewManager;
import com.brarera.iqos.helpers.review.ReviewTrigger;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceDaoHelper;

import java.util.List;
import java.util.Stack;

public class BottomNavigationContainer extends LinearLayout {

    /**
     * The number of indices tabHistory keeps before it drops the oldest one.
     */
    private static final int DEFAULT_HISTORY_SIZE = 3;

    private final ViewPager2 viewPager;
    private final BottomNavigationMenu bottomNavigationMenu;
    private final HealthWarningView healthWarningView;
    /**
     * Selected tab indices with the most recent on top. onTabSelected keeps the size at
     * tabHistorySize by removing element 0 before it pushes.
     */
    private final Stack<Integer> tabHistory = new Stack<>();

    /**
     * Null until attachToActivity or attachToFragment creates it. Every method that uses it needs
     * one of those calls first.
     */
    private TabPagerAdapter pagerAdapter;
    private List<NavigationTab> tabItems;
    private OnItemSelectedListener itemSelectedListener;
    private int tabHistorySize = DEFAULT_HISTORY_SIZE;

    public BottomNavigationContainer(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Passing false makes the pager jump to the page without a scroll animation.
     */
    private void setPagerItem(int index) {
        viewPager.setCurrentItem(index, false);
    }

    /**
     * Returns whether the menu may mark the tab as selected. Returning false leaves the history
     * and the pager untouched. The cast requires the context to be a FragmentActivity whenever a
     * charger is active.
     */
    private boolean onTabSelected(Context context, int index, NavigationTab navigationTab) {
        if (ChargerDeviceDaoHelper.INSTANCE.hasActiveCharger()) {
            GoogleStoreReviewManager.INSTANCE
                    .startReviewIfNeeded((FragmentActivity) context,
                        ReviewTrigger.NAVIGATION_BAR_TAB_CHANGED);
        }

        if (itemSelectedListener != null) {
            if (!itemSelectedListener.onItemSelected(navigationTab)) {
                return false;
            }
        }

        // Example with size 3: history [0,1,2] and a tap on 3. Element 0 is removed, giving [1,2],
        // and 3 is pushed, giving [1,2,3].
        if (tabHistory.size() == tabHistorySize) {
            tabHistory.remove(0);
        }

        // Consecutive taps on the same index add only one entry.
        if (tabHistory.isEmpty() || tabHistory.peek() != index) {
            tabHistory.push(index);
        }

        // Posted, so the page switch happens after the current click handling has finished.
        viewPager.post(() -> setPagerItem(index));

        return true;
    }

    /**
     * Resets the target tab's own fragment stack to its root before showing the page, but only
     * when the pager is on a different page.
     */
    private void selectPageIfChanged(int index) {
        if (viewPager.getCurrentItem() != index) {
            pagerAdapter.popTabToRoot(index);
            viewPager.setCurrentItem(index, false);
        }
    }

    private void onTabReselected(int index, NavigationTab navigationTab) {
        viewPager.post(() -> selectPageIfChanged(index));
    }

    private void bindAdapter() {
        viewPager.setAdapter(pagerAdapter);
    }

    public BottomNavigationContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BottomNavigationContainer(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);

        viewPager = new ViewPager2(context);

        LinearLayout.LayoutParams viewPagerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A weight of 1 lets the pager take the height that is left after the warning view and the
        // menu.
        viewPagerLayoutParams.weight = 1.f;

        viewPager.setLayoutParams(viewPagerLayoutParams);
        // Swiping is disabled, so pages change only through the menu or through code.
        viewPager.setUserInputEnabled(false);

        bottomNavigationMenu = new BottomNavigationMenu(context);

        // The order of the addView calls fixes the top-to-bottom order: pager, then warning, then
        // menu.
        setOrientation(LinearLayout.VERTICAL);
        addView(viewPager);
        healthWarningView = new HealthWarningView(context);
        addView(healthWarningView);
        addView(bottomNavigationMenu);

        // Routes the menu's selection check into onTabSelected. The menu's reselect callback goes
        // to onTabReselected.
        bottomNavigationMenu.setOnNavigationItemSelectedListener(
                (index, navigationTab) -> onTabSelected(context, index, navigationTab));
        bottomNavigationMenu.setOnNavigationItemReselectedListener(this::onTabReselected);
    }

    public BottomNavigationMenu getBottomNavigationMenu() {
        return bottomNavigationMenu;
    }

    public HealthWarningView getHealthWarningView() {
        return this.healthWarningView;
    }

    public void setBottomNavigationMenuVisibility(int visibility) {
        bottomNavigationMenu.setVisibility(visibility);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setTabHistorySize(int size) {
        this.tabHistorySize = size;
    }

    /**
     * Does nothing when the list equals the current one. Otherwise it pushes the new tabs to the
     * menu and the adapter, so pagerAdapter must already exist.
     */
    public void setTabItems(@NonNull List<NavigationTab> tabItems) {
        if (!tabItems.equals(this.tabItems)) {
            this.tabItems = tabItems;

            final int tabItemsCount = tabItems.size();

            if (tabItemsCount > 0) {
                // A limit equal to the tab count keeps every tab page alive while the user
                // switches tabs.
                viewPager.setOffscreenPageLimit(tabItemsCount);
            } else {
                viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
                viewPager.setCurrentItem(-1);
            }

            bottomNavigationMenu.setTabs(tabItems);
            pagerAdapter.setTabs(tabItems);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public boolean hasTabs() {
        return !tabItems.isEmpty();
    }

    /**
     * Returns true when the press was used. Example: history [0,2] and tab 2 has an empty child
     * stack. Entry 2 is popped and tab 0 is selected, so the call returns true. With a single
     * entry and an empty stack, that entry is popped and the call returns false.
     */
    public boolean handleBackPress() {
        if (!tabHistory.isEmpty()) {
            if (pagerAdapter.popTabBackStack(tabHistory.peek())) {
                return true;
            }

            tabHistory.pop();

            if (!tabHistory.isEmpty()) {
                // The history is not empty here, so setSelectedTab does not push. The menu click
                // it triggers reaches onTabSelected, which skips the push because this index is
                // already on top.
                setSelectedTab(tabItems.get(tabHistory.peek()));
                return true;
            }
        }

        return false;
    }

    public void clearTabHistory() {
        tabHistory.clear();
    }

    /**
     * A tab that is not in tabItems is ignored.
     */
    public void popTabToRoot(NavigationTab tab) {
        final int index = tabItems.indexOf(tab);
        if (index >= 0) {
            pagerAdapter.popTabToRoot(index);
        }
    }

    public void popAllTabsToRoot() {
        for (int i = 0; i < tabItems.size(); ++i) {
            pagerAdapter.popTabToRoot(i);
        }
    }

    public void openInCurrentTab(String section) {
        openInCurrentTabWithArgs(section, null, true);
    }

    public void openInCurrentTabWithArgs(String section, Bundle arguments, boolean addToBackStack) {
        // getCurrentItem must be a valid index into tabItems, so the tabs must already be set.
        NavigationTab currentTab = tabItems.get(viewPager.getCurrentItem());
        showTabFragment(currentTab, section, arguments, addToBackStack);
    }

    public void showBadge(NavigationTab navigationTab) {
        bottomNavigationMenu.showBadge(navigationTab);
    }

    public void hideBadge(NavigationTab navigationTab) {
        bottomNavigationMenu.hideBadge(navigationTab);
    }

    public void openTab(NavigationTab navigationTab, String section) {
        openTabWithArgs(navigationTab, section, null);
    }

    public void openTabWithArgs(NavigationTab navigationTab, String section, Bundle arguments) {
        showTabFragment(navigationTab, section, arguments, true);
    }

    public void showTabFragment(NavigationTab navigationTab, String section,
            Bundle arguments, boolean addToBackStack) {
        pagerAdapter.showFragment(navigationTab, section, arguments, addToBackStack);
    }

    public void selectTab(NavigationTab navigationTab) {
        selectTabWithArgs(navigationTab, null);
    }

    public void selectTabWithArgs(NavigationTab navigationTab, Bundle arguments) {
        pagerAdapter.setTabArguments(navigationTab, arguments);
        setSelectedTab(navigationTab);
    }

    /**
     * Adds to the history only when it is empty, so that the first selection has an entry to go
     * back to. The menu update itself is posted.
     */
    public void setSelectedTab(NavigationTab navigationTab) {
        if (tabHistory.isEmpty()) {
            final int tabIndex = tabItems.indexOf(navigationTab);
            if (tabIndex >= 0) {
                tabHistory.push(tabIndex);
            }
        }
        bottomNavigationMenu.setSelectedItem(navigationTab);
    }

    /**
     * Rebuilds the menu views and passes null arguments to every tab root. Roots that do not exist
     * yet store null as their pending arguments instead.
     */
    public void reloadTabs() {
        bottomNavigationMenu.refreshTabs();
        for (NavigationTab tab : tabItems) {
            pagerAdapter.setTabArguments(tab, null);
        }
    }

    public void attachToActivity(FragmentActivity activity) {
        pagerAdapter = new TabPagerAdapter(activity);
        bindAdapter();
    }

    public void attachToFragment(Fragment fragment) {
        pagerAdapter = new TabPagerAdapter(fragment);
        bindAdapter();
    }

    /**
     * Returning false vetoes the tab change.
     */
    public interface OnItemSelectedListener {

        boolean onItemSelected(NavigationTab navigationTab);
    }
}
