package com.brarera.iqos.main.fragments.device_settings

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.brarera.iqos.viewpresenter.AccessibleFragmentView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A device page that shows the settings rows of its device.
 */
interface DeviceSettingsView : AccessibleFragmentView {

    val recyclerView: RecyclerView

    val actionButton: FloatingActionButton

    /** Owner whose lifecycle bounds the rows' observers (the page's view lifecycle). */
    val lifecycleOwner: LifecycleOwner
}
