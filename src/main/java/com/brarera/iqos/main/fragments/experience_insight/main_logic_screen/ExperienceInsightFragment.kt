/*
 * Shows the experience insight score, the list of insights and a pager of tip banners, acting as
 * the view for a presenter it creates with itself as argument. User input from the close button,
 * header, back icon, insight rows, banners, popup buttons and next button is forwarded to the
 * presenter. The presenter drives the screen back through the MainLogicView callbacks. Resume and
 * destroy are forwarded too, and on pause the current scroll offset is passed on, in the same
 * units setSelectedTab scrolls to.
 */
package com.brarera.iqos.main.fragments.experience_insight.main_logic_screen

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.experience_insights_adapter.ExperienceInsightAdapterItem
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.experience_insights_adapter.ExperienceInsightsAdapter
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.experience_insights_adapter.ExperienceInsightsAdapter.InsightClickListener
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.tips_banners_adapter.TipsBannerPagerItem
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.tips_banners_adapter.TipsBannersAdapter
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.tips_banners_adapter.TipsBannersAdapter.TipClickListener
import com.brarera.iqos.views.ThrottledClickListener
import app.ui.binding.ExperienceInsightMainBinding
import insightconfig.ExperienceInsightType.InsightType
import insightconfig.ExperienceTips.TipItem
import insightconfig.InsightAction.ResultItem
import app.input.TextInputListener

class ExperienceInsightFragment : BaseFragment2(R.layout.experience_insight_fragment), MainLogicView, TipClickListener {

    private val binding by viewBinding(ExperienceInsightMainBinding::bind)

    private val presenter: MainLogicPresenter = ExperienceInsightPresenterImpl(this)

    init {
        screenName = "EXPERIENCE_INSIGHT"
    }

    /**
     * Wires the three fixed controls: close hides the tips list, the top container requests
     * results, and the icon acts as back.
     */
    private fun bindClickListeners() {
        binding.closeButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                presenter.hideTipsList()
            }
        })
        binding.topContainer.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                presenter.showResults()
            }
        })
        binding.iconView.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                presenter.pressBack()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomBarVisible(false)
        bindClickListeners()
        // Listeners are bound before the presenter is first called, so any state it sets up is
        // already interactive.
        presenter.onCloseClicked()
    }

    override fun showExperienceInsights(items: List<ExperienceInsightAdapterItem>) {
        // A new layout manager and adapter are installed on every call, replacing the previous
        // list rather than updating it. Row taps pass the chosen InsightType to the presenter.
        binding.recyclerList.layoutManager = LinearLayoutManager(context)

        val listener = object : InsightClickListener {
            override fun onInsightClick(code: InsightType) {
                presenter.onInsightTypeSelected(code)
            }
        }

        binding.recyclerList.adapter = ExperienceInsightsAdapter(listener, items, imageRequest)
    }

    /**
     * hideLoading and hideProgress only make the footer and header groups visible; nothing in this
     * class hides those groups again.
     */
    override fun hideLoading() {
        binding.groupFooter.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.groupHeader.visibility = View.VISIBLE
    }

    /**
     * showProgress and showNextButton toggle the same pair of views: this shows contentLayout and
     * hides the included section, and showNextButton does the opposite.
     */
    override fun showProgress() {
        binding.includedSection.root.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

    /**
     * All three state texts are hidden first so that text from a previous state does not remain.
     * Each branch then sets the subtitle key, a score with its colour, and a title text.
     */
    override fun showTip(state: TipItem?) {
        binding.textSeven.visibility = View.GONE
        binding.textSix.visibility = View.GONE
        binding.textEight.visibility = View.GONE

        // Scores are 85 green for Optimal and Good, 65 yellow for NotIdeal and 30 red for Poor.
        // Syncing keeps 85 but in white, writes a dash to textEight and puts its title in
        // textSeven instead of textSix.
        when (state) {
            TipItem.Optimal -> {
                binding.labelOne.setTextByKey("EXPERIENCE_COACH_SCORE_OPTIMAL_SUBTITLE")
                binding.progressView.setScore(85, R.color.text_green)
                binding.textSix.setTextWithNullCheck("EXPERIENCE_COACH_INSIGHTS_STATE_OPTIMAL_TITLE")
            }
            TipItem.NotIdeal -> {
                binding.labelOne.setTextByKey("EXPERIENCE_COACH_SCORE_NOT_IDEAL_SUBTITLE")
                binding.progressView.setScore(65, R.color.text_yellow)
                binding.textSix.setTextWithNullCheck("EXPERIENCE_COACH_INSIGHTS_STATE_NOT_IDEAL_TITLE")
            }
            TipItem.Poor -> {
                binding.labelOne.setTextByKey("EXPERIENCE_COACH_SCORE_POOR_SUBTITLE")
                binding.progressView.setScore(30, R.color.text_red)
                binding.textSix.setTextWithNullCheck("EXPERIENCE_COACH_INSIGHTS_STATE_POOR_TITLE")
            }
            TipItem.Good -> {
                binding.labelOne.setTextByKey("EXPERIENCE_COACH_SCORE_GOOD_SUBTITLE")
                binding.progressView.setScore(85, R.color.text_green)
                binding.textSix.setTextWithNullCheck("EXPERIENCE_COACH_INSIGHTS_STATE_GOOD_TITLE")
            }
            TipItem.Syncing -> {
                binding.labelOne.setTextByKey("EXPERIENCE_COACH_SCORE_SYNCING_SUBTITLE")
                binding.progressView.setScore(85, R.color.white)
                binding.textEight.setTextWithNullCheck("--")
                binding.textSeven.setTextWithNullCheck("EXPERIENCE_COACH_INSIGHTS_STATE_SYNCING_TITLE")
            }
            // A null state falls back to the Good subtitle, score and title key.
            null -> {
                binding.labelOne.setTextByKey("EXPERIENCE_COACH_SCORE_GOOD_SUBTITLE")
                binding.progressView.setScore(85, R.color.text_green)
                binding.textSix.setTextByKey("EXPERIENCE_COACH_INSIGHTS_STATE_GOOD_TITLE")
            }
        }
    }

    /**
     * The popup's primary button leads to presenter.showTipsList and the secondary button to
     * presenter.pressBack.
     */
    override fun showEmptyState() {
        PopupDialogs.PopupBuilder()
            .setTag("EXPERIENCE_INSIGHT_ERROR_POPUP")
            .setCallback(object : TextInputListener {
                override fun onAction() {
                    presenter.showTipsList()
                }

                override fun onInputChanged() {
                    presenter.pressBack()
                }
            })
            .show(activity)
    }

    /**
     * An empty list hides the whole banner group. Otherwise the adapter prepares the pager before
     * being assigned to it, and banner taps return through onTipClick.
     */
    override fun showTipBanners(list: List<TipsBannerPagerItem>) {
        if(list.isEmpty()) {
            binding.groupContent.visibility = View.GONE
        } else {
            TipsBannersAdapter(list, this, imageRequest).apply {
                setupPager(binding.pager)
                binding.pager.adapter = this
            }
        }
    }

    override fun showNextButton() {
        binding.contentLayout.visibility = View.GONE
        binding.includedSection.root.visibility = View.VISIBLE
        // Setting the listener replaces any earlier one, so repeated calls do not stack click
        // handlers.
        binding.includedSection.button.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                presenter.loadTips()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onTabSelected(binding.scrollContent.scrollY)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onTipClick(action: ResultItem) {
        presenter.onResultSelected(action)
    }

    override fun setSelectedTab(scrollPosition: Int) {
        val fragmentBinding = binding
        // Posting defers the scroll until after pending layout, so the offset applies to measured
        // content. The binding is captured first, so the posted block uses the views present at
        // call time.
        fragmentBinding.scrollContent.post {
            scrollToPosition(fragmentBinding, scrollPosition)
        }
    }

    private fun scrollToPosition(binding: ExperienceInsightMainBinding, position: Int) {
        binding.scrollContent.smoothScrollTo(0, position)
    }

}
