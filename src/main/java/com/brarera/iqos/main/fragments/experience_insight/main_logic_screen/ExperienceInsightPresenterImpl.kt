/*
 * Runs the experience insight main screen: it shows a syncing state, asks the repository for the
 * device's tips and redraws the screen from the cached tips when a sync status arrives on the
 * application Rx bus. showSyncing fills the screen from the store config, updateView fills it from
 * ExperienceInsightRepository's cached tips, and subscribeToEvents switches between the two. State
 * is shared through the repository's cached tips and its fetchInProgress, dataLoaded and
 * resetPending flags. onResume chooses between cached data and a new fetch, and onDestroy clears
 * that shared state.
 */
package com.brarera.iqos.main.fragments.experience_insight.main_logic_screen

import android.os.Bundle
import com.annimon.stream.Optional
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.network.ConnectionStateManager
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.main.analytics.Analytics
import com.brarera.iqos.main.analytics.firebase.events.DeviceDiagnosticEvent
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.experience_insights_adapter.ExperienceInsightAdapterItem
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.tips_banners_adapter.TipsBannerPagerItem
import com.brarera.iqos.main.fragments.experience_insight.repository.ExperienceInsightRepository
import com.brarera.iqos.main.fragments.experience_insight.repository.SyncStatus
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.service.NotificationHelper
import com.brarera.iqos.viewpresenter.BasePresenter
import diagnostics.analytics.AdvancedDiagnosticsStartedEvent
import diagnostics.DiagnosticsPhasesSetting
import diagnostics.AdvancedDiagnosticsSettings
import insight.helper.ExperienceInsightResponseHelper
import insightconfig.ExperienceInsightType
import insightconfig.ExperienceTips
import insightconfig.InsightAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.analytics.AnalyticsTracker

class ExperienceInsightPresenterImpl(view: MainLogicView?) : BasePresenter<MainLogicView?>(view), MainLogicPresenter {

    /**
     * Device the tips are built for; while it is null the insight list built from cached tips is
     * empty and showResults does nothing.
     */
    private var device: ChargerDevice? = null
    /**
     * Last tab chosen by the user; 0 is the default tab, so onResume restores only a non-zero
     * value.
     */
    private var selectedPosition = 0
    /**
     * Current subscription to SyncStatus events; onTabSelected disposes it, and the next
     * showTipsList replaces it.
     */
    private var eventSubscription: Disposable? = null
    /**
     * Makes the syncing popup appear at most once per presenter instance, even when showSyncing
     * runs again on each Syncing event.
     */
    private var experienceInsightsSyncingNotificationShown = false 

    override fun showTipsList() {
        showSyncing()
        // The subscription is made before fetchTips is called, so the handler is already in place
        // when the fetch starts.
        subscribeToEvents()
        ExperienceInsightRepository.fetchTips(device, findConnection(device))
    }

    override fun hideTipsList() {
        navigateTo("EXPERIENCE_INSIGHT_SCOPE")
    }

    /**
     * When offline, only the no-internet popup is shown and nothing is fetched.
     */
    override fun loadTips() {
        if (ConnectionStateManager.getInstance().isOnline) {
            // Clearing the disclaimer flag means a later onResume takes the data path instead of
            // only showing the next button.
            UserSettings.getInstance().isExperienceInsightDisclaimerShown = false
            presenter.showProgress()
            showTipsList()
        } else {
            PopupManager.showNoInternetPopupSimple(hostActivity, false)
        }
    }

    override fun onTabSelected(position: Int) {
        selectedPosition = position
        // After a tab change, sync events no longer update this screen until showTipsList
        // subscribes again.
        disposeQuietly(eventSubscription)
    }

    override fun onInsightTypeSelected(code: ExperienceInsightType.InsightType) {
        // The fragment's own arguments are reused and gain the insight type's name, so the result
        // screen receives both.
        val bundle: Bundle = presenter.arguments
        bundle.putString("EXPERIENCE_INSIGHT_ITEM", code.name)
        navigateToWithBundle("EXPERIENCE_INSIGHT_RESULT", bundle)
    }

    override fun onCloseClicked() {
        // Refresh the device with its latest stored copy
        val device = ChargerDeviceStorage.getInstance().getDeviceCopy((observeDeviceInfo().orElse(null) as ChargerDevice).serialNumber)
        // A null stored copy keeps the previous device.
        if (device != null)
            this.device = device
        checkAdvancedDiagnostics()
        checkTutorial()
        // getAndSet reads and clears the flag in one step, so each pending reset triggers only one
        // new fetch.
        if (ExperienceInsightRepository.getResetPending().getAndSet(false)) {
            onResetPending()
        }
    }

    /**
     * A reset requested while tips were loading (ExperienceResultPresenterImpl.setLoading) is
     * carried out here: the tips are fetched again from the device.
     */
    private fun onResetPending() {
        showTipsList()
    }

    /**
     * Clearing the cached tips and both flags makes the next presenter's onResume fetch again
     * instead of reusing this data.
     */
    override fun onDestroy() {
        ExperienceInsightRepository.setCachedTips(null)
        ExperienceInsightRepository.getFetchInProgress().set(false)
        ExperienceInsightRepository.getDataLoaded().set(false)
    }

    override fun onResume() {
        if (UserSettings.getInstance().isExperienceInsightDisclaimerShown()) {
            presenter.showNextButton()
        } else {
            presenter.showProgress()
            val data = ExperienceInsightRepository.getCachedTips()
            // An empty cache still counts as loaded when dataLoaded is set. For example, a fetch
            // that returned no tips shows an empty list rather than fetching again.
            if (!data.isNullOrEmpty() || ExperienceInsightRepository.getDataLoaded().get()) {
                updateView()
                if (selectedPosition != 0)
                    presenter.setSelectedTab(selectedPosition)
            } else {
                showTipsList()
            }
        }
    }

    override fun showResults() {
        val device = this.device
        if (device != null) {
            // The model code from the device platform is the key into the phase settings and also
            // feeds the flag check in checkAdvancedDiagnostics.
            val modelCode = DeviceSupportRules.getModelCode(device.devicePlatform)
            // Advanced diagnostics open only when phase 1 is enabled for the device model
            val phase1Enabled = ConfigManager.getInstance().getFeatureConfig()
                ?.diagnosticsPhasesSettings
                ?.get(modelCode)
                ?.phase1Enabled
            // A missing feature config, phase settings, model entry or phase1 value opens the
            // about screen, like a disabled phase 1; both cases track the same diagnostic event.
            navigateToWithBundle(if (phase1Enabled == true) "ADVANCED_DIAGNOSTICS" else "ABOUT_DIAGNOSTIC", presenter.arguments)
            // The diagnostic event is tracked both through AnalyticsTracker and through Analytics,
            // whichever screen opens.
            AnalyticsTracker.getInstance().trackEvent(DeviceDiagnosticEvent(this.device))
            Analytics.trackEvent(AdvancedDiagnosticsStartedEvent(device))
        }
    }

    override fun onResultSelected(action: InsightAction.ResultItem) {
        // Only VIBRATION and FLEX_PUFF lead anywhere. For each, the screen opens only when
        // handleDeviceWarnings returns false.
        when (action) {
            InsightAction.ResultItem.VIBRATION -> if (!NotificationHelper.getInstance().handleDeviceWarnings(this.device)) navigateToWithBundle("HAPTIC_MANAGEMENT", presenter.arguments)
            InsightAction.ResultItem.FLEX_PUFF -> if (!NotificationHelper.getInstance().handleDeviceWarnings(this.device)) navigateToWithBundle("FLEX_PUFF", presenter.arguments)
        }
    }

    /**
     * Builds the list from real fetched data: each cached tips response is turned into a banner
     * for the current device, and responses that produce null are dropped.
     */
    private fun buildExperienceInsights(): MutableList<ExperienceInsightAdapterItem> {
        val list: MutableList<ExperienceInsightAdapterItem> = ArrayList()
        device?.let { device ->
            ExperienceInsightRepository.getCachedTips()?.forEach { experienceTipsResponse ->
                val item = ExperienceInsightResponseHelper.createExperienceBanner(device, experienceTipsResponse)
                if (item != null) {
                    list.add(item)
                }
            }
        }
        return list
    }

    /**
     * Builds the placeholder list shown while syncing: each configured section that passes
     * isCodeInResponse for the device becomes an item with a null second argument and true as the
     * third. A store config, tips or item list that is missing gives an empty list.
     */
    private fun buildConfiguredInsights(): MutableList<ExperienceInsightAdapterItem?> {
        val list: MutableList<ExperienceInsightAdapterItem?> = ArrayList()
        val typeRegistry = ConfigManager.getInstance().getStoreConfig()
        if (typeRegistry != null) {
            val tips = typeRegistry.tips
            if (tips != null) {
                val sections = tips.items
                if (sections != null) {
                    sections
                        .filter { section: ExperienceTips.InsightSectionItem ->
                            ExperienceInsightResponseHelper.isCodeInResponse(
                                device,
                                section.code
                            )
                        }
                        .forEach { configItem -> list.add(ExperienceInsightAdapterItem(configItem, null, true)) }
                }
            }
        }
        return list
    }

    /**
     * For each configured insight type that passes isCodeInResponse, adds the tips for its range's
     * link code. Types with no range, link or code add nothing.
     */
    private fun buildTipsBanners(): MutableList<TipsBannerPagerItem?> {
        val list: MutableList<TipsBannerPagerItem?> = ArrayList()
        val typeRegistry = ConfigManager.getInstance().getStoreConfig()
        if (typeRegistry != null) {
            val insightTypes = typeRegistry.insightTypes
            if (insightTypes != null) {
                insightTypes
                    .filter { insightType: ExperienceInsightType -> ExperienceInsightResponseHelper.isCodeInResponse(device, insightType.type) }
                    .forEach { item ->
                        item.range?.link?.code?.let {
                            list.addAll(ExperienceInsightResponseHelper.getTipsForCode(it, device))
                        }
                    }
            }
        }
        return list
    }

    private fun updateView() {
        // The banner-shown flag is cleared each time the real data is drawn.
        UserSettings.getInstance().isExperienceInsightBannerShown = false
        // The tip comes from the store config's tip collection, and the banners and insight list
        // come from the cached tips.
        presenter.showTip(ConfigManager.getInstance().getStoreConfig()?.tips?.collection?.item)
        presenter.showTipBanners(ExperienceInsightResponseHelper.getTipsBanners(ExperienceInsightRepository.getCachedTips(), device))
        presenter.showExperienceInsights(buildExperienceInsights())
    }

    /**
     * Fills all three areas of the screen from the store config, because fetched data may not
     * exist yet.
     */
    private fun showSyncing() {
        presenter.showTip(ExperienceTips.TipItem.Syncing)
        presenter.showTipBanners(buildTipsBanners())
        presenter.showExperienceInsights(buildConfiguredInsights())
        if (!experienceInsightsSyncingNotificationShown) {
            experienceInsightsSyncingNotificationShown = true
            PopupManager.AlertBuilder(hostActivity)
                .setRetryable(false)
                .setRequestCode(R.color.sync_alert_action_text)
                .setTitle("EXPERIENCE_INSIGHTS_SYNCING_NOTIFICATION_TITLE")
                .setMessage("EXPERIENCE_INSIGHTS_NOTIFICATION_DISMISS_BUTTON")
                .show()
        }
    }

    private fun checkAdvancedDiagnostics() {
        val device = this.device
        // The progress indicator is hidden only when the model's ADVANCED_DIAGNOSTICS_ENABLED flag
        // and the tips config's advanced diagnostics switch are both on.
        if (device != null && ConfigManager.getInstance().isFlagEnabledForSection(DeviceSupportRules.getModelCode(device.devicePlatform), "ADVANCED_DIAGNOSTICS_ENABLED")) {
            val config = ConfigManager.getInstance().getStoreConfig()
            if (config != null) {
                val tips = config.tips
                if (tips != null && tips.isAdvancedDiagnosticsEnabled) {
                    presenter.hideProgress()
                }
            }
        }
    }

    private fun checkTutorial() {
        val config = ConfigManager.getInstance().getStoreConfig()
        if (config != null) {
            val tips = config.tips
            // Loading is hidden only when the tips config enables the tutorial, and is left as it
            // is otherwise.
            if (tips != null && tips.isTutorialEnabled) {
                presenter.hideLoading()
            }
        }
    }

    private fun subscribeToEvents() {
        // Disposing first keeps a single live subscription, so repeated calls do not produce
        // duplicate popups or redraws.
        disposeQuietly(eventSubscription)
        eventSubscription = IQOSApplication.getInstance().getRxBus()
            .observe(SyncStatus::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { statusEvent: SyncStatus ->
                when (statusEvent) {
                    // On success the loaded popup is shown each time, unlike the one-off syncing
                    // popup, and the screen is rebuilt from the cached tips.
                    SyncStatus.Success -> {
                        PopupManager.AlertBuilder(hostActivity)
                            .setRetryable(false)
                            .setRequestCode(R.color.sync_alert_action_text)
                            .setTitle("EXPERIENCE_INSIGHTS_LOADED_NOTIFICATION_TITLE")
                            .setMessage("EXPERIENCE_INSIGHTS_NOTIFICATION_DISMISS_BUTTON")
                            .show()
                        updateView()
                    }

                    SyncStatus.Syncing -> {
                        showSyncing()
                    }

                    // An error replaces the content with the empty state and leaves the
                    // subscription active for later statuses.
                    SyncStatus.Error -> {
                        presenter.showEmptyState()
                    }
                }
            }
    }
}
