/*
 * Shows a titled, horizontally paged list of cards in which the neighbouring pages stay partly
 * visible. bind sets up the ViewPager2 and gives it a new adapter. The page transformer and
 * EdgeSpacingDecoration both use the same peek padding, so the shifted pages and the edge offsets
 * line up.
 */
package app.home.viewholder

import com.brarera.iqos.R

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ForYouBinding
import com.brarera.iqos.helpers.medialoader.image.ImageLoader.S3AssetLoader
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.for_you.ForYouAdapter

class ForYouViewHolder(
    private val binding: ForYouBinding,
    private val assetLoader: S3AssetLoader,
    private val listener: HomeAdapter.HomeListener
) : HomeAdapter.BaseViewHolder(binding.root) {

    fun bind(item: HomeSection.ForYouSection) {
        binding.title.setTextByKey(item.titleTextKey)
        // When items is null, the pager is left as it was and keeps any adapter that an earlier
        // bind set.
        item.items?.let { card ->
            val peekSpace = binding.pager
            peekSpace.apply {
                // With clipping off, the shifted neighbour pages can draw outside the pager's
                // bounds. The offscreen limit keeps nearby pages laid out so they are there to be
                // seen.
                clipToPadding = false
                clipChildren = false
                offscreenPageLimit = 3

                val peekPadding = resources.getDimensionPixelOffset(R.dimen.pager_peek_padding_nbw)

                setPageTransformer { page, position ->
                    applyPageTransform(peekPadding, page, position)
                }

                // bind runs again when this holder is recycled, so the decoration added by the
                // last bind is removed first to stop the offsets from stacking.
                if (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }

                addItemDecoration(EdgeSpacingDecoration(-peekPadding, -peekPadding))
            }
            peekSpace.adapter = ForYouAdapter(card, assetLoader, listener)
        }
    }

    // Shifts each page by its position so the neighbouring pages move closer; mirrored for RTL.
    private fun applyPageTransform(
        peekPadding: Int,
        page: View,
        position: Float
    ) {
        // A page's parent is the pager's inner RecyclerView, and that view's parent is the
        // ViewPager2.
        val pager = page.parent.parent as ViewPager2
        val rtl = ViewCompat.getLayoutDirection(pager) ==
                ViewCompat.LAYOUT_DIRECTION_RTL

        // For example, peekPadding 20 at position 1 gives -60, which pulls the right neighbour
        // 60px left; position -1 gives +60.
        val offsetX = position * -(peekPadding * 2 + peekPadding)

        page.translationX = if (rtl) -offsetX else offsetX
    }

    class EdgeSpacingDecoration(
        private val startOffset: Int,
        private val endOffset: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: 0

            // With a single item, only the first branch matches, so the right edge gets no offset.
            when (position) {
                0 -> outRect.left = startOffset
                itemCount - 1 -> outRect.right = endOffset
            }
        }
    }
}
