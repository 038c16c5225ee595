/*
 * Holds one ChargerDevice in a read-only property set at construction.
 */
package app.ui.flow

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

class ChargerDeviceHolder(val chargerDevice: ChargerDevice)
