/*
 * Extension forms of the ViewUtilsKt helpers. Each one passes its receiver as the first argument
 * to the top-level function of the same name, and a click helper is added.
 */
package com.obdefen.support.configurable.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.brarera.iqos.helpers.medialoader.image.ImageLoadListener
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import com.brarera.iqos.views.ThrottledClickListener

fun ImageView.loadImage(loader: ImageLoader.S3AssetLoader?, url: String?){
    // With three arguments this call resolves to the top-level loadImage rather than back to this
    // two-argument extension, so it does not recurse.
    loadImage(this, loader, url)
}

fun ImageView.loadImageWithListener(loader: ImageLoader.S3AssetLoader?, url: String?, listener: ImageLoadListener){
    loadImageWithListener(this, loader, url, listener)
}

fun View.setOnClickAction(block: () -> Unit){
    // The block runs from onThrottledClick, so how repeated taps are limited is left to
    // ThrottledClickListener.
    this.setOnClickListener(object : ThrottledClickListener(){
        override fun onThrottledClick() {
            block.invoke()
        }
    })
}

fun TextView.setTextColorRes(@ColorRes res: Int) = setTextColorRes(this, res)

fun View.setBackgroundColorRes(@ColorRes res: Int) = setBackgroundColorRes(this, res)

fun View.setBackgroundRes(@DrawableRes res: Int) = setBackgroundRes(this, res)

fun ImageView.setTintColorRes(@ColorRes res: Int) = setTintColorRes(this, res)

fun Context.dpToPx(dp: Int): Int = dpToPx(this, dp)
