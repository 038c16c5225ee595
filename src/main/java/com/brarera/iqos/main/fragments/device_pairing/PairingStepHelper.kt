/*
 * Supplies the pairing screen with per-device-type step values and the instructional video. Each
 * public method chooses its source by ConfigManager's hasBleSupport: with it, data comes from the
 * BLE device config looked up by deviceType; without it, from hardcoded tables keyed by
 * deviceType. Unknown types or missing entries give Integer.MAX_VALUE for step values, while the
 * video falls back to a default resource or reports false.
 */
package com.brarera.iqos.main.fragments.device_pairing

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.obdefen.support.configurable.views.ConfigurableVideoView
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.fragments.device_pairing.DevicePairingPresenter.PairingStep

class PairingStepHelper (private val deviceType: String, private val context: FragmentActivity?) {

    /**
     * Looked up once per helper; null when the BLE config, its device map or this type's entry is
     * absent, and then every configured value falls back.
     */
    private val deviceConfig = ConfigManager.getInstance().bleConfig?.deviceConfigs?.get(deviceType)

    /**
     * Only P4 has a seal-removal value; every other type gets Integer.MAX_VALUE.
     */
    private fun getRemoveSealTimeout(): Int {
        return when (deviceType) { //define timings for config
            "P4" -> 7700
            else -> Integer.MAX_VALUE
        }
    }

    private fun getTurnOffTimeout(): Int {
        return when (deviceType) { //define timings for config
            "P1V40D" -> 8300
            "P1V40M" -> 12200
            "P4" -> 10500
            "P1V40" -> 12200
            "P1V31" -> 12300
            "P1V41J" -> 8300
            "P1V41P" -> 12500
            "P1V41M" -> 12500
            "SOYUZ" -> 12300
            "CORTEZ" -> 12300
            "ORDINARY" -> 10300
            "VESPUCCI" -> 12500
            else -> Integer.MAX_VALUE
        }
    }

    private fun getTurnOnTimeout(): Int {
        return when (deviceType) { //define timings for config
            "P1V40D" -> 12300
            "P1V40M" -> 17100
            "P1V40" -> 17100
            "P1V31" -> 17300
            "P1V41J" -> 12300
            "P1V41P" -> 18220
            "P1V41M" -> 18220
            "P4" -> 16700
            "VESPUCCI" -> 17800
            "SOYUZ" -> 17300
            "CORTEZ" -> 17300
            "ORDINARY" -> 14900
            else -> Integer.MAX_VALUE
        }
    }

    private fun getFoundedTimeout(): Int {
        return when (deviceType) { //define timings for config
            "P1V40D" -> 15800
            "P1V40M" -> 17800
            "P4" -> 19000
            "P1V40" -> 17800
            "P1V31" -> 18000
            "P1V41J" -> 15800
            "P1V41P" -> 19000
            "P1V41M" -> 19000
            "SOYUZ" -> 18000
            "VESPUCCI" -> 20500
            "CORTEZ" -> 18000
            "ORDINARY" -> 15200
            else -> Integer.MAX_VALUE
        }
    }

    /**
     * Looks the step up by the enum constant's name, so config keys must match PairingStep names
     * exactly; a missing PAIRING_TURN_ON_STEP entry, for example, yields Integer.MAX_VALUE.
     */
    private fun getConfiguredValue(step: PairingStep): Int {
        return deviceConfig?.stepConfigs?.get(step.name)?.value ?: Integer.MAX_VALUE
    }

    private fun getVideoUri(): Uri? {
        val path = context?.run { "android.resource://$packageName/" }?: return null
        // Some types share a clip: P1V41J uses the P1V40D video and SOYUZ the P1V31 one; unlisted
        // types get the default pairing video.
        return when(deviceType) {
            "P1V40D", "P1V41J" -> Uri.parse(path + R.raw.p1v40d)
            "P1V40M" -> Uri.parse(path + R.raw.p1v40m)
            "P1V41M" -> Uri.parse(path + R.raw.p1v41m)
            "P1V41P" -> Uri.parse(path + R.raw.p1v41p)
            "P1V31", "SOYUZ" -> Uri.parse(path + R.raw.p1v31)
            "P1V40" -> Uri.parse(path + R.raw.p1v40)
            "P4" -> Uri.parse(path + R.raw.p4)
            "CORTEZ" -> Uri.parse(path + R.raw.cortez)
            "VESPUCCI" -> Uri.parse(path + R.raw.vespucci)
            else -> Uri.parse(path + R.raw.pairing_default_video)
        }
    }

    /**
     * Returns whether a source was set; with BLE support only the configured videoPath is used, so
     * a missing path gives false rather than a bundled video.
     */
    fun setVideoSource(videoView: ConfigurableVideoView): Boolean {
        return if (ConfigManager.getInstance().hasBleSupport()) {
            deviceConfig?.videoPath?.let {
                videoView.setVideoPath(it)
                true
            } ?: false
        } else {
            getVideoUri()?.let {
                videoView.setVideoURI(it)
                true
            } ?: false
        }

    }

    /**
     * Without BLE support only the four listed steps have tables; for example, deviceType P4 with
     * PAIRING_TURN_OFF_STEP gives 10500, while any other step gives Integer.MAX_VALUE.
     */
    fun getStepValue(step: PairingStep): Int {
        return if (ConfigManager.getInstance().hasBleSupport())
            getConfiguredValue(step)
        else {
            when (step) {
                PairingStep.PAIRING_REMOVE_SEAL -> getRemoveSealTimeout()
                PairingStep.PAIRING_TURN_OFF_STEP -> getTurnOffTimeout()
                PairingStep.PAIRING_TURN_ON_STEP -> getTurnOnTimeout()
                PairingStep.PAIRING_FOUNDED_STEP -> getFoundedTimeout()
                else -> Integer.MAX_VALUE
            }
        }
    }
}
