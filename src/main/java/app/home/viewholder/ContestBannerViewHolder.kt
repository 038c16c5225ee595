/*
 * Binds a contest banner card in the home list. bind stores the section, wires three click targets
 * to the HomeListener, and fills the text and preview image from the section's contest when it has
 * one. The click handlers read the stored section only when clicked, so they act on the latest
 * bind.
 */
package app.home.viewholder

import app.ui.binding.CardContentBinding
import com.obdefen.support.configurable.views.setOnClickAction
import com.brarera.iqos.helpers.TimeUtils
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Days

class ContestBannerViewHolder constructor(
        val binding: CardContentBinding,
        private val listener: HomeAdapter.HomeListener) : HomeAdapter.BaseViewHolder(binding.root) {

    /**
     * Last section passed to bind. It is null until the first bind.
     */
    private var contestItem: HomeSection.ContestsSection? = null

    private fun setupClickListeners() {
        binding.browseAllContestsButton.setOnClickAction { onBrowseAllClicked() }
        binding.previewCardView.setOnClickAction { onPreviewClicked() }
        binding.contestGoToButton.setOnClickAction { onGoToClicked() }
    }

    private fun onBrowseAllClicked() {
        listener.onRetry()
    }

    //Handle the Preview Card Click
    private fun onPreviewClicked() {
         contestItem?.contest?.contestId?.let {
            listener.onNavigate(it)
        }
    }

    //Handle the Go To Button Click
    private fun onGoToClicked() {
        listener.onCollapse()
    }

    fun bind(data: HomeSection.ContestsSection) {
        contestItem = data
        // This runs on every bind, and each call replaces the earlier click actions.
        setupClickListeners()
        val contestData = data.contest
        if (contestData != null) {
            binding.leftDateText.text = formatDaysLeft(contestData.startTime)
            binding.contestText.text = contestData.text
            binding.contestDescriptionText.text = contestData.description
            listener.loadImage(binding.previewImage, contestData.previewImagePath)
        }
    }

    private fun formatDaysLeft(date: Date): String {
        var text = getLeftDateText()
        // Counts whole days from startTime to now. A start 3 days 5 hours ago gives 3, and a start
        // in the future gives a negative count.
        val daysLeft = Days.daysBetween(DateTime(date.time), DateTime(TimeUtils.getCurrentDate().time)).days
        try {
            // Fills the configured template with the count, so "%d" with 3 gives "3". A template
            // that cannot take an integer throws, and the raw template is returned.
            text = String.format(text, daysLeft)

        } catch (e: Exception) {
            // Falls back to the unformatted text
        }
        return text
    }

    private fun getLeftDateText(): String {
        return ConfigManager.getInstance().getText("CONTESTS_BANNER_LEFT_DATE")
    }
}
