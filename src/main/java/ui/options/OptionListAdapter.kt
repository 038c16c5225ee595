/*
 * Backs a single-choice option list. Each row shows an option's text and a check mark only at the
 * selected index. setItems and setSelectedIndex change state without notifying attached views, so
 * callers must refresh them. updateItems refills the current list in place and notifies. The
 * separate selectedView is toggled only through setSelectedState.
 */
package ui.options

import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.brarera.iqos.R

class OptionListAdapter : BaseAdapter() {
    private var items: MutableList<String> = mutableListOf()
    var selectedView: View? = null
    /**
     * Zero by default, so the first row is checked until another index is set. An index outside
     * the list checks no row.
     */
    private var selectedIndex = 0

    override fun hasStableIds(): Boolean = false

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): String = items[position]

    /**
     * Ids are positions, so they change when the list changes. hasStableIds therefore returns
     * false.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int = 1

    override fun getViewTypeCount(): Int = 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled rows are reused, so the check mark visibility is set on every bind. Otherwise a
        // recycled row could keep an earlier check.
        val view: View = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_selector_option, parent, false)
        val optionView = view.findViewById<ConfigurableTextView>(R.id.text_option)
        val checkView = view.findViewById<View>(R.id.image_check)
        optionView.setTextSaveStyle(items[position])
        checkView.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
        return view
    }

    override fun isEmpty(): Boolean = items.isEmpty()

    /**
     * Observers are kept, so notifyDataSetChanged in updateItems reaches any attached list view.
     */
    override fun registerDataSetObserver(observer: DataSetObserver?) = super.registerDataSetObserver(observer)

    override fun unregisterDataSetObserver(observer: DataSetObserver?) = super.unregisterDataSetObserver(observer)

    override fun areAllItemsEnabled(): Boolean = true

    override fun isEnabled(position: Int): Boolean = true
    /**
     * Returns the adapter's live list, not a copy.
     */
    fun getItems() = items
    fun getSelectedIndex() = selectedIndex

    fun setSelectedState(selected: Boolean) {
        selectedView?.isSelected = selected
    }

    /**
     * Keeps the caller's list object, so later updateItems calls clear and refill that same list.
     */
    fun setItems(items: MutableList<String>) {
        this.items = items
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    /**
     * Because the list is cleared before copying, passing the adapter's own list, as returned by
     * getItems, leaves it empty.
     */
    fun updateItems(updated: List<String>) {
        items.clear()
        items.addAll(updated)
        notifyDataSetChanged()
    }
}
