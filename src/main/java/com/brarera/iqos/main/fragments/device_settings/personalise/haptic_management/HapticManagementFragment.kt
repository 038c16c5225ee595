/*
 * Vibration settings screen that reads its device from the fragment arguments and trades UI state
 * with a presenter built by HapticPresenterFactory. onViewCreated sets the labels and listeners
 * first. It then returns early, with no presenter, when the device argument is absent. Every
 * presenter call goes through the nullable reference, so without a device they do nothing. The
 * view methods expose the switch, the strong-vibration flag and the device. They also redraw the
 * rows, toggle the empty state, show messages and set the level picture.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScrollListBinding2
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBaseFragment
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

/**
 * Vibration ("haptic") settings of one device. The device comes from the "device" argument; the
 * presenter is chosen by platform (HapticPresenterFactory) and owns the list adapter.
 *
 * Layout mapping on the shared scroll-list layout: sectionTitleText title, enableSwitch the
 * vibration toggle, itemList the per-heating-step rows, menuImage the level picture, primaryText
 * the last message, secondaryText the empty state, actionButton save, closeImage close.
 */
class HapticManagementFragment : PersonaliseBaseFragment(), HapticManagementView {

    private lateinit var binding: ScrollListBinding2
    /**
     * Stays null when there is no device argument; every use goes through ?., so taps then do
     * nothing.
     */
    private var presenter: HapticManagementPresenter? = null
    /**
     * Copied from the STRONG_HAPTIC_KEY argument in onViewCreated and cleared by showMessage when
     * asked. It is never written back to the arguments, so a recreated view reads the argument
     * again.
     */
    private var strongHaptic: Boolean = false

    init {
        screenName = "HAPTIC_MANAGEMENT"
    }

    /**
     * A getter, not a stored value: each access reads and casts the argument again. A missing
     * value, or one that is not a ChargerDevice, gives null.
     */
    private val chargerDevice: ChargerDevice?
        get() = arguments?.getSerializable("device") as? ChargerDevice

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        strongHaptic = arguments?.getBoolean("STRONG_HAPTIC_KEY", false) ?: false
        binding.sectionTitleText.setTextByKey("DEVICE_SETTINGS_VIBRATIONS_TITLE")
        binding.actionButton.setTextByKey("DEVICE_SETTINGS_VIBRATIONS_SAVE_BUTTON")
        binding.secondaryText.setTextByKey("DEVICE_SETTINGS_VIBRATIONS_EMPTY")
        binding.secondaryText.visibility = View.GONE
        binding.itemList.layoutManager = LinearLayoutManager(requireContext())
        binding.closeImage.setOnClickListener { activity?.onBackPressed() }
        // Both listeners are set before the early return below, so they exist even when no
        // presenter is created.
        binding.actionButton.setOnClickListener { presenter?.loadHaptic() }
        binding.enableSwitch.setOnClickListener { presenter?.onHapticSelected() }
        // Without a device, the switch keeps its layout state and no presenter starts.
        val device = chargerDevice ?: return
        // Set before start() runs, so isHapticEnabled already returns the device's stored
        // heating-control state during start.
        binding.enableSwitch.isChecked = CommandSettings.createHeatingControl(device).isEnabled
        // start runs inside also, before its result is assigned to presenter. Any view callback
        // that reads presenter during start therefore still sees null, for example
        // onSettingReverted falling back to off.
        presenter = HapticPresenterFactory.create(device, this).also { it.start() }
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun isHapticEnabled(): Boolean = binding.enableSwitch.isChecked

    /** Same condition the presenter uses before asking the holder to confirm a change. */
    override fun isVibrationSupported(): Boolean = chargerDevice?.let {
        DeviceSupportRules.supportsBasicFeatures(it) || DeviceSupportRules.isP1V40Family(it)
    } ?: false

    override fun isStrongHaptic(): Boolean = strongHaptic

    override fun getHapticSettings(): ChargerDevice? = chargerDevice

    override fun setOnLevelSelected(onLevelSelected: Triple<Int, Int, Int>) {
        // The Triple holds three image ids. The first is shown while the switch is on and the
        // third while it is off; the second is not used here.
        binding.menuImage.setImageResource(if (isHapticEnabled) onLevelSelected.first else onLevelSelected.third)
    }

    /**
     * Returns null until onCreateView has set binding, so an early caller gets no list instead of
     * an exception.
     */
    override fun getRecyclerView(): RecyclerView? = if (this::binding.isInitialized) binding.itemList else null

    override fun showEmptyState() {
        binding.secondaryText.visibility = View.VISIBLE
    }

    override fun hideEmptyState() {
        binding.secondaryText.visibility = View.GONE
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun resetHaptic() {
        // Turns the switch off and redraws every row; if no adapter is attached, only the switch
        // changes.
        binding.enableSwitch.isChecked = false
        binding.itemList.adapter?.notifyDataSetChanged()
    }

    override fun refreshList() {
        binding.itemList.adapter?.notifyDataSetChanged()
    }

    override fun showMessage(message: String?, resetStrongVibration: Boolean) {
        // A null message leaves the previous text in place. The reset clears only this screen's
        // copy of the strong flag.
        if (message != null) binding.primaryText.setTextByKey(message)
        if (resetStrongVibration) strongHaptic = false
    }

    /** A fresh settings object for the device, built from its stored vibration state. */
    override fun getCommandsLayout(): CommandSettings? {
        // Returns null without a device. Otherwise both parts are built from the stored device,
        // not from the current switch or rows.
        val device = chargerDevice ?: return null
        return CommandSettings().apply {
            state = CommandSettings.createStateFor(device)
            heatingControl = CommandSettings.createHeatingControl(device)
        }
    }

    override fun onSettingReverted() {
        // Puts the switch back to the presenter profile's isAnyEnabled, or off when there is no
        // presenter or profile, then redraws the rows.
        binding.enableSwitch.isChecked = presenter?.profile?.isAnyEnabled ?: false
        refreshList()
    }
}
