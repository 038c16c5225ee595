/*
 * Drives a home screen that shows a device list, a "for you" card section and a weekly usage
 * section, handing each result to the view through `presenter` inside runOnAppThread. onResume
 * subscribes to bus events, loads sections and the item limit, then either reloads the active
 * devices or re-derives the selection; onPause marks the screen closed and disposes both
 * subscriptions. A device change flows loadSupportedDevices to updateSelectedDevice, then to
 * loadForYouSection and refreshUsageSection, so both sections follow selectedDevice.
 * selectedDevice and supportedDevices are the shared state every loader reads.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.home

import app.home.viewholder.HomeAdapter
import android.os.Bundle
import campaign.DeviceSummary
import com.brarera.iqos.helpers.BluetoothHelper
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.UsageHistoryRepository
import com.brarera.iqos.helpers.webservices.push_notification.NotificationRepository
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeBasePresenter
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection.ForYouSection
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection.SectionType
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection.UsageSection
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.for_you.ForYouCard
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.usage.UsageFilterDialog
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.usage.UsageSelectionListener
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.wrapper.Device
import app.ui.flow.DeviceEvent
import app.ui.flow.UserEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import nbw2.usage.Nbw2UsageHelper

class Nbw2HomePresenterImpl
    (
    view: HomeScreenView
) : HomeBasePresenter<HomeScreenView>(view), HomeView, HomeAdapter.HomeListener {
    // The device whose platform picks the "for you" key and the usage consumable; null when there
    // are no active devices.
    private var selectedDevice: Device? = null
    // Last active-device list seen; onResume compares it with preferences to decide whether to
    // reload, and onDestroyView clears it.
    private var supportedDevices: List<Device> = emptyList()

    // Kept so onPause can dispose it; a new one is created on each onResume.
    private var deviceEventSubscription: Disposable? = null
    private var userEventSubscription: Disposable? = null

    override fun getSectionTypes() = ConfigManager.getInstance().nbw2HomeItems

    // Maps the selected platform, possibly null, to a consumable type and builds weekly usage from
    // the repository history. With no weeks it falls back to a weekday header so the section still
    // lists days; only the first week's dayItems are shown, and usable is always false on this
    // path.
    private fun loadDeviceUsage() {
        val selectedModel = selectedDevice?.getDevicePlatform()
        val deviceType = Nbw2UsageHelper.toConsumableType(selectedModel)

        val usageResult = UsageHistoryRepository.getInstance().usage
        val title = Nbw2UsageHelper.getConsumableName(deviceType)
        // The non-null assertion throws if the repository holds no usage history yet.
        val usageItems = Nbw2UsageHelper.buildWeeklyUsage(deviceType, usageResult!!)
        val usageItemsWithEmptyValues = if (usageItems.isEmpty()) Nbw2UsageHelper.buildWeekdayHeader(deviceType) else usageItems
        runOnAppThread {
            presenter.showItem(
                UsageSection(
                    usable = false,
                    consumableName = title,
                    items = usageItemsWithEmptyValues.first().dayItems
                )
            )
        }
    }

    // Used for P1V40 charger platforms; the consumable type comes from a stored preference, not
    // the device, and usable is true only when the history contains LEVIA usage.
    private fun loadLeviaUsage() {
        val consumptions = UsageHistoryRepository.getInstance().usage
        val isLevia =
            Nbw2UsageHelper.hasUsage(consumptions!!, Nbw2UsageHelper.ConsumableType.LEVIA)
        // Throws if the consumable-type preference was never stored.
        val type =
            AppPreferences.getInstance().ilumaUsageConsumableType!!
        val title = Nbw2UsageHelper.getConsumableName(type)
        val usageItems = Nbw2UsageHelper.buildWeeklyUsage(type, consumptions)
        val usageItemsWithEmptyValues = if (usageItems.isEmpty()) Nbw2UsageHelper.buildWeekdayHeader(type) else usageItems
        runOnAppThread(
            {
                presenter.showItem(
                    UsageSection(
                        usable = isLevia,
                        consumableName = title,
                        items = usageItemsWithEmptyValues.first().dayItems
                    )
                )
            }
        )
    }

    private fun refreshUsageSection() {
        // A hidden section gets its header action instead of data.
        if (!isUsageSectionVisible()) {
            runOnAppThread { presenter.showHeaderAction(SectionType.USAGE) }
        } else {
            val selectedModel = selectedDevice?.getDevicePlatform()
            // A null platform falls through to loadDeviceUsage.
            if (selectedModel != null && selectedModel.isP1V40ChargerPlatform()) {
                loadLeviaUsage()
            } else {
                loadDeviceUsage()
            }
        }
    }

    // All four checks must pass: the section is configured, Nbw2UsageHelper.isModelEnabled returns
    // false for the platform, this is not the first usage open, and usage history display is on.
    private fun isUsageSectionVisible(): Boolean {
        if (!getSectionTypes().contains(SectionType.USAGE))
            return false

        if (Nbw2UsageHelper.isModelEnabled(selectedDevice?.getDevicePlatform()))
            return false

        if (UserSettings.getInstance().isFirstOpenUsage)
            return false

        if (!UserSettings.getInstance().isUsageHistoryDisplayEnabled)
            return false

        return true
    }

    // Device events reload the device list and user events refresh the loading state from the
    // unread-inbox flag, both observed on the main thread.
    private fun subscribeToEvents() {
        deviceEventSubscription = IQOSApplication.getInstance()
            .rxBus
            .observe(DeviceEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { loadSupportedDevices() }.subscribe()
        userEventSubscription = IQOSApplication.getInstance()
            .rxBus
            .observe(UserEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { presenter.setLoading(UserSettings.getInstance().hasUnreadInboxNotifications()) }.subscribe()
    }

    private fun unsubscribeFromEvents() {
        disposeQuietly(deviceEventSubscription)
        disposeQuietly(userEventSubscription)
    }

    // Connection states are updated before the active devices are read; the list and the selection
    // are stored inside the app-thread block, together with showing the devices.
    private fun loadSupportedDevices() {
        BluetoothHelper.updateConnectionStates()

        val devicesToDisplay = AppPreferences.getInstance().activeDevices
        runOnAppThread {
            presenter.showDevices(devicesToDisplay)
            supportedDevices = devicesToDisplay
            updateSelectedDevice()
        }
    }

    // Returns null when config has no feature info for the key. Trade-in and LEVIA cards survive
    // only when their config flags are on, cards without an action are dropped, and so are cards
    // whose key is stored as true in user settings. Each remaining campaign card is added to user
    // settings as a DeviceSummary on every call, with platforms and models split on commas.
    private fun buildForYouItems(key: String): List<ForYouCard.ForYouCardState>? {
        return ConfigManager.getInstance().getDeviceFeatureInfo(key)
            ?.getItems()
            ?.filter {
                when (it.getType()) {
                    ForYouCard.ItemType.TRADE_IN -> ConfigManager.getInstance().isTradeInEnabled
                    ForYouCard.ItemType.LEVIA -> ConfigManager.getInstance().isKodakEnabled
                    else -> true
                }
            }
            ?.filter { it.getAction() != null }
            ?.filter { !UserSettings.getInstance().getBooleanPreference(it.getKey(), false) }
            ?.onEach {
                if (it.isCampaignEnabled()) {
                    UserSettings.getInstance().addCampaignItem(
                        DeviceSummary(
                            it.getName(),
                            it.getId(),
                            it.getKey(),
                            it.getPlatforms()?.split(","),
                            it.getLevel(),
                            it.getModels()?.split(","),
                            it.getExtra(),
                        ),
                    )
                }
            }
    }

    // The index comes from presenter.getDeviceCount(); with an empty list the previous selection
    // is kept.
    private fun updateSelectedDevice() {
        if (supportedDevices.isNotEmpty()) {
            selectedDevice = supportedDevices[presenter.getDeviceCount()]
        }
        loadForYouSection()
        refreshUsageSection()
    }

    private fun loadForYouSection() {
        if (getSectionTypes().contains(SectionType.FOR_YOU)) {
            // With no selected device the key "NO_DEVICES" is looked up instead.
            val modelCode = selectedDevice?.let { DeviceSupportRules.getModelCode(it.getDevicePlatform()) } ?: "NO_DEVICES"
            val forYouItems = buildForYouItems(modelCode)
            // An empty but non-null list still sets the section; only null shows the header
            // action.
            if (forYouItems != null) {
                runOnAppThread {
                    presenter.setSelectionListener(ForYouSection("FOR_YOU_SECTION_TITLE", forYouItems))
                }
            } else {
                runOnAppThread { presenter.showHeaderAction(SectionType.FOR_YOU) }
            }
        }
    }

    private fun loadItemLimit() {
        // 500 when config has banners, otherwise null, passed on to setSelectedPosition.
        val itemLimit = if (ConfigManager.getInstance().hasBanners()) 500 else null
        runOnAppThread {
            presenter.setSelectedPosition(
                itemLimit,
            )
        }
    }

    // Rebuilds both sections for the current selection without re-reading devices.
    override fun showDeviceList() {
        loadForYouSection()
        refreshUsageSection()
    }

    override fun showLoading() {
        navigateTo("NOTIFICATION_INBOX")
    }

    // Only stores the device; sections change on the next showDeviceList or device update.
    override fun showDevice(device: Device) {
        selectedDevice = device
    }

    // Does nothing without a host activity; otherwise defers navigation to the device list with
    // its chooser open and the stack cleared.
    override fun showEmpty() {
        if (hostActivity != null) {
            val bundle = Bundle()
            bundle.putBoolean("KEY_SHOULD_OPEN_DEVICE_LIST_CHOOSER", true)
            bundle.putBoolean("CLEAR_STACK", true)
            navigateDeferred("DEVICE_LIST", bundle)
        }
    }

    // The chosen type argument is ignored; the usage section is rebuilt from current state.
    override fun onPauseDelivery() {
        UsageFilterDialog.newInstance(
            object : UsageSelectionListener {
                override fun onItemSelected(type: Nbw2UsageHelper.ConsumableType) {
                    refreshUsageSection()
                }
            },
        ).show(fragmentManager, "javaClass")
    }

    override fun onRefresh() {
        openScreenDeferred("USAGE_NBW2")
    }

    // Null data is ignored, and a screen name takes precedence over a link. TIPS_AND_TUTORIALS
    // receives the selected device; QUICK_START_GUIDE opens the tips screen with the quick-start
    // flag and a cleared stack; any other name navigates directly.
    override fun onCardAction(data: ForYouCard.CardAction?) {
        data?.let {
            val screenName = data.getScreen()
            val link = data.getLink()
            if (screenName != null) {
                if (screenName == "TIPS_AND_TUTORIALS") {
                    val bundle = Bundle()
                    bundle.putSerializable("device", selectedDevice as Serializable?)
                    navigateToWithBundle(screenName, bundle)
                } else if (screenName == "QUICK_START_GUIDE") {
                    val bundle = Bundle()
                    bundle.putBoolean("CLEAR_STACK", true)
                    bundle.putSerializable("device", selectedDevice as Serializable?)
                    bundle.putBoolean("IS_QUICK_START_GUIDE", true)
                    navigateToFragment("TIPS_AND_TUTORIALS", null, bundle)
                } else {
                    navigateTo(screenName)
                }
            } else if (link != null) {
                openLink(link)
            }
        }
    }

    /** Opens a card's link in the browser (or the app that handles it); nothing without a host activity. */
    private fun openLink(link: String) {
        val activity = hostActivity ?: return
        try {
            activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link)))
        } catch (e: android.content.ActivityNotFoundException) {
            // No app can open the link; the tap is ignored.
        }
    }

    // An empty cache makes the next onResume see a difference from any non-empty active list and
    // reload.
    override fun onDestroyView() {
        supportedDevices = emptyList()
    }

    // The opened flag is cleared before both subscriptions are disposed.
    override fun onPause() {
        AppPreferences.getInstance().setHomeScreenOpened(false)
        unsubscribeFromEvents()
    }

    // If the active devices match the cache only the selection and sections are refreshed.
    // Otherwise the cache is replaced and the list reloaded; for example, going from two devices
    // to none nulls the selection, so "for you" falls back to "NO_DEVICES".
    override fun onResume() {
        subscribeToEvents()
        loadSections()
        loadItemLimit()
        AppPreferences.getInstance().setHomeScreenOpened(true)
        if (supportedDevices != AppPreferences.getInstance().activeDevices) {
            supportedDevices = AppPreferences.getInstance().activeDevices
            // Needed because updateSelectedDevice keeps the old selection when the list is empty.
            if (supportedDevices.isEmpty()) selectedDevice = null
            loadSupportedDevices()
        } else {
            updateSelectedDevice()
        }
        presenter.setLoading(UserSettings.getInstance().hasUnreadInboxNotifications())
        // Inbox notifications refresh last, after the loading state is set from the current unread
        // flag.
        NotificationRepository.refreshIfStale()
    }
}
