/*
 * Fills the learn-more screen from the config held by ConfigManager and decides where the
 * permission button leads. It reaches the views only through LearnMoreView, so the fragment must
 * have set the adapter before loading.
 */
package com.brarera.iqos.main.fragments.no_registered_devices.no_registered_device_learn_more;

import model.LearnMoreConfig;
import model.LearnMoreItem;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.List;

public class LearnMorePresenterImpl extends BasePresenter<LearnMoreView> implements LearnMorePresenter {

    public LearnMorePresenterImpl(LearnMoreView presenter) {
        super(presenter);
    }

    private void postItems(List<LearnMoreItem> items) {
        updateAdapter(items);
    }

    private void updateAdapter(List<LearnMoreItem> items) {
        final LearnMoreAdapter adapter = (LearnMoreAdapter) getPresenter().getRecyclerView().getAdapter();
        if (adapter != null)
            adapter.setItems(items);
    }

    /**
     * The empty layout is hidden and the list shown directly, while the adapter update goes
     * through runOnAppThread.
     */
    private void showItems(List<LearnMoreItem> items) {
        getPresenter().getEmptyLayout().setVisibility(View.GONE);
        runOnAppThread(() -> {
           postItems(items);
        });
        getPresenter().getRecyclerView().setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        getPresenter().getRecyclerView().setVisibility(View.GONE);
        getPresenter().getEmptyLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDevices() {
        // A null config leaves both views as inflated; a null or empty item list shows the empty
        // state instead.
        final LearnMoreConfig config = ConfigManager.getInstance().getAutoUpdateConfig();
        if (config != null) {
            if (config.getItems() != null && !config.getItems().isEmpty()) {
                showItems(config.getItems());
            } else {
                showEmptyState();
            }
        }
    }

    @Override
    public void checkPermission() {
        FragmentActivity hostActivity = getHostActivity();
        if (hostActivity != null) {
            // Coarse location is the only permission checked. Without it the user goes to
            // LOCATION_SERVICES; with it, to DEVICE_LIST_CHOOSER. A null host activity does
            // nothing.
            final int result = ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (result != PackageManager.PERMISSION_GRANTED) {
                navigateTo("LOCATION_SERVICES");
            } else {
                navigateTo("DEVICE_LIST_CHOOSER");
            }
        }
    }
}
