package app.home.viewholder

import app.ui.binding.IqosClubGetStartedBinding
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection

/**
 * The IQOS Club card of the home screen; a tap runs the card's configured action.
 */
class IqosClubGetStartedHolder constructor(
    private val binding: IqosClubGetStartedBinding,
    private val s3AssetLoader: ImageLoader.S3AssetLoader,
    private val listener: HomeAdapter.HomeListener
) : HomeAdapter.BaseViewHolder(binding.root) {

    fun bind(item: HomeSection.IqosClubSection) {
        binding.root.setOnClickListener { listener.trackEvent(item.extras) }
    }
}
