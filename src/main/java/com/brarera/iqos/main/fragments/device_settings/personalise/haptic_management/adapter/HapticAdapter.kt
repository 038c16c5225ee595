/*
 * Lists vibration options as toggle rows and reports each toggle to a `HeatClickListener`.
 * `bindHapticWrapper` sets both the state source and the row list: four event rows for full-state
 * data, otherwise a single ordinary-heat row. It must run before any row binds, and the caller
 * must notify the adapter afterwards. The presenter sets the title options, which decide when the
 * ENDED row shows its alternate text.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.adapter

import androidx.core.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings.CommandCapabilities
import com.brarera.iqos.reader.storage.wrapper.Device

class HapticAdapter(var onHeatClickListener: HapticAdapter.HeatClickListener) : RecyclerView.Adapter<HapticAdapter.HeatItemViewHolder>() {

    /**
     * Reading `lateinit` state before `bindHapticWrapper` runs throws
     * `UninitializedPropertyAccessException`, so no row may bind earlier.
     */
    private lateinit var hapticWrapper: CommandCapabilities
    private val items = ArrayList<HeatItem>()
    var alternateTextEnabled: Boolean = false
    var firmwareVersion: String = ""

    /**
     * `titleKey` is passed to `setTextByKey` in `bindTitle` unless the ENDED alternate title
     * applies.
     */
    enum class HeatItem(val titleKey: String, val contentDescriptionId: Int) {
        ORDINARY_HEAT("DEVICE_SETTING_HEATING_TITLE_TEXT_KEY", R.string.cd_personalise_haptic_ordinary_heat),
        START_HEATING("DEVICE_SETTING_HAPTIC_BEGINNING_OF_PREHEATING", R.string.cd_personalise_haptic_start_heating),
        FULLY_HEATED("DEVICE_SETTING_HAPTIC_END_OF_PREHEATING", R.string.cd_personalise_haptic_fully_heated),
        ALMOST_ENDED("DEVICE_SETTING_HAPTIC_BEGINNING_OF_HEATING", R.string.cd_personalise_personalise_haptic_almost_ended),
        ENDED("DEVICE_SETTING_HAPTIC_END_OF_HEATING", R.string.cd_personalise_haptic_ended)
    }

    interface HeatClickListener {
        fun onHeatToggled(item: HeatItem, enabled: Boolean)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: HeatItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeatItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return HeatItemViewHolder(
                inflater.inflate(R.layout.ui_personalise_item, parent, false)
        )
    }

    fun bindHapticWrapper(hapticWrapper: CommandCapabilities) {
        this.hapticWrapper = hapticWrapper

        // Only the backing list changes here; the caller must call a notify method for the view to
        // update.
        items.clear()
        if (hapticWrapper.isFullState) {
            items.add(HeatItem.START_HEATING)
            items.add(HeatItem.FULLY_HEATED)
            items.add(HeatItem.ALMOST_ENDED)
            items.add(HeatItem.ENDED)
        } else {
            items.add(HeatItem.ORDINARY_HEAT)
        }
    }

    inner class HeatItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: ConfigurableTextView = ViewCompat.requireViewById(itemView, R.id.computer_title)
        private val toggle: SwitchCompat = ViewCompat.requireViewById<SwitchCompat>(itemView, R.id.switch_button)

        fun bind(heatItem: HeatItem) {
            bindTitle(heatItem)
            toggle.isChecked = isHeatItemChecked(heatItem)
            bindClickListeners(heatItem)
        }

        private fun bindClickListeners(heatItem: HeatItem) {
            itemView.setOnClickListener {
                // A row tap flips the switch first and then reports the new state. A tap on the
                // switch itself reports the state the switch already toggled to.
                toggle.isChecked = !toggle.isChecked
                onHeatClickListener.onHeatToggled(heatItem, toggle.isChecked)
            }
            toggle.setOnClickListener {
                onHeatClickListener.onHeatToggled(heatItem, toggle.isChecked)
            }
        }

        private fun isHeatItemChecked(item: HeatItem?): Boolean {
            // The parameter is nullable, so `else` covers null with an unchecked switch.
            return when (item) {
                HeatItem.START_HEATING -> hapticWrapper.isEngineEnabled
                HeatItem.FULLY_HEATED -> hapticWrapper.isHeatingEnabled
                HeatItem.ALMOST_ENDED -> hapticWrapper.isPauseEnabled
                HeatItem.ENDED -> hapticWrapper.isWarningEnabled
                HeatItem.ORDINARY_HEAT -> hapticWrapper.isStateSet
                else -> false
            }
        }

        private fun bindTitle(item: HeatItem) {
            // The alternate key is used only when all three conditions hold: the flag is set, the
            // row is ENDED, and `Device.Version` reports the firmware as below "131.8.1".
            // `firmwareVersion` stays "" until the presenter sets it.
            val useAlternateText = alternateTextEnabled && item == HeatItem.ENDED && (Device.Version(firmwareVersion).isAtLeast("131.8.1").not())

            if (useAlternateText) {
                titleView.setTextByKey("DEVICE_SETTING_HAPTIC_END_OF_HEATING_ALTERNATE")
            } else {
                titleView.setTextByKey(item.titleKey)
            }
        }

    }

}
