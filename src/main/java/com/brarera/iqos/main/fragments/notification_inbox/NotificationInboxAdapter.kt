/*
 * Shows an in-memory list of notification wrappers as NotificationInboxSmallView rows in a
 * RecyclerView. The list changes either all at once through a DiffUtil pass or one row at a time
 * by position. Each view holder binds its notification and sends clicks to an optional listener.
 * It also exposes the swipe flag and foreground view that NotificationSwipeCallback reads. Set the
 * click listener before rows are bound, because bind only attaches a handler when a listener is
 * present at that moment.
 */
package com.brarera.iqos.main.fragments.notification_inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.fragments.notifications.NotificationInboxSmallView
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper

/**
 * month and designVersion are handed to every inflated row view before its holder is created, so
 * all rows share the same values.
 */
class NotificationInboxAdapter constructor(
        private val month: Array<String>,
        private val designVersion: NotificationInboxSmallView.DesignVersion
) : RecyclerView.Adapter<NotificationInboxAdapter.NotificationViewHolder>() {

    interface OnNotificationClickListener {
        fun onItemClick(notificationItem: NotificationWrapper, itemPosition: Int)
    }

    /**
     * Backing list for every row; it is also passed as the old list to NotificationDiffCallback,
     * which keeps a reference to this same object.
     */
    private val notifications: MutableList<NotificationWrapper> = mutableListOf()

    private var clickListener: OnNotificationClickListener? = null

    override fun getItemCount(): Int = notifications.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): NotificationViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // The layout's root must be a NotificationInboxSmallView, otherwise the cast throws.
        val cardView = layoutInflater
                .inflate(R.layout.notification_inbox_list_item, viewGroup, false)
                as NotificationInboxSmallView
        cardView.designVersion = designVersion
        cardView.month = month
        return NotificationViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: NotificationViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    fun getItem(position: Int): NotificationWrapper = notifications[position]

    /**
     * Position must lie in 0 until size; the removed wrapper is returned to the caller.
     */
    fun removeItem(position: Int): NotificationWrapper {
        val removedItem = notifications.removeAt(position)
        notifyItemRemoved(position)
        return removedItem
    }

    /**
     * Position may range from 0 to size inclusive, and inserting at size appends.
     */
    fun addItem(item: NotificationWrapper, position: Int) {
        notifications.add(position, item)
        notifyItemInserted(position)
    }

    fun setClickListener(clickListener: OnNotificationClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * The diff is computed before the list is cleared because the callback holds this same list
     * object. Clearing first would make the old and new lists compare equal and dispatch no
     * changes.
     */
    fun updateNotifications(newNotificationList: List<NotificationWrapper>) {
        val diffCallback = NotificationDiffCallback(notifications, newNotificationList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        notifications.clear()
        notifications.addAll(newNotificationList)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Rows match by entityId, and a matched row counts as unchanged only if every listed field is
     * equal. For example, the same entityId with isViewed going from false to true yields a change
     * event for that row instead of a removal plus an insertion.
     */
    class NotificationDiffCallback(private val oldList: List<NotificationWrapper>, private val newList: List<NotificationWrapper>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].entityId == newList[newItemPosition].entityId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            return oldItem.id == newItem.id &&
                    oldItem.timestamp == newItem.timestamp &&
                    oldItem.isViewed == newItem.isViewed &&
                    oldItem.isDismissed == newItem.isDismissed &&
                    oldItem.chargerDeviceSerialNumber == newItem.chargerDeviceSerialNumber &&
                    oldItem.headline == newItem.headline &&
                    oldItem.description == newItem.description &&
                    oldItem.source == newItem.source &&
                    oldItem.type == newItem.type &&
                    oldItem.jalneNorErrorId == newItem.jalneNorErrorId &&
                    oldItem.entityName == newItem.entityName &&
                    oldItem.entityId == newItem.entityId
        }
    }

    inner class NotificationViewHolder constructor(
            private val notificationView: NotificationInboxSmallView
    ) : RecyclerView.ViewHolder(notificationView) {

        /**
         * The click listener looks up the row's current position and notification when clicked.
         */
        fun bind(position: Int) {
            val notification = notifications[position]
            notificationView.bind(notification, ConfigManager.getInstance().shouldShowRelativeTime())

            clickListener?.let { listener ->
                notificationView.setOnClickListener {
                    // The position is read at click time rather than taken from bind, since rows
                    // may have shifted after binding. NO_POSITION means the row is being removed
                    // or not yet laid out, so the click is ignored.
                    val currentPosition = adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        listener.onItemClick(notifications[currentPosition], currentPosition)
                    }
                }
            }
        }

        fun isSwipeEnabled(): Boolean = notificationView.isSwipeEnabled

        fun getForeground(): View = notificationView.foregroundView
    }
}
