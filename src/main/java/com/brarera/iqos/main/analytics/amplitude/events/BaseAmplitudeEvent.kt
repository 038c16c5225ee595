package com.brarera.iqos.main.analytics.amplitude.events

import com.brarera.iqos.reader.storage.wrapper.Device

/**
 * Class representing base data to track an amplitude event
 * @param device device for which the event was triggered
 *
 */
abstract class BaseAmplitudeEvent(val device: Device) : AmplitudeEvent {

    /**
     * Always returns a new, non-null map with the Device object itself under KEY_DEVICE;
     * subclasses can add their own keys to it.
     */
    override val parameters: Map<String, Any?>? get() {

        val params = HashMap<String, Any>()


        params[AmplitudeEvent.KEY_DEVICE] = device


        return params
    }


}
