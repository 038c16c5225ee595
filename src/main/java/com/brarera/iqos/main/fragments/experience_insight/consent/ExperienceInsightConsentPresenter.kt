/*
 * Drives the experience-insight consent screen: it loads legal texts, shows them with their links,
 * and submits acceptance before moving on. Loading is a chain started from showError.
 * AcceptedTermsGroupedRequest's response string is stored as description, then
 * TermsGroupedRequest's is stored as title, and the two are merged into legals and rendered on the
 * app thread. navigateNext needs that chain to have filled legals.data; otherwise it does nothing.
 * Leaving goes through setConsentChecked, which pops the screen and, unless consent was given,
 * opens the get-started screen.
 */
package com.brarera.iqos.main.fragments.experience_insight.consent

import androidx.fragment.app.FragmentActivity
import com.brarera.iqos.R
import com.brarera.iqos.data.consumer.LegalGroup
import com.brarera.iqos.helpers.legals_helper.LegalDocument
import com.brarera.iqos.helpers.legals_helper.LegalsEntry
import com.brarera.iqos.helpers.legals_helper.LegalsHelper
import com.brarera.iqos.helpers.network.ConnectionStateManager
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback
import com.brarera.iqos.helpers.webservices.consumer.AcceptedTermsGroupedRequest
import com.brarera.iqos.helpers.webservices.consumer.ConsumerTermsAcceptanceRequest
import com.brarera.iqos.helpers.webservices.consumer.TermsAcceptanceCallback
import com.brarera.iqos.helpers.webservices.consumer.TermsGroupedRequest
import com.brarera.iqos.helpers.webservices.consumer.TokenRefreshCallback
import com.brarera.iqos.viewpresenter.BasePresenter

class ExperienceInsightConsentPresenter(view: ConsentLayoutView?) :
        BasePresenter<ConsentLayoutView>(view),
        ConsentView {

    private var title: String? = null
    private var description: String? = null
    private var legals: LegalsEntry? = null

    /**
     * Pops this screen. With false it then opens get-started with the same arguments; with true
     * nothing more happens here, and proceedAfterTerms opens the insight screen itself.
     */
    override fun setConsentChecked(checked: Boolean) {
        // Clears the resume handler set in onResume before leaving, so it is not kept after this
        // screen is popped.
        setActivityCallback(null)
        super.pressBack()
        if (!checked) {
            navigateToWithBundle("EXPERIENCE_INSIGHT_GET_STARTED", presenter.arguments)
        }
    }

    override fun showError() {
        fetchLegals()
    }

    override fun hideKeyboard() {
        setConsentChecked(false)
    }

    override fun onPause() {
        setActivityCallback(null)
    }

    override fun onResume() {
        // On resume the activity callback leaves through setConsentChecked(false), which ends on
        // the get-started screen.
        setActivityCallback(Runnable { hideProgressOnResume() })
    }

    override fun navigateNext() {
        if (ConnectionStateManager.getInstance().isOnline) {
            fetchTermsAndConditions()
        } else {
            PopupManager.showNoInternetPopupSimple(hostActivity, false)
        }
    }

    private fun fetchTermsAndConditions() {
        val activity = hostActivity ?: return
        // Without loaded legal data there is nothing to accept, so no request or popup is started.
        if (legals == null || legals?.data == null) {
            return
        }
        val popup = FadeOutDialogFragment.newInstanceWithMessage("PROGRESS_TERMS_AND_COND_POPUP")
        popup.showDefault(activity)
        // The list holds exactly the one loaded group, since the check above guarantees data is
        // present.
        val groups = listOfNotNull(legals?.data)
        ConsumerTermsAcceptanceRequest(groups,
                TermsFetchCallback(groups, popup, activity,
                        Runnable {
                            proceedAfterTerms()
                        })).execute()
    }

    private fun proceedAfterTerms() {
        // Popping first and then navigating replaces this screen with the insight screen instead
        // of stacking on it.
        runOnAppThread(Runnable {
            setConsentChecked(true)
            navigateToWithBundle("EXPERIENCE_INSIGHT", presenter.arguments)
        })
    }

    private fun hideProgressOnResume() {
        setConsentChecked(false)
    }

    private fun fetchLegals() {
        val fragmentActivity = hostActivity
        if (fragmentActivity != null) {
            val popup = FadeOutDialogFragment()
            popup.showDefault(fragmentActivity)
            AcceptedTermsGroupedRequest(ConsentSubmitCallback(popup, fragmentActivity, this)).execute()
        }
    }

    private fun sendConsent(activity: FragmentActivity, popup: FadeOutDialogFragment) {
        TermsGroupedRequest(LegalsLoadCallback(popup, activity, this)).execute()
    }

    private fun showLegalText() {
        val document = legals?.content ?: return
        presenter.setDescription(document.text)
        LegalsHelper.showLegalLinks(hostActivity, presenter.container, document.links, buildLinkLabels())
    }

    internal class TermsFetchCallback(accepted: List<LegalGroup>, popup: FadeOutDialogFragment, activity: FragmentActivity, callback: Runnable) : TermsAcceptanceCallback(accepted, callback, popup, null, activity) {
        override fun onErrorResponse(response: String, status: Int) {
            // Before the default error handling, registers the device for notifications if it is
            // not registered yet.
            if (!UserSettings.getInstance().isDeviceRegistered) {
                UserSettings.getInstance().registerDeviceForNotifications()
            }
            super.onErrorResponse(response, status)
        }
    }

    internal class LegalsLoadCallback(popup: FadeOutDialogFragment,
                                      activity: FragmentActivity,
                                      private val presenter: ExperienceInsightConsentPresenter
    ) : PopupErrorCallback(popup, null, activity) {

        override fun onErrorResponse(response: String, status: Int) {
            super.onErrorResponse(response, status)
            // The response string becomes title. ConsentSubmitCallback set description earlier, so
            // both texts are ready for mergeGroups.
            presenter.title = response
            dismissPopupOnUi()
            presenter.let {
                // Builds legals from the merged texts, using the description view's current text
                // color; showLegalText then reads legals.content.
                it.legals = LegalsHelper.buildUsageHistory(
                        LegalsHelper.mergeGroups(it.title, it.description),
                        it.presenter.descriptionView.currentTextColor)
                it.runOnAppThread(Runnable { presenter.showLegalText() })
            }
        }
    }

    /**
     * Only the web link type gets a label, taken from string resources.
     */
    private fun buildLinkLabels(): MutableMap<LegalDocument.LegalLinkType, String?> {
        val labels = HashMap<LegalDocument.LegalLinkType, String?>()
        labels[LegalDocument.LegalLinkType.WEB_LINK] = presenter.container.resources.getString(R.string.myiqos_popup_protect_web)
        return labels
    }

    private class ConsentSubmitCallback(private val popup: FadeOutDialogFragment,
                                        private val activity: FragmentActivity,
                                        private val presenter: ExperienceInsightConsentPresenter
    ) : TokenRefreshCallback(popup, null, activity, true) {

        override fun onErrorResponse(response: String, status: Int) {
            super.onErrorResponse(response, status)
            // Stores the first response as description, then starts the second request, so the two
            // requests run strictly one after the other.
            presenter.description = response
            presenter.sendConsent(activity, popup)
        }
    }
}
