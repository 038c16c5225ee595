/*
 * Shows one video carousel page and passes its lifecycle and button clicks to
 * VideoCarouselItemPresenter. onViewCreated binds the views, then hands the CampaignItem to the
 * presenter, which answers by calling showCarouselItem with the style flag, texts and video URL.
 * showCarouselItem sets texts and colors and starts looping playback, keeping videoViewBackground
 * visible as a cover until the first frame renders. onResume restarts playback if it has stopped.
 * getState supplies the page position that the presenter puts into its analytics events.
 */
package app.presenter

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import campaign.CampaignItem
import com.obdefen.support.configurable.views.ConfigurableButton
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.obdefen.support.configurable.views.ConfigurableVideoView
import com.obdefen.support.configurable.views.setOnClickAction
import com.obdefen.support.configurable.views.setTextColorRes
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.views.ConfigurableAppLogoView

class VideoCarouselItemFragment(val settings: CampaignItem,
                                val position: Int) : BaseFragment2(), DeviceInfoView {

    private lateinit var videoViewBackground: View
    private lateinit var backgroundView : ImageView
    private lateinit var descriptionView: ConfigurableTextView
    private lateinit var actionButton: ConfigurableButton
    private lateinit var imageLogo : ConfigurableAppLogoView
    private lateinit var videoView: ConfigurableVideoView
    private lateinit var rootView: View
    /**
     * Built with this fragment as its view, so the presenter's callbacks arrive in
     * showCarouselItem and getState below; update, onResume, onPause and release are all reached
     * through the ScreenLifecycle type.
     */
    private val presenter: ScreenLifecycle = VideoCarouselItemPresenter(this)

    init {
        // Set in init, so the value is in place before any lifecycle callback runs.
        screenName = "HOME_CAROUSEL_ITEM"
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // Playback restarts here only when it is not already running, for example after a pause,
        // and the cover is shown again at the same time.
        if(videoView.isPlaying.not()){
            videoView.start()
            videoViewBackground.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.item_feed_video_carousel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view
        videoViewBackground = view.findViewById(R.id.videoBackground)
        backgroundView = view.findViewById(R.id.videoBackgroundView)
        descriptionView = view.findViewById(R.id.videoDescriptionView)
        actionButton = view.findViewById(R.id.videoActionButton)
        imageLogo =  view.findViewById(R.id.videoImageLogo)
        videoView = view.findViewById(R.id.videoView)

        // The click handler is attached before the presenter fills in the button text; a click
        // goes to presenter.release, which opens the link and tracks the click.
        setupActionButton()

        // Runs after all views are bound, because the presenter calls back into showCarouselItem at
        // once.
        presenter.update(settings)
    }

    private fun setupActionButton(){
        actionButton.setOnClickAction {
            presenter.release()
        }
    }

    override fun showCarouselItem(isLightStyle: Boolean,
                                  backgroundImageUrl: String?,
                                  description:String?,
                                  actionButtonTitle:String?,
                                  videoUrl: String?
    ) {
        descriptionView.setTextByKey(description)
        actionButton.setTextByKey(actionButtonTitle)

        // Light style gives white text and dark style gives black text; the logo gets the opposite
        // setting, so isLightStyle true leads to setDark(false).
        if(isLightStyle){
            descriptionView.setTextColorRes(R.color.genericWhiteColor)
        } else {
            descriptionView.setTextColorRes(R.color.blackColor)
        }

        imageLogo.setDark(isLightStyle.not())
        // This is an empty string when the campaign has no video URL, because the presenter
        // substitutes "" for a missing one.
        videoView.setVideoPath(videoUrl)
        // VideoView.seekTo takes milliseconds, so this places the video 1 ms in before playback
        // starts.
        videoView.seekTo(1)

        // Runs once the media is prepared: the cover stays visible and the video loops, and the
        // cover is removed only when the player reports that video rendering has started.
        videoView.setOnPreparedListener {mediaPlayer ->
            videoViewBackground.visibility = View.VISIBLE
            mediaPlayer.isLooping = true
            mediaPlayer.setOnInfoListener { _, what, _ ->
                if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                    videoViewBackground.visibility = View.GONE
                }
                // Returning false reports the info event as not handled by this listener.
                false
            }
            videoView.visibility = View.VISIBLE
        }
        // Called right away; VideoView begins playback once preparation finishes.
        videoView.start()
    }

    /**
     * Returns the position given at construction; the presenter passes it as the first argument of
     * InternalPromotionEvent.
     */
    override fun getState(): Int {
        return position
    }

}
