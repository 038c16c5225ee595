package com.brarera.iqos.helpers.review

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.popupmanager.popup.simple_acceptance.SimpleAcceptancePopup
import com.brarera.iqos.helpers.popupmanager.popup.simple_acceptance.SimpleAcceptancePopupType
import com.brarera.iqos.reader.helpers.AppPreferences
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Decides, from the remote review settings and stored timestamps, whether to ask the user for a
 * Play Store review, and then drives the flow from popup to review. startReviewIfNeeded checks two
 * separate rules: shouldShowSuggestion covers the configured feature triggers, and
 * shouldShowReviewPrompt covers navigation-bar tab changes. If either rule passes, it records the
 * show time and, after a delay, shows a confirmation popup. Only that popup's positive button
 * launches the in-app review. AppPreferences holds the shared state, which the buttons and the
 * review outcome update and the next call reads.
 */
object GoogleStoreReviewManager {

    private val TAG = this::class.java.simpleName

    private const val REVIEW_DELAY_MS = 5000L

    /**
     * The check is inclusive at the boundary; with storedTime 0 (never shown), any positive
     * current time counts as elapsed.
     */
    private fun hasElapsed(currentTime: Long, storedTime: Long, delay: Long): Boolean =
        storedTime + delay <= currentTime

    /**
     * NAVIGATION_BAR_TAB_CHANGED and any other trigger fall to else, so they can qualify only
     * through shouldShowReviewPrompt.
     */
    private fun isScenarioEnabled(reviewSettings: GoogleStoreReviewSettings, reviewTrigger: ReviewTrigger) =
        when (reviewTrigger) {
            ReviewTrigger.SETTING_CHANGE -> reviewSettings.suggestionPopup.isSettingChangeEnabled
            ReviewTrigger.FIRMWARE_UPDATE -> reviewSettings.suggestionPopup.isFirmwareUpdateEnabled
            ReviewTrigger.ADVANCED_DIAGNOSTICS -> reviewSettings.suggestionPopup.isAdvancedDiagnosticsEnabled
            ReviewTrigger.USAGE_SECTION -> reviewSettings.suggestionPopup.isUsageSectionEnabled
            else -> false
        }

    private fun isUserEligible(reviewSettings: GoogleStoreReviewSettings): Boolean = reviewSettings.reviewPrompt.isEnabled

    private fun isNeverShown(lastReviewShowTime: Long): Boolean = lastReviewShowTime == 0L

    /**
     * A first-login time of 0 or less blocks both rules; with a 7-day interval after a login at T,
     * the check passes from T + 604800000.
     */
    private fun isIntervalElapsed(currentTime: Long, firstLoginTime: Long, interval: Long) =
        firstLoginTime > 0 && firstLoginTime + interval <= currentTime

    /**
     * This uses an average month of 30.436875 days, and the Long literal keeps the product in
     * Long, so 3 months gives 7889238000 ms.
     */
    private fun monthsToMillis(months: Int): Long = months * 2629746000L

    private fun shouldShowSuggestion(reviewSettings: GoogleStoreReviewSettings, reviewTrigger: ReviewTrigger): Boolean {
        val currentTime = System.currentTimeMillis()
        val userFirstLoginTime = AppPreferences.getInstance().getUserFirstLoginTime()
        val lastReviewShowTime = AppPreferences.getInstance().getLastReviewShowTime()
        val wasLastReviewCancelled = AppPreferences.getInstance().isLastReviewCancelled()
        val gracePeriodMillis = TimeUnit.DAYS.toMillis(reviewSettings.suggestionPopup.daysAfterFirstLogin.toLong())
        val isTriggerScenarioEnabled = isScenarioEnabled(reviewSettings, reviewTrigger)
        // The suggestion reopens only after a cancellation, once monthsAfterCancellation months
        // have passed since the last show.
        val shouldShowAfterCancellation = hasElapsed(
            currentTime,
            lastReviewShowTime,
            monthsToMillis(reviewSettings.suggestionPopup.monthsAfterCancellation)
        ) && wasLastReviewCancelled
        // Passing needs the global switch, the trigger's flag and the first-login grace period,
        // plus either no earlier show or an elapsed cancellation window.
        return reviewSettings.isEnabled && isTriggerScenarioEnabled && isIntervalElapsed(
            currentTime,
            userFirstLoginTime,
            gracePeriodMillis
        ) && (isNeverShown(lastReviewShowTime) || shouldShowAfterCancellation)
    }

    private fun shouldShowReviewPrompt(reviewSettings: GoogleStoreReviewSettings, reviewTrigger: ReviewTrigger): Boolean {
        val isNavigationBarTabChanged = reviewTrigger == ReviewTrigger.NAVIGATION_BAR_TAB_CHANGED
        val currentTime = System.currentTimeMillis()
        val lastReviewShowTime = AppPreferences.getInstance().getLastReviewShowTime()
        val userFirstLoginTime = AppPreferences.getInstance().getUserFirstLoginTime()
        // This is true only when a show time has been stored, so this path applies only after
        // something was already shown.
        val neverShown = !isNeverShown(lastReviewShowTime)
        val userEligible = isUserEligible(reviewSettings)
        val showNextMonthThresholdMillis = monthsToMillis(reviewSettings.reviewPrompt.repeatIntervalMonths)
        // This holds whether reviewPrompt.daysAfterFirstLogin days have passed since first login.
        val previousShown = isIntervalElapsed(
            currentTime,
            userFirstLoginTime,
            TimeUnit.DAYS.toMillis(reviewSettings.reviewPrompt.daysAfterFirstLogin.toLong())
        )
        val showForNextMonth = hasElapsed(currentTime, lastReviewShowTime, showNextMonthThresholdMillis)
        return reviewSettings.isEnabled && isNavigationBarTabChanged && userEligible && neverShown && previousShown && showForNextMonth
    }

    private suspend fun showReviewDialog(activity: FragmentActivity) {
        try {
            val manager = ReviewManagerFactory.create(activity)
            val reviewInfo = manager.requestReview()
            manager.launchReview(activity, reviewInfo)
            // A completed launch clears the cancelled flag, a ReviewException sets it, and any
            // other exception leaves it unchanged.
            AppPreferences.getInstance().setLastReviewCancelled(false)
        } catch (e: ReviewException) {
            AppPreferences.getInstance().setLastReviewCancelled(true)
        } catch (e: Exception) {
            // ignore.
        }
    }

    private suspend fun showReviewSuggestionPopup(activity: FragmentActivity) {
        // This runs in the activity's lifecycleScope, so destroying the activity during the wait
        // cancels the popup.
        delay(REVIEW_DELAY_MS)
        try {
            with(SimpleAcceptancePopup) {
                // Showing after the activity has saved its state throws IllegalStateException,
                // which is caught; the popup is then skipped, but the show time stays recorded.
                newInstance(
                    SimpleAcceptancePopupType.ASK_FOR_GOOGLE_REVIEW,
                    object : SimpleAcceptancePopup.Listener {
                        override fun onPositiveClick() {
                            activity.lifecycleScope.launch {
                                showReviewDialog(activity)
                            }
                        }

                        override fun onNegativeClick() {
                            // Marks a cancellation, so shouldShowSuggestion may offer the popup
                            // again after monthsAfterCancellation months.
                            AppPreferences.getInstance().setLastReviewCancelled(true)
                        }
                    }
                ).show(activity.supportFragmentManager, this.TAG)
            }
        } catch (e: IllegalStateException) {
            // ignore.
        }
    }

    /**
     * Starts a Google Review flow if necessary
     *
     * @param activity activity containing the FragmentManager.
     * @param scenario the scenario type to be checked.
     */
    fun startReviewIfNeeded(activity: FragmentActivity, scenario: ReviewTrigger) {
        // Without review settings, nothing is shown and no time is stored.
        val reviewSettings = ConfigManager.getInstance().getReviewConfig() ?: return
        val shouldShowSuggestion = shouldShowSuggestion(reviewSettings, scenario)
        val shouldShowReviewDialog = shouldShowReviewPrompt(reviewSettings, scenario)
        if (shouldShowSuggestion || shouldShowReviewDialog) {
            // The time is stored before the popup appears, so a skipped or dismissed popup still
            // counts as shown for both rules.
            AppPreferences.getInstance().setLastReviewShowTime(System.currentTimeMillis())
            activity.lifecycleScope.launch {
                showReviewSuggestionPopup(activity)
            }
        }
    }
}
