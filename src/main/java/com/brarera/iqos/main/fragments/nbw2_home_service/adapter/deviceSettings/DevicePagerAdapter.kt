/*
 * Feeds a ViewPager2 with one DeviceListItemFragment per device. Devices are kept in a map keyed
 * by serial number, in the order they arrived. updateDevices replaces that map and reports whether
 * anything changed, and createFragment and getItemCount read the map by position.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.brarera.iqos.reader.storage.wrapper.Device

class DevicePagerAdapter(
   fragmentDeviceList: Fragment
): FragmentStateAdapter(fragmentDeviceList) {

    /**
     * Insertion order defines page order.
     */
    var devices = linkedMapOf<String, Device>()

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    fun updateDevices(deviceList: List<Device>): Boolean {
        val newMap = linkedMapOf<String, Device>()
        var hasChanged = false

        for (item in deviceList) {
            val currentItem = devices[item.serialNumber]

            // A changed device replaces the old one, an equal device keeps the old instance, and
            // an unseen serial is added. The last two cases mark a change.
            if (currentItem != null && currentItem != item) {
                newMap[item.serialNumber] = item
                hasChanged = true
            } else if (currentItem != null) {
                newMap[item.serialNumber] = currentItem
            } else {
                newMap[item.serialNumber] = item
                hasChanged = true
            }
        }

        // This catches removals, reordering and duplicates. Old [A,B] with new [B,A], both equal,
        // gives a change through the key order. Input [A,A] collapses to a size-1 map and also
        // counts as a change.
        hasChanged = hasChanged || (newMap.size != deviceList.size) ||
            (newMap.keys.toList() != devices.keys.toList())

        devices = newMap
        return hasChanged
    }

    override fun createFragment(position: Int): Fragment {
        val device = devices.values.toList().getOrNull(position)
        // A position outside the map yields an empty Fragment.
        return device?.let { DeviceListItemFragment(it) } ?: Fragment()
    }

    override fun getItemCount(): Int = devices.size

}
