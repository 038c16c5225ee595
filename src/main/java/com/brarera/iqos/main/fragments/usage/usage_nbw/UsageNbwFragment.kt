/*
 * Hosts a ViewPager2 of usage pages, fed by a UsageAdapter whose items the presenter sets through
 * setTabs, plus a reminder bar used in blocked states. showState hides the pager and tabs, shows a
 * message key, and stores the action a reminder tap runs; hideLoading brings the pager back. The
 * presenter is paused and resumed with the fragment and, while the fragment is resumed, again on
 * each change of the parent back stack.
 */
package com.brarera.iqos.main.fragments.usage.usage_nbw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.TabsLayoutBinding
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.usage.UsageHelper
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The usage tab: one page per usage type, swiped or picked with the dots. While no usage can be
 * shown (no consent, disclaimer, no connected device) the pages are hidden and the reminder tells
 * why; tapping it moves on.
 */
class UsageNbwFragment : BaseFragment2(), UsageNbwView {

    /**
     * Created with the fragment; the adapter below reports to it.
     */
    private val presenter = UsagePresenterImpl(this)
    private val adapter = UsageAdapter(presenter)
    private lateinit var binding: TabsLayoutBinding
    /**
     * Null makes a reminder tap do nothing. Whichever of showState or setRefreshEnabled ran last
     * decides the action.
     */
    private var reminderAction: (() -> Unit)? = null

    // A screen opened from this page (the usage consent) shows over it and leaves it resumed: the
    // page reads its state again when that screen goes.
    private val screenClosedListener = FragmentManager.OnBackStackChangedListener {
        // Pausing and then resuming makes the presenter read its state again. The call is skipped
        // when the fragment is not resumed, since onResume will do it anyway.
        if (isResumed) {
            presenter.onPause()
            presenter.onResume()
        }
    }

    init {
        screenName = "USAGE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pager.adapter = adapter
        // An empty configure block leaves the tabs without text: one dot per page.
        TabLayoutMediator(binding.tabLayout, binding.pager) { _, _ -> }.attach()
        binding.reminder.setOnClickListener { reminderAction?.invoke() }
        // The page's title until its state is read on resume (the presenter starts on USAGE_DETAILS).
        binding.headerInclude.button.setTextByKey("USAGE_DETAILS")
        // Added with the view and removed in onDestroyView, so it is not registered while no
        // binding exists.
        parentFragmentManager.addOnBackStackChangedListener(screenClosedListener)
    }

    override fun onDestroyView() {
        parentFragmentManager.removeOnBackStackChangedListener(screenClosedListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    /**
     * Tabs come back only through setSwipeEnabled(true); hideLoading restores the pager alone.
     */
    private fun showState(messageKey: String, action: (() -> Unit)?) {
        binding.pager.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE
        binding.reminder.visibility = View.VISIBLE
        binding.reminder.setTextByKey(messageKey)
        reminderAction = action
    }

    override fun setRefreshEnabled(isEnabled: Boolean) {
        // Disabling drops any action, including one that showState just set.
        reminderAction = if (isEnabled) ({ presenter.onRefresh() }) else null
    }

    override fun setTabs(entries: List<UsageHelper.UsageEntry>) {
        adapter.updateItems(entries)
    }

    override fun getViewPager(): ViewPager2 = binding.pager

    override fun setSwipeEnabled(isEnabled: Boolean) {
        binding.pager.isUserInputEnabled = isEnabled
        binding.tabLayout.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    override fun showPage(type: UsageHelper.DeviceUsageType) {
        // Jumps without animation to the position the adapter finds for the type.
        binding.pager.setCurrentItem(adapter.findPositionByUsageType(type), false)
    }

    override fun showRetry() {
        showState("USAGE_DISCLAIMER_TEXT") { presenter.onRefresh() }
    }

    override fun onPageChanged() {
        showState("USAGE_NO_CONNECTED_DEVICE_TEXT", null)
    }

    override fun clearPages() {
        // The pages are emptied as well as hidden, so setTabs must supply entries again before
        // anything can be paged.
        adapter.updateItems(emptyList())
        showState("USAGE_DISABLED_TEXT", null)
    }

    override fun showLoading() {
        // Pager visibility is left untouched here; hideLoading is what makes it visible again.
        binding.reminder.visibility = View.VISIBLE
        binding.reminder.setTextByKey("REMINDER_DATA_SYNCING_FIRST_NOTIFICATION_TEXT")
        binding.reminder.startLoading()
    }

    override fun hideLoading() {
        // Stops the reminder's loading animation before hiding it; the tabs keep their visibility.
        binding.reminder.stopLoading()
        binding.reminder.visibility = View.GONE
        binding.pager.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        showState("USAGE_CONSENT_BLOCKER_TEXT") { presenter.onPageChanged() }
    }

    override fun showMessage(isNoData: Boolean, message: String) {
        // isNoData is not read, and the reminder keeps whatever action it had.
        binding.reminder.visibility = View.VISIBLE
        binding.reminder.setTextByKey(message)
    }

    override fun setTitle(title: String, isDetailsView: Boolean) {
        // isDetailsView is not read.
        binding.headerInclude.button.setTextByKey(title)
    }
}
