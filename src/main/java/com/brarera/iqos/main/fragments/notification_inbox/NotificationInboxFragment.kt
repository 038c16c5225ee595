/*
 * Shows notifications in a RecyclerView inside a coordinator layout and passes every user action
 * to the presenter, which answers through the NotificationListView methods. The list has no
 * adapter until setFilters attaches one, and showNotifications then fills that attached adapter.
 * setRefreshing shows and dismisses a blocking progress dialog. Presenter calls follow the
 * fragment's lifecycle: refresh once the view is bound, resume and pause with the fragment, and
 * onDestroyView before the view is torn down.
 */
package com.brarera.iqos.main.fragments.notification_inbox

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CoordinatorLayoutBinding
import com.brarera.iqos.R
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.notifications.NotificationInboxSmallView
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper

/**
 * The notification inbox: messages newest (or oldest) first; a tap opens a message, a swipe to the
 * left deletes it (with undo), the button opens sort and filter.
 */
class NotificationInboxFragment : BaseFragment2(R.layout.coordinator_layout), NotificationListView,
    NotificationInboxAdapter.OnNotificationClickListener, NotificationSwipeCallback.OnNotificationSwipedListener {

    /**
     * Set in onViewCreated; any presenter callback that reaches it earlier throws, because the
     * property is lateinit.
     */
    private lateinit var binding: CoordinatorLayoutBinding

    private val presenter: NotificationInboxView = NotificationInboxPresenterImpl(this)

    /**
     * Built with no filters and never attached to the RecyclerView; setFilters replaces it with
     * the adapter the list actually uses.
     */
    private var adapter = NotificationInboxAdapter(emptyArray(), NotificationInboxSmallView.DesignVersion.IQOS_NBW2)

    /**
     * Non-null only while the dialog is up, which lets setRefreshing skip a second show.
     */
    private var progress: FadeOutDialogFragment? = null

    init {
        screenName = "NOTIFICATION_INBOX"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CoordinatorLayoutBinding.bind(view)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Left swipes only, with no drag directions; the callback reports the swiped position to
        // onSwiped below.
        ItemTouchHelper(NotificationSwipeCallback(0, ItemTouchHelper.LEFT, this)).attachToRecyclerView(binding.recyclerView)
        binding.appBar.addOnOffsetChangedListener { appBar, offset -> presenter.onOffsetChanged(appBar, offset) }
        binding.button.setOnClickListener { presenter.showLoading() }
        binding.closeImage.setOnClickListener { presenter.showSortFilterDialog() }
        // The first load is requested only after binding is set, so the presenter's callbacks can
        // reach the views.
        presenter.refresh()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroyView() {
        // The presenter is told before super.onDestroyView, while the view still exists.
        presenter.onDestroyView()
        super.onDestroyView()
    }

    override fun setRefreshing(set: Boolean) {
        // Repeated true calls keep the one dialog. False dismisses it and clears the field, so a
        // later true shows a new dialog.
        if (set && progress == null) {
            progress = FadeOutDialogFragment.newInstance().also { it.showDefault(activity) }
        } else if (!set) {
            progress?.dismissSafely()
            progress = null
        }
    }

    /** The month names the rows' dates are written with. */
    override fun setFilters(filters: Array<String>) {
        // Each call creates a new adapter, so the click listener must be set again on every
        // instance before it is attached.
        adapter = NotificationInboxAdapter(filters, NotificationInboxSmallView.DesignVersion.IQOS_NBW2)
        adapter.setClickListener(this)
        binding.recyclerView.adapter = adapter
    }

    override fun showNotifications(notifications: List<NotificationWrapper>) {
        adapter.updateNotifications(notifications)
        binding.subtitleText.isVisible = notifications.isEmpty()
    }

    override fun getNotification(position: Int): NotificationWrapper = adapter.getItem(position)

    override fun removeNotification(id: Int) {
        adapter.removeItem(id)
    }

    override fun findNotification(id: Int): NotificationWrapper = adapter.getItem(id)

    /** Shows the collapsed title once the header has scrolled away. */
    override fun setEmptyVisible(emptyVisible: Boolean) {
        binding.footerText.isVisible = emptyVisible
    }

    override fun onItemClick(notificationItem: NotificationWrapper, itemPosition: Int) {
        presenter.showNotificationDetail(notificationItem, itemPosition)
    }

    /**
     * The swiped row's position goes to the presenter's onTabSelected; direction is not read,
     * since only left swipes are registered.
     */
    override fun onSwiped(item: RecyclerView.ViewHolder, direction: Int, position: Int) {
        presenter.onTabSelected(position)
    }
}
