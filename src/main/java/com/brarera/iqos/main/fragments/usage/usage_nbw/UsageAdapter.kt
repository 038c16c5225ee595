/*
 * Feeds a RecyclerView with usage entries, one row per entry inflated from layout_usage_item. The
 * adapter keeps its own mutable list, and updateItems replaces the whole list and redraws every
 * row. Each row shows the entry type's icon and text keys. Its action button reports the entry to
 * the listener given at construction.
 */
package com.brarera.iqos.main.fragments.usage.usage_nbw

import androidx.core.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obdefen.support.configurable.views.ConfigurableButton
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.usage.UsageHelper
import com.brarera.iqos.views.ThrottledClickListener
import listeners.ItemClickListener

class UsageAdapter(private val listener: ItemClickListener<UsageHelper.UsageEntry>) : RecyclerView.Adapter<UsageAdapter.UsageViewHolder>() {

    private val items: MutableList<UsageHelper.UsageEntry> = mutableListOf()

    /**
     * Returns the index of the first entry whose usage type matches. It returns 0 when nothing
     * matches or the list is empty, so callers fall back to the first row.
     */
    fun findPositionByUsageType(deviceUsageType: UsageHelper.DeviceUsageType): Int {
        for (usageDevice in items) {
            if (usageDevice.usageType == deviceUsageType) {
                return items.indexOf(usageDevice)
            }
        }
        return 0
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not reach the rows until this is called again.
     */
    fun updateItems(items: List<UsageHelper.UsageEntry>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: UsageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsageViewHolder =
        UsageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_usage_item, parent, false))

    inner class UsageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view
        val iconView: ImageView = ViewCompat.requireViewById(view, R.id.icon)
        val titleView: ConfigurableTextView = ViewCompat.requireViewById(view, R.id.title)
        val descriptionView: ConfigurableTextView = ViewCompat.requireViewById(view, R.id.description)
        val actionButton: ConfigurableButton = ViewCompat.requireViewById(view, R.id.action)
        private val containerLayout: LinearLayout = ViewCompat.requireViewById(view, R.id.root)
        fun bind(wrapper: UsageHelper.UsageEntry) {
            val item = wrapper.usageType
            iconView.setImageResource(item.icon)
            titleView.setTextByKey(item.titleKey)
            // Posts an accessibility event of type 8 on the row after 500 ms. Every bind posts
            // another one.
            rootView.postDelayed({ rootView.sendAccessibilityEvent(8) }, 500L)
            descriptionView.setTextByKey(item.descriptionKey)
            actionButton.setTextByKey(item.buttonTextKey)
            // The click goes through ThrottledClickListener. The listener receives the entry
            // captured at this bind, so a recycled holder reports the entry it was last bound to.
            actionButton.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    listener.onItemClick(wrapper)
                }
            })
            // The view with id root is visible only for entries marked unregistered. Otherwise it
            // is gone and takes no space.
            containerLayout.visibility = if (wrapper.isUnregistered) View.VISIBLE else View.GONE
        }
    }
}
