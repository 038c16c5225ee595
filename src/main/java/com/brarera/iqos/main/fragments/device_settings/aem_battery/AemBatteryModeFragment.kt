package com.brarera.iqos.main.fragments.device_settings.aem_battery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ScrollListBinding2
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.AemBatteryWarningHelper
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBaseFragment
import com.brarera.iqos.reader.helpers.AppPreferences

/**
 * Flex battery screen: the two battery modes as a list, the pause switch (performance modes only),
 * the mode description and an apply button. The presenter decides everything; this class only
 * forwards taps and draws what it is told.
 *
 * Layout mapping on the shared scroll-list layout: sectionTitleText is the title, itemList the
 * modes, enableSwitch the pause switch, primaryText the mode description, secondaryText the
 * warning banner, actionButton apply, closeImage close, menuImage the selected mode's icon.
 */
class AemBatteryModeFragment : PersonaliseBaseFragment(), AemBatteryView {

    private lateinit var binding: ScrollListBinding2
    private val presenter: AemBatteryContract by lazy {
        AemBatteryModePresenterImpl(this, AppPreferences.getInstance(), AemBatteryWarningHelper)
    }
    private val adapter = AemBatteryModeAdapter { item -> presenter.onBatteryModeSelected(item) }

    init {
        screenName = "AEM_BATTERY_MODE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sectionTitleText.setTextByKey("DEVICE_SETTINGS_FLEX_BATTERY_TITLE")
        binding.actionButton.setTextByKey("DEVICE_SETTINGS_FLEX_BATTERY_APPLY_BUTTON")
        binding.secondaryText.setTextByKey("DEVICE_SETTINGS_FLEX_BATTERY_WARNING_TEXT")
        binding.secondaryText.visibility = View.GONE
        binding.itemList.layoutManager = LinearLayoutManager(requireContext())
        binding.itemList.adapter = adapter
        binding.closeImage.setOnClickListener { closeScreen() }
        binding.actionButton.setOnClickListener { presenter.showBatteryModes() }
        // Only a user tap forwards the switch; setPauseModeEnabled changes visibility, not state.
        binding.enableSwitch.setOnClickListener { presenter.onWarningToggled(binding.enableSwitch.isChecked) }
        binding.menuImage.setOnClickListener { presenter.onScreenLoaded() }
        (presenter as AemBatteryModePresenterImpl).start()
    }

    override fun onPause() {
        super.onPause()
        (presenter as AemBatteryModePresenterImpl).onPause()
    }

    override fun onResume() {
        super.onResume()
        (presenter as AemBatteryModePresenterImpl).onResume()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun setBatteryModeChecked(batteryModeKey: String, checked: Boolean) {
        binding.primaryText.setTextByKey(batteryModeKey)
        binding.enableSwitch.isChecked = batteryModeKey.endsWith("PAUSE_ON_DESCRIPTION")
    }

    /** The presenter passes the selected mode's icon here (a drawable id despite the name). */
    override fun showErrorMessage(msgResId: Int) {
        binding.menuImage.setImageResource(msgResId)
    }

    override fun showModes(modes: List<BatteryModeItem>) {
        adapter.submitList(modes)
    }

    /** true: the device is busy (banner shown), so the list and switch stop taking input. */
    override fun setWarningEnabled(enabled: Boolean) {
        binding.secondaryText.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.itemList.isEnabled = !enabled
        binding.enableSwitch.isEnabled = !enabled
    }

    override fun showWarningPopup() {
        binding.secondaryText.visibility = View.VISIBLE
    }

    override fun closeScreen() {
        activity?.onBackPressed()
    }

    /** Enables apply; the presenter enables it only when the selection differs from the device. */
    override fun setEcoBatteryEnabled(enable: Boolean) {
        binding.actionButton.isEnabled = enable
    }

    override fun setPauseModeEnabled(enable: Boolean) {
        binding.enableSwitch.visibility = if (enable) View.VISIBLE else View.GONE
    }
}
