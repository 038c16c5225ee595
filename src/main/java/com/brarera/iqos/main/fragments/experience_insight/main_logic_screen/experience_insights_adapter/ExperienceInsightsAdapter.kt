/*
 * Shows a fixed list of insight cards in a RecyclerView, inflating one view binding per holder and
 * filling it in bind. Each bind sets a throttled click that passes the item's code to the
 * listener. It also loads or hides the image, and picks the value colour and status area from the
 * item's status and availability. Because holders are recycled, every visibility and colour is set
 * on both branches, so nothing carries over from an earlier item.
 */
package com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.experience_insights_adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarera.iqos.R
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import com.brarera.iqos.views.ThrottledClickListener
import databinding.ExperienceInsightItemBinding
import insightconfig.ExperienceInsightType.InsightType
import insightconfig.ExperienceTips.TipItem

class ExperienceInsightsAdapter(
    private val listener: InsightClickListener,
    private val items: List<ExperienceInsightAdapterItem>,
    private val s3AssetLoader: ImageLoader.S3AssetLoader
) : RecyclerView.Adapter<ExperienceInsightsAdapter.InsightViewHolder>() {

    interface InsightClickListener {
        fun onInsightClick(insightType: InsightType)
    }

    override fun onBindViewHolder(holder: InsightViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightViewHolder {
        val view = ExperienceInsightItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InsightViewHolder(view)
    }

    inner class InsightViewHolder(
        private val binding: ExperienceInsightItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Read once, when the holder is created, so that a holder tinted Primary for a Syncing
         * item can get its layout colours back later.
         */
        private val defaultValueTextColors = binding.valueText.textColors

        fun bind(item: ExperienceInsightAdapterItem, position: Int) {
            // A new listener on each bind makes a recycled holder report the current item's code.
            binding.container.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    listener.onInsightClick(item.code)
                }
            })

            item.image?.let {  binding.image.visibility = View.VISIBLE; s3AssetLoader.load(it).into(binding.image) }
                ?:  run {
                    binding.image.visibility = View.GONE
                }

            binding.title.setTextWithNullCheck(item.title)

            binding.valueText.setTextWithNullCheck(item.valueText)
            // Syncing wins over availability, so a Syncing item never shows the not-available
            // state.
            if (item.status == TipItem.Syncing) {
                binding.statusIcon.visibility = View.GONE
                binding.statusText.visibility = View.GONE
                binding.valueText.setTextColor(ContextCompat.getColor(binding.container.context, R.color.Primary))
            } else {
                binding.statusIcon.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
                binding.valueText.setTextColor(defaultValueTextColors)
                if (item.isAvailable) {
                    binding.statusIcon.setImageResource(item.status.icon)
                    binding.statusText.setTextWithNullCheck(item.status.text)
                } else {
                    binding.statusIcon.visibility = View.GONE
                    // Replaces the value text set above, so unavailable cards show only a dash
                    // placeholder.
                    binding.valueText.setTextWithNullCheck("--")
                    binding.statusText.setTextWithNullCheck("EXPERIENCE_COACH_INSIGHTS_STATE_NOT_AVAILABLE_TITLE")
                }
            }

            // Only the last position hides its divider. This relies on the position passed to
            // bind.
            if ((items.size - 1) == position) {
                binding.divider.visibility = View.GONE
            } else {
                binding.divider.visibility = View.VISIBLE
            }
        }
    }
}
