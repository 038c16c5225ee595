/*
 * Draws a drawable divider over a RecyclerView beneath each laid-out child except the last,
 * spanning the padded width.
 */
package com.obdefen.support.views

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DrawableItemDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (j in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(j)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            // A child bottom of 100 with bottomMargin 8 and intrinsic height 2 gives bounds from
            // 108 to 110; a null divider draws nothing.
            val top = child.bottom + lp.bottomMargin
            val bottom = top + (divider?.intrinsicHeight ?: 0)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(canvas)
        }
    }
}
