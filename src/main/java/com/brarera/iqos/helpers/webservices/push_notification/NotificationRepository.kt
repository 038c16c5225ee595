/*
 * Keeps an in-memory, page-by-page copy of the user's inbox and drives the calls that load, mark,
 * delete and check notifications. Loads are posted to the UI thread and guarded by an in-progress
 * flag. Their callback merges each page into the cache by entity id, stores the next page key and
 * posts an update event. clearCache resets both the key and the cache, so the next refresh starts
 * from the first page.
 */
package com.brarera.iqos.helpers.webservices.push_notification

import androidx.fragment.app.FragmentActivity
import model.NotificationListResponse
import model.UnreadStatusResponse
import events.NotificationsUpdatedEvent
import app.ui.flow.UserEvent
import com.brarera.iqos.helpers.managershelper.ManagersHelper
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.callbacks.JsonCallback
import com.brarera.iqos.helpers.webservices.callbacks.PopupJsonCallback
import com.brarera.iqos.helpers.webservices.push_notification.InboxMessagesRequest.MessageFilterStatus
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.helpers.notification.RealmNotificationStore
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

object NotificationRepository {
    /**
     * Keyed by entity id, so a message that is loaded twice replaces its earlier entry instead of
     * appearing twice.
     */
    private var cachedNotifications: MutableMap<String, NotificationWrapper> = mutableMapOf()
    /**
     * Empty before the first load and after the last page. The cache being empty tells these two
     * cases apart.
     */
    private val lastPageStartKey = AtomicReference("")
    /**
     * Set before a page request and cleared by its callback on success or failure. This keeps page
     * loads from overlapping while they start on the UI thread.
     */
    private val fetchInProgress = AtomicBoolean()
    private val CACHE_DURATION = TimeUnit.MINUTES.toMillis(30)

    /**
     * If both settings are set, unread-only takes precedence. If neither is set, all messages are
     * requested.
     */
    private fun resolveFilterStatus(): MessageFilterStatus {
        return when {
            UserSettings.getInstance().isUnreadOnlyInboxFilter -> MessageFilterStatus.UNREAD
            UserSettings.getInstance().isReadOnlyInboxFilter -> MessageFilterStatus.READ
            else -> MessageFilterStatus.ALL
        }
    }

    /**
     * Example: after the first page returns next key "k2", a refresh requests the page starting at
     * "k2". Once a page returns an empty key while the cache holds items, refreshes do nothing
     * until clearCache is called.
     */
    private fun refreshAfterUiUpdate(refresh: Boolean, activity: FragmentActivity) {
        if (fetchInProgress.get() == false) {
            val shouldLoad = lastPageStartKey.get()
            // A refresh loads the first page, or the next one while the server names a next page.
            if (refresh && (shouldLoad.isNotEmpty() || cachedNotifications.isEmpty())) {
                fetchInProgress.set(true)
                val popup = FadeOutDialogFragment()
                popup.showDefault(activity)
                InboxMessagesRequest(UserSettings.getInstance().isInboxSortedByOldest, resolveFilterStatus(), shouldLoad,
                        LoadNotificationsCallback(popup, activity)).execute()
            }
        }
    }

    fun deleteNotification(notification: NotificationWrapper, activity: FragmentActivity?) {
        val set = setOf(notification.entityId)
        DeleteMessagesRequest(DeleteMessageCallback(notification, activity), set).execute()
    }

    /**
     * Returns the persisted notifications first, then the cached ones in the order they were first
     * loaded. Entries are not merged across the two sources.
     */
    fun getAllNotifications(): List<NotificationWrapper> {
        val persisted = AppPreferences.getInstance().notificationsToShow

        persisted.addAll(cachedNotifications.values)
        return persisted
    }

    fun refreshIfStale() {
        val lastUpdate = UserSettings.getInstance().lastInboxUnreadStatusTime
        val now = System.currentTimeMillis()
        // Example: a last update 31 minutes ago is above 1,800,000 ms and triggers the check. The
        // timestamp only moves on success, so a failed check is retried on the next call.
        if (now - lastUpdate > CACHE_DURATION) {
            UnreadMessagesRequest(SyncTimestampCallback()).execute()
        }
    }

    /**
     * A null activity does nothing. Otherwise the refresh runs on that activity's UI thread, where
     * the loading popup is shown.
     */
    fun postRefresh(activity: FragmentActivity?, refresh: Boolean) {
        activity?.run {
            runOnUiThread {
                refreshAfterUiUpdate(refresh, this)
            }
        }
    }

    fun clearCache(activity: FragmentActivity?, refresh: Boolean) {
        lastPageStartKey.set("")
        cachedNotifications.clear()
        postRefresh(activity, refresh)
    }

    fun markAsRead(entityID: String) {
        val callback = MarkReadCallback(entityID)
        MarkMessageStatusRequest(entityID, callback).execute()
    }

    internal class LoadNotificationsCallback(popup: FadeOutDialogFragment, activity: FragmentActivity)
        : PopupJsonCallback<NotificationListResponse>(popup, activity) {

        override fun onSuccess(notificationsFromIccList: NotificationListResponse, code: Int) {
            lastPageStartKey.set(notificationsFromIccList.nextPageStartKey)
            fetchInProgress.set(false)

            cachedNotifications.putAll(notificationsFromIccList.notifications.associate { it.entityId to NotificationWrapper(it) })
            IQOSApplication.getInstance().rxBus.post(NotificationsUpdatedEvent())
        }

        override fun onFailure(e: Exception?) {
            fetchInProgress.set(false)
            val cur = ManagersHelper.getCurrentActivity()
            // Uses whichever activity is current when the failure arrives, not the one that
            // started the load.
            PopupManager.showNoInternetPopup(cur, false) { }
        }

    }

    internal class MarkReadCallback(private val entityId: String) : JsonCallback<String>() {
        override fun onSuccess(string: String, code: Int) {
            // Only the cached copy is flagged, and only once the server confirms. An id that is
            // not cached changes nothing.
            cachedNotifications.get(entityId)?.apply { isViewed = true }
        }

        override fun onFailure(e: Exception) {

        }
    }

    internal class DeleteMessageCallback(private val notification: NotificationWrapper, private val activity: FragmentActivity?) : JsonCallback<String>() {
        override fun onSuccess(string: String, code: Int) {
            // clearCache then empties the whole cache without reloading, and the local store
            // records the dismissal.
            cachedNotifications.remove(notification.entityId)
            clearCache(activity, false)
            RealmNotificationStore.getInstance().updateDismissedNotification(notification)
        }

        override fun onFailure(e: Exception) {

        }
    }

    internal class SyncTimestampCallback() : JsonCallback<UnreadStatusResponse>() {
        override fun onSuccess(response: UnreadStatusResponse, code: Int) {
            // Stored only on success, which restarts the 30-minute window that refreshIfStale
            // checks.
            UserSettings.getInstance().lastInboxUnreadStatusTime = System.currentTimeMillis()
            UserSettings.getInstance().setInboxUnreadExists(response.unreadExists)
            IQOSApplication.getInstance().rxBus.post(UserEvent())
        }

        override fun onFailure(e: Exception) {

        }
    }
}
