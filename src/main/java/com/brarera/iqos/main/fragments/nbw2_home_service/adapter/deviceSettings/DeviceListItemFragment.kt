/*
 * Shows one device's status page inside the pager: a title, a sync button, an animated progress
 * bar, a status panel and a RecyclerView of settings rows. A DeviceSettingsPresenter, built with
 * this fragment and the device, drives the page through the DeviceSettingsView callbacks and
 * receives the start, stop and destroy-view lifecycle events. showLoading draws the syncing state,
 * hideLoading the disconnected state, and setSettingEnabled the experiences or battery state
 * through showDeviceState. Descriptions are looked up by key in ConfigManager, and
 * scrollToPosition moves the panel to a matching layout state.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings

import androidx.constraintlayout.motion.widget.MotionLayout
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.ProgressBar
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device
import app.ui.binding.FragmentDeviceSettingsBinding

/**
 * The device reference can be replaced later by showStatus, and the rebuilt settings list and the
 * remaining-experience count read whichever device is current.
 */
class DeviceListItemFragment(
    private var iqosDevice: Device,
) : BaseFragment2(), DeviceSettingsView {

    private lateinit var binding: FragmentDeviceSettingsBinding

    private val presenter: DeviceSettingsPresenter = DeviceSettingsPresenter(this, iqosDevice)
    /**
     * The diff callback starts with the rows built from the device given at construction, so the
     * list has content before the presenter reports anything.
     */
    private val adapter = Nbw2HomeDeviceSettingsItemAdapter(
        DeviceSettingsDiffCallback(initial = buildSettingsItems(iqosDevice)),
        presenter,
    )

    /**
     * Holds the id of the last target state, and -1 means no transition has run yet.
     */
    private var lastSyncState = -1

    init {
        // Sets the inherited screen name.
        screenName = "NBW2_HOME_DEVICE_ITEM"
    }

    override fun getAdapter(): Nbw2HomeDeviceSettingsItemAdapter {
        return adapter
    }

    companion object {
        /**
         * The click helpers take the fragment explicitly and forward the click to its presenter.
         */
        private fun onSettingsClick(fragment: DeviceListItemFragment, v: View) {
            fragment.presenter.showSettings()
        }

        private fun onSyncClick(fragment: DeviceListItemFragment, v: View) {
            fragment.presenter.refresh()
        }
    }

    /**
     * Controls the visibility of the sync button.
     */
    override fun setVibrateEnabled(show: Boolean) {
        binding.nbw2HomeDeviceSettingsSyncButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showLoading() {
        // Resets the bar so the next animateProgress starts from 0.
        binding.deviceSettingsProgress.progress = 0
        binding.tempTitle.text = iqosDevice.name

        binding.nbw2HomeDeviceSettingsSyncButton.visibility = View.GONE

        binding.tempView.infoIcon.visibility = View.GONE
        binding.tempView.image.setImageResource(getDeviceBadgeRes(iqosDevice))

        setTextByKey(
            binding.tempView.deviceSettingsDescription,
            "HOME_DEVICE_SETTINGS_DEVICE_SYNCING",
            R.color.device_settings_syncing_text,
            R.anim.anim_7f010033,
            R.anim.anim_7f010034,
            false
        )

        scrollToPosition(R.id.txtSync)
    }

    override fun showTitle(name: String) {
        with(binding) {
            // The new name is written into the device object itself, so later rebuilds of the
            // title and the settings list use it.
            iqosDevice.name = name
            tempTitle.text = iqosDevice.name
        }
    }

    override fun hideLoading() {
        with(binding) {
            // Rebuilds the settings rows from the current device and hands them to the adapter.
            adapter.submitList(buildSettingsItems(iqosDevice))
            deviceSettingsProgress.progress = 0
            tempTitle.text = iqosDevice.name

            nbw2HomeDeviceSettingsSyncButton.visibility = View.GONE

            tempView.deviceSettingsValue.visibility = View.GONE
            tempView.infoIcon.visibility = View.GONE
            tempView.image.setImageResource(
                getDeviceSmallIconRes(iqosDevice)
            )

            setTextByKey(
                tempView.deviceSettingsDescription,
                "HOME_DEVICE_SETTINGS_DEVICE_DISCONNECTED",
                R.color.device_settings_description_text,
                null,
                null,
                false
            )
        }

        scrollToPosition(R.id.layoutMain)
    }

    override fun setSettingEnabled(isConnected: Boolean, soc: Int) {
        with(binding) {
            // Rebuilds the rows first, so the list matches any device set by showStatus.
            adapter.submitList(buildSettingsItems(iqosDevice))

            tempTitle.text = iqosDevice.name

            nbw2HomeDeviceSettingsSyncButton.visibility = View.VISIBLE

            tempView.image.setImageResource(
                getDeviceIconRes(iqosDevice)
            )
        }
        // Sets the panel image again, because showDeviceState replaces the icon chosen just above.
        showDeviceState(isConnected, soc)
    }

    override fun showStatus(tempChargerDevice: Device) {
        // Only swaps the reference, and nothing is redrawn until the next callback.
        iqosDevice = tempChargerDevice
    }

    private fun showDeviceState(isConnected: Boolean, soc: Int) {
        if (isConnected) {
            val portableDevice = iqosDevice
            val remainingExperiences = if (portableDevice is ChargerDevice) {
                // A charger reporting a negative count is shown as 0, and any other device type
                // always shows 0.
                portableDevice.remainingExperiences.takeIf { it >= 0 } ?: 0
            } else {
                0
            }

            // Counts above 20 are shown as "20+" and the bar is capped at 20. For example, 7 gives
            // text "7" and progress 35, while 25 gives "20+" and progress 100.
            val remainingText = if(remainingExperiences <= 20) "$remainingExperiences" else "20+"

            val remainExperiences = remainingExperiences.takeIf { it <= 20 } ?: 20
            val progress = remainExperiences  * 5

            binding.tempView.image.setImageResource(R.drawable.ic_remaining_experiences)

            binding.tempView.deviceSettingsValue.visibility = View.VISIBLE
            binding.tempView.deviceSettingsValue.setTextByKey(remainingText)

            setTextByKey(
                binding.tempView.deviceSettingsDescription,
                "HOME_DEVICE_SETTINGS_EXPERIENCES",
                R.color.device_settings_description_text,
                null,
                null,
                false
            )

            binding.tempView.infoIcon.visibility = View.VISIBLE
            binding.tempView.infoIcon.setOnClickListener { onSettingsClick(this, it) }

            // At 5 or fewer experiences the bar switches to the device_settings_progress_bar
            // drawable.
            if (remainingExperiences <= 5) {
                updateProgressDrawable()
            }

            animateProgress(progress)

            scrollToPosition(R.id.imageViewSettings)
        } else {
            // In this branch the value is a battery percentage, and a negative soc becomes 0. For
            // example, soc 18 shows "18%", switches the drawable because 18 <= 25, and animates
            // the bar to 1800 of 10000.
            val progress = soc.takeIf { it >= 0 } ?: 0
            val batteryIcon = getBatteryIconRes(progress)

            binding.tempView.image.setImageResource(batteryIcon)

            binding.tempView.deviceSettingsValue.visibility = View.VISIBLE
            binding.tempView.deviceSettingsValue.text = "$progress%"

            if (progress <= 25) {
                updateProgressDrawable()
            }

            animateProgress(progress)

            scrollToPosition(R.id.txtStatus)
        }
    }

    private fun setSwitcherText(
        textSwitcher: TextSwitcher,
        text: String,
        @ColorRes textColorRes: Int,
        @AnimRes inAnimRes: Int?,
        @AnimRes outAnimRes: Int?,
        nextTextView: Boolean
    ) {
        // A null resource gives a null animation, which clears any animation the switcher had.
        val inAnim = inAnimRes?.let {
            AnimationUtils.loadAnimation(textSwitcher.context, it)
        }

        val outAnim = outAnimRes?.let {
            AnimationUtils.loadAnimation(textSwitcher.context, it)
        }

        textSwitcher.inAnimation  = inAnim
        textSwitcher.outAnimation = outAnim
        // When true, the hidden view is recolored and setText swaps it in with the animations.
        // When false, the visible view is recolored and setCurrentText changes its text in place.
        if (nextTextView) {
            (textSwitcher.nextView as? TextView)?.let { textView ->
                textView.setTextColor(ContextCompat.getColor(binding.root.context, textColorRes))
            }
            textSwitcher.setText(text)
        } else {
            (textSwitcher.currentView as? TextView)?.let { textView ->
                textView.setTextColor(ContextCompat.getColor(binding.root.context, textColorRes))
            }
            textSwitcher.setCurrentText(text)
        }
    }

    private fun setTextByKey(
        textSwitcher: TextSwitcher,
        textKey: String,
        @ColorRes textColorRes: Int,
        @AnimRes inAnimRes: Int?,
        @AnimRes outAnimRes: Int?,
        nextTextView: Boolean
    ) {
        val configService = ConfigManager.getInstance()
        val text =  configService.getText(textKey)
        setSwitcherText(textSwitcher, text, textColorRes, inAnimRes, outAnimRes, nextTextView)
    }

    private fun updateProgressDrawable() {
        binding.deviceSettingsProgress.progressDrawable = ContextCompat.getDrawable(binding.root.context, R.drawable.device_settings_progress_bar)
    }

    private fun animateProgress(progress: Int) {
        // The bar counts in hundredths of a percent
        binding.deviceSettingsProgress.max = 10000
        // Starts from whatever the bar shows now, so repeated updates continue from the last value
        // instead of jumping back to 0.
        val animation = ProgressBarAnimation(binding.deviceSettingsProgress, binding.deviceSettingsProgress.progress,  progress * 100)
        animation.duration = 500
        binding.deviceSettingsProgress.startAnimation(animation)
    }

    class ProgressBarAnimation(
        private val progressBar: ProgressBar,
        private val fromProgress: Int,
        private val toProgress: Int
    ) : Animation() {

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            // Linear step between the two values. For example, going from 0 to 3500 at
            // interpolatedTime 0.5 sets the bar to 1750.
            val progress = fromProgress + (toProgress - fromProgress) * interpolatedTime
            progressBar.progress = progress.toInt()
        }
    }

    private fun scrollToPosition(id: Int) {
        // The first scroll after creation jumps there with duration 0. Every later call animates.
        // temp_view's root in the resources is a plain ConstraintLayout, so without a MotionLayout
        // root the state change is skipped.
        if (lastSyncState == -1) {
            (binding.tempView.root as? MotionLayout)?.transitionToState(id, 0)
        } else {
            (binding.tempView.root as? MotionLayout)?.transitionToState(id)
        }

        this.lastSyncState = id
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding is assigned here, so any callback that touches binding must run after the view
        // has been created.
        binding = FragmentDeviceSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches the adapter that was built at construction and wires the sync button to
        // presenter.refresh.
        binding.recyclerView.adapter = adapter
        binding.nbw2HomeDeviceSettingsSyncButton.setOnClickListener { onSyncClick(this, it) }
    }

    /**
     * Callback contract for a selected DeviceSetting row.
     */
    interface ItemListener {
        fun onItemSelected(item: DeviceSetting)
    }
}
