/*
 * Shows one content section: three texts plus either a muted looping video or an image that can be
 * opened full screen. onViewCreated fills the texts and chooses the media. Once the player is
 * prepared it is configured, and the video becomes visible only when its first frame renders.
 * onPause hides it again and onResume restarts it, so the video shows only while the page is
 * active. Every resume also moves accessibility focus to the caption after a delay.
 */
package com.brarera.iqos.helpers.pelmelin.clean_instruction

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.obdefen.support.configurable.views.setOnClickAction
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import com.brarera.iqos.databinding.CleanInstructionItemLayoutBinding
import com.brarera.iqos.helpers.NamedSource
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.medialoader.image.AssetSaveListener
import com.brarera.iqos.main.activities.GalleryActivity
import com.brarera.iqos.main.fragments.BaseFragment2
import content.ContentSection

class CleanInstructionItemFragment(val item: ContentSection, private val back: () -> Unit) : BaseFragment2(R.layout.video_page) {

    private val binding by viewBinding(CleanInstructionItemLayoutBinding::bind)
    /**
     * Fixed at construction and false when the section has no media. It decides whether onPause
     * and onResume touch the player.
     */
    private val isVideo = item.media?.hasVideo() ?: false

    init {
        screenName = "CLEAR_INSTRUCTION_DIALOG_ITEM"
    }

    private fun sendFocusEvent() {
        binding.caption.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    private fun setupVideoPlayer(binding: CleanInstructionItemLayoutBinding, player: MediaPlayer) {
        // Zero volume on both channels mutes the video, and looping replays it without end.
        player.setVolume(0f, 0f)
        player.isLooping = true
        player.setOnInfoListener { mediaPlayer, what, extra -> onVideoPlayerInfo(binding, mediaPlayer, what, extra) }
    }

    private fun onVideoPlayerInfo(binding: CleanInstructionItemLayoutBinding, mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        // 3: first video frame rendered
        if (what == 3) {
            // Posted so the alpha change runs on the view's queue. Returning true marks this info
            // event as handled.
            binding.video.post { revealVideo(binding) }
            return true
        }
        return false
    }

    private fun revealVideo(binding: CleanInstructionItemLayoutBinding) {
        // Alpha 1 undoes the 0 set in onPause.
        binding.video.alpha = 1f
    }

    private fun onBackClicked() {
        back.invoke()
    }

    private fun openGallery(uri: Uri) {
        // When the fragment is detached, activity is null and nothing opens.
        activity?.let { activity ->
            val intent = Intent(activity, GalleryActivity::class.java)
            // Only the saved asset's path is passed, not the whole Uri.
            intent.putExtra("img_url", NamedSource(uri.path))
            startActivity(intent)
        }
    }

    private fun loadImage(string: String) {
        binding.instructionImage.visibility = View.VISIBLE
        binding.fullscreenButton.visibility = View.VISIBLE
        // The fullscreen button is shown at once, but this code gives it a click action only after
        // the image has been saved.
        imageRequest.load(string).withListener(object : AssetSaveListener {
            override fun onSaved(savedAssetUri: Uri) {
                binding.fullscreenButton.setOnClickAction { openGallery(savedAssetUri) }
            }
        }).into(binding.instructionImage)
    }

    private fun loadVideo(string: String) {
        binding.video.visibility = View.VISIBLE
        binding.video.setVideoURI(Uri.parse(string))
    }

    override fun onPause() {
        super.onPause()
        if (isVideo) {
            binding.video.pause()
            binding.video.alpha = 0f
        }
    }

    override fun onResume() {
        super.onResume()
        if (isVideo) {
            binding.video.start()
        }
        // Sent 500 ms after each resume, so focus goes to the caption of the page now showing.
        binding.caption.postDelayed({ sendFocusEvent() }, 500L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The texts are crossed: subtitleText shows header, caption shows title and titleText
            // shows description.
            subtitleText.setTextByKey(item.header)
            caption.setTextByKey(item.title)
            titleText.setTextByKey(item.description)
            video.setControlsVisible(ConfigManager.getInstance().isVideoControlsEnabled)
            video.setOnPreparedListener { player -> setupVideoPlayer(this, player) }
            backButton.setOnClickAction { onBackClicked() }
            // Video wins when both video and image exist. With no media, neither view is made
            // visible here.
            item.media?.let { media ->
                if (media.hasVideo()) {
                    loadVideo(media.videoUrl)
                } else if (media.hasImage()) {
                    loadImage(media.imageUrl)
                }
            }
        }
    }

}
