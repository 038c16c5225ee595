/*
 * Presents the result screen for one experience insight and keeps it in step with sync events.
 * onCloseClicked captures the charger device and the insight type from the screen arguments,
 * renders once through updateView, then subscribes to SyncStatus events on the application rx bus.
 * updateView takes data from the repository's cached tips, or builds it from store config when
 * nothing is cached, and then picks the syncing or the result layout from the banner status. The
 * disposable links subscribeToEvents and onDestroy. onCloseClicked must run before the retry and
 * result handlers, because they read the device it sets.
 */
package com.brarera.iqos.main.fragments.experience_insight.result_screen

import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.ExperienceInsightData
import com.brarera.iqos.main.fragments.experience_insight.repository.ExperienceInsightRepository
import com.brarera.iqos.main.fragments.experience_insight.repository.SyncStatus
import com.brarera.iqos.main.fragments.experience_insight.result_screen.experiences_adapter.ExperiencesItem
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings.DeviceSettingsAdapterHelper
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.service.NotificationHelper
import com.brarera.iqos.viewpresenter.BasePresenter
import insight.helper.ExperienceInsightResponseHelper
import insightconfig.ExperienceInsightType
import insightconfig.ExperienceInsightType.InsightType
import insightconfig.ExperienceTips
import insightconfig.InsightAction.ResultItem
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExperienceResultPresenterImpl(view: ResultView?) : BasePresenter<ResultView>(view), ResultPresenter {

    val popupManager = FadeOutDialogFragment()
    private var disposable: Disposable? = null
    private var chargerDevice: ChargerDevice? = null
    private var experienceType: ExperienceInsightType.InsightType? = null

    /**
     * Returns null when the type, store config, insight type list or matched range is null, and
     * otherwise wraps the type and range with no recommendation. first, unlike firstOrNull, throws
     * when no configured entry has this type.
     */
    private fun buildLogicItem(type: ExperienceInsightType.InsightType?): ExperienceInsightData? {
        return type?.let { insightType ->
            ConfigManager.getInstance().getStoreConfig()?.insightTypes?.first { it.type == insightType }?.range?.let { threshold ->
                ExperienceInsightData(null, insightType, threshold)
            }
        }
    }

    /**
     * The config fallback is used only when there is no cached list at all. If a cached list
     * exists but has no entry for experienceType, the result is null and updateView renders
     * nothing.
     */
    private fun findCachedLogicItem(): ExperienceInsightData? {
        return if (ExperienceInsightRepository.getCachedTips() == null) buildLogicItem(experienceType)
        else ExperienceInsightRepository.getCachedTips()?.firstOrNull { it.inferenceCode == experienceType }
    }

    private fun updateView() {
        findCachedLogicItem()?.let { experienceInsightItem ->
            presenter.showTipBanners(ExperienceInsightResponseHelper.getTipsForCode(experienceInsightItem.recommendation?.code, chargerDevice))
            val experiencesList = experienceInsightItem.tips?.map { ExperiencesItem(it.title, it.description) }
            presenter.showExperiences(experiencesList)
            presenter.showDetails(experienceInsightItem.score)
            // Title, insight banner and state panels are set only when a device is known. Without
            // one, only banners, experiences and score are shown.
            chargerDevice?.let { chargerDevice ->
                val insightBanner = ExperienceInsightResponseHelper.createExperienceBanner(chargerDevice, experienceInsightItem)
                presenter.setTitle(insightBanner?.title)
                presenter.showInsight(insightBanner)
                // Only the Syncing status picks the syncing layout. Any other status, or a null
                // banner, goes to the result state.
                if (insightBanner?.status == ExperienceTips.TipItem.Syncing) {
                    showSyncingState(experienceInsightItem)
                } else showResultState(experienceInsightItem)
            }
        }
    }

    private fun showResultState(logicItem: ExperienceInsightData) {
        presenter.hideAverage()
        // This when has no else branch, so for other inference codes only hideAverage takes
        // effect.
        when (logicItem.inferenceCode) {
            InsightType.EG004 -> {
                logicItem.tipsAndTricksItem?.let { item ->
                    presenter.setScoreState(item.isRequireEngagement, item.actualBehavior)
                }
            }
            InsightType.EG001 -> {
                logicItem.tipsAndTricksItem?.let { item ->
                    presenter.setScore(item.actualBehavior, item.threshold)
                }
            }
            InsightType.EG002 -> {
                logicItem.tipsAndTricksItem?.let { item ->
                    presenter.updateScore(item.isRequireEngagement, item.avgDuration)
                }
            }
            InsightType.EG007 -> {
                chargerDevice?.let {
                    // For EG007, loading is shown while the helper reports that the flex puff
                    // banner applies. Otherwise the asset item's average extra puff is shown.
                    if (DeviceSettingsAdapterHelper.shouldShowBanner(it, ResultItem.FLEX_PUFF)) {
                        presenter.showLoading()
                    } else
                        logicItem.assetItem?.let { assetItem -> presenter.showAverage(assetItem.avgExtraPuff) }
                }
            }
        }
    }

    private fun showSyncingState(logicItem: ExperienceInsightData) {
        presenter.hideChart()
        when (logicItem.inferenceCode) {
            InsightType.EG004 -> presenter.showRetry()
            InsightType.EG001 -> presenter.showEmptyResult()
            InsightType.EG002 -> presenter.showChart()
            InsightType.EG007 -> presenter.hideSummary()
        }
    }

    private fun subscribeToEvents() {
        // Dropping the previous subscription keeps repeated onCloseClicked calls from stacking
        // handlers.
        disposeQuietly(disposable)
        disposable = IQOSApplication.getInstance().rxBus.observe(SyncStatus::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state: SyncStatus -> handleEvent(state) }
    }

    private fun handleEvent(syncStatus: SyncStatus) {
        when (syncStatus) {
            SyncStatus.Error -> presenter.showEmptyState()
            SyncStatus.Syncing -> updateView()
            SyncStatus.Success -> {
                // On Success a non-retryable alert is shown before re-rendering. Syncing
                // re-renders without it.
                PopupManager.AlertBuilder(hostActivity)
                    .setRetryable(false)
                    .setRequestCode(R.color.sync_alert_action_text)
                    .setTitle("EXPERIENCE_INSIGHTS_LOADED_NOTIFICATION_TITLE")
                    .setMessage("EXPERIENCE_INSIGHTS_NOTIFICATION_DISMISS_BUTTON")
                    .show()
                updateView()
            }
        }
    }

    override fun onCloseClicked() {
        // Prefers the stored copy for the serial number and falls back to the observed device
        // itself. The cast throws when observeDeviceInfo holds no value.
        chargerDevice =
            ChargerDeviceStorage.getInstance().getDeviceCopy((observeDeviceInfo().orElse(null) as ChargerDevice).serialNumber)
                ?: (observeDeviceInfo().orElse(null) as ChargerDevice)
        experienceType =
            (presenter.getArguments().getString("EXPERIENCE_INSIGHT_ITEM"))?.let { InsightType.valueOf(it) }
        // Rendering before subscribing shows the cached state at once, before any event arrives.
        updateView()
        subscribeToEvents()
    }

    override fun onRetryClicked() {
        // Uses the device captured in onCloseClicked. Progress and results come back as SyncStatus
        // events handled by handleEvent.
        ExperienceInsightRepository.fetchTips(chargerDevice, findConnection(chargerDevice))
    }

    override fun setLoading(isLoading: Boolean) {
        super.pressBack()
        // Back navigation always happens. The reset flag is set only when isLoading is true.
        if (isLoading) ExperienceInsightRepository.getResetPending().set(true)
    }

    override fun onDestroy() {
        disposeQuietly(disposable)
    }

    override fun onResultSelected(action: ResultItem) {
        when (action) {
            // Navigation happens only when handleDeviceWarnings returns false, and the current
            // arguments are forwarded to the next screen.
            ResultItem.VIBRATION -> if (!NotificationHelper.getInstance().handleDeviceWarnings(chargerDevice))
                navigateToWithBundle("HAPTIC_MANAGEMENT", presenter.getArguments())

            ResultItem.FLEX_PUFF -> if (!NotificationHelper.getInstance().handleDeviceWarnings(chargerDevice))
                navigateToWithBundle("FLEX_PUFF", presenter.getArguments())
        }
    }

}
