/*
 * Backs a list of usage-detail rows in which header rows (PARENT_* types) can expand to insert a
 * detail row stored in their parent field directly below them. The mutable items list holds only
 * the visible rows and is shared by replaceItems, updatePickerItems and the header click handler.
 * A detail row binds a picker spinner, a chart and a value text from its pickerItems, plus an
 * optional switch wired to SwitchListener. updatePickerItems swaps chart entries for one view
 * type, either on the visible row or on the copy held by a collapsed header.
 */
package com.brarera.iqos.main.fragments.usage.usage_details_nbw

import androidx.core.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import com.bumptech.glide.Glide
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.obdefen.support.configurable.views.setOnClickAction
import com.obdefen.support.configurable.views.usage_chart.UsageChartView
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.usage.UsageChartEntry
import com.brarera.iqos.main.fragments.usage.UsageHelper
import ui.options.OptionListAdapter

/**
 * switchListener supplies the switch's initial state and receives each toggle together with the
 * row's experienceType.
 */
class ExpandableRecyclerViewAdapter(
    val switchListener: SwitchListener
) : RecyclerView.Adapter<ExpandableRecyclerViewAdapter.ItemViewHolder>() {

    var items: MutableList<UsageDetailsItem> = mutableListOf()
    /**
     * This value is passed to chartView.setData on each bind and each picker choice; changing it
     * does not rebind any row by itself.
     */
    var labelsEnabled: Boolean = false

    enum class ViewType(val type: Int) {
        PARENT_DAY(1),
        CHILD_DAY(2),
        PARENT_WEEK(3),
        CHILD_WEEK(4)
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemType.type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // Only types 1 and 3 get the header layout. For example, viewType 3 (PARENT_WEEK) inflates
        // the parent row, and 2, 4 or any other value inflates the detail row.
        return if (viewType == ViewType.PARENT_DAY.type || viewType == ViewType.PARENT_WEEK.type) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.usage_details_day_parent_row, parent, false)
            ParentViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.usage_details_day_child_row, parent, false)
            ChildViewHolder(view)
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        holder.bind(position)
    }


    override fun getItemCount(): Int = items.size

    /**
     * The list is cleared and refilled rather than reassigned, so it stays the same object that
     * the click handlers search with indexOf.
     */
    fun replaceItems(items: List<UsageDetailsItem>) {
        this.items.clear()
        this.items.addAll(items)
        this.notifyDataSetChanged()
    }

    /**
     * If a visible row has this type, it is rebuilt with the new entries and its other fields are
     * kept. Otherwise, the change goes to the row stored in a header's parent field.
     */
    fun updatePickerItems(type: ViewType, newPickerItems: List<UsageChartEntry>) {
        if (items.any { it.itemType == type }) {
            val itemToUpdate = items.firstOrNull { it.itemType == type }
            if (itemToUpdate != null) {
                val foundIndex = items.indexOf(itemToUpdate)
                if (foundIndex != -1) {
                    val updatedParent = UsageDetailsItem(
                        itemToUpdate.selectedIcon,
                        itemToUpdate.deselectedIcon,
                        itemToUpdate.titleKey,
                        itemToUpdate.detailValueMask,
                        itemToUpdate.isExpanded,
                        itemToUpdate.switchVisible,
                        newPickerItems,
                        itemToUpdate.partialDataFootnotes,
                        itemToUpdate.noDataYetFootnotes,
                        itemToUpdate.explanationPostfix,
                        type,
                        itemToUpdate.experienceType
                    )
                    // The row before the matched one is assumed to be the header that stores it,
                    // so it is read at foundIndex - 1.
                    items[foundIndex] = updatedParent
                    notifyItemChanged(foundIndex)
                    // The row before the shown entry holds a reference to it as well
                    val child = items[foundIndex - 1]
                    child.pickerItems = newPickerItems
                    // This updates the header's stored object in place, so expanding again later
                    // re-inserts a row that already has the new entries.
                    child.parent = child.parent?.apply { pickerItems = newPickerItems }
                }
            }
        } else {
            // Entry is not shown: replace the one kept on its collapsed row
            val child = items.firstOrNull { it.parent?.itemType == type } ?: return
            val foundIndex = items.indexOf(child)
            val stored = child.parent ?: return
            if (foundIndex != -1) {
                // Only the stored copy changes and nothing is notified, because this row is not on
                // screen.
                items[foundIndex].parent = UsageDetailsItem(
                    stored.selectedIcon,
                    stored.deselectedIcon,
                    stored.titleKey,
                    stored.detailValueMask,
                    stored.isExpanded,
                    stored.switchVisible,
                    newPickerItems,
                    stored.partialDataFootnotes,
                    stored.noDataYetFootnotes,
                    stored.explanationPostfix,
                    type,
                    stored.experienceType
                )
            }
        }
    }

    abstract inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(position: Int)
    }

    inner class ParentViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val headingLabel: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.heading_label)
        val imageView: ImageView = ViewCompat.requireViewById(itemView, R.id.imageView)
        private val arrowImage: View = ViewCompat.requireViewById(itemView, R.id.arrow_image)

        /**
         * When the row is expanded, the arrow turns 180 degrees and the selected icon is shown;
         * otherwise the arrow sits at 0 and the deselected icon is shown.
         */
        override fun bind(position: Int) {
            val item = items[position]
            if (item.isExpanded) {
                arrowImage.rotation = 180F
                imageView.setImageResource(item.selectedIcon)
            } else {
                arrowImage.rotation = 0F
                imageView.setImageResource(item.deselectedIcon)
            }

            headingLabel.setTextByKey(item.titleKey)
            // The handler captures the item, not the position, and looks up its index when tapped.
            // For example, a header at 2 expands by inserting its stored row at 3, then rebinds 2
            // to flip the arrow. Collapsing removes that stored row from the list. A header with
            // no stored row only flips isExpanded and notifies nothing.
            itemView.setOnClickAction {
                item.isExpanded = !item.isExpanded
                val parent = item.parent
                if (parent != null) {
                    val index = items.indexOf(item)
                    val insertionIndex = index + 1
                    if (item.isExpanded) {
                        items.add(insertionIndex, parent)
                        this@ExpandableRecyclerViewAdapter.notifyItemInserted(insertionIndex)
                    } else {
                        items.remove(parent)
                        this@ExpandableRecyclerViewAdapter.notifyItemRemoved(insertionIndex)
                    }
                    this@ExpandableRecyclerViewAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    inner class ChildViewHolder(itemView: View) : ItemViewHolder(itemView) {

        private val switchView: SwitchCompat = ViewCompat.requireViewById(itemView, R.id.switchNotification)
        private val spinner: CustomSpinner = ViewCompat.requireViewById(itemView, R.id.spinner)
        private val rowView: View = ViewCompat.requireViewById(itemView, R.id.rowView)
        private val titleView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.title_view)
        val chartView: UsageChartView = ViewCompat.requireViewById(itemView, R.id.usageChartView)

        val valueView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.value_view)
        val pickerAdapter = OptionListAdapter()

        override fun bind(position: Int) {
            val item = items[position]
            // 800 ms after binding, the row sends a focus accessibility event.
            this.itemView.postDelayed({
                itemView.sendAccessibilityEvent(
                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                )
            }, 800)
            // In switch rows, a tap anywhere on the row flips the switch and reports its new
            // state.
            if (item.switchVisible) {
                switchView.visibility = View.VISIBLE
                titleView.visibility = View.VISIBLE
                titleView.setTextByKey("USAGE_DETAILS_TIMEFORMAT_TEXT_KEY")
                switchView.isChecked = switchListener.isChecked()
                rowView.setOnClickAction {
                    switchView.isChecked = !switchView.isChecked
                    switchListener.onSwitchChanged(switchView.isChecked, item.experienceType)
                }
            } else {
                switchView.visibility = View.GONE
                titleView.visibility = View.GONE
            }
            // This local items shadows the adapter's list for the rest of bind.
            val items = item.pickerItems.map { it.title }
            pickerAdapter.updateItems(items)
            // The entry at the picker adapter's selected index drives both the first chart and the
            // value text, so pickerItems must have an entry at that index.
            val selectedItem = item.pickerItems[pickerAdapter.getSelectedIndex()]
            chartView.setPartialDataFootnotes(item.partialDataFootnotes)
            chartView.setNoDataYetFootnotes(item.noDataYetFootnotes)
            chartView.setExplanationPostfix(item.explanationPostfix)
            chartView.setData(selectedItem.chart, labelsEnabled)
            // detailValueMask is a format string that receives the entry's position as text. For
            // example, a mask of "%s days" with position 5 gives "5 days".
            valueView.text = String.format(item.detailValueMask, selectedItem.position.toString())
            spinner.adapter = pickerAdapter
            spinner.setOnClickListener {
                spinner.showDropDown()
            }
            // The dropdown's shown or hidden state is passed on to the picker adapter's selected
            // state.
            spinner.setDropDownShownListener(object : CustomSpinner.DropDownShownListener {
                override fun onDropDownShown(shown: Boolean) {
                    pickerAdapter.setSelectedState(shown)
                }
            })
            // A position beyond pickerItems leaves the chart and value unchanged, but the
            // analytics event is still logged: day and week rows log their own event name, and any
            // other type logs nothing.
            spinner.setOnItemClickedListener { _, _, position, _ ->
                if (position < item.pickerItems.size) {
                    val newItem = item.pickerItems[position]
                    valueView.text = String.format(item.detailValueMask, newItem.position.toString())
                    chartView.setData(newItem.chart, labelsEnabled)
                }
                when (item.itemType) {
                    ViewType.CHILD_DAY -> {
                        AnalyticsTracker.getInstance().logEvent("usageDaySelected", null)
                    }
                    ViewType.CHILD_WEEK -> {
                        AnalyticsTracker.getInstance().logEvent("usageWeekSelected", null)
                    }
                    else -> {}
                }
                // After each pick, the row re-sends the same delayed focus event as on bind.
                this.itemView.postDelayed({ itemView.sendAccessibilityEvent(
                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                ) }, 800)
            }
        }

    }


    /**
     * Implemented by the host: isChecked gives the initial switch state on each bind, and
     * onSwitchChanged receives every row-tap toggle.
     */
    interface SwitchListener {
        fun onSwitchChanged(isChecked: Boolean, consumableType: UsageHelper.ConsumableType)
        fun isChecked(): Boolean
    }
}
