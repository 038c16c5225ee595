/*
 * Drives the account screen. Each resume shows the user name (cached first, then refreshed from
 * the consumer profile service), builds rows for the profile, preference, info and support
 * sections from the account screen configuration, and loads the legal document list through two
 * chained requests. A tapped row either opens an in-app fragment, with extras chosen by its
 * section, or is passed to ConfigManager as a configured link. Several actions check connectivity
 * first and show the no-internet popup instead. onRefresh revokes the notification token, then
 * clears user data and returns to the main screen. Results reach the view through runOnAppThread.
 */
package com.brarera.iqos.main.fragments.account_nbw2

import legal.LegalAndPrivacySettings
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker
import app.navigation.FragmentFactory
import events.AnalyticsEvent
import events.EventParams
import com.google.firebase.messaging.FirebaseMessaging
import com.brarera.iqos.data.consumer.ExternalConsumerProfile
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.legals_helper.LegalsHelper
import com.brarera.iqos.helpers.network.ConnectionStateManager
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback
import com.brarera.iqos.helpers.webservices.consumer.AcceptedTermsGroupedRequest
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProfileCallback
import com.brarera.iqos.helpers.webservices.consumer.ExternalConsumerProfileFetchRequest
import com.brarera.iqos.helpers.webservices.consumer.RevokeNotificationTokenRequest
import com.brarera.iqos.helpers.webservices.consumer.TermsGroupedRequest
import com.brarera.iqos.helpers.webservices.consumer.TokenRefreshCallback
import com.brarera.iqos.main.fragments.account_nbw2.adapter.AccountSectionType
import com.brarera.iqos.main.fragments.account_nbw2.adapter.Nbw2AccountLegalItem
import com.brarera.iqos.main.fragments.account_nbw2.adapter.Nbw2AccountOrdinaryItem
import com.brarera.iqos.reader.storage.helpers.UserStorage
import com.brarera.iqos.viewpresenter.BasePresenter

class Nbw2AccountPresenterImpl(
    view: NbwAccountView
) : BasePresenter<NbwAccountView>(view), NbwAccountPresenter {

    /**
     * Read once when the presenter is built. If it is null, loadSections shows nothing and
     * loadLegals leaves out the legal header.
     */
    private val accountSettings = ConfigManager.getInstance().getAccountScreenSettings()

    override fun onLoadData() {
        if (ConnectionStateManager.getInstance().isOnline()) {
            // Offline, the popup is shown and no navigation happens.
            navigateTo("ACCOUNT_DETAIL")
        } else {
            withActivity { context -> PopupManager.showNoInternetPopupSimple(context, false) }
        }
    }

    /**
     * A non-link row opens the fragment named by its section. A link row looks up a config entry
     * under its section and lets ConfigManager handle the click; a missing entry does nothing.
     */
    override fun setItemAdapter(item: Nbw2AccountOrdinaryItem) {
        if (!item.isLink) {
            var section = item.section
            // Only these two sections need a connection; any other non-link section still
            // navigates while offline.
            if (!ConnectionStateManager.getInstance().isOnline() && (section == "PREFERENCE_CENTER" || section == "LEGAL_STATEMENTS")) {
                PopupManager.showNoInternetPopupSimple(getHostActivity(), false)
            }
            else {
                val bundle = Bundle()
                // Fills the extras for each section, for example "SELECTOR" passes KEY_SELECTOR =
                // KEY_SELECTOR_LANGUAGE. A section not listed here gets an empty bundle.
                when (section) {
                    "PREFERENCE_CENTER" -> bundle.putBoolean("KEY_PREFERENCE_IS_OPEN_FROM_SETTINGS", true)
                    "LIVE_CHAT" -> bundle.putBoolean("is.live.chat", true)
                    "CONTESTS" -> {
                        section = "CONTESTS"
                        // Contests open on their history page instead of the default one.
                        bundle.putString("INIT_PAGE_NAME_KEY", "CONTESTS_HISTORY")
                    }
                    "FAQ_CATEGORY" -> if (FragmentFactory.hasUwmUrl()) section = "FAQ_WEB_MODULE"
                    "SELECTOR" -> bundle.putString("KEY_SELECTOR", "KEY_SELECTOR_LANGUAGE")
                }
                // section may differ from the tapped one, because a FAQ category becomes
                // FAQ_WEB_MODULE when FragmentFactory reports a UWM URL.
                navigateToFragment(section, null, bundle)
            }
        } else {
            val config = ConfigManager.getInstance().getMapValue(item.section)
            if (config != null) {
                ConfigManager.getInstance().handleClick(getHostActivity(), config, null)
            }
        }
    }

    override fun setListener(item: Nbw2AccountLegalItem) {
        val context = getHostActivity()
        // With no host activity the tap is ignored, and no popup is shown either.
        if (context != null) {
            if (ConnectionStateManager.getInstance().isOnline()) {
                val weblink = item.webLink
                // The web link opens externally only when it is non-empty and getFirmwareInfo for
                // the legal code is non-empty. For example, a webLink of "" goes to LEGAL_DETAILS
                // with the legal code and screen id.
                if (!(weblink == null || weblink.length <=0) && !ConfigManager.getInstance().getFirmwareInfo(item.legalCode).isEmpty()) {
                    ConfigManager.openUrl(weblink)
                } else {
                    val bundle = Bundle()
                    bundle.putString("LEGAL_CODE", item.legalCode)
                    bundle.putString("SCREEN_ID", item.screenId)
                    navigateToFragment("LEGAL_DETAILS", null, bundle)
                }
            } else {
                PopupManager.showNoInternetPopupSimple(context, false)
            }
        }
    }

    /**
     * Only the offline case skips logging out. Every callback below ends in logout, some of them
     * through logoutCleanup.
     */
    override fun onRefresh() {
        if (ConnectionStateManager.getInstance().isOnline()) {
            RevokeNotificationTokenRequest(object : BaseCallback() {
                override fun onResponse(response: String, statusCode: Int) {
                    super.onResponse(response, statusCode)
                    logoutCleanup()
                }

                // Unlike an error reply and an exception, a successful revoke logs out without
                // deleting the Firebase token.
                override fun onErrorResponse(response: String, statusCode: Int) {
                    super.onErrorResponse(response, statusCode)
                    logout()
                }

                override fun onException(e: Exception) {
                    super.onException(e)
                    logoutCleanup()
                }

                // Deletes the push token on a background thread before logging out locally.
                private fun logoutCleanup() {
                    // A new thread is created on each call, so the isAlive check finds it
                    // unstarted and start runs.
                    val thread = HandlerThread("Delete Firebase Instance Id")
                    AnalyticsTracker.getInstance().logEvent("userLogout", null)
                    if (!thread.isAlive) {
                        thread.start()
                    }
                    // looper is read only after start, so the handler is bound to the background
                    // thread.
                    val handler = Handler(thread.looper)
                    handler.post {
                        FirebaseMessaging.getInstance().deleteToken()
                        logout()
                        // Quits after the posted work, so the thread ends once the token deletion
                        // and logout have run.
                        thread.quitSafely()
                    }
                    // Runs right after posting, without waiting for the token deletion.
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent(EventParams()))
                }
            }).execute()
        } else {
            PopupManager.showNoInternetPopupSimple(getHostActivity(), false)
        }
    }

    /**
     * All three loads run again on every resume, and each one fetches independently.
     */
    override fun onResume() {
        loadUserName()
        loadSections()
        loadAccountDetails()
    }

    /**
     * Matches the section string against AccountSectionType. Returns null when no entry matches,
     * and the row then has no icon.
     */
    private fun getSectionIcon(section: String): Int? {
        return AccountSectionType.values().firstOrNull { it.getSection() == section }?.getItemIcon()
    }

    private fun loadUserName() {
        val cachedName = UserSettings.getInstance().getUserName()
        withActivity { activity ->
            val dialog = FadeOutDialogFragment()
            // The loading dialog appears only when no name is cached. Otherwise the cached name
            // shows at once and the fetch refreshes it quietly.
            if (cachedName.isEmpty()) {
                dialog.showDefault(activity)
            } else {
                runOnAppThread { presenter.showMessage(cachedName) }
            }
            ExternalConsumerProfileFetchRequest(object : ConsumerProfileCallback(dialog, null, activity) {
                // The name shown is read back from UserSettings, not from profile. The consumer id
                // from the profile is stored as well.
                override fun onProfileLoaded(profile: ExternalConsumerProfile) {
                    dismissPopupOnUi()
                    runOnAppThread {
                        presenter.showMessage(UserSettings.getInstance().getUserName())
                        UserStorage.getInstance().setExternalConsumerId(profile.getConsumerId())
                    }
                }

                fun showEmptyUserName() {
                    runOnAppThread { presenter.showMessage("") }
                }

                override fun onProfileFailed() {
                    dismissPopupOnUi()
                    showEmptyUserName()
                }

                // A plain response or an exception reaching these overrides replaces the shown
                // name with an empty string.
                override fun onResponse(response: String, statusCode: Int) {
                    super.onResponse(response, statusCode)
                    showEmptyUserName()
                }

                override fun onException(e: Exception) {
                    super.onException(e)
                    showEmptyUserName()
                }
            }).execute()
        }
    }

    /**
     * Turns the configured items of one section into adapter rows with icons. A null section gives
     * null, so its header is skipped as well.
     */
    private fun sectionItems(section: Nbw2AccountSection?): List<Nbw2AccountOrdinaryItem>? {
        return section?.getItems()?.map {
            Nbw2AccountOrdinaryItem(it.getTitleTextKey(), it.getSection(), it.isLink(), getSectionIcon(it.getSection()))
        }
    }

    private fun loadSections() {
        val settings = accountSettings ?: return
        val items = mutableListOf<Any>()

        val profile = settings.getProfileSection()
        // Hides the selector row when ConfigManager reports a single device.
        val profileItems = sectionItems(profile)?.filterNot {
            it.section == AccountSectionType.SELECTOR.getSection() &&
                ConfigManager.getInstance().hasSingleDevice()
        }
        // A section whose items were all filtered out still adds its header, because the list is
        // empty rather than null.
        if (profile != null && profileItems != null) {
            items.add(profile.getHeader())
            items.addAll(profileItems)
        }

        val preferences = settings.getPreferencesSection()
        val preferenceItems = sectionItems(preferences)
        if (preferences != null && preferenceItems != null) {
            items.add(preferences.getHeader())
            items.addAll(preferenceItems)
        }

        val info = settings.getInfoSection()
        val infoItems = sectionItems(info)
        if (info != null && infoItems != null) {
            items.add(info.getHeader())
            items.addAll(infoItems)
        }

        val support = settings.getSupportSection()
        // The live chat row is kept only when the EnableLiveChat preference is true; it defaults
        // to false.
        val supportItems = sectionItems(support)?.filter {
            if (it.section == AccountSectionType.LIVE_CHAT.getSection()) {
                UserSettings.getInstance().getBooleanPreference("EnableLiveChat", false)
            } else {
                true
            }
        }
        if (support != null && supportItems != null) {
            items.add(support.getHeader())
            items.addAll(supportItems)
        }

        runOnAppThread { presenter.showActiveItems(items) }
    }

    /**
     * legals is the body returned by TermsGroupedRequest, and acceptedLegals is the earlier
     * accepted-terms body. The two are merged before lookup.
     */
    private fun loadLegals(acceptedLegals: String, legals: String) {
        val items = mutableListOf<Any>()
        val legalsHeader = accountSettings?.getLegalsSection()?.getHeader()
        if (legalsHeader != null) {
            items.add(legalsHeader)
        }

        val mergedLegals = LegalsHelper.mergeGroups(legals, acceptedLegals)
        // Each configured legal link is resolved by screen id and position in the merged groups.
        // Links with no match are left out.
        ConfigManager.getInstance().getLegalLinks().forEach { legalItem: LegalAndPrivacySettings.LegalLink ->
            val legal = LegalsHelper.getSortedItem(legalItem.getScreenId(), mergedLegals, legalItem.getPosition())
            if (legal != null) {
                items.add(Nbw2AccountLegalItem(legalItem.getScreenId(), legal.getCode(), legalItem.getTitleKey(), legal.getWebLink()))
            }
        }

        runOnAppThread { presenter.showPastItems(items) }
    }

    /**
     * The dialog shown here stays up through both requests and is dismissed in acceptLegals'
     * callback.
     */
    private fun loadAccountDetails() {
        val context = getHostActivity()
        if (context != null) {
            val dialog = FadeOutDialogFragment()
            dialog.showDefault(getHostActivity())
            AcceptedTermsGroupedRequest(object : TokenRefreshCallback(dialog, null, context, true) {
                override fun onErrorResponse(response: String, statusCode: Int) {
                    super.onErrorResponse(response, statusCode)
                    // The body of this callback's error path is passed on as the accepted terms.
                    acceptLegals(response, context, dialog)
                }
            }).execute()
        }
    }

    private fun acceptLegals(acceptedLegals: String, context: FragmentActivity, dialog: FadeOutDialogFragment) {
        // The legal list is built only when this request reaches onErrorResponse, using its body
        // as the terms.
        TermsGroupedRequest(object : PopupErrorCallback(dialog, null, context) {
            override fun onErrorResponse(response: String, statusCode: Int) {
                super.onErrorResponse(response, statusCode)
                dismissPopupOnUi()
                loadLegals(acceptedLegals, response)
            }
        }).execute()
    }

    private fun logout() {
        // User data is cleared before the main screen is opened on the app thread.
        UserSettings.getInstance().clearUserData()
        runOnAppThread { openMainScreenDeferred() }
    }
}
