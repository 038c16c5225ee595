/*
 * Converts between dp, sp and pixels with the context's display metrics, and sets images,
 * backgrounds and colours on views from resource ids. A converter returns its input unchanged when
 * the context is null, and an image or colour helper does nothing when its context or loader is
 * null.
 */
@file:JvmName("ViewUtilsKt")

package com.obdefen.support.configurable.views

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.brarera.iqos.helpers.medialoader.image.ImageLoadListener
import com.brarera.iqos.helpers.medialoader.image.ImageLoader

fun dpToPx(context: Context?, dp: Int): Int {
    return if (context != null) {
        // The product is truncated, so 3 dp at density 2.625 gives 7.875, returned as 7.
        val scale = context.resources.displayMetrics.density
        (dp * scale).toInt()
    } else dp
}

fun pxToDp(context: Context?, px: Float): Float {
    return if (context != null) {
        val scale = context.resources.displayMetrics.density
        px / scale
    } else px
}

fun spToPx(context: Context?, sp: Float): Int {
    return if (context != null) {
        // The SP unit scales by the display metrics together with the user's font scale. The float
        // result is then truncated, so 36.75 becomes 36.
        val value = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            context.resources.displayMetrics
        )
        value.toInt()
    } else sp.toInt()
}

fun loadImage(target: ImageView, loader: ImageLoader.S3AssetLoader?, url: String?) {
    // A null loader skips loading. The url, even when null, is handed to the loader as given.
    loader?.load(url)?.into(target)
}

fun loadImageWithListener(
    target: ImageView,
    loader: ImageLoader.S3AssetLoader?,
    url: String?,
    listener: ImageLoadListener
) {
    loader?.load(url)?.withListener(listener)?.into(target)
}

fun setBackgroundRes(target: View, @DrawableRes res: Int) {
    target.context?.let {
        target.background = ContextCompat.getDrawable(it, res)
    }
}

fun setBackgroundColorRes(target: View, @ColorRes res: Int) {
    target.context?.let {
        target.setBackgroundColor(ContextCompat.getColor(it, res))
    }
}

fun setTintColorRes(target: ImageView, @ColorRes res: Int) {
    target.context?.let {
        target.setColorFilter(ContextCompat.getColor(it, res))
    }
}

fun setTextColorRes(target: TextView, @ColorRes res: Int) {
    target.context?.let {
        target.setTextColor(ContextCompat.getColor(it, res))
    }
}
