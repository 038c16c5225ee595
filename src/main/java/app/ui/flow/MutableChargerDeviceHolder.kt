/*
 * Holds one ChargerDevice in a property that can be reassigned after construction.
 */
package app.ui.flow

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

class MutableChargerDeviceHolder(var chargerDevice: ChargerDevice)
