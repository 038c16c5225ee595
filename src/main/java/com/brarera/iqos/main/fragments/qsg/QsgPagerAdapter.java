/*
 * Supplies one QsgItemFragment per guide item to the ViewPager2; page count and page content both
 * come from the list passed in, held by reference.
 */
package com.brarera.iqos.main.fragments.qsg;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.brarera.iqos.main.fragments.qsg.qsg_item.QsgItemFragment;

import java.util.List;

import qsg.QsgItem;

public class QsgPagerAdapter extends FragmentStateAdapter {

    private final List<QsgItem> items;

    public QsgPagerAdapter(@NonNull final Fragment fragment, final List<QsgItem> items) {
        super(fragment);
        this.items = items;
    }

    @NonNull
    @Override
    public Fragment createFragment(final int position) {
        // Called lazily by the pager for each position it needs.
        return QsgItemFragment.newInstance(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
