/*
 * Shows one cleaning-instruction step from a ContentSection: its title, header and description
 * texts, plus either a muted looping video or an image. onViewCreated fills the texts, wires the
 * back button to the back callback and picks which media view to show. When the player is prepared
 * it is muted and set to loop, and the video view stays transparent until the player reports its
 * first rendered frame. onPause pauses and hides the video; onResume restarts it and, half a
 * second later, sends an accessibility focus event to the title.
 */
package com.brarera.iqos.helpers.pelmelin.clean_instruction

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.obdefen.support.configurable.views.setOnClickAction
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import com.brarera.iqos.databinding.DiagnosticsCleanInstructionItemLayoutBinding
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.medialoader.image.AssetSaveListener
import com.brarera.iqos.main.fragments.BaseFragment2
import content.ContentSection

internal class CleanInstructionItemFragment2(
    val item: ContentSection,
    private val back: () -> Unit,
) : BaseFragment2(R.layout.diagnostics_clean_instruction_item_layout) {

    private val binding by viewBinding(DiagnosticsCleanInstructionItemLayoutBinding::bind)
    /**
     * Fixed when the fragment is built; null media counts as no video, so the pause and resume
     * steps then leave the video view alone.
     */
    private val isVideo: Boolean = item.media?.hasVideo() ?: false

    init {
        screenName = "CLEAR_INSTRUCTION_DIALOG_ITEM"
    }

    public override fun onPause() {
        super.onPause()
        if (isVideo) {
            binding.instructionVideo.apply {
                pause()
                // Alpha returns to 1 only through showVideoFrame, once the player reports that
                // rendering has started.
                alpha = 0F
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        if (isVideo) {
            binding.instructionVideo.start()
        }
        // The lambda runs 500 ms after resume; this inside it is the fragment, which
        // sendFocusEvent needs to reach the title view.
        binding.instructionTitle.postDelayed({ sendFocusEvent(this) }, 500)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            instructionTitle.setTextByKey(item.title)
            instructionHeader.setTextByKey(item.header)
            instructionDescription.setTextByKey(item.description)

            instructionVideo.setControlsVisible(ConfigManager.getInstance().isVideoControlsEnabled)

            // Inside apply, this is the binding, so the player setup and its info listener work on
            // the binding rather than on the fragment.
            instructionVideo.setOnPreparedListener {
                configureVideoPlayer(this, it)
            }
            backButton.setOnClickAction { onBackClicked(this@CleanInstructionItemFragment2) }
        }

        // Video is checked first, so with both a video and an image only the video is shown. With
        // null media, or media with neither, neither view is made visible here.
        item.media?.let {
            if (it.hasVideo()) {
                playVideo(it.videoUrl)
            } else if (it.hasImage()) {
                loadImage(it.imageUrl)
            }
        }
    }

    private fun playVideo(mediaUrl: String) {
        binding.instructionVideo.visibility = View.VISIBLE
        binding.instructionVideo.setVideoURI(Uri.parse(mediaUrl))
    }

    private fun loadImage(mediaUrl: String) {
        binding.instructionImage.visibility = View.VISIBLE
        imageRequest
                .load(mediaUrl)
                .withListener(object : AssetSaveListener {
                    override fun onSaved(savedAssetUri: Uri) {}
                })
                .into(binding.instructionImage)
    }

    companion object {

        private fun sendFocusEvent(fragment: CleanInstructionItemFragment2) {
            fragment.binding.instructionTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }

        /**
         * Setting both volumes to 0 mutes playback. The info listener set here is what later makes
         * the video view visible.
         */
        private fun configureVideoPlayer(cleanInstructionItemBinding: DiagnosticsCleanInstructionItemLayoutBinding, mediaPlayer: MediaPlayer) {
            mediaPlayer.apply {
                setVolume(0F, 0F)
                isLooping = true
                setOnInfoListener { player, what, extra ->
                    onVideoInfo(cleanInstructionItemBinding, player, what, extra)
                }
            }
        }

        /**
         * Returns true only for MEDIA_INFO_VIDEO_RENDERING_START, which it handles by posting
         * showVideoFrame to the video view. Every other info code returns false, as not handled.
         */
        private fun onVideoInfo(cleanInstructionItemBinding: DiagnosticsCleanInstructionItemLayoutBinding, player: MediaPlayer, what: Int, extra: Int): Boolean {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                cleanInstructionItemBinding.instructionVideo.post {
                    showVideoFrame(cleanInstructionItemBinding)
                }
                return true
            }
            return false
        }

        private fun showVideoFrame(cleanInstructionItemBinding: DiagnosticsCleanInstructionItemLayoutBinding) {
            cleanInstructionItemBinding.instructionVideo.alpha = 1F
        }

        private fun onBackClicked(cleanInstructionItemFragment: CleanInstructionItemFragment2) {
            cleanInstructionItemFragment.back()
        }

    }

}
