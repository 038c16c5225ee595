/*
 * Builds the list of selectable haptic patterns, marks the initial mode as selected, and sends the
 * chosen pattern to the device on apply. start reads initialMode from the arguments before
 * building items, because each item's selected flag comes from comparing against it. The adapter
 * reports taps back through onPatternSelected to swap the header icon. applyChanges reads the
 * adapter's selected pattern, shows loading and sends it over a UamApi. Success tracks analytics,
 * offers a review and navigates back; failure or a missing device rebuilds the list from
 * initialMode, which reverts the selection.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.responsive_draw;

import android.os.Bundle;

import com.annimon.stream.Optional;
import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import app.device.callback.UamApi;
import deviceevents.ResponsiveDrawSelectedEvent;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.review.ReviewTrigger;
import com.brarera.iqos.main.analytics.Analytics;
import app.analytics.AnalyticsTracker;
import com.brarera.iqos.main.analytics.firebase.events.SettingsUpdateEvent;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBasePresenter;
import com.brarera.iqos.main.fragments.device_settings.personalise.responsive_draw.adapter.ResponsiveDrawAdapter;
import com.brarera.iqossdk.connection.uam.assets_resposne.ResponsiveFlowAssets;
import patterns.ResponsivePattern;
import patterns.ResponsivePatternItem;

import java.util.ArrayList;
import java.util.List;

public class ResponsiveDrawPresenterImpl extends PersonaliseBasePresenter<ResponsiveDrawView> implements ResponsiveDrawPresenter, ResponsiveDrawAdapter.OnPatternSelectedListener {

    /**
     * Haptic pattern name of the mode active on entry, read from the
     * INITIAL_RESPONSIVE_FLOW_MODE_KEY argument; it stays null when no arguments bundle is
     * present.
     */
    private String initialMode;

    /**
     * Created with this presenter as its selection listener, so taps in the list call
     * onPatternSelected.
     */
    private final ResponsiveDrawAdapter adapter = new ResponsiveDrawAdapter(this);

    ResponsiveDrawPresenterImpl(ResponsiveDrawView view) {
        super(view);
    }

    private void scheduleRefresh() {
        runOnAppThread(this::refreshPatternList);
    }

    private void onSettingsSaved(ResponsivePattern pattern) {
        trackPatternAnalytics(pattern.getAnalyticsParameter());
        getPresenter().hideLoading();
        showReview(ReviewTrigger.SETTING_CHANGE);
        runOnAppThread(this::pressBack);
    }

    private void trackPatternAnalytics(String patternName) {
        final Bundle bundle = new Bundle();
        bundle.putString("responsiveFlow", patternName);

        AnalyticsTracker.Companion.getInstance()
                .trackEvent(new SettingsUpdateEvent("responsiveFlow", bundle, device));

        Analytics.INSTANCE.trackEvent(
                new ResponsiveDrawSelectedEvent(device, patternName));
    }

    private ResponsiveFlowAssets buildAssetRequest(ResponsivePattern pattern) {
        return new ResponsiveFlowAssets(
                ResponsiveFlowAssets.HapticPattern.valueOf(pattern.getHapticPattern())
        );
    }

    private AbstractSettingUpdateCallback createSaveCallback(ResponsivePattern pattern) {
        return new AbstractSettingUpdateCallback("responsiveDraw", device) {
            @Override
            public void onFailure() {
                // A failed save rebuilds the list from initialMode and hides loading, so the
                // selection returns to the mode active on entry.
                scheduleRefresh();
            }

            @Override
            public void onSuccess() {
                onSettingsSaved(pattern);
            }
        };
    }

    private void startPatternUpdate() {
        withDeviceOrElse(
                device,
                this::applyPatternUpdate,
                this::retryPatternUpdate
        );
    }

    private void buildPatternItems() {
        List<ResponsivePatternItem> items = new ArrayList<>();

        for (ResponsivePattern pattern : ResponsivePattern.values()) {
            // UNKNOWN is never offered as a choice.
            if (pattern == ResponsivePattern.UNKNOWN) {
                continue;
            }

            // Example: with initialMode SIREN, only the SIREN item is created selected, and the
            // voice_siren drawable is shown as the header image.
            if (initialMode.equals(pattern.getHapticPattern())) {
                items.add(new ResponsivePatternItem(pattern, true));
                getPresenter().showImage(getPatternIconRes(pattern.getHapticPattern()));
            } else {
                items.add(new ResponsivePatternItem(pattern, false));
            }
        }

        adapter.setItems(items);
    }

    private void showPatternIcon(String patternName) {
        getPresenter().showImage(getPatternIconRes(patternName));
    }

    private int getPatternIconRes(String patternName) {
        switch (patternName) {
            case CRESCENDO:
                return R.drawable.voice_crescendo;
            case ALLEGRO:
                return R.drawable.voice_allegro;
            case SIREN:
                return R.drawable.voice_siren;
            case VIVALDI:
                return R.drawable.voice_vivaldi;
            case BUBBLY:
                return R.drawable.voice_bubbly;
            case DISABLED:
                return R.drawable.voice_disabled;
            // Names without a case here yield resource id 0.
            default:
                return 0;
        }
    }

    private void loadArguments() {
        Optional.ofNullable(getPresenter().getArguments())
                .ifPresent(this::readInitialMode);
    }

    private void applyPatternUpdate(UamApi api) {
        getPresenter().showLoading();

        // The adapter's selected item is set once a selected row has been bound or a row tapped.
        ResponsivePattern pattern = adapter.getSelectedPattern();

        api.sendResponsiveFlowAssets(
                buildAssetRequest(pattern),
                createSaveCallback(pattern)
        );
    }

    private void retryPatternUpdate() {
        scheduleRefresh();
    }

    private void readInitialMode(Bundle bundle) {
        initialMode = bundle.getString(INITIAL_RESPONSIVE_FLOW_MODE_KEY);
    }

    private void refreshPatternList() {
        buildPatternItems();
        getPresenter().hideLoading();
    }

    @Override
    public void start() {
        super.start();

        loadArguments();

        // With no device, no adapter is attached and the list is not built, so the screen stays
        // empty.
        if (device != null) {
            getPresenter()
                    .getPatternRecyclerView()
                    .setAdapter(adapter);

            buildPatternItems();
        }
    }

    @Override
    protected void onDisconnected() {
        // The refresh is queued on the app thread, while pressBack runs straight away.
        scheduleRefresh();
        pressBack();
    }

    @Override
    protected void onDeviceStateChanged() {
        scheduleRefresh();
        // Same sequence as onDisconnected: a queued list rebuild followed by immediate back
        // navigation.
        pressBack();
    }

    @Override
    public void applyChanges() {
        startPatternUpdate();
    }

    @Override
    public void onPatternSelected(String patternName) {
        runOnAppThread(() -> showPatternIcon(patternName));
    }
}
