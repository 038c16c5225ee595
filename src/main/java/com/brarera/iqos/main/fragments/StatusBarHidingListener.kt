/*
 * Before each draw, looks for the window's status bar background view and hides it once it exists.
 */
package com.brarera.iqos.main.fragments

import android.view.View
import android.view.ViewTreeObserver
import android.view.Window

class StatusBarHidingListener(private val window: Window) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        window.decorView.findViewById<View>(android.R.id.statusBarBackground)?.let { statusBarView ->
            window.decorView.viewTreeObserver.removeOnPreDrawListener(this)
            statusBarView.visibility = View.GONE
        }
        // Returning true lets the current draw go ahead.
        return true
    }
}
