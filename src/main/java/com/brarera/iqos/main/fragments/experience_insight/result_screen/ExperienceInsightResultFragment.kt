/*
 * Result screen for one experience insight. It passes clicks and lifecycle events to
 * ExperienceResultPresenterImpl and fills the binding through its view methods: status, title,
 * score ring, average, tip banners and experience rows. showLoading sets a loading flag and
 * showEmptyState clears it, and onStop hands the flag to the presenter. All three score methods go
 * through showScore, which receives an integer score and a colour resource.
 */
package com.brarera.iqos.main.fragments.experience_insight.result_screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ExperienceInsightResultBinding
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.experience_insights_adapter.ExperienceInsightAdapterItem
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.tips_banners_adapter.TipsBannerPagerItem
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.tips_banners_adapter.TipsBannersAdapter
import com.brarera.iqos.main.fragments.experience_insight.result_screen.experiences_adapter.ExperiencesAdapter
import com.brarera.iqos.main.fragments.experience_insight.result_screen.experiences_adapter.ExperiencesItem
import insightconfig.ExperienceInsightType
import insightconfig.InsightAction

/**
 * The result of one insight: its state, the score on the gauge, what the user experienced and
 * the tips that can improve it.
 */
class ExperienceInsightResultFragment : BaseFragment2(), ResultView, TipsBannersAdapter.TipClickListener {

    /**
     * Created at construction with this fragment as its view; the close listener casts it back to
     * the implementation to reach pressBack.
     */
    private val presenter: ResultPresenter = ExperienceResultPresenterImpl(this)
    private lateinit var binding: ExperienceInsightResultBinding
    /**
     * Set to true by showLoading and to false by showEmptyState, then passed to the presenter's
     * setLoading each time the fragment stops.
     */
    private var loading = false

    init {
        screenName = "EXPERIENCE_INSIGHT_RESULT"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExperienceInsightResultBinding.inflate(inflater, container, false)
        return binding.view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tipsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.closeButton.setOnClickListener { (presenter as ExperienceResultPresenterImpl).pressBack() }
        binding.actionText.setOnClickListener { presenter.onRetryClicked() }
        // The last step of view setup is the presenter's onCloseClicked.
        presenter.onCloseClicked()
    }

    override fun onStop() {
        super.onStop()
        presenter.setLoading(loading)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onTipClick(resultItem: InsightAction.ResultItem) {
        presenter.onResultSelected(resultItem)
    }

    override fun showTipBanners(tips: List<TipsBannerPagerItem>?) {
        // A null or empty list hides both the pager and its page indicator. A non-empty list shows
        // the pager with a new adapter but leaves the indicator's visibility unchanged.
        if (tips.isNullOrEmpty()) {
            binding.tipsPager.visibility = View.GONE
            binding.pageIndicatorText.visibility = View.GONE
        } else {
            binding.tipsPager.visibility = View.VISIBLE
            // This fragment is the adapter's tip listener, so a tapped tip reaches onTipClick and
            // then the presenter.
            binding.tipsPager.adapter = TipsBannersAdapter(tips, this, imageRequest)
        }
    }

    override fun showDetails(details: ExperienceInsightType.InsightDetails?) {
        binding.detailsGroup.visibility = if (details != null) View.VISIBLE else View.GONE
    }

    override fun setScoreState(isAnimated: Boolean, score: Double?) {
        // The flag only chooses the colour: true gives yellow and false gives green. A null score
        // shows as 0.
        showScore(score?.toInt() ?: 0, if (isAnimated) R.color.text_yellow else R.color.text_green)
    }

    /**
     * The second value is the threshold the score is measured against: reaching it is good.
     */
    override fun setScore(score: Double?, color: Int) {
        // The Int is compared as a threshold. Score 72.0 against 70 is green, 65.0 is yellow, and
        // a null score counts as 0.0 and shows 0.
        showScore(score?.toInt() ?: 0, if ((score ?: 0.0) >= color) R.color.text_green else R.color.text_yellow)
    }

    override fun updateScore(isAnimated: Boolean, scoreValue: Double?) {
        showScore(scoreValue?.toInt() ?: 0, if (isAnimated) R.color.text_yellow else R.color.text_green)
    }

    /**
     * Callers truncate with toInt, so 72.9 arrives as 72. The number and the ring show the same
     * integer, and the group becomes visible even after hideChart.
     */
    private fun showScore(score: Int, colorRes: Int) {
        binding.progressGroup.visibility = View.VISIBLE
        binding.scoreText.text = score.toString()
        binding.scoreProgressView.setProgressPaint(colorRes)
        binding.scoreProgressView.setProgress(score)
    }

    override fun showAverage(average: Double?) {
        binding.captionText.visibility = View.VISIBLE
        // One decimal in the default locale, so 3.46 shows as 3.5, or 3,5 where the comma is the
        // decimal separator. A null average shows --.
        binding.captionText.text = average?.let { String.format("%.1f", it) } ?: "--"
    }

    override fun hideAverage() {
        binding.captionText.visibility = View.GONE
    }

    override fun showInsight(insight: ExperienceInsightAdapterItem?) {
        // A null insight leaves the screen unchanged.
        insight ?: return
        binding.statusText.setTextWithNullCheck(insight.valueText)
        // Badge and subtitle are set only for an available insight, so an unavailable one keeps
        // whatever they showed before.
        if (insight.isAvailable) {
            binding.badgeImage.setImageResource(insight.status.icon)
            binding.subtitleText.setTextWithNullCheck(insight.status.text)
        }
        // The image loads only when present, through the fragment's imageRequest.
        insight.image?.let { imageRequest.load(it).into(binding.iconImage) }
    }

    override fun setTitle(title: String?) {
        binding.titleText.setTextWithNullCheck(title)
    }

    override fun showChart() {
        binding.progressGroup.visibility = View.VISIBLE
    }

    override fun hideChart() {
        binding.progressGroup.visibility = View.GONE
    }

    override fun showEmptyResult() {
        binding.descriptionText.setTextByKey("EXPERIENCE_INSIGHT_RESULT_EMPTY_TEXT")
    }

    override fun showEmptyState() {
        // Clears the flag before hiding the result, so the next onStop passes false.
        loading = false
        binding.resultContainer.visibility = View.GONE
        showRetry()
    }

    override fun showLoading() {
        loading = true
        // Loading appears only as this fixed description text.
        binding.descriptionText.setTextByKey("EXPERIENCE_COACH_INSIGHTS_FLEX_PUFFS_RESULT_SCREEN_TURNED_OFF")
    }

    override fun hideSummary() {
        binding.footerLayout.visibility = View.GONE
    }

    override fun showRetry() {
        binding.actionText.visibility = View.VISIBLE
        binding.actionText.setTextByKey("EXPERIENCE_INSIGHT_RESULT_RETRY_TEXT")
    }

    override fun showExperiences(experiences: List<ExperiencesItem>?) {
        // A null list sets a null adapter, which clears any rows shown before.
        binding.tipsRecyclerView.adapter = experiences?.let { ExperiencesAdapter(it) }
    }
}
