/*
 * Shows usage items either as two swipeable pagers, one daily and one weekly, or as one of several
 * banner, footer, tip and header panels, and the presenter decides which one. The presenter is
 * built when the fragment is constructed, drives the screen through the UsageView methods, and
 * gets every panel button click back. After showChart, each pager gets a PagerCallback subclass.
 * While a page is dragged, it feeds the target item's values and the scroll offset into three
 * value views. When the pager comes to rest, it reports the previous and new index to the
 * presenter. Callbacks are unregistered on pause and rebuilt each time items are shown, and
 * binding must be inflated before any view method runs.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.usage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import catalog.CatalogItem
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.kodak.features_popup.FeaturesPopupAdapter
import com.brarera.iqos.main.fragments.nbw2_usage.usage.adapter.DailyUsageAdapter
import com.brarera.iqos.main.fragments.nbw2_usage.usage.adapter.UsageGraphAdapter
import com.brarera.iqos.main.fragments.nbw2_usage.usage.adapter.WeeklyUsageAdapter
import com.brarera.iqos.views.ThrottledClickListener
import app.ui.binding.TabbedPagerBinding
import app.usage.model.DailyUsageItem
import app.usage.model.WeeklyUsageItem
import org.joda.time.DateTime

/**
 * Serves as the presenter's view and also as listener for day clicks and graph info icon clicks,
 * both of which are passed straight to the presenter.
 */
class UsageFragment : BaseFragment2(R.layout.fragment_nbw2_usage), UsageView,
    WeeklyUsageAdapter.DayClickListener, MultiCircularGraphView.InfoIconClickListener {
    /**
     * Created before any view exists, yet every view method it calls touches binding, so
     * presenter.load is held back until onViewCreated.
     */
    private val presenter: UsagePresenter = Nbw2UsagePresenter(this)
    /**
     * The callback now registered on pager, or null when none is; it is kept so it can be
     * unregistered before a replacement is added or on pause, otherwise a stale callback would
     * keep writing old items into the value views.
     */
    private var dailyPagerCallback: PagerCallback? = null
    /**
     * Same role as dailyPagerCallback, for secondPager.
     */
    private var weeklyPagerCallback: PagerCallback? = null
    private lateinit var binding: TabbedPagerBinding
    private lateinit var dailyAdapter: UsageGraphAdapter
    /**
     * Set only by showWeeklyItems with a non-empty list; updateChart reads it, and reading an
     * unset lateinit throws.
     */
    private lateinit var weeklyAdapter: DailyUsageAdapter

    init {
        screenName = "USAGE_NBW2"
    }

    /**
     * Each full-screen state calls this first so labels and pagers never show behind a panel; it
     * also hides learnMoreButton, which only showWeeklyUsage and showMonthlyUsage turn back on, so
     * the other footer variants never inherit it.
     */
    private fun hideContentViews() {
        binding.run {
            label.visibility = View.GONE
            secondLabel.visibility = View.GONE
            pager.visibility = View.GONE
            secondPager.visibility = View.GONE
            footerInclude.learnMoreButton.visibility = View.GONE
        }
    }

    private fun setupClickListeners() {
        binding.indicatorRow.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                presenter.onRetry()
            }
        })
    }

    /**
     * The value views start on the last item because the pager is jumped to lastIndex without
     * animation, matching PagerCallback's initial lastIndex of items.size - 1; the jump happens
     * before the new callback is registered, so the new callback never sees it. An empty list
     * changes nothing and leaves any earlier adapter and callback in place.
     */
    private fun showDailyItems(dailyItems: List<DailyUsageItem>) {
        binding.run {
            if (dailyItems.isNotEmpty()) {
                valueThree.setInitialText(dailyItems.last().totalValue.toString())
                valueTwo.setInitialText(dailyItems.last().consumableName)
                valueOne.setInitialText(dailyItems.last().dateText)
                dailyAdapter = UsageGraphAdapter(dailyItems, this@UsageFragment)
                pager.adapter = dailyAdapter
                pager.setCurrentItem(dailyItems.lastIndex, false)
                // Unregisters the old callback before registering the new one so only one callback
                // drives the value views.
                detachDailyPager()
                dailyPagerCallback = DailyPagerCallback(dailyItems, binding, this@UsageFragment)
                pager.registerOnPageChangeCallback(dailyPagerCallback!!)
            }
        }
    }

    /**
     * Mirrors showDailyItems for secondPager and the second value views; the adapter gets the copy
     * made by toList, while the callback keeps the list passed in.
     */
    private fun showWeeklyItems(weeklyItems: List<WeeklyUsageItem>) {
        binding.run {
            if (weeklyItems.isNotEmpty()) {
                secondValueThree.setInitialText(weeklyItems.last().totalValue.toString())
                secondValueTwo.setInitialText(weeklyItems.last().consumableName)
                secondValueOne.setInitialText(weeklyItems.last().date)
                weeklyAdapter = DailyUsageAdapter(weeklyItems.toList(), this@UsageFragment)
                secondPager.adapter = weeklyAdapter
                secondPager.setCurrentItem(weeklyItems.lastIndex, false)
                detachWeeklyPager()
                weeklyPagerCallback = WeeklyPagerCallback(weeklyItems, binding, this@UsageFragment)
                secondPager.registerOnPageChangeCallback(
                    weeklyPagerCallback!!
                )
            }
        }
    }

    /**
     * Restores labels and pagers but not learnMoreButton, which stays hidden after
     * hideContentViews.
     */
    private fun showContent() {
        binding.run {
            label.visibility = View.VISIBLE
            secondLabel.visibility = View.VISIBLE
            pager.visibility = View.VISIBLE
            secondPager.visibility = View.VISIBLE
        }
    }

    private fun detachDailyPager() {
        dailyPagerCallback?.let {
            binding.pager.unregisterOnPageChangeCallback(it)
            dailyPagerCallback = null
        }
    }

    private fun detachWeeklyPager() {
        weeklyPagerCallback?.let {
            binding.secondPager.unregisterOnPageChangeCallback(it)
            weeklyPagerCallback = null
        }
    }

    /**
     * For an instant jump lastIndex is set directly, so the next range the callback reports starts
     * at the new page; for a smooth scroll the callback's own onPageSelected and idle handling
     * report the range and move lastIndex. With no callback registered only the pager moves.
     */
    override fun setSelectedDay(position: Int, smoothScroll: Boolean) {
        binding.pager.setCurrentItem(position, smoothScroll)
        if (!smoothScroll) dailyPagerCallback?.let { it.lastIndex = position }
    }

    /**
     * Same as setSelectedDay for secondPager, whose callback reports through setRange.
     */
    override fun setHighlight(position: Int, smoothScroll: Boolean) {
        binding.secondPager.setCurrentItem(position, smoothScroll)
        if (!smoothScroll) weeklyPagerCallback?.let { it.lastIndex = position }
    }

    /**
     * Hides content, toolbar and footer, then shows the banner. Tapping its body hides it and
     * calls hideLoading, while the dismiss button hides it and calls onDateChanged; each call
     * replaces the previous listeners.
     */
    override fun showEmpty() {
        hideContentViews()
        binding.toolbarInclude.view.visibility = View.GONE
        binding.footerInclude.view.visibility = View.GONE
        val banner = binding.listInclude
        banner.view.visibility = View.VISIBLE
        banner.dismissButton.visibility = View.VISIBLE
        banner.image.setImageResource(R.drawable.img_product_levia)
        banner.title.setTextByKey("NBW2_USAGE_LEVIA_GET_STARTED_BANNER_TITLE")
        banner.description.setTextByKey("NBW2_USAGE_LEVIA_GET_STARTED_BANNER_DESCRIPTION")
        banner.view.setOnClickListener {
            banner.view.visibility = View.GONE
            presenter.hideLoading()
        }
        banner.dismissButton.setOnClickListener {
            banner.view.visibility = View.GONE
            presenter.onDateChanged()
        }
    }

    /**
     * Overlays the stats panel without hiding anything else; its button hides the panel and routes
     * to presenter.showEmpty.
     */
    override fun showNoData() {
        val stats = binding.statsInclude
        stats.view.visibility = View.VISIBLE
        stats.button.setOnClickListener {
            stats.view.visibility = View.GONE
            presenter.showEmpty()
        }
    }

    /**
     * The four footer variants share one footerInclude and differ in image, text keys, button
     * target and whether learnMoreButton shows; here the button calls presenter.showChart. A null
     * features list leaves featuresRecycler visible with whatever adapter it had before.
     */
    override fun showDailyUsage(features: List<CatalogItem>?) {
        hideContentViews()
        binding.run {
            toolbarInclude.view.visibility = View.GONE
            listInclude.view.visibility = View.GONE
            footerInclude.apply {
                view.visibility = View.VISIBLE
                image.setImageResource(R.drawable.img_product_levia)
                title.setTextByKey("NBW2_USAGE_LEVIA_UPDATE_FIRMWARE_TITLE")
                description.setTextByKey("NBW2_USAGE_LEVIA_UPDATE_FIRMWARE_DESCRIPTION")
                subtitle.setTextByKey("NBW2_USAGE_LEVIA_UPDATE_FIRMWARE_SUBTITLE")
                subtitle.visibility = View.VISIBLE
                featuresRecycler.visibility = View.VISIBLE
                button.setTextByKey("NBW2_USAGE_LEVIA_UPDATE_FIRMWARE_BUTTON")
                button.setOnClickListener { presenter.showChart() }
                features?.let { featuresRecycler.adapter = FeaturesPopupAdapter(it, imageRequest) }
            }
        }
    }

    /**
     * Main button calls hideChart and learnMoreButton calls showError.
     */
    override fun showWeeklyUsage(features: List<CatalogItem>?) {
        hideContentViews()
        binding.run {
            toolbarInclude.view.visibility = View.GONE
            listInclude.view.visibility = View.GONE
            footerInclude.apply {
                view.visibility = View.VISIBLE
                image.setImageResource(R.drawable.img_product_iluma_blur)
                title.setTextByKey("NBW2_USAGE_NO_DATA_LEVIA_TITLE")
                description.setTextByKey("NBW2_USAGE_LEVIA_PAIR_ILUMA_DESCRIPTION")
                subtitle.setTextByKey("NBW2_USAGE_NO_DATA_LEVIA_SUBTITLE")
                subtitle.visibility = View.VISIBLE
                featuresRecycler.visibility = View.VISIBLE
                button.setTextByKey("NBW2_USAGE_LEVIA_PAIR_ILUMA_BUTTON")
                button.setOnClickListener { presenter.hideChart() }
                learnMoreButton.visibility = View.VISIBLE
                learnMoreButton.setTextByKey("NBW2_USAGE_NO_DATA_LEARN_MORE_BUTTON")
                learnMoreButton.setOnClickListener { presenter.showError() }
                features?.let { featuresRecycler.adapter = FeaturesPopupAdapter(it, imageRequest) }
            }
        }
    }

    /**
     * The only variant that hides subtitle and featuresRecycler when features is null;
     * learnMoreButton stays hidden from hideContentViews and the main button calls showError.
     */
    override fun showSummary(features: List<CatalogItem>?) {
        hideContentViews()
        binding.run {
            toolbarInclude.view.visibility = View.GONE
            listInclude.view.visibility = View.GONE
            footerInclude.apply {
                view.visibility = View.VISIBLE
                image.setImageResource(R.drawable.img_product_iluma_blur)
                title.setTextByKey("NBW2_USAGE_NO_DATA_LEVIA_TITLE")
                description.setTextByKey("NBW2_USAGE_NO_DATA_LEVIA_DESCRIPTION")
                button.setTextByKey("NBW2_USAGE_NO_DATA_LEARN_MORE_BUTTON")
                button.setOnClickListener { presenter.showError() }
                features?.let {
                    subtitle.visibility = View.VISIBLE
                    featuresRecycler.visibility = View.VISIBLE
                    subtitle.setTextByKey("NBW2_USAGE_NO_DATA_LEVIA_SUBTITLE")
                    featuresRecycler.adapter = FeaturesPopupAdapter(it, imageRequest)
                } ?: run {
                    subtitle.visibility = View.GONE
                    featuresRecycler.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Main button calls refresh and learnMoreButton calls showError.
     */
    override fun showMonthlyUsage(features: List<CatalogItem>?) {
        hideContentViews()
        binding.run {
            toolbarInclude.view.visibility = View.GONE
            listInclude.view.visibility = View.GONE
            footerInclude.apply {
                view.visibility = View.VISIBLE
                image.setImageResource(R.drawable.img_product_iluma_blur)
                title.setTextByKey("NBW2_USAGE_NO_DATA_LEVIA_TITLE")
                description.setTextByKey("NBW2_USAGE_NO_DATA_LEVIA_DESCRIPTION")
                subtitle.setTextByKey("NBW2_USAGE_NO_DATA_LEVIA_SUBTITLE")
                subtitle.visibility = View.VISIBLE
                featuresRecycler.visibility = View.VISIBLE
                button.setTextByKey("NBW2_USAGE_LEVIA_CHECK_COMPATIBILITY_BUTTON")
                button.setOnClickListener { presenter.refresh() }
                learnMoreButton.visibility = View.VISIBLE
                learnMoreButton.setTextByKey("NBW2_USAGE_NO_DATA_LEARN_MORE_BUTTON")
                learnMoreButton.setOnClickListener { presenter.showError() }
                features?.let { featuresRecycler.adapter = FeaturesPopupAdapter(it, imageRequest) }
            }
        }
    }

    /**
     * Hides all panels, shows labels and pagers, then rebuilds both adapters and callbacks; an
     * empty list leaves that pager visible with its previous adapter, or with none.
     */
    override fun showChart(dailyItems: List<DailyUsageItem>, weeklyItems: List<WeeklyUsageItem>) {
        binding.run {
            footerInclude.view.visibility = View.GONE
            listInclude.view.visibility = View.GONE
            toolbarInclude.view.visibility = View.GONE
            showContent()
            showDailyItems(dailyItems)
            showWeeklyItems(weeklyItems)
        }
    }

    /**
     * Pushes a copy of weeklyItems into the existing weekly adapter without recreating it or its
     * callback, so showChart must already have set weeklyAdapter.
     */
    override fun updateChart(dailyItems: List<DailyUsageItem>, weeklyItems: List<WeeklyUsageItem>) {
        weeklyAdapter.updateItems(weeklyItems.toList())
    }

    /**
     * The tip panel's button hides it and calls presenter.showLoading.
     */
    override fun showError() {
        binding.tipInclude.apply {
            view.visibility = View.VISIBLE
            button.setOnClickListener {
                view.visibility = View.GONE
                presenter.showLoading()
            }
        }
    }

    override fun hideError() {
        binding.view.visibility = View.GONE
    }

    /**
     * Hides content and panels and shows the toolbar, whose button calls presenter.showNoData.
     */
    override fun showProgress() {
        hideContentViews()
        binding.footerInclude.view.visibility = View.GONE
        binding.listInclude.view.visibility = View.GONE
        binding.toolbarInclude.apply {
            view.visibility = View.VISIBLE
            button.setOnClickListener { presenter.showNoData() }
        }
    }

    /**
     * Shows the header panel, whose button hides it and calls onFilterClicked; the toolbar shown
     * by showProgress is left as it is.
     */
    override fun hideProgress() {
        binding.headerInclude.apply {
            view.visibility = View.VISIBLE
            button.setOnClickListener {
                view.visibility = View.GONE
                presenter.onFilterClicked()
            }
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.chartInclude.view.visibility = if (refreshing) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the inflater from context rather than using the one passed in; binding is
        // assigned here and must exist before onViewCreated starts the presenter.
        binding = TabbedPagerBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.view
    }

    override fun onDateClick(date: DateTime) {
        presenter.setSelectedDate(date, true)
    }

    override fun onInfoIconClick(type: MultiCircularGraphView.InfoIconType) {
        presenter.onGraphSelected(type)
    }

    /**
     * Unregisters both pager callbacks before pausing the presenter; onResume does not register
     * them again, so the pagers have no callbacks until showChart runs again.
     */
    override fun onPause() {
        super.onPause()
        detachDailyPager()
        detachWeeklyPager()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before the click listeners are set; both rely on binding from
        // onCreateView.
        presenter.load()
        setupClickListeners()
    }

    /**
     * lastIndex is the page where the last reported range ended and starts at the last item;
     * settledPosition holds a newly selected page that waits for the idle state, with -1 meaning
     * none.
     */
    open class PagerCallback(items: List<Any?>) : ViewPager2.OnPageChangeCallback() {
        var lastIndex = items.size - 1

        /**
         * The drag direction, fixed on the first moving frame and cleared when the offset returns
         * to 0; it is null when no drag is in progress.
         */
        private var scrollingLeft: Boolean? = null
        private var isScrolling = false

        protected var settledPosition = -1
        protected var position = 0
        protected var offset = 0F

        // Keeps position and offset relative to the page being scrolled towards
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // ViewPager2 reports the left page and an offset from 0 to 1 toward the next page. An
            // offset below 0.5 on the first frame means the target is position + 1. For example,
            // going from page 3 to 4, the first frame (3, 0.05) gives position 4 and offset 0.95,
            // falling to 0 on arrival; going from 4 to 3, the frame (3, 0.95) gives position 3 and
            // offset 0.95. If the drag reverses midway, the target stays fixed until the offset
            // hits 0.
            isScrolling = positionOffset != 0F
            if (isScrolling) scrollingLeft = scrollingLeft ?: (positionOffset < 0.5F)
            else scrollingLeft = null
            this@PagerCallback.position = if (scrollingLeft == true) position + 1 else position
            offset = if (scrollingLeft == true) (1 - positionOffset) else positionOffset
        }
    }

    class DailyPagerCallback(
        private val items: List<DailyUsageItem>,
        private val binding: TabbedPagerBinding,
        private val fragment: UsageFragment
    ) : PagerCallback(items) {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Keeps the index inside the list: with 7 items a computed target of 7 is skipped.
            if (this.position + 1 <= items.size) {
                // Feeds the target item's values and the remaining offset into all three value
                // views together.
                items[this.position].let {
                    binding.valueThree.setNextValue(it.totalValue.toString())
                    binding.valueTwo.setNextValue(it.consumableName)
                    binding.valueOne.setNextValue(it.dateText)
                    binding.valueThree.setProgress(offset)
                    binding.valueTwo.setProgress(offset)
                    binding.valueOne.setProgress(offset)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Records only a change of page; reselecting lastIndex leaves -1, so no range is
            // reported.
            settledPosition = if (lastIndex != position) position else -1
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Reports once the pager rests. For example, with lastIndex 6, a swipe to 5 sets
            // settledPosition 5, then idle calls setSelectedRange(6, 5) and lastIndex becomes 5. A
            // fling across several pages reports only the last one, since each onPageSelected
            // overwrites settledPosition.
            if (state == ViewPager2.SCROLL_STATE_IDLE && settledPosition != -1) {
                fragment.presenter.setSelectedRange(lastIndex, settledPosition)
                lastIndex = settledPosition
                settledPosition = -1
            }
        }
    }

    /**
     * Same as DailyPagerCallback, but it drives the second value views with item.date and reports
     * through setRange.
     */
    class WeeklyPagerCallback(
        private val items: List<WeeklyUsageItem>,
        private val binding: TabbedPagerBinding,
        private val fragment: UsageFragment
    ) : PagerCallback(items) {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            if (this.position + 1 <= items.size) {
                items[this.position].let {
                    binding.secondValueThree.setNextValue(it.totalValue.toString())
                    binding.secondValueTwo.setNextValue(it.consumableName)
                    binding.secondValueOne.setNextValue(it.date)
                    binding.secondValueThree.setProgress(offset)
                    binding.secondValueTwo.setProgress(offset)
                    binding.secondValueOne.setProgress(offset)
                }
            }
        }


        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            settledPosition = if (lastIndex != position) position else -1
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            if (state == ViewPager2.SCROLL_STATE_IDLE && settledPosition != -1) {
                fragment.presenter.setRange(lastIndex, settledPosition)
                lastIndex = settledPosition
                settledPosition = -1
            }
        }
    }
}
