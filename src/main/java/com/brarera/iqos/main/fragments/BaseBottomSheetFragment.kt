/*
 * Gives bottom sheet dialogs a white window background. When the promo configuration is enabled,
 * the status bar background view is hidden on a later draw, and the white background is inset from
 * the top by the status bar height, so that strip stays uncoloured. Otherwise the background fills
 * the whole window.
 */
package com.brarera.iqos.main.fragments

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.activities.BaseActivity

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    protected fun applyWindowStyle(dialog: Dialog) {
        // Nothing happens if the dialog has no window yet.
        dialog.window?.let { window ->

            val colorDrawable = ColorDrawable()
            colorDrawable.color = ContextCompat.getColor(requireActivity(), R.color.white)

            // In promo mode the background is set only when the activity is a BaseActivity that
            // reports a height; otherwise the window keeps the background it already had.
            if (ConfigManager.getInstance().promoConfig.isEnabled) {
                // Hide the status bar background and keep the sheet background below the status bar
                window.decorView.viewTreeObserver.addOnPreDrawListener(
                        StatusBarHidingListener(
                                window
                        )
                )
                (activity as? BaseActivity)?.getStatusBarHeight()?.let { statusBarHeight ->

                    window.setBackgroundDrawable(
                            InsetDrawable(
                                    colorDrawable,
                                    0,
                                    statusBarHeight,
                                    0,
                                    0
                            )
                    )
                }
            } else
                window.setBackgroundDrawable(colorDrawable)
        }
    }
}
