/*
 * Animates a view's width and height from its current size toward a target size by rewriting its
 * layout params on every animation frame.
 */
package com.brarera.iqos.helpers.animation

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.constraintlayout.widget.ConstraintLayout

class ViewSizeAnimation(private val parentView: ConstraintLayout, private val target: View, private val targetWidth: Float, private val targetHeight: Float) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        // The start point is the view's size at each frame, so it moves as the view grows: height
        // 100, target 300 at time 0.5 gives 200, and the next frame interpolates from 200.
        var viewHeight = ((targetHeight - target.height) * interpolatedTime + target.height).toInt()
        var viewWidth = ((targetWidth - target.width) * interpolatedTime + target.width).toInt()
        // Sizes between MIN_SIZE and 0 are replaced by MIN_SIZE
        if (viewHeight <= 0 && viewHeight > MIN_SIZE) viewHeight = MIN_SIZE
        if (viewWidth <= 0 && viewWidth > MIN_SIZE) viewWidth = MIN_SIZE
        val params = target.layoutParams
        params.height = viewHeight
        params.width = viewWidth
        // Layout params are posted to the view's queue, not set inside the animation callback.
        target.post { applyLayoutParams(params) }
    }

    private fun applyLayoutParams(params: ViewGroup.LayoutParams) {
        target.layoutParams = params
    }

    companion object {
        const val MIN_SIZE = -3
    }
}
