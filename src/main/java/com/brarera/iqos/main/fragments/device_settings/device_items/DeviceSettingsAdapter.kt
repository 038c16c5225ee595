/*
 * Renders a device-settings screen as a RecyclerView list whose rows are the current items of a
 * DeviceSettingsDiffCallback. Each item class maps to a layout resource id that also serves as the
 * view type, so getItemViewType, onCreateViewHolder and onBindViewHolder must agree on that
 * mapping. Row updates are posted to the main thread, applied to the list from copyItems and
 * pushed through submitList, which diffs the old items against the new ones and dispatches the
 * changes. Holders forward clicks to the presenter through a one-second debounce shared by every
 * row. The pager row hosts a nested banner adapter with its own tabs.
 */
package com.brarera.iqos.main.fragments.device_settings.device_items

import androidx.core.view.ViewCompat
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.annimon.stream.Stream
import com.brarera.iqos.R
import com.bumptech.glide.Glide
import com.obdefen.support.configurable.views.ConfigurableButton
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.obdefen.support.configurable.views.dpToPx
import com.obdefen.support.configurable.views.loadImage
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import com.brarera.iqos.main.fragments.device_settings.DeviceSettingsContract
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingItem
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingType
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingsDiffCallback
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.viewpresenter.BasePresenter
import com.brarera.iqos.views.ThrottledClickListener
import java.util.concurrent.atomic.AtomicLong

/**
 * The adapter keeps no list field of its own: every read goes through the callback's current
 * items, and every change must go through submitList. chargerSerial is used only by the pager row
 * to tag firmware invitations. imageLoader may be null and is passed on as it is to the banner
 * adapter and to banner image loading.
 */
class DeviceSettingsAdapter(
    private val diffUtilCallback: DeviceSettingsDiffCallback,
    private val deviceSettingsPresenter: DeviceSettingsContract,
    private val imageLoader: ImageLoader.S3AssetLoader? = null,
    private val chargerSerial: String
) :
    RecyclerView.Adapter<DeviceSettingsAdapter.BaseViewHolder>() {

    /**
     * Reads the callback's items on each access, so size and positions change as soon as
     * applyUpdate runs.
     */
    val currentList get() = diffUtilCallback.currentItems
    /**
     * No bounds check of its own; it relies on RecyclerView passing only positions below
     * getItemCount.
     */
    private fun getItem(position: Int) = currentList[position]
    /**
     * Matches top-level rows only. Ids that appear only inside a pager row's banner entries are
     * not found here.
     */
    fun containsId(id: DeviceSettingType) = Stream.of(currentList).anyMatch { it.itemId == id }
    /**
     * Looks inside the banner entries of every pager row by settingsItem; top-level rows with
     * the same id do not count here.
     */
    fun hasPagerItem(deviceItemId: DeviceSettingType): Boolean = Stream.of(currentList)
        .filter { it is DeviceSettingItem.PagerItem }
        .map { (it as DeviceSettingItem.PagerItem).getUiItems }
        .flatMap { Stream.of(it) }
        .anyMatch { it.settingsItem == deviceItemId }

    /**
     * Bound to the main looper, so the update methods below can be called from any thread while
     * the list is still read and changed on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Minimum gap in milliseconds between two accepted item clicks, compared in onItemClick and
     * onItemClickItem.
     */
    private val debounceMillis = 1000L

    // Time of the last accepted item click, shared by all holders to debounce clicks
    val lastClickTime = AtomicLong(0)

    override fun getItemCount() = currentList.size

    /**
     * Each cast relies on onCreateViewHolder having picked the holder from the layout that
     * getItemViewType chose for the same item. TextViewHolder and plain BaseViewHolder fall to the
     * else branch: TextViewHolder's override sets its label there, and BaseViewHolder binds
     * nothing.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(getItem(position) as DeviceSettingItem.HeaderItem)
            is StatusViewHolder -> holder.bind(getItem(position) as DeviceSettingItem.StatusItem)
            is SwitchViewHolder -> holder.bind(getItem(position) as DeviceSettingItem.SwitchItem)
            is PagerViewHolder -> holder.bind(getItem(position) as DeviceSettingItem.PagerItem)
            is ValueSettingViewHolder -> holder.bind(getItem(position) as DeviceSettingItem.ValueItem.ValueSettingItem)
            is SettingViewHolder -> holder.bind(getItem(position) as DeviceSettingItem.ValueItem)
            is LinkViewHolder -> holder.bind(getItem(position) as DeviceSettingItem.LinkItem)
            is ButtonViewHolder -> holder.bind(getItem(position) as DeviceSettingItem.ButtonItem)
            is BannerViewHolder -> holder.bind(getItem(position) as DeviceSettingItem.BannerItem)
            is RegistrationBannerViewHolder -> holder.bind(getItem(position) as DeviceSettingItem.RegistrationBannerItem)
            is WarningViewHolder -> holder.bind(getItem(position) as DeviceSettingItem.WarningItem)
            else -> holder.bind(getItem(position))
        }
    }

    /**
     * viewType is the layout id returned by getItemViewType and is inflated directly. The
     * duty-to-inform layout has no case here, so those rows get a BaseViewHolder and show the
     * layout as inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        LayoutInflater.from(parent.context).inflate(viewType, parent, false).let { itemView ->
            when (viewType) {
                R.layout.item_device_settings_header -> HeaderViewHolder(itemView)
                R.layout.item_device_settings_mid_header -> TextViewHolder(itemView)
                R.layout.item_device_settings_status -> StatusViewHolder(itemView)
                R.layout.item_device_settings_value -> SettingViewHolder(itemView)
                R.layout.item_device_settings_value_setting -> ValueSettingViewHolder(itemView)
                R.layout.item_device_settings_link -> LinkViewHolder(itemView)
                R.layout.item_device_settings_switch -> SwitchViewHolder(itemView)
                R.layout.item_device_settings_pager -> PagerViewHolder(itemView)
                R.layout.item_device_settings_button -> ButtonViewHolder(itemView)
                R.layout.item_device_settings_banner -> BannerViewHolder(itemView)
                R.layout.item_device_settings_registration_banner -> RegistrationBannerViewHolder(itemView)
                R.layout.item_device_settings_warning -> WarningViewHolder(itemView)
                else -> BaseViewHolder(itemView)
            }
        }

    /**
     * Sets icon, value text and enabled flag on the first ValueSettingItem with the given id.
     * Because the work is posted, it runs later on the main thread, not before this method
     * returns. If no row has the id, or the matching row is not a ValueSettingItem, the list is
     * still submitted without that edit.
     */
    fun updateValueItem(
        id: DeviceSettingType,
        valueText: String,
        iconRes: Int,
        isEnabled: Boolean
    ) {
        handler.post {
            // Edits are made on the list from copyItems. They reach the screen only through
            // submitList, which compares that list against the callback's current items.
            val list = diffUtilCallback.copyItems()
            list.firstOrNull { it.itemId == id }
                ?.let { item ->
                    when (item) {
                        is DeviceSettingItem.ValueItem.ValueSettingItem -> {
                            item.isEnabled = isEnabled
                            item.value = valueText
                            item.icon = iconRes
                        }
                        else -> {}
                    }
                }
            submitList(list)
        }

    }

    /**
     * Same flow as updateValueItem, but for a SwitchItem: text, checked state and enabled flag
     * change together. A row of another type with this id is left unchanged.
     */
    fun updateSwitchItem(
        id: DeviceSettingType,
        valueText: String,
        isChecked: Boolean,
        isEnabled: Boolean
    ) {
        handler.post {
            val list = diffUtilCallback.copyItems()
            list.firstOrNull { it.itemId == id }
                ?.let { item ->
                    when (item) {
                        is DeviceSettingItem.SwitchItem -> {
                            item.isEnabled = isEnabled
                            item.text = valueText
                            item.isChecked = isChecked
                        }
                        else -> {}
                    }
                }
            submitList(list)
        }
    }

    /**
     * Sets only isEnabled, on the first row with the id, whatever its type. Holders that read
     * isEnabled show it on their next bind, for example as alpha 0.5 or 1.
     */
    fun updateItemChecked(id: DeviceSettingType, isEnabled: Boolean) {
        handler.post {
            val list = diffUtilCallback.copyItems()
            list.firstOrNull { it.itemId == id }?.isEnabled = isEnabled
            submitList(list)
        }
    }

    /**
     * Runs DiffUtil synchronously on the calling thread; the update methods call it from their
     * posted main-thread block. The callback must hold the new items before calculateDiff compares
     * them against the current ones.
     */
    fun submitList(newList: List<DeviceSettingItem>) {
        diffUtilCallback.setUpdatedItems(newList)
        val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
        // The callback takes the new items as its current ones once the diff is calculated
        diffUtilCallback.applyUpdate()
        // Dispatch runs after applyUpdate, so getItemCount and onBindViewHolder already see the
        // new list when RecyclerView reacts to the updates.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * The when is used as an expression with no else branch, so it covers every DeviceSettingItem
     * case, and a new subclass must get a layout here. ValueSettingItem is a ValueItem, so it is
     * split off inside the ValueItem branch; a separate case placed after that branch would never
     * match.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is DeviceSettingItem.HeaderItem -> R.layout.item_device_settings_header
            is DeviceSettingItem.MidHeaderItem -> R.layout.item_device_settings_mid_header
            is DeviceSettingItem.DutyToInformItem -> R.layout.item_device_settings_duty_to_inform
            is DeviceSettingItem.StatusItem -> R.layout.item_device_settings_status
            is DeviceSettingItem.SwitchItem -> R.layout.item_device_settings_switch
            is DeviceSettingItem.PagerItem -> R.layout.item_device_settings_pager
            is DeviceSettingItem.ValueItem -> if (item is DeviceSettingItem.ValueItem.ValueSettingItem) R.layout.item_device_settings_value_setting else R.layout.item_device_settings_value
            is DeviceSettingItem.LinkItem -> R.layout.item_device_settings_link
            is DeviceSettingItem.ButtonItem -> R.layout.item_device_settings_button
            is DeviceSettingItem.BannerItem -> R.layout.item_device_settings_banner
            is DeviceSettingItem.RegistrationBannerItem -> R.layout.item_device_settings_registration_banner
            is DeviceSettingItem.WarningItem -> R.layout.item_device_settings_warning
        }
    }


    /**
     * onItemClick and onItemClickItem share the adapter-wide lastClickTime. An accepted click on
     * any row therefore blocks clicks on every other row for one second.
     */
    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(item: DeviceSettingItem) {}

        /**
         * Accepts a click only when more than debounceMillis have passed since the last accepted
         * one. Example: with the last click accepted at 5000 ms, a click at 5900 is dropped and
         * lastClickTime stays 5000; a click at 6000 is also dropped because the test is strict; a
         * click at 6001 is accepted and stored. Since lastClickTime starts at 0, the first click
         * is accepted.
         */
        fun onItemClick(deviceItemId: DeviceSettingType) {
            val currentTime = System.currentTimeMillis()
            val last = lastClickTime.get()
            if (currentTime - last > debounceMillis) {
                lastClickTime.set(currentTime)
                deviceSettingsPresenter.updateDeviceItem(deviceItemId)
            }
        }

        /**
         * Same debounce as onItemClick, keyed by the item's own id. Top-level rows use this
         * method, while the pager's banner entries use onItemClick with the entry id.
         */
        fun onItemClickItem(item: DeviceSettingItem) {
            val currentTime = System.currentTimeMillis()
            val last = lastClickTime.get()
            if (currentTime - last > debounceMillis) {
                lastClickTime.set(currentTime)
                deviceSettingsPresenter.updateDeviceItem(item.itemId)
            }
        }

        open fun setDescription(view: View, resId: Int?) {}
    }

    /**
     * Shows either a plain text line, or a status line with an icon and an optional
     * remaining-experiences block. Every path sets the visibility of all six views, so a recycled
     * holder does not keep the other mode's layout.
     */
    inner class StatusViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val textView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_status_plain_text)
        private val statusText: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_status_text)
        private val statusIcon: ImageView = ViewCompat.requireViewById(itemView, R.id.device_setting_status_icon)
        private val settingsContainer: View = ViewCompat.requireViewById(itemView, R.id.device_setting_remaining_container)
        private val settingsText: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_remaining_text)
        private val settingsIcon: ImageView = ViewCompat.requireViewById(itemView, R.id.device_setting_remaining_icon)
        fun bind(item: DeviceSettingItem.StatusItem) {
            // An icon of 0 selects the plain-text mode with no status icon.
            if (item.icon == 0) {
                textView.visibility = View.VISIBLE
                statusText.visibility = View.GONE
                statusIcon.visibility = View.GONE
                settingsContainer.visibility = View.GONE
                settingsText.visibility = View.GONE
                settingsIcon.visibility = View.GONE
                textView.setTextByKey(item.text)
            } else {
                textView.visibility = View.GONE
                statusText.visibility = View.VISIBLE
                statusIcon.visibility = View.VISIBLE
                statusText.setTextByKey(item.text)
                // Screen readers hear the status text followed by the localized battery-level
                // phrase.
                statusText.contentDescription = "${item.text} ${ConfigManager.getInstance().getLocalizedString("DEVICE_LIST_DEVICES_AVAILABLE_BATTERY_LEVEL")}"
                // icon is an Int here and is loaded through Glide into the status image.
                Glide.with(itemView).load(item.icon).into(statusIcon)
                item.remainingExperiences?.let { remainingText ->
                    settingsContainer.visibility = View.VISIBLE
                    settingsText.visibility = View.VISIBLE
                    settingsIcon.visibility = View.VISIBLE
                    settingsText.text = remainingText
                    // Tapping the remaining-experiences icon asks the presenter to refresh
                    // devices. Only ThrottledClickListener guards this tap; the shared
                    // lastClickTime debounce does not apply.
                    settingsIcon.setOnClickListener(object : ThrottledClickListener() {
                        override fun onThrottledClick() {
                            deviceSettingsPresenter.refreshDevices()
                        }
                    })
                } ?: run {
                    settingsContainer.visibility = View.GONE
                    settingsText.visibility = View.GONE
                    settingsIcon.visibility = View.GONE
                }
            }
        }
    }

    inner class WarningViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val titleView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_warning_title)
        private val descriptionView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_warning_description)
        private val iconView: ImageView = ViewCompat.requireViewById(itemView, R.id.device_setting_warning_icon)
        fun bind(item: DeviceSettingItem.WarningItem) {
            titleView.setTextByKey(item.text)
            descriptionView.setTextByKey(item.description)
            iconView.setImageResource(item.icon)
        }
    }

    inner class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val textView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_label)
        private val infoImage: AppCompatImageView = ViewCompat.requireViewById(itemView, R.id.device_setting_info_image)

        fun bind(item: DeviceSettingItem.HeaderItem) {
            textView.setTextByKey(item.text)
            // When showDeviceSync is set, the info image is drawn at half opacity for disabled
            // headers, and its click calls the presenter's hideLoading.
            if (item.showDeviceSync) {
                infoImage.alpha = if (item.isEnabled) 1F else .5F
                infoImage.setOnClickListener { deviceSettingsPresenter.hideLoading() }
            } else {
                infoImage.visibility = View.GONE
            }
        }
    }

    /**
     * Holder for MidHeaderItem rows. It overrides the generic bind, which is why onBindViewHolder
     * reaches it through its else branch.
     */
    inner class TextViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val textView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_label)

        override fun bind(item: DeviceSettingItem) {
            textView.setTextByKey(item.text)
        }
    }

    inner class LinkViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val textView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_link_text)
        fun bind(item: DeviceSettingItem.LinkItem) {
            textView.setTextByKey(item.text)
            // Link, button, switch, value and banner rows pass each tap through
            // ThrottledClickListener and then through the shared debounce in onItemClickItem, so a
            // tap has to pass both checks.
            itemView.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    onItemClickItem(item)
                }
            })
            setDescription(itemView, item.itemId.contentDescriptionResID)
        }
    }

    inner class ButtonViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val button: ConfigurableButton = ViewCompat.requireViewById(itemView, R.id.device_setting_button)
        fun bind(item: DeviceSettingItem.ButtonItem) {
            // Button opacity comes from dimension resources rather than the 1 and 0.5 values the
            // other rows use. The button is not disabled, so taps on it still reach the presenter
            // when isEnabled is false.
            button.alpha = ResourcesCompat.getFloat(
                button.resources,
                if (item.isEnabled) R.dimen.device_settings_button_alpha_enabled else R.dimen.device_settings_button_alpha_disabled
            )
            button.setTextByKey(item.text)
            button.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    onItemClickItem(item)
                }
            })
            setDescription(button, item.itemId.contentDescriptionResID)
        }
    }

    inner class SwitchViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val textView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_switch_text)
        private val switchView: SwitchCompat = ViewCompat.requireViewById(itemView, R.id.device_setting_switch)
        fun bind(item: DeviceSettingItem.SwitchItem) {
            textView.setTextByKey(item.text)
            // The switch only receives its checked state here and gets no listener; only row
            // clicks are sent to the presenter.
            switchView.isChecked = item.isChecked
            itemView.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    onItemClickItem(item)
                }
            })
            itemView.alpha = if (item.isEnabled) 1F else .5F
            setDescription(itemView, item.itemId.contentDescriptionResID)
        }
    }

    inner class SettingViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val iconView: ImageView = ViewCompat.requireViewById(itemView, R.id.device_setting_icon)
        private val titleView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_title)

        /**
         * Holder for plain ValueItem rows. ValueSettingItem rows use ValueSettingViewHolder
         * instead, as chosen in getItemViewType.
         */
        fun bind(item: DeviceSettingItem.ValueItem) {
            Glide.with(itemView).load(item.icon).into(iconView)
            titleView.setTextByKey(item.text)
            itemView.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    onItemClickItem(item)
                }
            })
            setDescription(itemView, item.itemId.contentDescriptionResID)
            itemView.alpha = if (item.isEnabled) 1F else .5F
        }
    }


    inner class ValueSettingViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val iconView: ImageView = ViewCompat.requireViewById(itemView, R.id.device_setting_icon)
        private val titleView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_value_setting_title)
        private val valueView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_value_setting_value)
        private val tryUiView: View = ViewCompat.requireViewById(itemView, R.id.device_value_setting_try_ui)

        fun bind(item: DeviceSettingItem.ValueItem.ValueSettingItem) {
            Glide.with(itemView).load(item.icon).into(iconView)
            titleView.setTextByKey(item.text)
            // An empty value hides the value text, so the title stands alone.
            if (item.value.isNotEmpty()) {
                valueView.setTextByKey(item.value)
                valueView.visibility = View.VISIBLE
            } else {
                valueView.visibility = View.GONE
            }
            itemView.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    onItemClickItem(item)
                }
            })
            // The extra view is shown only while the item's tryUiVisible flag is set.
            tryUiView.visibility = if (item.tryUiVisible) View.VISIBLE else View.GONE
            setDescription(itemView, item.itemId.contentDescriptionResID)
            itemView.alpha = if (item.isEnabled) 1F else .5F
        }
    }

    /**
     * Each holder keeps one BannerSettingsAdapter and one TabLayoutMediator across rebinds. The
     * adapter is built on the first bind and afterwards only receives new items.
     */
    inner class PagerViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val pager: ViewPager2 = ViewCompat.requireViewById(itemView, R.id.device_setting_pager)
        private val tabLayout: TabLayout = ViewCompat.requireViewById(itemView, R.id.device_setting_pager_tabs)
        private var adapter: BannerSettingsAdapter? = null
        private var tabMediator: TabLayoutMediator? = null

        fun bind(item: DeviceSettingItem.PagerItem) {
            if (adapter == null) {
                adapter = BannerSettingsAdapter(imageLoader, object :
                    BannerSettingsAdapter.ItemActionListener {
                    override fun onSettingsItemClick(deviceItemId: DeviceSettingType) {
                        // With more than one banner page, the firmware invitation source for this
                        // charger is stored as GetUi before the click is forwarded. With a single
                        // page the click is forwarded without it.
                        if ((adapter?.itemCount ?: 0) > 1) {
                            AppPreferences.getInstance()
                                .setFwInvitationSource(chargerSerial, FirmwareUpdateView.InvocationSource.GetUi)
                        }
                        // Entry ids pass through the same shared debounce as top-level rows.
                        onItemClick(deviceItemId)
                    }

                    override fun onSettingsItemRemove(deviceItemId: DeviceSettingType) {
                        // Removing an entry is reported to the presenter as a device item click,
                        // with no debounce.
                        deviceSettingsPresenter.onDeviceItemClick(deviceItemId)
                    }
                })
            }
            // setupPager runs on every bind, before the new items are set. Tab visibility and
            // offscreen limit therefore follow the size of the list being bound.
            adapter?.let { setupPager(it, item.getUiItems) }
            adapter?.setItems(item.getUiItems)
            itemView.alpha = if (item.isEnabled) 1F else .5F
            setDescription(itemView, item.itemId.contentDescriptionResID)
        }

        private fun setupPager(adapter: BannerSettingsAdapter, items: List<BannerSettingsItem>) {
            pager.clipToPadding = false
            pager.clipChildren = false
            // Child 0 of a ViewPager2 is its internal RecyclerView; turning off its overscroll
            // removes the edge effect when paging past either end.
            pager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER

            // Adds a 16 dp gap between neighbouring pages through MarginPageTransformer.
            val offsetPx: Int = BasePresenter.dpToPx(itemView.context, 16)
            pager.setPageTransformer(MarginPageTransformer(offsetPx))

            // The previous mediator is detached before a new one is attached, so the tabs follow
            // only one mediator at a time.
            tabMediator?.detach()
            pager.adapter = adapter
            tabMediator = TabLayoutMediator(tabLayout, pager) { _, _ -> }.also { it.attach() }
            // Tabs are hidden for 0 or 1 pages. For example, with 3 items the tabs are shown and
            // all 3 pages stay attached offscreen.
            tabLayout.visibility = if (items.size < 2) View.GONE else View.VISIBLE
            // ViewPager2 rejects an offscreen limit of 0, so an empty list leaves the previous
            // limit in place.
            if (items.isNotEmpty())
                pager.offscreenPageLimit = items.size
            // Unregistering first keeps pageCallback registered only once, however often the
            // holder is rebound.
            pager.unregisterOnPageChangeCallback(pageCallback)
            pager.registerOnPageChangeCallback(pageCallback)
        }

        /**
         * Redraws the newly selected page. Posting defers notifyItemChanged until after the
         * page-change callback has returned.
         */
        private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                itemView.post { adapter?.notifyItemChanged(position) }
            }
        }
    }

    inner class BannerViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val imageView: ImageView = ViewCompat.requireViewById(itemView, R.id.device_setting_banner_image)
        private val textView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_banner_text)
        private val titleView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_banner_title)
        private val descriptionView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_banner_description)
        private val bottomDescriptionView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.device_setting_banner_bottom_description)
        private val container: LinearLayoutCompat = ViewCompat.requireViewById(itemView, R.id.device_setting_banner_text_container)
        fun bind(item: DeviceSettingItem.BannerItem) {
            textView.setTextByKey(item.text)
            titleView.setTextByKey(item.title)
            val params = itemView.layoutParams
            // Full-size banners show the descriptions and the big image at wrap-content height.
            // Compact banners hide both descriptions and show the small image at a fixed 104 dp
            // height.
            if (item.fullSize) {
                descriptionView.visibility = View.VISIBLE
                descriptionView.setTextByKey(item.description)
                item.bottomDescription?.let { bottomDescriptionValue ->
                    bottomDescriptionView.visibility = View.VISIBLE
                    bottomDescriptionView.setTextByKey(bottomDescriptionValue)
                } ?: run {
                    bottomDescriptionView.visibility = View.GONE
                }
                if (item.bigImage.isNotEmpty()) {
                    imageView.loadImage(this@DeviceSettingsAdapter.imageLoader, item.bigImage)
                }
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                descriptionView.visibility = View.GONE
                bottomDescriptionView.visibility = View.GONE
                if (item.smallImage.isNotEmpty()) {
                    imageView.loadImage(this@DeviceSettingsAdapter.imageLoader, item.smallImage)
                }
                params.height = itemView.context.dpToPx(104)
            }
            val constraintSet = ConstraintSet()
            // The text container's end margin to the parent is 16 dp when texBarrierDisabled is
            // set, and 136 dp otherwise. It is applied only when the row's root view is a
            // ConstraintLayout.
            val margin = itemView.context.dpToPx(if (item.texBarrierDisabled) 16 else 136)
            (itemView as? ConstraintLayout)?.let {
                constraintSet.clone(it)
                constraintSet.connect(container.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin)
                constraintSet.applyTo(it)
            }
            // The height was changed on the existing params object; reassigning it makes the new
            // height take effect.
            itemView.layoutParams = params
            itemView.alpha = if (item.isEnabled) 1F else .5F
            itemView.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    onItemClickItem(item)
                }
            })
        }
    }

    inner class RegistrationBannerViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val button: ConfigurableButton = ViewCompat.requireViewById(itemView, R.id.device_setting_register_button)
        fun bind(item: DeviceSettingItem.RegistrationBannerItem) {
            // Calls the item's own action directly, without the presenter and without either click
            // guard.
            button.setOnClickListener { item.onRegisterButtonClickAction.invoke() }
        }
    }
}
