/*
 * Drives the quick start guide from the fragment's arguments. init reads a serialized device and
 * page list, builds the pager adapter, links the tab layout and posts a jump to the starting page.
 * Without arguments, a page list or a host activity nothing is set up, and onNext and
 * onPageChanged then do nothing because pagerAdapter stays null. Skip and finish both leave for
 * the device list, passing the same device along and clearing the back stack.
 */
package com.brarera.iqos.main.fragments.qsg;

import qsg.QsgItemList;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.viewpresenter.BasePresenter;

public class QsgPresenterImpl extends BasePresenter<QsgView> implements QsgPresenter {

    private androidx.viewpager2.adapter.FragmentStateAdapter pagerAdapter;
    private ChargerDevice device;

    public QsgPresenterImpl(final QsgView view) {
        super(view);
    }

    @Override
    public void onNext() {
        if (pagerAdapter != null) {
            // Stops at the last page: with 3 pages, current item 2 is not below 3 - 1, so next
            // does nothing there.
            if (getPresenter().getViewPager().getCurrentItem() < pagerAdapter.getItemCount() - 1) {
                getPresenter().getViewPager().setCurrentItem(getPresenter().getViewPager().getCurrentItem() + 1, true);
            }
        }
    }

    @Override
    public void init() {
        final Bundle arguments = getPresenter().getArguments();
        if (arguments != null) {
            device = (ChargerDevice) arguments.getSerializable("device");
            final QsgItemList items = (QsgItemList) arguments.getSerializable(ITEM_SETTINGS_KEY);
            final FragmentActivity activity = getHostActivity();
            if (items != null && activity != null) {
                pagerAdapter = new QsgPagerAdapter(getPresenter().getFragment(), items.getItems());
                getPresenter().getViewPager().setAdapter(pagerAdapter);
                // Keeps up to four pages on each side of the current one alive, so nearby guide
                // fragments are not recreated while swiping.
                getPresenter().getViewPager().setOffscreenPageLimit(4);
                final TabLayoutMediator mediator = new TabLayoutMediator(getPresenter().getTabLayout(), getPresenter().getViewPager(),
                        QsgPresenterImpl::onConfigureTab);
                mediator.attach();
                final int index = arguments.getInt(START_ITEM_KEY, 0);
                // Posted to the pager's message queue, so the jump runs after init returns;
                // selectPage also calls onPageChanged itself, so button visibility does not depend
                // on whether the pager reports the selection.
                getPresenter().getViewPager().post(() -> selectPage(index));
            }
        }
    }

    private void selectPage(final int index) {
        getPresenter().getViewPager().setCurrentItem(index);
        onPageChanged(index);
    }

    private static void onConfigureTab(final TabLayout.Tab tab, final int position) {

    }

    @Override
    public void onPageChanged(int position) {
        if (pagerAdapter != null) {
            // On the last page next is hidden and skip shown, on every other page the reverse;
            // with 3 pages, position 2 shows skip while positions 0 and 1 show next.
            if (pagerAdapter.getItemCount() - 1 == position) {
                getPresenter().getNextButton().setVisibility(View.GONE);
                getPresenter().getSkipButton().setVisibility(View.VISIBLE);
            } else {
                getPresenter().getNextButton().setVisibility(View.VISIBLE);
                getPresenter().getSkipButton().setVisibility(View.GONE);
            }
        }
    }

    private void openDeviceList() {
        final Bundle arguments = new Bundle();
        arguments.putSerializable("device", device);
        arguments.putBoolean("CLEAR_STACK", true);
        // Navigation is deferred; device is whatever init read, which is null when the arguments
        // carried no device.
        navigateDeferred("DEVICE_LIST", arguments);
    }

    @Override
    public void onFinish() {
        openDeviceList();
    }

    @Override
    public void onSkip() {
        openDeviceList();
    }
}
