/*
 * A FragmentStateAdapter that creates one BottomNavigationRoot per tab position and records each
 * one in fragments. Requests for a tab whose root does not exist yet are held until it does.
 * Arguments wait in pendingArguments and go to the root's constructor in createFragment. Show
 * requests wait in pendingActions and run on that root's ON_RESUME. Tabs are matched to positions
 * with indexOf, so a tab that is not in the current list is ignored.
 */
package com.obdefen.support.configurable.views.bottom_navigation_view;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.annimon.stream.Optional;

import java.util.ArrayList;
import java.util.List;

class TabPagerAdapter extends FragmentStateAdapter {

    private final List<NavigationTab> tabs = new ArrayList<>();
    /**
     * Maps each position to the root created for it. Entries are dropped in setTabs when their
     * position is past the new tab count.
     */
    private final SparseArray<BottomNavigationRoot> fragments = new SparseArray<>();
    /**
     * Holds at most one Bundle per position, so a later call replaces an earlier one.
     */
    private final SparseArray<Bundle> pendingArguments = new SparseArray<>();
    /**
     * Holds at most one deferred show per position. A later request for the same tab replaces the
     * earlier one.
     */
    private final SparseArray<Runnable> pendingActions = new SparseArray<>();

    public TabPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public TabPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * The first ON_RESUME runs the stored action and removes it. Later resumes find nothing to
     * run.
     */
    private void runPendingAction(final int index, LifecycleOwner lifeCycleOwner,
            Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            Optional.ofNullable(pendingActions.get(index))
                    .ifPresent(Runnable::run);
            pendingActions.remove(index);
        }
    }

    /**
     * When this runs, fragments already holds the root, so showFragment takes the direct path.
     */
    private void showFragmentDeferred(NavigationTab navigationTab, String section,
            Bundle argument, boolean addToBackStack) {
        showFragment(navigationTab, section, argument, addToBackStack);
    }

    /**
     * The child manager is used only while the root is added. Otherwise the call does nothing.
     */
    public void popTabToRoot(int index) {
        Fragment fragment = fragments.get(index);
        if (fragment != null && fragment.isAdded()) {
            FragmentManager fm = fragment.getChildFragmentManager();
            FragmentNavigationHelper.popToRoot(fm);
        }
    }

    /**
     * Returns false when the position has no root or its child stack is empty.
     */
    public boolean popTabBackStack(int index) {
        Fragment fragment = fragments.get(index);
        if (fragment != null) {
            FragmentManager fm = fragment.getChildFragmentManager();
            return FragmentNavigationHelper.popBackStack(fm);
        }
        return false;
    }

    void showFragment(NavigationTab navigationTab, String section, Bundle arguments,
            boolean addToBackStack) {
        int index = tabs.indexOf(navigationTab);

        if (index < 0) {
            return;
        }

        Fragment fragment = fragments.get(index);

        if (fragment != null) {
            FragmentNavigationHelper.showFragment(fragment.getChildFragmentManager(), section, arguments, addToBackStack);
        } else {
            // The tab's fragment does not exist yet; run once it is resumed
            pendingActions.put(index, () -> showFragmentDeferred(navigationTab, section, arguments, addToBackStack));
        }
    }

    public void setTabArguments(NavigationTab navigationTab, Bundle arguments) {
        int index = tabs.indexOf(navigationTab);

        if (index >= 0) {
            BottomNavigationRoot tab = fragments.get(index);

            // An existing root receives the arguments at once. Otherwise they wait for
            // createFragment.
            if (tab != null) {
                tab.showSection(arguments);
            } else {
                pendingArguments.put(index, arguments);
            }
        }

    }

    /**
     * Roots at positions beyond the new tab count are forgotten; the adapter keeps the fragments
     * at remaining positions, so their roots stay registered.
     */
    public void setTabs(List<NavigationTab> tabItems) {
        tabs.clear();
        tabs.addAll(tabItems);
        // Walks backwards so that removeAt does not shift entries that have not been visited yet.
        // Example: keys 0 to 4 with a new size of 3 removes keys 4 and 3.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.keyAt(i) >= tabItems.size()) {
                fragments.removeAt(i);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // ViewPager2 calls this when it needs a page. The pending arguments for the position go
        // into the root and are then cleared.
        BottomNavigationRoot bottomNavigationRoot = new BottomNavigationRoot(tabs.get(position).getSectionName(), pendingArguments.get(position));

        // Each root gets its own observer, bound to its position, so that deferred show requests
        // for that position run once it resumes.
        bottomNavigationRoot.getLifecycle().addObserver(
                (LifecycleEventObserver) (source, event) -> runPendingAction(position, source, event));

        fragments.put(position, bottomNavigationRoot);
        pendingArguments.remove(position);

        return bottomNavigationRoot;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
