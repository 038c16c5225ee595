/*
 * Shows a list of banner cards in a RecyclerView, each built from a BannerSettingsItem. setItems
 * replaces the whole backing list and redraws every row. onBindViewHolder fills the texts, shows
 * one of two action buttons and an optional close icon, and wires clicks that capture the item
 * rather than its position. A close click removes the item from the list and then reports it to
 * the ItemActionListener. A button click runs the item's own action if it has one, and otherwise
 * falls back to the listener.
 */
package com.brarera.iqos.main.fragments.device_settings.device_items

import androidx.core.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obdefen.support.configurable.views.ConfigurableButton
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.obdefen.support.configurable.views.loadImage
import com.brarera.iqos.R
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingType
import com.brarera.iqos.views.ConfigurableAppCompatImageView

class BannerSettingsAdapter(
    private val imageLoader: ImageLoader.S3AssetLoader?,
    private val onClickListener: ItemActionListener) : RecyclerView.Adapter<BannerSettingsAdapter.BannerViewHolder>() {

    /**
     * This is the only source of rows, and adapter positions index into it; setItems replaces it
     * and onRemoveClick shrinks it.
     */
    private val items: MutableList<BannerSettingsItem> = mutableListOf()

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val primaryIcon: ConfigurableAppCompatImageView = ViewCompat.requireViewById(itemView, R.id.iconView)
        val secondaryIcon: ConfigurableAppCompatImageView = ViewCompat.requireViewById(itemView, R.id.closeIcon)
        val titleView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.titleView)
        val descriptionView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.descriptionView)
        val primaryButton: ConfigurableButton = ViewCompat.requireViewById(itemView, R.id.actionButton)
        val secondaryButton: ConfigurableButton = ViewCompat.requireViewById(itemView, R.id.actionButton_dark)
        var labelView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.labelView)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val transportItemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.banner_settings_item, parent, false)
        return BannerViewHolder(transportItemView)
    }

    /**
     * The listener captures the item itself, so a later click still acts on the right banner after
     * other rows have moved.
     */
    private fun bindButton(button: ConfigurableButton, item: BannerSettingsItem) {
        button.setTextByKey(item.buttonText)
        button.setOnClickListener { onButtonClick(item) }
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val item: BannerSettingsItem = items[position]
        // A null or empty label removes the view from the layout, instead of showing a blank line.
        if (item.labelText.isNullOrEmpty()) {
            holder.labelView.visibility = View.GONE
        } else {
            holder.labelView.visibility = View.VISIBLE
            holder.labelView.setTextByKey(item.labelText)
        }
        holder.titleView.setTextByKey(item.titleText)
        // Exactly one of the two buttons is visible and bound; for example,
        // isButtonStylePrimaryDark = true shows and wires secondaryButton and hides primaryButton.
        holder.primaryButton.visibility = if (item.isButtonStylePrimaryDark) View.GONE else View.VISIBLE
        holder.secondaryButton.visibility = if (item.isButtonStylePrimaryDark) View.VISIBLE else View.GONE
        if (item.isButtonStylePrimaryDark) {
            bindButton(holder.secondaryButton, item)
        } else {
            bindButton(holder.primaryButton, item)
        }
        item.iconResource?.let {
            holder.primaryIcon.setImageResource(it)
        }
        // This runs after the resource id is applied, so when both are set the path load is the
        // one requested last.
        item.iconResourcePath?.let { holder.primaryIcon.loadImage(imageLoader, it) }
        // The close listener is attached only when the icon is shown.
        if (item.isCloseButtonPresent) {
            holder.secondaryIcon.visibility = View.VISIBLE
            holder.secondaryIcon.setOnClickListener { onRemoveClick(item) }
        } else {
            holder.secondaryIcon.visibility = View.GONE
        }
        holder.descriptionView.setTextByKey(item.descriptionText)
    }

    fun setItems(newItems: List<BannerSettingsItem>) {
        items.clear()
        items.addAll(newItems)
        // A full refresh is used because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    private fun onRemoveClick(item: BannerSettingsItem) {
        // The bound position goes stale once an earlier item is removed, so look it up now
        val index = items.indexOf(item)
        // A negative index means the item is no longer in the list, for example after setItems ran
        // since binding; the listener is still notified.
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
        onClickListener.onSettingsItemRemove(item.settingsItem)
    }

    private fun onButtonClick(item: BannerSettingsItem) {
        // An item's own action takes precedence, so the listener only hears about clicks on items
        // without one.
        if (item.onClickAction != null) {
            item.onClickAction?.invoke()
        } else {
            onClickListener.onSettingsItemClick(item.settingsItem)
        }
    }

    interface ItemActionListener {
        fun onSettingsItemRemove(settingsItem: DeviceSettingType)
        fun onSettingsItemClick(settingsItem: DeviceSettingType)
    }

}
