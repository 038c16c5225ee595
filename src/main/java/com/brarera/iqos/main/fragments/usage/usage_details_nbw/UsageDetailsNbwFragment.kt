/*
 * Shows usage details in a ViewPager2 with tabs, a reminder bar and a header button, all from a
 * TabsLayoutBinding inflated in onCreateView. The usage type read from the arguments sets the
 * header text and is passed to the presenter. The presenter then calls back to build the adapter
 * and later pushes chart and picker data into it. A tap on the reminder goes to onRefresh or
 * onRetry, depending on the last setRefreshEnabled value.
 */
package com.brarera.iqos.main.fragments.usage.usage_details_nbw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.TabsLayoutBinding
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.usage.UsageChartEntry
import com.brarera.iqos.main.fragments.usage.UsageHelper
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.details_pager.UsageDetailsAdapter
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.details_pager.UsageDetailsTab
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Usage details: one pager page per period (day, week) or an information page when there is no
 * data. The presenter builds the pages (setPagerItems) and then fills them (showChart,
 * showUsageData). The reminder bar carries messages; when refresh is enabled, tapping it refreshes.
 * The header carries the usage type's title and leads back.
 */
class UsageDetailsNbwFragment : BaseFragment2(), UsageDetailsView {

    /**
     * Created with the fragment object and kept for its whole life, across view re-creation.
     */
    private val presenter = UsageDetailsPresenterImpl(this)
    /**
     * Null until setPagerItems runs; showUsageData and showChart do nothing before then.
     */
    private var adapter: UsageDetailsAdapter? = null
    private lateinit var binding: TabsLayoutBinding
    /**
     * False until the presenter enables it, so taps go to onRetry by default.
     */
    private var refreshEnabled = false

    init {
        screenName = "USAGE_DETAILS"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays hidden until showMessage, or a showChart call with a non-empty message, reveals
        // it.
        binding.reminder.visibility = View.GONE
        binding.reminder.setOnClickListener { if (refreshEnabled) presenter.onRefresh() else presenter.onRetry() }
        binding.headerInclude.button.setOnClickListener { presenter.pressBack() }
        // Pages differ in height: a newly selected page is measured again.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                adapter?.requestLayoutAll()
            }
        })
        // The usage type the Usage page's entry was opened for.
        (arguments?.getSerializable(UsageHelper.USAGE_DEVICE_TYPE) as? UsageHelper.DeviceUsageType)?.let { type ->
            binding.headerInclude.button.setTextByKey(type.detailsTitleKey)
            // A missing argument, or one of another type, skips both the title and this call, so
            // the presenter gets no selected type from here.
            presenter.onItemSelected(type)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun setRefreshEnabled(isEnabled: Boolean) {
        refreshEnabled = isEnabled
    }

    override fun showUsageData(viewType: ExpandableRecyclerViewAdapter.ViewType, pairs: List<UsageChartEntry>) {
        adapter?.updatePickerItems(viewType, pairs)
    }

    override fun setPagerItems(items: List<UsageDetailsTab>) {
        // Each call builds a new adapter and attaches a new TabLayoutMediator to the same tab
        // layout.
        val newAdapter = UsageDetailsAdapter(items, presenter, imageRequest)
        adapter = newAdapter
        binding.pager.adapter = newAdapter
        // The tab shows tabTitleKey as its text, exactly as given.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position -> tab.text = items[position].tabTitleKey }.attach()
        // One page gives no tabs; two or more show them.
        binding.tabLayout.visibility = if (items.size > 1) View.VISIBLE else View.GONE
    }

    /**
     * isNoData is not read, so every message reveals the reminder with the given key.
     */
    override fun showMessage(isNoData: Boolean, message: String) {
        binding.reminder.visibility = View.VISIBLE
        binding.reminder.setTextByKey(message)
    }

    override fun showEmptyState() {
        // Only the pager and tabs are hidden; the reminder keeps its current state.
        binding.pager.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE
    }

    override fun showChart(items: List<List<UsageDetailsItem>>, message: String) {
        binding.pager.visibility = View.VISIBLE
        // An empty message hides the reminder, so text left by showMessage is cleared by the next
        // showChart without a message.
        binding.reminder.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
        if (message.isNotEmpty()) binding.reminder.setTextByKey(message)
        adapter?.updateUsageItems(items)
    }

    /**
     * The content view is the chart include's root, not the pager.
     */
    override fun getContentView(): View = binding.chartInclude.root
}
