/*
 * Drives the notification inbox. Opening a message marks it viewed, stores that, and navigates
 * according to its source. Deleting a message shows an undo popup before the dismissal is stored.
 * While resumed, it listens to AppEventDispatcher and two rx bus events and either reloads the
 * list or clears the repository cache, and onPause undoes each of these registrations.
 */
package com.brarera.iqos.main.fragments.notification_inbox

import android.os.Bundle
import android.view.View
import app.analytics.screens.InboxMessageOpenedEvent
import events.NotificationsUpdatedEvent
import events.FilterChangedEvent
import com.google.android.material.appbar.AppBarLayout
import com.brarera.iqos.helpers.configuration.MonthNames
import com.brarera.iqos.helpers.popupmanager.popup.AutoDismissPopup
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.push_notification.NotificationRepository
import com.brarera.iqos.main.analytics.Analytics
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.notification_inbox.sort_filter_dialog.SortFilterDialog
import com.brarera.iqos.reader.storage.helpers.notification.RealmNotificationStore
import com.brarera.iqos.reader.storage.objects.notification.NotificationObject
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper
import com.brarera.iqos.service.AppEventDispatcher
import com.brarera.iqos.viewpresenter.BasePresenter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NotificationInboxPresenterImpl(view: NotificationListView?) : BasePresenter<NotificationListView>(view), NotificationInboxView, AppEventDispatcher.EventCallback
{

    private var eventSubscription : Disposable? = null
    private var statusSubscription : Disposable? = null

    val tag: String = NotificationInboxPresenterImpl::class.java.simpleName

    override fun showNotificationDetail(notification: NotificationWrapper, position: Int)
   {
        val args = Bundle()
        args.putBoolean("KEY_SORTED_OLDEST", UserSettings.getInstance().isInboxSortedByOldest)

        val pairedDevice = notification.device

        // Only the first open stores the viewed state and removes the row at position; later opens
        // go straight to navigation.
        if (!notification.isViewed)
        {
            notification.isViewed = true

            // Push-sourced messages are marked read through NotificationRepository by entityId;
            // all others are updated in RealmNotificationStore.
            if (notification.isPushSourced)
            {
                NotificationRepository.markAsRead(notification.entityId)
            }
            else
            {
                RealmNotificationStore.getInstance().updateViewedNotification(notification)
            }

            presenter.removeNotification(position)
        }

        when (notification.source)
        {
            NotificationObject.NotificationSource.PELMELIN, NotificationObject.NotificationSource.AUTOMATIC_DEVICE_TROUBLESHOOTING ->
            {
                args.putSerializable("KEY_NOTIFICATION_ITEM", notification)
                navigateToFragment("NOTIFICATION", null, args)
            }
            // Firmware notices navigate only when a paired device exists; otherwise nothing opens,
            // although the viewed state was already stored.
            NotificationObject.NotificationSource.FIRMWARE_UPDATE_AVAILABLE ->
            {
                if (pairedDevice != null)
                {
                    args.putSerializable("device", pairedDevice)
                    args.putSerializable("KEY_NOTIFICATION_ITEM", notification)
                    navigateToFragment("NOTIFICATION", null, args)
                }
            }
            NotificationObject.NotificationSource.PUSH_NOTIFICATION ->
            {

                val name = notification.entityName
                val id = notification.entityId

                // The null checks come first so isNotEmpty runs on smart-cast values; a missing or
                // empty name or id means no navigation.
                if (name != null && id != null && name.isNotEmpty() && id.isNotEmpty())
                {
                    args.putSerializable("KEY_NOTIFICATION_ITEM", notification)
                    navigateToFragment("NOTIFICATION", null, args)
                }
            }
            NotificationObject.NotificationSource.KODAK_UPDATE_AVAILABLE ->
            {
                // Unlike the other cases, the device is put even when null, and the notification
                // goes under NOTIFICATION_KEY to a separate destination.
                args.putSerializable("device", pairedDevice)
                args.putSerializable("NOTIFICATION_KEY", notification)
                navigateToFragment("KODAK_UPDATE_NOTIFICATION", null, args)
            }
            else -> {}
        }
        // Tracked for every source, including sources that navigate nowhere.
        Analytics.trackEvent(InboxMessageOpenedEvent(notification.groupKey, pairedDevice))
    }

    override fun showSortFilterDialog()
    {
        val userSettings = UserSettings.getInstance()

        // Clears both the read-only and unread-only filters, then asks the repository to clear its
        // cache; no dialog is shown here.
        userSettings.setReadOnlyInboxFilter(false)
        userSettings.setUnreadOnlyInboxFilter(false)

        NotificationRepository.clearCache(hostActivity, true)
    }

    override fun onEvent()
    {
        // Runs on AppEventDispatcher notifications and from onResume; the reload is handed to
        // runOnAppThread instead of calling loadNotifications directly.
        runOnAppThread { this.loadNotifications() }
    }

    override fun refresh()
    {
        // Passes the text of each MonthNames.FullMonth entry, in declaration order, as the filter
        // list.
        presenter.setFilters(MonthNames.FullMonth.entries.map { it.text }.toTypedArray())
    }

    override fun onTabSelected(position: Int)
    {
        val notification = presenter.findNotification(position)

        // Nothing happens for PELMELIN notifications; any other notification gets an alert that
        // offers undo.
        if (notification.source !== NotificationObject.NotificationSource.PELMELIN)
        {
            var data = presenter.getNotification(position)
            // Shared by both callbacks: onClick sets it to false to cancel the delete, and
            // onDismiss stores the dismissal only while it is still true.
            var shouldDelete = true

            withActivity { t ->
                PopupManager.AlertBuilder(t)
                        .setRetryable(false)
                        .setTitle("NOTIFICATION_DELETED_TEXT")
                        .setMessage("NOTIFICATION_DELETED_UNDO_TEXT")
                        .setOnDismiss(object : AutoDismissPopup.ActionListener
                        {
                            override fun onClick(view: View?)
                            {
                                view?.setOnClickListener(null)
                                // Notifying the dispatcher reaches onEvent on registered
                                // listeners, which reloads the list.
                                AppEventDispatcher.getInstance().notifyOnMainThread()
                                shouldDelete = false
                            }

                            override fun onDismiss()
                            {
                                if (shouldDelete)
                                {
                                    data.setDismissed(true)
                                    RealmNotificationStore.getInstance().updateDismissedNotification(data)
                                }
                            }
                        })
                        .show()
            }
        }
    }

    override fun setEmptyVisible(isVisible: Boolean)
    {
        // Only forwards isVisible to NotificationRepository.postRefresh.
        NotificationRepository.postRefresh(hostActivity, isVisible)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int)
    {
        // This is Float division of the app bar's offset by its scroll range. For example, y =
        // -200 with a range of 200 gives 1f, and y = -100 gives 0.5f; a range of 0 gives NaN or
        // infinity, never 1f.
        val ratio = -appBarLayout.y / appBarLayout.totalScrollRange
        presenter.setEmptyVisible(ratio == 1f)
    }

    override fun onDestroyView()
    {
        // -1.toLong() is -1L, stored as the last unread-status time.
        UserSettings.getInstance().setLastInboxUnreadStatusTime(-1.toLong())
    }

    override fun onPause()
    {
        // Disposes both subscriptions and unregisters, matching each registration made in
        // onResume.
        eventSubscription?.dispose()
        statusSubscription?.dispose()
        AppEventDispatcher.getInstance().removeListener(this)
    }

    override fun onResume()
    {
        AppEventDispatcher.getInstance().addListener(this)
        onEvent()
        // Both fields are overwritten on each resume, so disposal relies on onPause running in
        // between; subscribeOn(io) subscribes on the io scheduler.
        eventSubscription = IQOSApplication.getInstance().rxBus.observe(FilterChangedEvent::class.java).subscribeOn(Schedulers.io()).subscribe { NotificationRepository.clearCache(hostActivity, true) }
        // Reloads through runOnAppThread, the same path as onEvent.
        statusSubscription = IQOSApplication.getInstance().rxBus.observe(NotificationsUpdatedEvent::class.java).subscribeOn(Schedulers.io()).subscribe { runOnAppThread { this.loadNotifications() } }
        NotificationRepository.clearCache(hostActivity, true)
    }

    override fun showLoading() = SortFilterDialog().show(fragmentManager, null)

    // Fetches all notifications from the repository and hands the result to
    // presenter.showNotifications.
    private fun loadNotifications()
    {
        val notifications = NotificationRepository.getAllNotifications()
        presenter.showNotifications(notifications)
    }
}
