/*
 * Backs the contest screen. refresh picks the device the screen is about. The analytics state is
 * built from user settings, screen arguments and that device. pressBack returns the user to the
 * tab that a device-connection flow began on. selectedDevice is only set in refresh, so params
 * built before it report an empty serial and a disconnected status.
 */
package com.brarera.iqos.main.fragments.contest

import analytics.ContestPresenter
import com.brarera.iqos.helpers.UwmUrls
import com.brarera.iqos.helpers.configuration.ValueConverter
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.main.activities.main.GlobalActivity
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.viewpresenter.BasePresenter
import app.nav.bottom.BottomNavItem
import screenparams.ContestParams
import screenstate.ContestPageState

class ContestsPresenterImpl(itemView: ContestView) : BasePresenter<ContestView>(itemView),
		ContestContract, ContestPresenter {

	private var selectedDevice: Device? = null
	private var headerTitle: String = ""

	override fun getAnalyticsScreen(): ContestPageState {
		return ContestPageState(this, createParams())
	}

	override fun getPageName() = UwmUrls.contestUrl

	private fun createParams() = ContestParams(
		userId = getUserId(),
		serial = getDeviceSerial(),
		device = UwmUrls.deviceType,
		language = UwmUrls.iccApiUrl,
		status = isDeviceConnected(),
		username = getUserFirstName(),
		contestIdKey = getInitPageName(),
		contestId = getContestId(),
	)

	/**
	 * The user id sent is the user's external consumer id, as in the app's analytics, or an empty
	 * string when none is stored.
	 */
	private fun getUserId() = UserSettings.getInstance().storedUserToken ?: ""

	/**
	 * Empty when no device is selected.
	 */
	private fun getDeviceSerial() = selectedDevice?.codeIdentify ?: ""

	/**
	 * Both argument readers yield an empty string when there are no arguments or the key is
	 * missing.
	 */
	private fun getContestId() = presenter.arguments?.getString("CONTEST_ID_KEY") ?: ""

	private fun getInitPageName() = presenter.arguments?.getString("INIT_PAGE_NAME_KEY") ?: ""

	private fun getUserFirstName(): String = UserSettings.getInstance().userFirstName

	private fun selectDefaultDevice() {
		// An active stored device wins; otherwise the first pending charger is used, and the
		// result is null when both stores are empty.
		selectedDevice = ArrayList(ChargerDeviceStorage.getInstance().getAllDevices()).firstOrNull { it.isActive }
		if (selectedDevice == null) {
			selectedDevice = ArrayList(PendingChargerStore.getInstance().all).let { pendingChargerDeviceLis ->
				if (pendingChargerDeviceLis.isNotEmpty()) pendingChargerDeviceLis.first() else null
			}
		}
	}

	private fun isDeviceConnected() = selectedDevice?.isActive ?: false

	override fun openDeviceList() {
		// The name saved here stays in AppPreferences only until the next refresh clears it.
		AppPreferences.getInstance().setContestInitScreenName(getInitPageName())
		navigateTo("DEVICE_LIST_CHOOSER")
	}

	override fun refresh() {
		AppPreferences.getInstance().setContestInitScreenName(null)

		presenter.arguments?.let { arguments ->
			if (arguments.getBoolean("OPEN_AFTER_DEVICE_CONNECTION"))
				// After a device connection, the device comes from the "device" argument instead
				// of the default selection.
				selectedDevice = ValueConverter.cast(arguments.getSerializable("device"), Device::class.java)
			else
				selectDefaultDevice()

			// With no device found, headerTitle keeps its previous value; with no arguments at
			// all, neither field changes.
			selectedDevice?.let {
				headerTitle = DeviceSupportRules.getModelCode(it.devicePlatform)
			}
		}
	}

	override fun pressBack() {
		runOnAppThread {
			// When opened after a device connection, return to the tab the flow was started from
			presenter.arguments?.let { arguments ->
				if (arguments.getBoolean("OPEN_AFTER_DEVICE_CONNECTION")) {
					// Names other than the two matched leave the tab unchanged, and the stored
					// name is cleared in every case.
					val screenName = AppPreferences.getInstance().flowStartedFromScreenName
					screenName?.let { name ->
						when (name) {
							"HOME_NBW2" -> {
								(hostActivity as GlobalActivity).selectTab(BottomNavItem.HOME_NBW)
							}
							"SERVICE_NBW2" -> {
								(hostActivity as GlobalActivity).selectTab(BottomNavItem.SERVICES)
							}
						}
					}
					AppPreferences.getInstance().setFlowStartedFromScreenName(null)
				}
			}
			// The callback is reset on every back press, as in onStop, before the base back
			// handling runs.
			resetActivityCallback()
			super.pressBack()
		}
	}

	override fun onStart() {
		withGlobalActivity { globalActivity ->
			globalActivity.runWhenResumed(Runnable {
				// Showing the contests is deferred until the activity is resumed.
				presenter.showContests()
			})
		}
	}

	override fun onStop() {
		resetActivityCallback()
	}
}
