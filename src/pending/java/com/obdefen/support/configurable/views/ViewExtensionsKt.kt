package com.obdefen.support.configurable.views

import android.view.View
import android.widget.ImageView
import com.brarera.iqos.helpers.medialoader.image.ImageLoadListener
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import com.brarera.iqos.views.ThrottledClickListener

/**
 * Delegates to the top-level loadImage; a null loader does nothing.
 */
fun ImageView.loadImage(loader: ImageLoader.S3AssetLoader?, url: String?){
    loadImage(this, loader, url)
}

fun ImageView.loadImageWithListener(loader: ImageLoader.S3AssetLoader?, url: String?, listener: ImageLoadListener){
    loadImageWithListener(this, loader, url, listener)
}

fun View.setOnClickAction(block: () -> Unit){
    // Clicks go through ThrottledClickListener; block runs only from onThrottledClick.
    this.setOnClickListener(object : ThrottledClickListener(){
        override fun onThrottledClick() {
            block.invoke()
        }
    })
}
