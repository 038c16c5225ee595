/*
 * Keeps the GlobalActivity overlay shown while an animation runs: start and repeat show it, while
 * end and cancel hide it. For any other FragmentActivity every callback does nothing.
 */
package com.brarera.iqos.main.fragments

import android.animation.Animator
import androidx.fragment.app.FragmentActivity
import com.brarera.iqos.main.activities.main.GlobalActivity

class GlobalActivityAnimatorListener(private val activity: FragmentActivity) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        if (activity is GlobalActivity) {
            activity.setOverlayShown(true)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (activity is GlobalActivity) {
            activity.setOverlayShown(false)
        }
    }

    /**
     * Android calls onAnimationEnd after a cancel as well, so a cancelled animation hides the
     * overlay twice.
     */
    override fun onAnimationCancel(animation: Animator) {
        if (activity is GlobalActivity) {
            activity.setOverlayShown(false)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        if (activity is GlobalActivity) {
            activity.setOverlayShown(true)
        }
    }
}
