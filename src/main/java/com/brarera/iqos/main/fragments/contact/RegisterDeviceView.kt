package com.brarera.iqos.main.fragments.contact

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.obdefen.support.configurable.views.ConfigurableTextView

/**
 * Shows the codes a consumer needs to register the device with support: the charger's code and the
 * holder's code. A blank code hides its line, and with both blank the view is hidden.
 */
class RegisterDeviceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val chargerCode = ConfigurableTextView(context)
    private val holderCode = ConfigurableTextView(context)

    init {
        orientation = VERTICAL
        addView(chargerCode)
        addView(holderCode)
    }

    fun setup(chargerCodeIdentify: String, holderCodeIdentify: String) {
        chargerCode.setTextSaveStyle(chargerCodeIdentify)
        holderCode.setTextSaveStyle(holderCodeIdentify)
        chargerCode.isVisible = chargerCodeIdentify.isNotBlank()
        holderCode.isVisible = holderCodeIdentify.isNotBlank()
        isVisible = chargerCode.isVisible || holderCode.isVisible
    }
}
