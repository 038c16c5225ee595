/*
 * Drives one device page of the list around a MotionLayout root that moves between the start, end
 * and secondary states. The wrapper holds the page's selected and enabled flags, and
 * MotionListener.applyProgress turns each transition value into padding, shadow, asset redraws,
 * settings presenter pause or resume and the activity's back action. The public deferred setters
 * go through runWhenResumed, and the padding and wrapper ones also post to the view. Views are
 * bound in onViewCreated before refreshDevice runs, onResume attaches the listener and restores
 * expansion, and onPause detaches it.
 */
package com.brarera.iqos.main.fragments.device_list.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.core.view.ViewCompat
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.obdefen.support.configurable.views.device_status.DeviceStatusTextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.activities.main.GlobalActivity
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.main.fragments.device_list.DeviceListFragment
import com.brarera.iqos.main.fragments.device_settings.DeviceSettingsFragment
import com.brarera.iqos.main.fragments.device_settings.DeviceSettingsView
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.viewpresenter.BasePresenter
import com.brarera.iqos.views.DeviceAssetsWithShadowView
import com.brarera.iqos.views.DeviceColorBackgroundImageView
import io.reactivex.disposables.Disposable

class DeviceListItemFragment(
        private var iqosDeviceWrapper: DeviceWrapper,
        private val deviceStatusTextView: DeviceStatusTextView,
        private val listener: DeviceListFragment.ProgressListener?
) : BaseFragment2(R.layout.device_list_item), DeviceSettingsView, DeviceStatusTextView.WidthChangeListener {

    companion object {
        /**
         * Top margins in dp, set on the end constraint set by updateTopMargin, so they only show
         * once the page is expanded.
         */
        private const val NORMAL_TOP_OFFSET = -50
        private const val ARIANE_TOP_OFFSET = -90
    }

    /**
     * Last value given to applyProgress, from 0 for collapsed to 1 for expanded; the padding
     * setters apply at once only while it is exactly 0.
     */
    private var progress = 0.0f
    /**
     * Both paddings are kept so that applyProgress can put them back whenever progress returns to
     * 0.
     */
    private var topPadding: Int = 0
    private var bottomPadding: Int = 0
    private var presenterSubscription: Disposable? = null

    /**
     * Throws at construction when ConfigManager has no instance.
     */
    private val newDesignEnabled: Boolean = ConfigManager.getInstance()?.hasBleSupport()!!
    /**
     * This fragment is passed in as the presenter's view, so the presenter reaches the list, the
     * button and the lifecycle through the overrides below.
     */
    private val settingsPresenter = DeviceSettingsFragment(this)

    private lateinit var deviceSettingsItemsList: RecyclerView
    private lateinit var pauseFab: FloatingActionButton
    private lateinit var deviceAssetsView: DeviceAssetsWithShadowView
    private lateinit var assetContainer: ConstraintLayout
    private lateinit var motionLayout: MotionLayout
    private lateinit var assetBackground: DeviceColorBackgroundImageView

    private var newDesignApplied = false

    private val transitionListener = MotionListener()

    /**
     * These getters read lateinit views, so calling them before bindViews throws
     * UninitializedPropertyAccessException.
     */
    override val recyclerView: RecyclerView
        get() = deviceSettingsItemsList

    override val actionButton: FloatingActionButton
        get() = pauseFab

    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    init {
        screenName = "DEVICE_LIST_ITEM"
    }

    /**
     * Only a GlobalActivity host receives the action; with any other host the call does nothing.
     */
    private fun runOnGlobalActivity(runnable: Runnable?) {
        val activity = activity
        if (activity != null && activity is GlobalActivity) {
            activity.setBackNavigationAction(runnable)
        }
    }

    /**
     * Dragging ends up enabled only for a ChargerDevice whose isDeviceLocked is true; every other
     * case collapses the page and blocks dragging.
     */
    private fun bindDeviceAssets(device: Device) {
        if (newDesignEnabled) {
            deviceAssetsView.updateDevice(device, iqosDeviceWrapper.isSelected, false)
        } else {
            deviceAssetsView.setupDevice(device)
        }

        if (device is ChargerDevice) {
            // Device info is only resent when the device is not equal to the one the presenter
            // already shows.
            if (settingsPresenter.device != device) {
                settingsPresenter.showDeviceInfo(device)
            }

            assetBackground.setupDevice(device)

            if (DeviceSupportRules.isRemovableOwned(device)) {
                setExpanded(false)
                newDesignApplied = true
            }

            if (!iqosDeviceWrapper.isDeviceLockedState()) {
                setExpanded(false)
            }

            // Interaction is enabled first and switched off again just below when isDeviceLocked
            // is false.
            motionLayout.setInteractionEnabled(true)

            if (!iqosDeviceWrapper.isDeviceLocked()) {
                setExpanded(false)
                motionLayout.setInteractionEnabled(false)
            }
        } else {
            setExpanded(false)
            motionLayout.setInteractionEnabled(false)
        }
    }

    /**
     * requireViewById throws IllegalArgumentException for a missing id, and the !! throws when
     * ConfigManager has no instance.
     */
    private fun bindViews(view: View) {
        assetContainer = ViewCompat.requireViewById(view, R.id.assetContainer)
        assetBackground = ViewCompat.requireViewById(view, R.id.assetBackground)
        deviceAssetsView = ViewCompat.requireViewById(view, R.id.device_assets_view)
        deviceSettingsItemsList = ViewCompat.requireViewById(view, R.id.device_settings_items_list)
        pauseFab = ViewCompat.requireViewById(view, R.id.pauseFab)
        pauseFab.contentDescription = ConfigManager.getInstance()!!.getLocalizedString("FAB_ACCESSIBILITY_TEXT_KEY")
    }

    /**
     * The request is compared with the wrapper's isSelected flag, not with the motion state, so a
     * value equal to the current selection is ignored.
     */
    private fun applyExpandedIfChanged(expanded: Boolean) {
        if (iqosDeviceWrapper.isSelected != expanded) {
            setExpanded(expanded)
        }
    }

    private fun updateTopMargin(device: Device) {
        val offset = when {
            device.devicePlatform == Device.DevicePlatform.ARIANE -> ARIANE_TOP_OFFSET
            else -> NORMAL_TOP_OFFSET
        }
        // Only the end set gets the margin; a null set leaves the layout unchanged.
        val constraintSet = motionLayout.getConstraintSet(R.id.end)
        constraintSet?.setMargin(R.id.assetContainer, ConstraintSet.TOP, BasePresenter.dpToPx(motionLayout.context, offset))
    }

    private fun postWrapperUpdate(wrapper: DeviceWrapper) {
        view?.post { applyWrapperUpdate(wrapper) }
    }

    private fun applyWrapperUpdate(wrapper: DeviceWrapper) {
        // Only the incoming wrapper's device is used; the new wrapper is built from the current
        // one, and the page is then rebound to that device.
        this.iqosDeviceWrapper = DeviceWrapper(iqosDeviceWrapper, wrapper.device)
        bindDeviceAssets(wrapper.device)
    }

    private fun postBottomPadding(padding: Int) {
        view?.post { applyBottomPadding(padding) }
    }

    /**
     * While expanded, only the stored value changes. For example, at progress 0.5 a new padding of
     * 40 is kept, and the container stays at 0 until applyProgress(0) restores it.
     */
    private fun applyBottomPadding(padding: Int) {
        if (bottomPadding != padding) {
            bottomPadding = padding
            if (progress == 0.0f) {
                assetContainer.setPadding(0, topPadding, 0, padding)
            }
        }
    }

    private fun postTopPadding(padding: Int) {
        view?.post { applyTopPadding(padding) }
    }

    private fun applyTopPadding(padding: Int) {
        if (topPadding != padding) {
            topPadding = padding
            if (progress == 0.0f) {
                assetContainer.setPadding(0, padding, 0, bottomPadding)
            }
        }
    }

    private fun applyWrapperExpanded(expanded: Boolean) {
        // Only the flag changes; no transition is started.
        iqosDeviceWrapper.isSelected = expanded
    }

    /**
     * The margin is set before binding because bindDeviceAssets may call setExpanded, which moves
     * toward the end set.
     */
    fun refreshDevice() {
        val device = iqosDeviceWrapper.device
        updateTopMargin(device)
        settingsPresenter.showDeviceInfo(device)
        deviceAssetsView.setPendingDeviceAlpha(1.0f)
        bindDeviceAssets(device)
        this.onWidthChanged(0, iqosDeviceWrapper.position)
    }

    /**
     * Expanding is refused unless isDeviceLocked is true, and a request for the state the layout
     * already shows returns early.
     */
    fun setExpanded(expanded: Boolean) {
        if (expanded) {
            if (!iqosDeviceWrapper.isDeviceLocked()) {
                return
            }
            if (motionLayout.currentState == R.id.end && motionLayout.currentState != -1) {
                return
            }
            motionLayout.transitionToState(R.id.end)
            // The transition runs and progress is pushed only while isEnabled is true. Otherwise
            // only transitionToState is called.
            if (iqosDeviceWrapper.isEnabled) {
                motionLayout.transitionToEnd()
                // The progress is pushed directly so padding, listener and selection update
                // without waiting for transition callbacks.
                transitionListener.applyProgress(1.0f)
            }
        } else {
            if (motionLayout.currentState == R.id.start && motionLayout.currentState != -1) {
                return
            }
            motionLayout.transitionToState(R.id.start)
            if (iqosDeviceWrapper.isEnabled) {
                motionLayout.transitionToStart()
                transitionListener.applyProgress(0.0f)
            }
        }
    }

    fun setWrapperExpandedDeferred(expanded: Boolean) {
        // runWhenResumed wraps every deferred setter. The wrapper and padding variants then post
        // to the view and drop the change if the view is null at that moment.
        IQOSApplication.getInstance().runWhenResumed { applyWrapperExpanded(expanded) }
    }

    fun setExpandedDeferred(expanded: Boolean) {
        IQOSApplication.getInstance().runWhenResumed { applyExpandedIfChanged(expanded) }
    }

    fun updateWrapper(wrapper: DeviceWrapper) {
        IQOSApplication.getInstance().runWhenResumed { postWrapperUpdate(wrapper) }
    }

    fun setBottomPaddingDeferred(padding: Int) {
        IQOSApplication.getInstance().runWhenResumed { postBottomPadding(padding) }
    }

    fun setTopPaddingDeferred(padding: Int) {
        IQOSApplication.getInstance().runWhenResumed { postTopPadding(padding) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        deviceAssetsView.release()
    }

    /**
     * Dragging and the listener are removed first, so the state changes below cause no further
     * progress callbacks.
     */
    override fun onPause() {
        super.onPause()
        motionLayout.setInteractionEnabled(false)
        motionLayout.removeTransitionListener(this.transitionListener)
        if (presenterSubscription != null) {
            presenterSubscription!!.dispose()
        }
        settingsPresenter.onPause()
        // applyProgress clears isEnabled after expanding; setting it back to true lets setExpanded
        // animate again and lets a later progress of 1 reselect the page.
        iqosDeviceWrapper.isEnabled = true
        runOnGlobalActivity(null)
        if (iqosDeviceWrapper.isSelected) {
            settingsPresenter.onPause()
        }

    }

    override fun onResume() {
        super.onResume()
        // The listener is attached before setExpanded so that callbacks from the restored
        // transition reach applyProgress.
        motionLayout.setTransitionListener(this.transitionListener)
        // The page reopens expanded only if it was selected and the wrapper is in the locked
        // state.
        setExpanded(iqosDeviceWrapper.isSelected && iqosDeviceWrapper.isDeviceLockedState())
        this.onWidthChanged(0, deviceStatusTextView.bottom)

        motionLayout.setInteractionEnabled(iqosDeviceWrapper.isDeviceLocked())
        if (iqosDeviceWrapper.isSelected) {
            settingsPresenter.onResume()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The layout root must be a MotionLayout, otherwise the cast throws ClassCastException;
        // dragging stays off until onResume decides.
        motionLayout = view as MotionLayout
        motionLayout.setInteractionEnabled(false)
        bindViews(view)
        deviceAssetsView.setResetImagesOnSizeChange(true)
        // refreshDevice needs the lateinit views, so it must come after bindViews.
        refreshDevice()
        deviceAssetsView.start()
    }

    override fun onWidthChanged(left: Int, bottom: Int) {
    }

    /**
     * Keeps isTransitioning true between a transition's start and completion so applyProgress can
     * tell a finished collapse from a plain reset to 0.
     */
    private inner class MotionListener : MotionLayout.TransitionListener {
        private var isTransitioning: Boolean = false

        /**
         * Progress is turned into an expansion amount: an end to start transition at 0.25 is
         * passed on as 0.75. Moves between end and secondary push 0, which restores padding and
         * deselects a selected page.
         */
        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            if (startId == R.id.start && endId == R.id.end) {
                applyProgress(progress)
                deviceAssetsView.setShowShadow(true)
                deviceAssetsView.setShadowAlpha(progress)
            } else if (startId == R.id.end && endId == R.id.start) {
                applyProgress(1 - progress)
                deviceAssetsView.setShadowAlpha(1 - progress)
            } else if (startId == R.id.end && endId == R.id.secondary) {
                applyProgress(0.0f)
            } else if (startId == R.id.secondary && endId == R.id.end) {
                applyProgress(0.0f)
            }
        }

        /**
         * Completion settles the exact values, and secondary is handled like start for the shadow.
         */
        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            when (currentId) {
                R.id.start -> {
                    applyProgress(0.0f)
                    deviceAssetsView.setShowShadow(false)
                }
                R.id.end -> {
                    applyProgress(1.0f)
                    deviceAssetsView.setShadowAlpha(1.0f)
                    deviceAssetsView.setShowShadow(true)
                }
                R.id.secondary -> {
                    applyProgress(0.0f)
                    deviceAssetsView.setShowShadow(false)
                }
            }
            // Cleared only after applyProgress, so a completed collapse to start still reaches the
            // updateDevice call for progress 0.
            isTransitioning = false
        }

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            if (newDesignEnabled) {
                deviceAssetsView.updateDevice(iqosDeviceWrapper.device, true, true)
            }
            isTransitioning = true
        }

        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
        }

        /**
         * Padding is only present at exactly 0, and any other value removes it. The listener is
         * given every value.
         */
        fun applyProgress(progress: Float) {
            if (progress == 0.0f) {
                assetContainer.setPadding(0, topPadding, 0, bottomPadding)
            } else {
                assetContainer.setPadding(0, 0, 0, 0)
            }
            if (newDesignEnabled) {
                if (progress == 1.0f) {
                    deviceAssetsView.updateDevice(iqosDeviceWrapper.device, true, true)
                } else if (progress == 0.0f && isTransitioning) {
                    deviceAssetsView.updateDevice(iqosDeviceWrapper.device, false, true)
                }
            }

            if (listener != null) {
                listener.onProgress(progress)
            }
            // Only an exact 1 or an exact 0 changes selection, so a drag that stops at 0.5 leaves
            // the flags, the presenter and the back action untouched.
            if (progress > 0.1) {
                if (progress == 1.0f && this@DeviceListItemFragment.progress <= progress) {
                    // Clearing isEnabled here stops repeated values of 1 from resuming the
                    // presenter again while the page stays selected.
                    if (!iqosDeviceWrapper.isSelected || iqosDeviceWrapper.isEnabled) {
                        iqosDeviceWrapper.isSelected = true
                        iqosDeviceWrapper.isEnabled = false
                        settingsPresenter.onResume()
                        // The back action collapses the page instead of leaving the screen, and it
                        // is cleared on deselection and in onPause.
                        runOnGlobalActivity { collapseIfNeeded() }
                    }
                }
            } else if (progress == 0.0f && iqosDeviceWrapper.isSelected) {
                iqosDeviceWrapper.isSelected = false
                settingsPresenter.onPause()
                deviceSettingsItemsList.scrollToPosition(0)
                runOnGlobalActivity(null)
            }
            // Stored last so that the check above compares against the previous value.
            this@DeviceListItemFragment.progress = progress
        }

        private fun collapseIfNeeded() {
            // setExpandedDeferred still compares with isSelected when it runs, so it does nothing
            // if the page has already been deselected.
            if (iqosDeviceWrapper.isSelected) {
                setExpandedDeferred(false)
            }
        }
    }
}
