package com.brarera.iqos.main.fragments.account

import com.brarera.iqos.R
import events.AnalyticsEvent
import events.EventParams
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker
import trackingevents.AccountCardOpenedEvent
import com.annimon.stream.Stream
import com.google.firebase.messaging.FirebaseMessaging
import com.brarera.iqos.data.consumer.ExternalConsumerProfile
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.network.ConnectionStateManager
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProfileCallback
import com.brarera.iqos.helpers.webservices.consumer.ExternalConsumerProfileFetchRequest
import com.brarera.iqos.helpers.webservices.consumer.RevokeNotificationTokenRequest
import com.brarera.iqos.main.analytics.Analytics
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.helpers.UserStorage
import com.brarera.iqos.reader.storage.helpers.notification.NotificationStorage
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper
import com.brarera.iqos.service.AppEventDispatcher
import com.brarera.iqos.viewpresenter.BasePresenter
import com.brarera.iqos.views.ThrottledClickListener

class AccountPresenter(view: AccountView) : BasePresenter<AccountView>(view), AccountPresenterContract, AppEventDispatcher.EventCallback {

    private val isUnread: (NotificationWrapper) -> Boolean
        get() = { notification -> !notification.isViewed}

    /**
     * The card is shown only when an app flag config exists. A click does nothing but show the
     * no-internet popup while offline. The open event is tracked only after an online click.
     */
    private fun handleBuddyPopup() {
        val appFlag = ConfigManager.getInstance().getAppFlagConfig()

        if (appFlag != null) {
            this.presenter.showAccountCard(appFlag.cardId, R.color.color_7f0600ac, ConfigManager.getInstance().getLocalizedString(appFlag.titleKey), ConfigManager.getInstance().getLocalizedString(appFlag.subtitleKey), ConfigManager.getInstance().getLocalizedString(appFlag.footerKey), object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    withActivity { activity ->
                        if (ConnectionStateManager.getInstance().isOnline) {
                            ConfigManager.getInstance().handleClick(activity, appFlag.getCardValues(), null)
                            Analytics.trackEvent(AccountCardOpenedEvent())
                        } else {
                            PopupManager.showNoInternetPopupSimple(activity, false)
                        }
                    }
                }
            })
        }
    }

    /**
     * The cached user name decides whether the fetch blocks the screen with a popup or shows
     * cached values first.
     */
    private fun queryProfile() {
        val name = UserSettings.getInstance().getUserName()
        withActivity { activity -> doQueryProfile(name, this@AccountPresenter, activity) }
    }

    /**
     * With no cached name, a blocking popup stays up until the callback dismisses it. Otherwise
     * the cached name and email appear at once. The fetch runs in both cases and overwrites the
     * view when it finishes.
     */
    private fun doQueryProfile(userName: String, presenter: AccountPresenter, activity: FragmentActivity) {
        val popup = FadeOutDialogFragment()

        if (userName.isEmpty()) {
            popup.showDefault(activity)
        } else {
            presenter.runOnAppThread { showUsername(presenter, userName) }
        }

        ExternalConsumerProfileFetchRequest(ProfileLoadCallback(popup, activity, presenter)).execute()
    }

    /**
     * Every failure path clears the view to empty name and email, so stale values from the cached
     * display are not left on screen.
     */
    private inner class ProfileLoadCallback(
        popup: FadeOutDialogFragment,
        activity: FragmentActivity,
        private val owner: AccountPresenter,
    ) : ConsumerProfileCallback(popup, null, activity) {

        override fun onProfileLoaded(profile: ExternalConsumerProfile) {
            dismissPopupOnUi()
            postToView(owner) { applyProfile(owner, profile) }
        }

        override fun onProfileFailed() {
            dismissPopupOnUi()
            recoverFromError()
        }

        override fun onResponse(r: String, code: Int) {
            super.onResponse(r, code)
            recoverFromError()
        }

        override fun onException(e: Exception) {
            super.onException(e)
            recoverFromError()
        }

        fun recoverFromError() {
            postToView(owner) { clearProfileView(owner) }
        }
    }

    private fun postToView(presenter: AccountPresenter, action: () -> Unit) {
        presenter.runOnAppThread(action)
    }

    private fun clearProfileView(presenter: AccountPresenter) {
        presenter.presenter.showProfile("", "")
    }

    /**
     * The name shown comes from local settings, not from the fetched profile. A null email shows
     * as blank. The consumer id is stored for later use.
     */
    private fun applyProfile(presenter: AccountPresenter, profile: ExternalConsumerProfile) {
        val name = UserSettings.getInstance().getUserName()
        presenter.presenter.showProfile(name, profile.email ?: "")
        UserStorage.getInstance().setExternalConsumerId(profile.consumerId)
    }

    private fun showUsername(presenter: AccountPresenter, userName: String) {
        val email = UserSettings.getInstance().getUserEmail()
        presenter.presenter.showProfile(userName, email?: "")
    }

    override fun onSignOut() {
    }

    override fun onSessionExpired() {
        navigateTo("NOTIFICATION_INBOX")
    }

    /**
     * The loading state comes from the "EnableBuddyDisplay" preference and is false when it is
     * unset.
     */
    override fun onLoad() {
        this.presenter.setLoading(UserSettings.getInstance().getBooleanPreference("EnableBuddyDisplay", false))
        handleBuddyPopup()
    }

    override fun onAttach() {
        withActivity { activity ->
            if (ConnectionStateManager.getInstance().isOnline) {
                val bundle = Bundle()
                bundle.putSerializable("BUDDY_APP_NOTIFICATION", NotificationStorage.getInstance().getBuddyNotification())
                bundle.putBoolean("is.buddy.app", true)
                ConfigManager.openBrowserWebView(null, activity, bundle)
            } else {
                PopupManager.showNoInternetPopupSimple(activity, false)
            }
        }
    }

    override fun onEditProfile() {
        if (ConnectionStateManager.getInstance().isOnline) {
            navigateTo("ACCOUNT_DETAIL")
        } else {
            withActivity { activity -> PopupManager.showNoInternetPopupSimple(activity, false) }
        }
    }

    /**
     * When offline, no revoke is sent and the session is kept. Only the no-internet popup appears.
     */
    override fun onRefresh() {
        if (ConnectionStateManager.getInstance().isOnline) {
            AnalyticsTracker.getInstance().logEvent("userLogout", null)
            RevokeNotificationTokenRequest(object : BaseCallback() {

                override fun onResponse(response: String, requestCode: Int) {
                    super.onResponse(response, requestCode)
                    logoutAndClearSession()
                }

                // After a successful revoke the Firebase token is left in place, but the user data
                // is still cleared.
                override fun onErrorResponse(errorDetails: String, requestCode: Int) {
                    super.onErrorResponse(errorDetails, requestCode)
                    clearUserSession()
                }

                override fun onException(exception: Exception) {
                    super.onException(exception)
                    logoutAndClearSession()
                }

                // A new HandlerThread is created and started on each call. Token deletion and
                // session clearing then run on that thread rather than the callback's thread.
                private fun logoutAndClearSession() {
                    val backgroundThread = HandlerThread("Delete Firebase Instance Id")

                    if (!backgroundThread.isAlive) {
                        backgroundThread.start()
                    }

                    val handler = Handler(backgroundThread.getLooper())
                    handler.post(Runnable { this@AccountPresenter.deleteFirebaseTokenAndClearSession() })
                    backgroundThread.quitSafely()

                    AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent(EventParams()))
                }
            }).execute()
        } else {
            PopupManager.showNoInternetPopupSimple(hostActivity, false)
        }
    }

    private fun deleteFirebaseTokenAndClearSession() {
        FirebaseMessaging.getInstance().deleteToken()
        clearUserSession()
    }

    /**
     * User data is cleared before navigation. Navigation is posted to the app thread because this
     * can run on a background thread.
     */
    private fun clearUserSession() {
        UserSettings.getInstance().clearUserData()
        runOnAppThread { openMainScreenDeferred() }
    }

    /**
     * The listener is added here and removed in onPause, so inbox events only reach a resumed
     * screen. onEvent runs once at once to cover changes made while paused.
     */
    override fun onResume() {
        AppEventDispatcher.getInstance().addListener(this)
        onEvent()
        queryProfile()
    }

    /**
     * Only notifications not yet viewed are counted. A timestamp of 0 or below is treated as
     * having no latest time.
     */
    override fun onEvent() {
        val notificationList = Stream.of(AppPreferences.getInstance().getNotificationsToShow())
            .filter(this.isUnread)
            .toList()
        val timestamp = NotificationStorage.getInstance().getLatestTimestamp()
        val owner = this
        val hasNew = notificationList.size > 0
        val count = notificationList.size
        val hasTime = timestamp > 0
        runOnAppThread { showInboxUpdate(owner, hasNew, count, hasTime, timestamp) }
    }

    private fun showInboxUpdate(owner: AccountPresenter, hasNew: Boolean, count: Int, hasTime: Boolean, timestamp: Long) {
        owner.presenter.showContactInfo(hasNew, count.toString(), hasTime, timestamp.toString())
    }

    override fun onPause() {
        AppEventDispatcher.getInstance().removeListener(this)
    }
}
