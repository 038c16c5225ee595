/*
 * Supplies empty default bodies for the start, failure and saved-asset callbacks, so implementers
 * override only what they need.
 */
package com.brarera.iqos.helpers.medialoader.image

import android.net.Uri

interface AssetSaveListener : ImageLoadListener {

    override fun onStarted() { }

    override fun onFailed() { }

    override fun onSaved(savedAssetUri: Uri) { }
}
