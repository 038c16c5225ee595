/*
 * Paints this layout's background from the platform of the device passed to setupDevice: ARIANE
 * gets a gradient drawable, P1V40 and P1V41 platforms get a light solid color, and any other
 * platform gets a dark solid color.
 */
package com.brarera.iqos.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.brarera.iqos.R
import com.brarera.iqos.reader.storage.wrapper.Device

class DeviceColorBackgroundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Holds the device from the most recent setupDevice call.
     */
    private var iqosDevice: Device? = null

    fun setupDevice(device: Device){
        iqosDevice = device
        val color: Int
        if(device != null) {
            // The ARIANE check comes first, so that platform gets the gradient whatever its P1V40
            // or P1V41 flags report.
            if(device.devicePlatform == Device.DevicePlatform.ARIANE){
                background = ResourcesCompat.getDrawable(resources, R.drawable.gradient_ariane, null)
            } else {
                color = if (device.devicePlatform.isP1V40Platform || device.devicePlatform.isP1V41Platform) {
                    ResourcesCompat.getColor(resources, R.color.mainBackgroundLight,null)
                } else {
                    ResourcesCompat.getColor(resources, R.color.mainBackgroundDark,null)
                }
                setBackgroundColor(color)
            }
        }
    }

}
