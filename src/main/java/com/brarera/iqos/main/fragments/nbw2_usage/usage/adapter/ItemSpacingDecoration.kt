/*
 * Gives items a right-hand gap of spacing pixels.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.usage.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)

        // getChildAdapterPosition returns -1 for a view without a position; with no adapter the
        // fallback -1 makes the test false, so no offset is set.
        if (position < (parent.adapter?.itemCount ?: -1))
        {
            outRect.right = spacing
        }
    }
}
