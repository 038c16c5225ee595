package com.brarera.iqos.main.fragments.nbw2_home_service.home

import android.os.Bundle
import android.view.View
import app.home.viewholder.HomeAdapter
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeServiceBaseFragment
import com.brarera.iqos.reader.storage.wrapper.Device

/**
 * The NBW2 Home tab: the selected device's name in the toolbar (the left icon switches to the next
 * supported device), the inbox icon on the right (with a badge state when there are unread
 * notifications), and the home sections below (usage, For You, services...).
 *
 * Of the presenter's view calls, getDeviceCount() is the selected device index,
 * setSelectionListener(section) shows the For You section, setSelectedPosition(limit) is the inbox
 * badge limit and setLoading(unread) the inbox badge.
 */
class HomeNbw2Fragment : HomeServiceBaseFragment(), HomeScreenView {

    private val presenter = Nbw2HomePresenterImpl(this)
    override val listener: HomeAdapter.HomeListener get() = presenter

    private var devices: List<Device> = emptyList()
    private var selectedIndex = 0
    private var badgeLimit: Int? = null

    init {
        screenName = "HOME_NBW2"
    }

    override fun getTitleKey(): String = "HOME_NBW2_TITLE"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rightIcon.setOnClickListener { presenter.showLoading() }
        binding.leftIcon.setOnClickListener { selectNext() }
        binding.titleText.setOnClickListener { if (devices.isEmpty()) presenter.showEmpty() }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    private fun selectNext() {
        if (devices.size < 2) return
        selectedIndex = (selectedIndex + 1) % devices.size
        showSelected()
        presenter.showDevice(devices[selectedIndex])
        presenter.showDeviceList()
    }

    private fun showSelected() {
        val device = devices.getOrNull(selectedIndex)
        if (device != null) {
            binding.titleText.text = device.name
        } else {
            binding.titleText.setTextByKey(titleKey)
        }
        binding.leftIcon.visibility = if (devices.size > 1) View.VISIBLE else View.GONE
    }

    override fun getDeviceCount(): Int = selectedIndex.coerceIn(0, maxOf(devices.size - 1, 0))

    override fun showDevices(devices: List<Device>) {
        this.devices = devices
        if (selectedIndex >= devices.size) selectedIndex = 0
        showSelected()
    }

    override fun setSelectionListener(listener: HomeSection) {
        showItem(listener)
    }

    override fun setSelectedPosition(position: Int?) {
        badgeLimit = position
    }

    /** true when there are unread inbox notifications: the inbox icon is shown selected. */
    override fun setLoading(isLoading: Boolean) {
        binding.rightIcon.isSelected = isLoading
    }
}
