/*
 * Replaces the ConstraintLayout parameters of each child added with a subclass whose layout
 * direction depends only on screen size. Children added with any other parameter type keep those
 * parameters unchanged.
 */
package com.obdefen.support.configurable.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.brarera.iqos.main.application.IQOSApplication

/**
 *  This class is here to support Right-to-left languages and change the layout direction based on
 *  phone or tablet.
 */
class RtlConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (params is LayoutParams) {
            // RtlLayoutParams is built from the given parameters, so the constraints already set
            // on them carry over.
            super.addView(child, index, RtlLayoutParams(params))
        } else {
            super.addView(child, index, params)
        }
    }

    class RtlLayoutParams : LayoutParams {
        constructor(source: LayoutParams?) : super(source)

        override fun resolveLayoutDirection(layoutDirection: Int) {
            // The direction passed in is ignored. Large screens always get RTL and all others get
            // LTR, whatever the locale asks for.
            val direction = if (IQOSApplication.isLargeScreen()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            super.resolveLayoutDirection(direction)
        }
    }
}
