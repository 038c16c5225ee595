/*
 * Shows a titled card with an image loaded from the section's subtitle. A tap on the card asks the
 * listener to remove the item.
 */
package app.home.viewholder

import app.ui.binding.CardItemBinding2
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection

class ImageViewHolder constructor(private val binding: CardItemBinding2,
                                  private val s3AssetLoader: ImageLoader.S3AssetLoader,
                                  private val listener: HomeAdapter.HomeListener) : HomeAdapter.BaseViewHolder(binding.root) {

    fun bind(item: HomeSection.IxnoTorMessageSection) {
        binding.titleText.setTextByKey(item.titleTextKey)
        // The subtitle is the asset path passed to the S3 loader. When it is null, no load is
        // started.
        item.subtitle?.run {
            s3AssetLoader.load(this).into(binding.image)
        }

        binding.root.setOnClickListener {
            // Passes the section's type, so the listener knows which item to remove.
            listener.onRemoveItem(item.type)
        }
    }
}
