/*
 * A bottom sheet where the user picks a consumable type, a 12-hour display toggle and a start date
 * on a paged month calendar. newInstance stores the optional start date in the arguments, and
 * onViewCreated hands it to the presenter. The presenter answers through the UsageFiltersView
 * overrides: showFilters, showItems, setLoading, hideFilters and showEmpty. Apply gathers the
 * selected type button, the toggle and the adapter's selected date into one setFilterWithDate
 * call. Whenever the page changes, the pager's height is resized to fit the current month page.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.filters

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.calendar.items.UsageCalendarMonth
import com.brarera.iqos.R
import app.ui.binding.BottomDialogNbw2UsageFiltersBinding
import com.brarera.iqos.common.viewBinding
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandsBottomSheet
import com.brarera.iqos.main.fragments.nbw2_usage.filters.calendar.adapters.CalendarMonthsAdapter
import nbw2.usage.Nbw2UsageHelper.ConsumableType
import org.joda.time.DateTime

class UsageFiltersDialog : CommandsBottomSheet(R.layout.bottom_dialog_nbw2_usage_filters), UsageFiltersView {
    private val TAG = UsageFiltersDialog::class.java.simpleName
    private val binding by viewBinding(BottomDialogNbw2UsageFiltersBinding::bind)
    /**
     * The presenter is built with the dialog itself as its view, so its results come back through
     * the override methods below.
     */
    private val presenter: UsageFiltersPresenter = Nbw2UsageFiltersPresenterImpl(this)
    /**
     * This stays null until showItems runs, so pressing apply before then passes a null start
     * date.
     */
    private var adapter: CalendarMonthsAdapter? = null

    companion object Factory {
        const val DATE_KEY = "SELECTED_DATE_KEY"

        /**
         * A null startDate is stored as-is under DATE_KEY and read back as null in onViewCreated.
         */
        fun newInstance(startDate: DateTime?): UsageFiltersDialog {
            val bundle = Bundle().apply {
                putSerializable(DATE_KEY, startDate)
            }

            return UsageFiltersDialog().apply {
                arguments = bundle
            }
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The nullable cast means a missing or null argument yields null instead of throwing.
        val startDate = arguments?.getSerializable(DATE_KEY) as DateTime?

        presenter.setStartDate(startDate)

        updateDrawables()
        bindClickListeners()
    }

    @ColorInt
    private fun toArgb(@ColorInt color: Int): Int {
        val alpha = Color.alpha(color)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * When enabled, the tint is removed and the button sits on a white circle. When disabled, the
     * icon is tinted with primaryText using SRC_IN, which recolours every drawn pixel but keeps
     * its alpha, over a transparent circle.
     */
    private fun setButtonEnabled(button: AppCompatImageView, isEnabled: Boolean) {
        val disabledColor =
            toArgb(ContextCompat.getColor(requireContext(), R.color.primaryText))

        if (isEnabled) {
            button.colorFilter = null
            button.setBackgroundResource(R.drawable.solid_white_circle)
        } else {
            button.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN)
            button.setBackgroundResource(R.drawable.transparent_circle)
        }
    }

    private fun bindClickListeners() {
        binding.applyButton.setOnClickListener {
            // The first selected button wins, checked in the order TEREA, LEVIA, HEETS, PUFFS. If
            // no button is selected, the type falls back to HEETS.
            val selectedType =
                when {
                    binding.tereaButton.isSelected -> ConsumableType.TEREA
                    binding.leviaButton.isSelected -> ConsumableType.LEVIA
                    binding.heetsButton.isSelected -> ConsumableType.HEETS
                    binding.puffsButton.isSelected -> ConsumableType.PUFFS
                    else -> ConsumableType.HEETS
                }

            val is12H = binding.twelveHourToggle.isChecked
            // This is null when no calendar is loaded or no date has been picked.
            val startDate = adapter?.selectedDate

            presenter.setFilterWithDate(selectedType, is12H, startDate)
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.todayButton.setOnClickListener {
            // Only the presenter is told here. Any change to the visible filter state has to come
            // back through the view callbacks.
            presenter.clearFilter()
        }
    }

    private fun updateDrawables() {
        // Large screens put the check mark on the left of each type button, and other screens put
        // it on the right. The arguments are left, top, right and bottom.
        if (IQOSApplication.isLargeScreen()) {
            binding.heetsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_done_24, 0, 0, 0)
            binding.tereaButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_done_24, 0, 0, 0)
            binding.leviaButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_done_24, 0, 0, 0)
            binding.puffsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_done_24, 0, 0, 0)
        } else {
            binding.heetsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_24, 0)
            binding.tereaButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_24, 0)
            binding.leviaButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_24, 0)
            binding.puffsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_done_24, 0)
        }
    }

    /**
     * The 100 ms delay gives the newly current page a chance to be laid out. If its holder still
     * is not found, syncPagerHeight leaves the height unchanged.
     */
    private fun postPagerMeasure() {
        binding.pager.let { pager ->
            pager.postDelayed({
                pager.syncPagerHeight(pager.currentItem)
            }, 100)
        }
    }

    // Resizes the pager to the measured height of the page at the given position.
    fun ViewPager2.syncPagerHeight(pagePosition: Int) {
        // ViewPager2 holds its pages in an internal RecyclerView as its first child, and this cast
        // relies on that.
        val recyclerView = getChildAt(0) as RecyclerView
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(pagePosition)

        // A page that is not yet bound has no holder, so the function returns early and keeps the
        // old height.
        val view = viewHolder?.itemView ?: return

        view.post {
            // The width is fixed to the page's current width and the height is left unconstrained.
            // The page therefore reports the full height of its content, so a taller month grows
            // the pager and a shorter one shrinks it.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // layoutParams is only reassigned when the height actually differs, because each
            // assignment requests a new layout pass.
            if (layoutParams.height != view.measuredHeight) {
                val params: ViewGroup.LayoutParams = layoutParams
                params.height = view.measuredHeight
                layoutParams = params
            }
        }
    }

    private fun showFilterViews() {
        binding.filterTypes.visibility = View.VISIBLE
        binding.footer.visibility = View.VISIBLE
        binding.pager.visibility = View.VISIBLE
    }

    /**
     * handleClick is true for user taps, which forward the type to presenter.setFilter. It is
     * false when restoring the saved type, so the presenter is not told of a choice it already
     * holds. Afterwards exactly one of the four buttons is selected, which is what apply reads.
     */
    private fun selectType(type: ConsumableType, handleClick: Boolean) {
        if (handleClick) presenter.setFilter(type)

        when (type) {
            ConsumableType.TEREA -> {
                binding.tereaButton.isSelected = true
                binding.leviaButton.isSelected = false
                binding.heetsButton.isSelected = false
                binding.puffsButton.isSelected = false
            }

            ConsumableType.LEVIA -> {
                binding.tereaButton.isSelected = false
                binding.leviaButton.isSelected = true
                binding.heetsButton.isSelected = false
                binding.puffsButton.isSelected = false
            }

            ConsumableType.HEETS -> {
                binding.tereaButton.isSelected = false
                binding.leviaButton.isSelected = false
                binding.heetsButton.isSelected = true
                binding.puffsButton.isSelected = false
            }

            ConsumableType.PUFFS -> {
                binding.tereaButton.isSelected = false
                binding.leviaButton.isSelected = false
                binding.heetsButton.isSelected = false
                binding.puffsButton.isSelected = true
            }
        }
    }

    /**
     * Only the types in the list are made visible and clickable, and the other buttons keep their
     * layout visibility. The saved type is then selected without notifying the presenter, even if
     * its button was not made visible.
     */
    override fun showFilters(types: List<ConsumableType>, savedType: ConsumableType) {
        if (types.contains(ConsumableType.TEREA)) {
            binding.tereaButton.visibility = View.VISIBLE
            binding.tereaButton.setOnClickListener { selectType(ConsumableType.TEREA, true) }
        }

        if (types.contains(ConsumableType.LEVIA)) {
            binding.leviaButton.visibility = View.VISIBLE
            binding.leviaButton.setOnClickListener { selectType(ConsumableType.LEVIA, true) }
        }

        if (types.contains(ConsumableType.HEETS)) {
            binding.heetsButton.visibility = View.VISIBLE
            binding.heetsButton.setOnClickListener { selectType(ConsumableType.HEETS, true) }
        }

        if (types.contains(ConsumableType.PUFFS)) {
            binding.puffsButton.visibility = View.VISIBLE
            binding.puffsButton.setOnClickListener { selectType(ConsumableType.PUFFS, true) }
        }

        selectType(savedType, false)
    }

    override fun hideFilters() {
        // This hides only the filter row, footer and calendar. showEmpty instead hides the whole
        // content layout.
        binding.filterTypes.visibility = View.GONE
        binding.footer.visibility = View.GONE
        binding.pager.visibility = View.GONE
    }

    override fun showEmpty() {
        binding.contentLayout.visibility = View.GONE
    }

    override fun setLoading(is12HoursFormat: Boolean) {
        // Only the toggle is set from the flag; the loading state itself is not touched.
        binding.twelveHourToggle.isChecked = is12HoursFormat
    }

    override fun showItems(monthItems: List<UsageCalendarMonth>) {
        showFilterViews()

        // The height is re-synced after every page selection, whether it comes from a swipe or a
        // header button.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                postPagerMeasure()
            }
        })

        adapter = CalendarMonthsAdapter(monthItems).also {
            binding.pager.adapter = it
        }

        // The calendar opens on the last month without animation. For example, with 3 months it
        // opens at index 2.
        binding.pager.setCurrentItem(monthItems.lastIndex, false)
        postPagerMeasure()

        binding.calendarHeaderLeftButton.setOnClickListener {
            val position = binding.pager.currentItem
            // At the first page the left button does not move the pager, but a height sync is
            // still posted.
            if (position > 0) {
                binding.pager.setCurrentItem(position - 1, true)
            }
            postPagerMeasure()
        }

        binding.calendarHeaderRightButton.setOnClickListener {
            val position = binding.pager.currentItem
            // With no adapter the page count is 0, so the pager cannot move forward.
            val pages = binding.pager.adapter?.itemCount ?: 0

            if (position < pages - 1) {
                binding.pager.setCurrentItem(position + 1, true)
            }
            postPagerMeasure()
        }

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // During a scroll, position is the leftmost visible page, so the title follows
                // that month.
                binding.monthTitle.text = monthItems[position].title

                // A single month must be checked first, because position 0 is then also the last
                // page and both buttons are disabled. Otherwise the last page enables only left,
                // the first page enables only right, and middle pages enable both. For example,
                // with 3 months, position 1 enables both buttons.
                if (monthItems.size == 1) {
                    setButtonEnabled(binding.calendarHeaderLeftButton, false)
                    setButtonEnabled(binding.calendarHeaderRightButton, false)
                } else if (position == monthItems.size - 1) {
                    setButtonEnabled(binding.calendarHeaderLeftButton, true)
                    setButtonEnabled(binding.calendarHeaderRightButton, false)
                } else if (position == 0) {
                    setButtonEnabled(binding.calendarHeaderLeftButton, false)
                    setButtonEnabled(binding.calendarHeaderRightButton, true)
                } else {
                    setButtonEnabled(binding.calendarHeaderLeftButton, true)
                    setButtonEnabled(binding.calendarHeaderRightButton, true)
                }
            }
        })
    }
}
