/*
 * Shows the result of a firmware check for the device passed in the fragment arguments, and lets
 * the user start the update, check again or leave. On view creation it binds the widgets, wires
 * three buttons and asks the presenter to load the device. The presenter then calls back into
 * showUpdatesList, showUpdateAvailable or showUpdateUnavailable. These toggle between the update
 * button and the check-again/support pair, and each logs a screen event. Pause and resume are
 * forwarded so the presenter listens for connection events only while the screen is visible.
 */
package com.brarera.iqos.main.fragments.check_updates;

import app.analytics.AnalyticsTracker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent;
import com.brarera.iqos.main.fragments.device_assets.DeviceAssetsFragment;
import com.brarera.iqos.main.fragments.kodak.features_popup.FeaturesPopupAdapter;
import com.brarera.iqos.reader.storage.wrapper.Device;

import catalog.CatalogItem;

import java.util.List;

public class CheckUpdatesFragment extends DeviceAssetsFragment implements CheckUpdatesView {

    /**
     * Built at field initialisation with this fragment as its view, so it exists before
     * onCreateView calls loadDevice and receives every result callback.
     */
    CheckUpdatesPresenter presenter = new CheckUpdatesPresenterImpl(this);

    private ConfigurableTextView titleText;
    private ConfigurableTextView descriptionText;
    private ConfigurableButton updateButton;
    private ConfigurableButton checkAgainButton;
    private ConfigurableButton supportButton;
    private ConfigurableTextView footerText;
    private RecyclerView updatesRecyclerView;

    public CheckUpdatesFragment() {
        screenName = "CHECK_UPDATES";
    }

    private void bindViews(View view) {
        titleText = view.findViewById(R.id.title);
        descriptionText = view.findViewById(R.id.description);
        updateButton = view.findViewById(R.id.update_button);
        checkAgainButton = view.findViewById(R.id.check_again_button);
        supportButton = view.findViewById(R.id.support_button);
        footerText = view.findViewById(R.id.check_updates_footer);
        updatesRecyclerView = view.findViewById(R.id.check_updates_recycler_view);
    }

    /**
     * Both branches log the same screen category and differ only in the label, so each call to
     * showUpdateAvailable or showUpdateUnavailable records exactly one open-screen event.
     */
    private void trackFirmwareEvent(boolean updateAvailable) {
        OpenScreenEvent openScreenEvent = updateAvailable ?
            new OpenScreenEvent("firmware update is available", "firmware update") :
            new OpenScreenEvent("firmware update is unavailable", "firmware update");
        AnalyticsTracker.Companion.getInstance().trackEvent(openScreenEvent);
    }

    private void onUpdateClicked(View view) {
        presenter.startUpdate();
    }

    private void onCheckAgainClicked(View view) {
        presenter.loadDevice();
    }

    /**
     * Support leaves the screen: the presenter's onStop only calls pressBack, and this fragment
     * never forwards its own onStop to it.
     */
    private void onSupportClicked(View view) {
        presenter.onStop();
    }

    private void setClickListeners() {
        updateButton.setOnClickListener(this::onUpdateClicked);
        checkAgainButton.setOnClickListener(this::onCheckAgainClicked);
        supportButton.setOnClickListener(this::onSupportClicked);
    }

    /**
     * Reuses showUpdateAvailable, so title, description, buttons and the analytics event are set
     * the same way, then also reveals the footer and a list of catalog entries rendered by
     * FeaturesPopupAdapter with this fragment's image request.
     */
    @Override
    public void showUpdatesList(String description, int count, List<CatalogItem.CatalogEntry> items) {
        showUpdateAvailable(description, count);
        footerText.setVisibility(View.VISIBLE);
        updatesRecyclerView.setVisibility(View.VISIBLE);

        updatesRecyclerView.setAdapter(
                new FeaturesPopupAdapter(items, getImageRequest())
        );
    }

    /**
     * Returns null when the fragment has no arguments or no "device" entry; a stored object of
     * another type throws ClassCastException.
     */
    @Nullable
    @Override
    public Device getDevice() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return (Device) bundle.getSerializable("device");
        }
        return null;
    }

    /**
     * String.format fills the localized templates in argument order: the title gets the name
     * string (the presenter passes the device name here), the description gets count, so a count
     * of 3 fills its placeholder with 3. Only the update button stays visible.
     */
    @Override
    public void showUpdateAvailable(String newFirmwareVersionName, int count) {
        String title = String.format(
                ConfigManager.getInstance().getLocalizedString("CHECK_UPDATES_UPDATE_AVAILABLE_TITLE_TEXT"),
                newFirmwareVersionName
        );

        String description = String.format(
                ConfigManager.getInstance().getLocalizedString("CHECK_UPDATES_UPDATE_AVAILABLE_DESCRIPTION_TEXT"),
                count
        );

        titleText.setVisibility(View.VISIBLE);
        descriptionText.setVisibility(View.VISIBLE);

        titleText.setText(title);
        descriptionText.setText(description);

        updateButton.setVisibility(View.VISIBLE);
        checkAgainButton.setVisibility(View.GONE);
        supportButton.setVisibility(View.GONE);

        trackFirmwareEvent(true);
    }

    /**
     * Only the title is formatted; the description is set straight from its localization key.
     * Button visibility is the inverse of showUpdateAvailable, offering check-again and support
     * instead of update.
     */
    @Override
    public void showUpdateUnavailable(String currentFirmwareVersionName) {
        String title = String.format(
                ConfigManager.getInstance().getLocalizedString("CHECK_UPDATES_UPDATE_UNAVAILABLE_TITLE_TEXT"),
                currentFirmwareVersionName
        );

        titleText.setVisibility(View.VISIBLE);
        descriptionText.setVisibility(View.VISIBLE);
        titleText.setText(title);

        descriptionText.setTextByKey("CHECK_UPDATES_UPDATE_UNAVAILABLE_DESCRIPTION_TEXT");

        updateButton.setVisibility(View.GONE);
        checkAgainButton.setVisibility(View.VISIBLE);
        supportButton.setVisibility(View.VISIBLE);

        trackFirmwareEvent(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflateView(inflater, container, R.layout.fragment_check_updates);

        // Views and listeners must be ready before loadDevice, because the presenter's results
        // write into these fields and would hit null otherwise.
        bindViews(view);
        setClickListeners();
        presenter.loadDevice();

        return view;
    }

    /**
     * Forwarding lets the presenter drop its connection-event subscription while paused and
     * subscribe again on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }
}
