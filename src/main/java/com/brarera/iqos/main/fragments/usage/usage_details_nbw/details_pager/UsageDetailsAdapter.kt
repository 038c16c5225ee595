/*
 * A pager adapter that shows two kinds of tab. Usage-detail tabs each host a nested expandable
 * list. Information tabs show a feature page whose image, texts and buttons are picked by its
 * popup type. Every holder the adapter creates is remembered, so picker updates and layout
 * requests can reach holders directly without a rebind. New usage lists are written into the
 * usage-detail tabs in order before a full rebind, and button clicks on information pages are
 * forwarded to the presenter.
 */
package com.brarera.iqos.main.fragments.usage.usage_details_nbw.details_pager

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import com.brarera.iqos.main.fragments.kodak.features_popup.FeaturePopupType
import com.brarera.iqos.main.fragments.kodak.features_popup.FeaturesPopupAdapter
import com.brarera.iqos.main.fragments.usage.UsageChartEntry
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.ExpandableRecyclerViewAdapter
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.UsageDetailsItem
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.UsageDetailsPresenterImpl
import app.ui.binding.UsageDetailsItemBinding
import app.ui.binding.UsageInformationBinding

class UsageDetailsAdapter(
    private val items: List<UsageDetailsTab>,
    private val presenter: UsageDetailsPresenterImpl,
    private val s3AssetLoader: ImageLoader.S3AssetLoader
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holders are added in onCreateViewHolder and never removed here. The set therefore keeps
     * every holder created during the adapter's life, including ones that are off screen or
     * recycled.
     */
    private val viewHolders = mutableSetOf<RecyclerView.ViewHolder>()

    @SuppressLint("NotifyDataSetChanged")
    fun updateUsageItems(usageItems: List<List<UsageDetailsItem>>) {
        // The nth UsageDetails tab, counted after skipping information tabs, takes usageItems[n].
        // For example, tabs [Details, Information, Details] take usageItems[0] and usageItems[1].
        // A shorter outer list makes the indexing throw, and extra entries are ignored.
        items
            .filterIsInstance<UsageDetailsTab.UsageDetails>()
            .forEachIndexed { index, usageDetailsItem ->
                usageDetailsItem.items = usageItems[index]
            }

        // The full rebind runs bind on each shown usage tab, which pushes the new lists into its
        // nested adapter through replaceItems.
        notifyDataSetChanged()
    }

    /**
     * Asks every remembered holder to re-measure its root view, leaving its bound data untouched.
     */
    fun requestLayoutAll() {
        viewHolders.forEach { viewHolder ->
            when (viewHolder) {
                is UsageDetailsViewHolder -> {
                    viewHolder.requestLayout()
                }

                is UsageInformationViewHolder -> {
                    viewHolder.requestLayout()
                }
            }
        }
    }

    inner class UsageDetailsViewHolder(private val binding: UsageDetailsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * There is one nested adapter per holder, kept across binds. Rebinding swaps its items
         * instead of creating a new adapter.
         */
        private val adapter = ExpandableRecyclerViewAdapter(presenter)

        fun bind(item: UsageDetailsTab.UsageDetails) = binding.run {
            adapter.labelsEnabled = item.isDarkChartStyle
            // The watermark is only ever hidden here when the setting returns true. Nothing in
            // bind makes it visible again, so a recycled holder stays hidden once hidden.
            if (ConfigManager.getInstance().privacyConfig.getSettingValue(
                    "USAGE_DETAILS"
                )
            ) {
                watermarkView.root.visibility = View.GONE
            }

            recyclerView.itemAnimator = ReusingItemAnimator()
            recyclerView.adapter = adapter
            adapter.replaceItems(item.items)

        }

        fun requestLayout() {
            binding.root.requestLayout()
        }

        /**
         * Returning true makes the animator animate changes on the same holder instead of a
         * separate copy, so updated rows change in place.
         */
        inner class ReusingItemAnimator : DefaultItemAnimator() {
            override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder) = true
        }

        /**
         * Forwards new picker entries to the nested adapter, which applies them to rows of the
         * given type.
         */
        fun updatePickerItems(
            type: ExpandableRecyclerViewAdapter.ViewType,
            newPickerItems: List<UsageChartEntry>
        ) {
            adapter.updatePickerItems(type, newPickerItems)
        }
    }

    inner class UsageInformationViewHolder(private val binding: UsageInformationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: UsageDetailsTab.UsageInformation) = binding.run {
            // With a null list the features list is left without an adapter.
            featuresList.adapter = item.items?.let { FeaturesPopupAdapter(it, s3AssetLoader) }
            // The secondary button is reset on every bind so a recycled holder that last showed a
            // pairing or compatibility page does not keep it.
            idsButton.visibility = View.GONE
            when (item.type) {
                // LEARN_MORE, PAIR_YOUR_ILUMA and CHECK_COMPATIBILITY share the image, title,
                // description and disclaimer keys. They differ only in the main button text and
                // click target, while FIRMWARE_UPDATE has its own image and keys.
                FeaturePopupType.LEARN_MORE -> {
                    featuresImage.setImageResource(R.drawable.ic_newfeature_paired_320x320)
                    titleText.setTextByKey("LEVIA_LEARN_MORE_TITLE")
                    subtitleText.setTextByKey("LEVIA_LEARN_MORE_DESCRIPTION")
                    goLearnMoreAboutDeviceDisclaimer.setTextByKey("LEVIA_LEARN_MORE_ABOUT")
                    imFeaturesButton.setTextByKey("LEVIA_LEARN_MORE_BUTTON")
                    imFeaturesButton.setOnClickListener { onLearnMoreButtonClick(it) }
                }

                FeaturePopupType.FIRMWARE_UPDATE -> {
                    featuresImage.setImageResource(R.drawable.firmware_update_image)
                    titleText.setTextByKey("FIRMWARE_MODAL_VIEW_TITLE")
                    subtitleText.setTextByKey("FIRMWARE_MODAL_VIEW_DESCRIPTION")
                    goLearnMoreAboutDeviceDisclaimer.setTextByKey(
                        "FIRMWARE_MODAL_VIEW_FEATURES_LIST_TITLE"
                    )
                    imFeaturesButton.setTextByKey("FIRMWARE_MODAL_VIEW_UPDATE_BUTTON")
                    imFeaturesButton.setOnClickListener { onFirmwareUpdateClick(it) }
                }

                FeaturePopupType.PAIR_YOUR_ILUMA -> {
                    featuresImage.setImageResource(R.drawable.ic_newfeature_paired_320x320)
                    titleText.setTextByKey("LEVIA_LEARN_MORE_TITLE")
                    subtitleText.setTextByKey("LEVIA_LEARN_MORE_DESCRIPTION")
                    goLearnMoreAboutDeviceDisclaimer.setTextByKey("LEVIA_LEARN_MORE_ABOUT")
                    imFeaturesButton.setTextByKey("LEVIA_USAGE_PAIR_BUTTON")
                    imFeaturesButton.setOnClickListener { onPairClick(it) }

                    // Only this branch and CHECK_COMPATIBILITY set the secondary button visible;
                    // bind hides it above for the other pages.
                    idsButton.visibility = View.VISIBLE
                    idsButton.setTextByKey("LEVIA_LEARN_MORE_BUTTON")
                    idsButton.setOnClickListener { onPairLearnMoreClick(it) }
                }

                FeaturePopupType.CHECK_COMPATIBILITY -> {
                    featuresImage.setImageResource(R.drawable.ic_newfeature_paired_320x320)
                    titleText.setTextByKey("LEVIA_LEARN_MORE_TITLE")
                    subtitleText.setTextByKey("LEVIA_LEARN_MORE_DESCRIPTION")
                    goLearnMoreAboutDeviceDisclaimer.setTextByKey("LEVIA_LEARN_MORE_ABOUT")
                    imFeaturesButton.setTextByKey("LEVIA_LEARN_MORE_CHECK_DEVICE_COMPATIBILITY_BUTTON")
                    imFeaturesButton.setOnClickListener { onCompatibilityCheckClick(it) }

                    idsButton.visibility = View.VISIBLE
                    idsButton.setTextByKey("LEVIA_LEARN_MORE_BUTTON")
                    idsButton.setOnClickListener { onCompatibilityLearnMoreClick(it) }
                }
            }

            // As with the watermark, the banner is only hidden here when the setting returns true,
            // and it is never made visible again on rebind.
            if (ConfigManager.getInstance().privacyConfig.getSettingValue(
                    "USAGE_KODAK_INFO_BANER"
                )
            ) {
                infoBanner.root.visibility = View.GONE
            }
        }

        private fun onCompatibilityLearnMoreClick(view: View) {
            // The compatibility, pairing and plain learn-more buttons all route to loadUsage.
            presenter.loadUsage()
        }

        private fun onCompatibilityCheckClick(view: View) {
            // The compatibility check button routes to onRefresh.
            presenter.onRefresh()
        }

        private fun onPairLearnMoreClick(view: View) {
            presenter.loadUsage()
        }

        private fun onPairClick(view: View) {
            // The pair button routes to onDataChanged, and the firmware button below routes to
            // onPageSelected.
            presenter.onDataChanged()
        }

        private fun onFirmwareUpdateClick(view: View) {
            presenter.onPageSelected()
        }

        private fun onLearnMoreButtonClick(view: View) {
            presenter.loadUsage()
        }

        fun requestLayout() {
            binding.root.requestLayout()
        }
    }

    override fun getItemCount(): Int = items.size
    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can map it straight
     * back to the binding to inflate.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is UsageDetailsTab.UsageDetails -> R.layout.usage_details_item
        is UsageDetailsTab.UsageInformation -> R.layout.usage_information
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class was chosen from this position's view type, so each cast matches the tab
        // stored at that position.
        when (holder) {
            is UsageDetailsViewHolder -> holder.bind(items[position] as UsageDetailsTab.UsageDetails)
            is UsageInformationViewHolder -> holder.bind(items[position] as UsageDetailsTab.UsageInformation)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the two layouts throws.
        return when (viewType) {
            R.layout.usage_details_item -> {
                val binding = UsageDetailsItemBinding.inflate(inflater, parent, false)
                UsageDetailsViewHolder(binding)
            }

            R.layout.usage_information -> {
                val binding = UsageInformationBinding.inflate(inflater, parent, false)
                UsageInformationViewHolder(binding)
            }

            else -> throw Exception("Invalid ViewHolder type")
        }.also { viewHolders.add(it) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updatePickerItems(
        type: ExpandableRecyclerViewAdapter.ViewType,
        newPickerItems: List<UsageChartEntry>
    ) {
        // This reaches every remembered usage-details holder, visible or recycled, and issues no
        // notify call of its own. Any refresh is left to each nested adapter's updatePickerItems.
        viewHolders.filterIsInstance<UsageDetailsViewHolder>()
            .forEach { it.updatePickerItems(type, newPickerItems) }
    }
}
