/*
 * Builds the visible settings list once, at construction, and routes taps on it. Entries come from
 * all SettingsItem values. The language selector is dropped when the configuration reports a
 * single device, and any entry whose section flag is disabled is dropped as well. A tap either
 * shows a no-internet popup or navigates to the fragment named by the section, with extra
 * arguments for some sections.
 */
package com.brarera.iqos.main.fragments.profile_settings;

import android.os.Bundle;

import com.annimon.stream.Stream;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SettingsPresenterImpl extends BasePresenter<SettingsView> implements SettingsPresenter, SettingsAdapter.SectionListener {
    private final SettingsAdapter adapter;

    SettingsPresenterImpl(SettingsView view) {
        super(view);
        // The list is fixed here; flag or device changes after construction show up only when a
        // new presenter is made.
        adapter = new SettingsAdapter(buildItems(), this);
    }

    private List<SettingsItem> buildItems() {
        final List<SettingsItem> items = new ArrayList<>(Arrays.asList(SettingsItem.values()));
        if(ConfigManager.getInstance().hasSingleDevice()){
            items.remove(SettingsItem.SELECTOR);
        }
        return Stream.of(items)
                     .filter(SettingsPresenterImpl::isItemVisible)
                     .toList();
    }

    private static boolean isItemVisible(final SettingsItem item) {
        return ConfigManager.getInstance().isFlagEnabledBy(item.getSection());
    }

    @Override
    public void onSectionSelected(String value) {
        // Only the preference center and legal statements need a connection; every other section
        // navigates even when offline.
        if (("PREFERENCE_CENTER".equalsIgnoreCase(value)
                || "LEGAL_STATEMENTS".equalsIgnoreCase(value))
                && !ConnectionStateManager.getInstance().isOnline()) {
            PopupManager.showNoInternetPopupSimple(getHostActivity(), false);
        } else {
            final Bundle bundle=new Bundle();
            if ("SELECTOR".equalsIgnoreCase(value)) {
                bundle.putString("KEY_SELECTOR", "KEY_SELECTOR_LANGUAGE");
            }
            if ("PREFERENCE_CENTER".equalsIgnoreCase(value)) {
                bundle.putBoolean("KEY_PREFERENCE_IS_OPEN_FROM_SETTINGS", true);
            }
            navigateToFragment(value, null, bundle);
        }
    }

    @Override
    public void showItems() {
        // Relies on the view having assigned its RecyclerView already; the fragment calls this
        // from onCreateView after the lookup.
        getPresenter().getRecyclerView().setAdapter(adapter);
    }
}
