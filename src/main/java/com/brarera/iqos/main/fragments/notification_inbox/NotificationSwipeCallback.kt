/*
 * Drives swipe gestures on inbox rows through ItemTouchHelper, allowing them only for rows whose
 * holder reports swiping enabled. Selection, clearing and drawing are all routed to the row's
 * foreground view, so only that layer follows the finger while the rest of the row stays in place.
 * A finished swipe is handed to the listener with its direction and adapter position. Most
 * overrides cast the holder to NotificationInboxAdapter.NotificationViewHolder, so the callback
 * only fits that adapter's rows.
 */
package com.brarera.iqos.main.fragments.notification_inbox

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class NotificationSwipeCallback constructor(
    dragDirs: Int,
    swipeDirs: Int,
    private val listener: OnNotificationSwipedListener
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * Reports every drag target as accepted without changing the adapter's list.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = true

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // adapterPosition is NO_POSITION (-1) if the row is already detached, and the listener
        // receives that value unchanged.
        listener.onSwiped(viewHolder, direction, viewHolder.adapterPosition)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val notificationHolder = viewHolder as NotificationInboxAdapter.NotificationViewHolder
        // Returning 0 clears both drag and swipe flags, so the row cannot be moved at all.
        if (!notificationHolder.isSwipeEnabled()) {
            return 0
        }
        return super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // ItemTouchHelper passes null when no row is selected, for example at the end of a
        // gesture, so nothing is lifted then.
        viewHolder?.let {
            val view = (it as NotificationInboxAdapter.NotificationViewHolder).getForeground()
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(view)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val view = (viewHolder as NotificationInboxAdapter.NotificationViewHolder).getForeground()
        // Resets the foreground's translation after a swipe or its cancellation, so a recycled row
        // is not drawn offset.
        ItemTouchHelper.Callback.getDefaultUIUtil().clearView(view)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // dX and dY move only the foreground view, leaving whatever lies behind it visible as it
        // slides.
        val view = (viewHolder as NotificationInboxAdapter.NotificationViewHolder).getForeground()
        ItemTouchHelper.Callback.getDefaultUIUtil()
            .onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val view = (viewHolder as NotificationInboxAdapter.NotificationViewHolder).getForeground()
        ItemTouchHelper.Callback.getDefaultUIUtil()
            .onDrawOver(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive)
    }

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int = super.convertToAbsoluteDirection(
        flags,
        layoutDirection
    )

    interface OnNotificationSwipedListener {
        fun onSwiped(item: RecyclerView.ViewHolder, direction: Int, position: Int)
    }
}
