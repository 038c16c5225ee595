/*
 * Runs the consent step of advanced diagnostics: it loads the legal text to show and submits the
 * user's answer. onConsentGiven starts a chain of two requests. The first saves its error response
 * in consentResponse and then starts the accepted-terms request. That request's error branch
 * merges both responses into a LegalsEntry, stores its items in instructions, and shows the title
 * and text. onConsentRejected sends the stored items in a terms-acceptance request when online.
 * The callback for that request carries a refresh action that refreshes the token and moves on to
 * the running or no-holder screen, dismissing this view. Because the submitted list comes from the
 * fetch chain, it is empty until that chain has stored items.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.consent_check

import app.analytics.AnalyticsTracker
import com.brarera.iqos.data.consumer.LegalText
import com.brarera.iqos.helpers.legals_helper.LegalsEntry
import com.brarera.iqos.helpers.legals_helper.LegalsHelper
import com.brarera.iqos.helpers.network.ConnectionStateManager
import com.brarera.iqos.helpers.refresh_uam_token.UamTokenRefresher
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback
import com.brarera.iqos.helpers.webservices.consumer.AcceptedTermsGroupedRequest
import com.brarera.iqos.helpers.webservices.consumer.ConsumerTermsAcceptanceRequest
import com.brarera.iqos.helpers.webservices.consumer.TermsAcceptanceCallback
import com.brarera.iqos.helpers.webservices.consumer.TermsGroupedRequest
import com.brarera.iqos.main.analytics.firebase.events.Adp2ConsentEvent
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.HolderDevice
import com.brarera.iqos.viewpresenter.BasePresenter

class ConsentCheckPresenter2(view: ConsentCheckView) : BasePresenter<ConsentCheckView>(view), ConsentCheckPresenter {

    /**
     * Wraps TermsAcceptanceCallback and shows content after a response or an exception. On an
     * error response, it first registers the device for notifications if it is not yet registered,
     * then defers to the base handling.
     */
    internal inner class ConsentCheckCallback(list: List<LegalText>, runnable: Runnable) : TermsAcceptanceCallback(list, runnable) {
        override fun onResponse(dataResponse: String, responseCode: Int) {
            super.onResponse(dataResponse, responseCode)
            presenter.showContent()
        }

        override fun onErrorResponse(response: String, responseCode: Int) {
            if (!UserSettings.getInstance().isDeviceRegistered) {
                UserSettings.getInstance().registerDeviceForNotifications()
            }
            super.onErrorResponse(response, responseCode)
        }

        override fun onException(e: Exception) {
            super.onException(e)
            presenter.showContent()
        }
    }

    /**
     * This is set only by the legals callback's error branch. It stays null until then.
     */
    private var instructions: List<LegalText>? = null
    /**
     * This holds the first request's error body, so the second request's callback can merge it
     * with the accepted-terms response.
     */
    private var consentResponse: String? = null

    /**
     * A null list is submitted as empty, never as null.
     */
    private val instructionList: List<LegalText>
        get() = instructions ?: emptyList()

    override fun onConsentGiven() {
        fetchConsentText()
        // The nullable cast lets a missing device skip the analytics event instead of throwing.
        val device = observeDeviceInfo().orElse(null) as ChargerDevice?
        device?.let { AnalyticsTracker.getInstance().trackEvent(Adp2ConsentEvent(it)) }
    }

    override fun onConsentRejected() {
        // When offline, only the popup is shown and nothing is submitted.
        if (ConnectionStateManager.getInstance().isOnline) {
            submitConsents()
        } else {
            PopupManager.showNoInternetPopupSimple(hostActivity, false)
        }
    }

    private fun createSubmitCallback(instructionList: List<LegalText>, refreshAction: Runnable): ConsentCheckCallback {
        return ConsentCheckCallback(instructionList, refreshAction)
    }

    /**
     * Content is restored first, then a token refresh is requested, and then the flow navigates on
     * using the stored device.
     */
    private fun refreshAndRetry() {
        presenter.showContent()
        UamTokenRefresher.getInstance().requestRefresh()
        continueDiagnostic()
    }

    private fun createRefreshAction(): Runnable {
        return Runnable { refreshAndRetry() }
    }

    private fun showLegals(legalsEntry: LegalsEntry) {
        legalsEntry.name?.let { presenter.setTitle(it) }
        legalsEntry.content?.let { presenter.showMessage(it.text) }
    }

    private fun fetchConsentText() {
        presenter.hideProgress()
        val request = TermsGroupedRequest(object : BaseCallback() {
            override fun onResponse(dataResponse: String, responseCode: Int) {
                super.onResponse(dataResponse, responseCode)
                presenter.showContent()
            }

            override fun onErrorResponse(response: String, responseCode: Int) {
                consentResponse = response
                val callback = createLegalsCallback()
                // The next request starts only after consentResponse is saved, because its
                // callback reads that field.
                AcceptedTermsGroupedRequest(true, callback).execute()
            }

            override fun onException(e: Exception) {
                super.onException(e)
                presenter.showContent()
            }
        })
        request.execute()
    }

    private fun submitConsents() {
        presenter.hideProgress()
        val instructionList = instructionList
        val refreshAction = createRefreshAction()
        val consentCallback = createSubmitCallback(instructionList, refreshAction)
        ConsumerTermsAcceptanceRequest(instructionList, consentCallback).execute()
    }

    private val deviceFromStorage: ChargerDevice?
        get() {
            // This looks up a fresh copy by the observed device's serial number. It is null when
            // no device is observed or storage has no copy.
            val localDevice = observeDeviceInfo().orElse(null) as ChargerDevice?
            localDevice?.let {
                val updatedDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(it.serialNumber)
                if (updatedDevice != null) return updatedDevice
            }
            return null
        }

    private fun dismissView() {
        presenter.dismiss()
    }

    private fun continueDiagnostic() {
        val device = deviceFromStorage
        // Without a stored device, there is no navigation and the view is not dismissed.
        device?.let { showDiagnosticState(it, it.device) }
    }

    private fun showDiagnosticState(device: ChargerDevice, holderDevice: HolderDevice?) {
        // This applies the same rule as the about screen: a supported platform without a holder
        // goes to DIAGNOSTIC_NO_HOLDER, and everything else goes to RUNNING_DIAGNOSTIC.
        val target = if (device.isSupportedPlatform && holderDevice == null) {
            "DIAGNOSTIC_NO_HOLDER"
        } else {
            "RUNNING_DIAGNOSTIC"
        }
        navigateForDevice(target)
        // The view is dismissed on the app thread after the navigation call.
        runOnAppThread { dismissView() }
    }

    private fun createLegalsCallback(): BaseCallback {
        return object : BaseCallback() {
            override fun onResponse(response: String, responseCode: Int) {
                super.onResponse(response, responseCode)
                presenter.showContent()
            }

            override fun onErrorResponse(acceptedLegalsResponse: String, responseCode: Int) {
                super.onErrorResponse(acceptedLegalsResponse, responseCode)
                // consentResponse may still be null here if the first request's error branch never
                // ran. It is passed to the merge as it is.
                val mergedLegalsResponse = LegalsHelper.mergeGroups(
                    consentResponse,
                    acceptedLegalsResponse
                )
                val legals = LegalsHelper.buildDeviceSecurity(mergedLegalsResponse, presenter.layoutId)
                // Null legal items leave instructions null, so a later submit sends an empty list.
                instructions = legals.data?.legalItems
                showLegals(legals)
                presenter.showContent()
            }

            override fun onException(e: Exception) {
                super.onException(e)
                presenter.showContent()
            }
        }
    }

    companion object {
        val TAG: String = ConsentCheckPresenter2::class.java.simpleName
    }
}
