package com.brarera.iqos.main.fragments.device_list.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.obdefen.support.configurable.views.device_status.DeviceStatusTextView
import com.brarera.iqos.main.fragments.advanced_diagnostics.DiagnosticSavedState
import com.brarera.iqos.main.fragments.device_list.DeviceListFragment
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device

/**
 * Pager of device pages keyed by serial number; page order is the order of the list last passed to
 * updateDevices.
 */
class DeviceListPagerAdapter(onOffsetChangedListener: DeviceListFragment.ProgressListener, fragmentDeviceList: Fragment) :
    FragmentStateAdapter(fragmentDeviceList) {

    private val offsetListener: DeviceListFragment.ProgressListener = onOffsetChangedListener
    private val fragmentManager = fragmentDeviceList.childFragmentManager

    // Do NOT change into HashMap to keep ordering the same as in a list
    private var devices = LinkedHashMap<String, DeviceWrapper>()

    /**
     * What the device list screen (DeviceListPresenterImpl) answers for the pages: taps on a
     * page's device, pairing and registration changes, disconnects and the selected page.
     */
    interface PairingStep {
        fun onPairingStateChanged(holderDevice: ChargerDevice?, savedState: DiagnosticSavedState?, unpairError: DiagnosticSavedState?)

        fun onDeviceDisconnected(serialNumber: String?, deviceId: String?, deviceName: String?, platform: Device.DevicePlatform?)

        fun onPairNewDeviceClicked()

        fun onRegisterUpdate(registered: Boolean)

        fun onLearnMoreClicked()

        fun onDeviceClicked(holderDevice: ChargerDevice?)
    }

    interface ChargerListener {
        fun onChargerUpdated(charger: ChargerDevice?)

        fun onDiagnosticsChanged(charger: ChargerDevice?, previous: DiagnosticSavedState?, current: DiagnosticSavedState?)
    }

    /**
     * FragmentStateAdapter tags each page fragment "f" + item id. getItemId is not overridden, so
     * the id is the position, e.g. position 2 gives "f2".
     */
    private fun makeFragmentTag(position: Int): String {
        // Tag under which the adapter stores the fragment of this position
        return "f${getItemId(position)}";
    }

    /**
     * Null when position is past the end, e.g. after clearDevices.
     */
    fun getDeviceAt(position: Int): Device? {
        return devices.values.elementAtOrNull(position)?.device
    }

    fun getFragmentAt(position: Int): DeviceListItemFragment? {
        return fragmentManager.findFragmentByTag(makeFragmentTag(position)) as? DeviceListItemFragment
    }

    /**
     * Matches on serial number only, so an updated copy of a stored device is still found; -1 when
     * absent.
     */
    fun indexOfDevice(iqosDevice: Device): Int {
        devices.entries.forEachIndexed { index, entry ->
            if (entry.value.device.serialNumber == iqosDevice.serialNumber) return index
        }
        return -1
    }

    /**
     * When the page fragment already exists, its wrapper gets the current status view bottom
     * before being pushed to the fragment.
     */
    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        devices.values.elementAtOrNull(position)?.let { wrapper ->
            getFragmentAt(position)?.run {
                with(wrapper) {

                    this.position = deviceStatusTextView.bottom

                }
                updateWrapper(wrapper)
            }
        }
    }

    /**
     * Must run before the pager creates or binds any page, since both read this lateinit field and
     * would throw otherwise.
     */
    fun setStatusTextView(deviceStatusTextView: DeviceStatusTextView){
        this.deviceStatusTextView = deviceStatusTextView
    }

    private lateinit var deviceStatusTextView: DeviceStatusTextView

    /**
     * Rebuilds the map in the new list's order, reusing old wrappers so their flags survive. A
     * repeated serial keeps one entry, holding the last device with it. Returns true when a kept
     * device no longer equals its stored one or the serials or their order change.
     */
    fun updateDevices(iqosDeviceList: List<Device>): Boolean {
        // Is something changed
        var changed = false
        val newMap = LinkedHashMap<String, DeviceWrapper>()
        iqosDeviceList.forEach { device ->
            val newWrapper: DeviceWrapper = devices[device.serialNumber]?.also { oldWrapper ->
                if (oldWrapper.device != device) {
                    oldWrapper.device = device
                    changed = true
                }
            } ?: DeviceWrapper(device)
            newMap[device.serialNumber] = newWrapper
        }
        // The key check reports added, removed or reordered devices, which the per-device comparison
        // cannot see.
        changed = changed || newMap.keys.toList() != devices.keys.toList()
        devices = newMap
        return changed
    }

    fun setItemSelected(position: Int, selected: Boolean) {
        devices.values.forEachIndexed { index, _ ->
            getFragmentAt(index)?.run {
                if (index == position)
                    setExpandedDeferred(selected)
                else
                    setWrapperExpandedDeferred(false)
            }
        }
    }

    /**
     * Only the name is copied onto the stored device; null and unknown serials are ignored.
     */
    fun updateDeviceName(device: Device?) {
        device?.let {
            // Search the same wrapper in device list
            devices[device.serialNumber]?.let { wrapper ->
                // Update the name in any case
                wrapper.device.name = device.name
            }
        }
    }

    /**
     * The stored device is replaced first; the signal only reaches a page whose fragment exists.
     */
    fun updateSignal(device: Device?, signal: Int) {
        device?.let {
            val index = indexOfDevice(device)
            if (index != -1) {
                // It's important to keep wrapper actual
                devices.values.elementAtOrNull(index)?.let { wrapper ->
                    wrapper.device = device
                    getFragmentAt(index)?.run {
                        setBottomPaddingDeferred(signal)
                    }
                }
            }
        }
    }

    /**
     * Same order as updateSignal: the wrapper is replaced before the battery value goes to the
     * page.
     */
    fun updateBattery(device: Device?, battery: Int) {
        device?.let {
            val index = indexOfDevice(device)
            if (index != -1) {
                // It's important to keep wrapper actual
                devices.values.elementAtOrNull(index)?.let { wrapper ->
                    wrapper.device = device
                    getFragmentAt(index)?.run {
                        setTopPaddingDeferred(battery)
                    }
                }
            }
        }
    }

    fun updateDevice(device: Device?) {

        device?.let {
            val index = indexOfDevice(device)
            if (index != -1) {
                // It's important to keep wrapper actual
                devices.values.elementAtOrNull(index)?.let { wrapper ->
                    wrapper.device = device
                    getFragmentAt(index)?.run {
                        // It's important to update the properties first
                        updateWrapper(wrapper)
                    }
                }
            }
        }
    }

    /**
     * Each new page listens for status view width changes. A position with no device gets an empty
     * Fragment.
     */
    override fun createFragment(position: Int): Fragment {
        devices.values.elementAtOrNull(position)?.let { wrapper ->
            wrapper.position = deviceStatusTextView.bottom
            val fragment = DeviceListItemFragment(wrapper, deviceStatusTextView,offsetListener)
            deviceStatusTextView.addWidthChangeListener(fragment)
            return fragment
        }
        return Fragment()
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    /**
     * The map is emptied without notifying the adapter.
     */
    fun clearDevices() {
        devices.clear()
    }
}
