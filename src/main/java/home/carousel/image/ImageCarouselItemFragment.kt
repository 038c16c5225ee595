/*
 * Shows one image carousel page and passes its lifecycle and button clicks to
 * ImageCarouselItemPresenter. onViewCreated binds the views, then calls presenter.onAction with
 * the CampaignItem. The presenter replies through showCarouselItem with the style flag, texts and
 * image URLs. showCarouselItem sets text and colors and loads the background and optional center
 * image. getState hands back the page position for the presenter's analytics events.
 */
package home.carousel.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import campaign.CampaignItem
import com.obdefen.support.configurable.views.ConfigurableButton
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.obdefen.support.configurable.views.setOnClickAction
import com.obdefen.support.configurable.views.setTextColorRes
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.views.ConfigurableAppLogoView

class ImageCarouselItemFragment(private val homeCarouselItemSettings: CampaignItem,
                                private val position: Int) : BaseFragment2(), ActivationView {

    private lateinit var backgroundView : ImageView
    private lateinit var centerImage: ImageView
    private lateinit var descriptionView: ConfigurableTextView
    private lateinit var actionButton: ConfigurableButton
    private lateinit var imageLogo : ConfigurableAppLogoView
    /**
     * Built with this fragment as its view; onAction is the call that delivers the campaign data,
     * and onDestroy is the one run on an action button click.
     */
    private val presenter: ScreenPresenter = ImageCarouselItemPresenter(this)

    init {
        screenName = "HOME_CAROUSEL_ITEM"
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.item_feed_image_carousel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backgroundView = view.findViewById(R.id.backgroundView)
        descriptionView = view.findViewById(R.id.descriptionView)
        actionButton = view.findViewById(R.id.actionButton)
        imageLogo =  view.findViewById(R.id.imageLogo)
        centerImage = view.findViewById(R.id.centerImage)

        actionButton.setOnClickAction {
            presenter.onDestroy()
        }

        // Must run after the views are bound above, because the presenter calls straight back into
        // showCarouselItem, which uses them.
        presenter.onAction(homeCarouselItemSettings)
    }

    override fun showCarouselItem(isLightStyle: Boolean?,
                                  backgroundImageUrl: String?,
                                  description:String?,
                                  actionButtonTitle:String?,
                                  centerImageUrl: String?) {

        descriptionView.setTextByKey(description)
        actionButton.setTextByKey(actionButtonTitle)

        // isLightStyle is nullable, and only true selects white text; false and null both give
        // black text. The color resource passed to loadImage for the background is always the
        // opposite of the text color.
        if(isLightStyle == true){
            descriptionView.setTextColorRes(R.color.genericWhiteColor)
            loadImage(backgroundView,
                    backgroundImageUrl,
                    R.color.blackColor)
        } else {
            descriptionView.setTextColorRes(R.color.blackColor)
            loadImage(backgroundView,
                    backgroundImageUrl,
                    R.color.genericWhiteColor)
        }

        // The presenter passes null when the campaign has no collapsed icon URL, and in that case
        // centerImage is not loaded.
        if(centerImageUrl != null){
            loadImage(centerImage, centerImageUrl, 0)
        }

        // Only false makes the logo dark; null gives black text but still setDark(false).
        imageLogo.setDark(isLightStyle == false)
    }

    /**
     * Returns the constructor's position; the presenter puts it into each InternalPromotionEvent
     * it sends.
     */
    override fun getState(): Int {
        return position
    }
}
