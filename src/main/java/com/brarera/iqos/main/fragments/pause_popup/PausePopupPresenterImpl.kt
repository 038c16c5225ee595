/*
 * Builds one player per configured pause and keeps the playing one in step with the pager. Items
 * are created lazily on first use, each with its video loaded and a listener that advances the
 * pager when the video ends. Selecting a page plays the chosen player and pauses the rest, and
 * dismissal releases them all.
 */
package com.brarera.iqos.main.fragments.pause_popup

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.brarera.iqos.helpers.configuration.parser.DeviceSettings
import com.brarera.iqos.viewpresenter.BasePresenter

class PausePopupPresenterImpl(
    view: PausePopupView,
    private val deviceSettings: DeviceSettings
) : BasePresenter<PausePopupView>(view), PausePopupListener {
    /**
     * Lazy, so the players are built only when first needed; that first access needs the activity
     * to be non-null.
     */
    private val items: List<PausePopupItem> by lazy { createItems() }

    @OptIn(UnstableApi::class)
    private fun createItems(): List<PausePopupItem> = deviceSettings.pauses.mapIndexed { index, pauseSettings ->
        val player = ExoPlayer.Builder(context!!).build()
        pauseSettings.videoUrl?.let { url ->
            prepareItem(player, index, url, true)
        }
        PausePopupItem(
            titleTextKey = pauseSettings.titleTextKey,
            descriptionTextKey = pauseSettings.descriptionTextKey,
            player = player
        )
    }

    private val context: Context?
        get() = presenter.activity

    @OptIn(UnstableApi::class)
    private fun moveToItem(player: ExoPlayer, index: Int, url: String) {
        // With three pauses lastIndex is 2: the ends of items 0 and 1 move the pager on, while the
        // last item stays put and is only reloaded.
        if (index < items.lastIndex) {
            presenter.showSelectedPause(index)
        }
        // Reloads from the start without adding a listener. The listener added at creation stays,
        // so later ends move the pager on again.
        prepareItem(player, index, url)
    }

    @OptIn(UnstableApi::class)
    private fun prepareItem(player: ExoPlayer, index: Int, url: String, moveWhenEnded: Boolean = false) {
        Uri.parse(url)?.let { uri ->
            val mediaItem = MediaItem.fromUri(uri)
            player.setMediaItem(mediaItem)
        }
        player.prepare()
        player.seekTo(0)
        if (moveWhenEnded) {
            // Once playback of this item ends, the pager moves on to the next pause
            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        Player.STATE_ENDED -> {
                            moveToItem(player, index, url)
                        }
                    }
                }
            })
        }
    }

    override fun onPauseSelected(index: Int) {
        // Plays only the player at the selected index and pauses all others.
        items.forEachIndexed { i, pausePopupItem ->
            if (i == index) {
                pausePopupItem.player.play()
            } else {
                pausePopupItem.player.pause()
            }
        }
    }

    override fun onConfirmed() {
        presenter.showPauseOptions(items)
    }

    override fun onDismiss() {
        items.forEach {
            it.player.release()
        }
    }
}
