/*
 * Renders the result screen of an advanced diagnostic run as the view half of a presenter that is
 * built with this fragment as its target. The presenter calls one of the show methods, and each
 * sets the title, description, image, error-code rows and button visibility, then wires the
 * buttons back to presenter methods with the device component they concern. The component is
 * derived from which of the charger and holder results carry a non-null l0Code, and error codes
 * appear only when the feature config allows them and the scenario helper reports the result as
 * repairable. With several issues, results go into a pager that shows the edges of neighbouring
 * pages but blocks forward swipes with a warning popup, and card actions come back through the
 * ResultActionListener methods as the same presenter calls the buttons use.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.result

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogContract
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.main.fragments.advanced_diagnostics.AdvancedDiagnosticsFragment
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings.DeviceSettingsAdapterHelper
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import app.diagnostics.DiagnosisCode
import app.diagnostics.DiagnosticResult
import app.diagnostics.DiagnosticScenarioHelper
import kotlin.math.abs

class DiagnosticResultFragment : AdvancedDiagnosticsFragment(), DiagnosticResultView, ResultsAdapter.ResultActionListener {

    init {
        // Set in the initializer so the value is already in place before any lifecycle callback of
        // the fragment runs.
        screenName = "DIAGNOSTIC_RESULT"
    }
    companion object {
        const val RESULT_AFTER_FW_UPDATE_KEY = "IS_RESULT_AFTER_FW_UPDATE_KEY"
    }
    /**
     * Created once per fragment instance, with this fragment as its view. It survives view
     * recreation, and the lifecycle overrides at the end forward each callback to it.
     */
    private val presenter: DiagnosticResultCallbacks = DiagnosticResultPresenter(this)
    /**
     * A single dialog instance shared by showSaveButton, which shows it, and showNoIssues, which
     * dismisses it.
     */
    private val progressPopup = FadeOutDialogFragment()

    /**
     * Coordinates of the last ACTION_DOWN on the pager's inner view. They serve as the origin for
     * the swipe delta computed on each ACTION_MOVE in setupPager.
     */
    private var oldX = 0f
    private var oldY = 0f

    /**
     * Kept so that a popup that is still on screen is not built again while touch events keep
     * arriving.
     */
    private var resolveFirstIssueNotification: PopupDialogContract? = null

    private fun showMultipleIssuesPopup() {
        // Every qualifying ACTION_MOVE of one drag reaches this method, so without the isShowing
        // guard a single swipe would build a stack of popups. A null reference or a dismissed
        // popup lets a new one be created.
        resolveFirstIssueNotification?.let {
            if (it.isShowing) {
                return
            }
        }

        resolveFirstIssueNotification = PopupManager.PopupBuilder(requireActivity())
            .setCancelable(true)
            .setStyle(PopupManager.PopupStyle.WARNING)
            .setMessage(ConfigManager.getInstance().getLocalizedString("ADVANCED_DIAGNOSTICS_MULTIPLE_ISSUES_DESCRIPTION"))
            .setRequestCode(R.string.popup_ble_disabled_id)
            .setModal(true)
            .create()
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline. For example, 22 dp on a 480 dpi screen gives
     * 22 × 3 = 66 px.
     */
    private fun dpToPx(dp: Float, context: Context): Float {
        val density: Float = context.resources.displayMetrics.densityDpi.toFloat()
        return dp * (density / DisplayMetrics.DENSITY_DEFAULT)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupPager() {
        // A horizontal swipe to the left is consumed and shows the multiple issues popup instead
        resultsPager().getChildAt(0).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN updates the origin, so every following move is measured from
                // where the finger first landed.
                oldX = event.x
                oldY = event.y
            }
            var toBeIntercepted = false
            if ((event.action == MotionEvent.ACTION_MOVE)) {
                val deltaX = event.x - oldX
                val deltaY = event.y - oldY

                // A move counts as a forward swipe when it goes left and is more horizontal than
                // vertical. From down at (300, 100) to (250, 110), deltaX is -50 and deltaY is 10,
                // so it is intercepted; rightward or mostly vertical drags pass through.
                if (deltaX < 0 && abs(deltaY) < abs(deltaX)) {
                    toBeIntercepted = true
                }
                if (toBeIntercepted) {
                    showMultipleIssuesPopup()
                }
            }
            // Returning true consumes the event, so the RecyclerView inside ViewPager2 never sees
            // the move and cannot page forward. Users stay on the first result and see the popup
            // instead.
            toBeIntercepted
        }
        val viewPager = resultsPager()

        // Disabling clipping lets neighbouring pages draw into the padding area. Keeping three
        // offscreen pages on each side means they are already laid out when the transformer moves
        // them into view.
        viewPager.clipToPadding = false
        viewPager.clipChildren = false
        viewPager.offscreenPageLimit = 3
        val peekingSize = dpToPx(22f, requireContext())
        val leftPadding = dpToPx(15f, requireContext())

        resultsPager().setPageTransformer { page, position ->
            val viewPager = page.parent.parent as ViewPager2
            // Pulls each page toward the current one by the peek width plus twice the padding. At
            // 480 dpi that is 66 + 2 × 45 = 156 px per position, so the page at position 1 shifts
            // 156 px and its edge stays visible.
            val offset = position * -(peekingSize + 2 * leftPadding)
            // In right-to-left layouts pages advance in the opposite direction, so the shift is
            // mirrored.
            if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                page.translationX = -offset
            } else {
                page.translationX = offset
            }
        }

        // Tabs act only as position dots, so clicks are disabled. Touching any tab after the first
        // shows the multiple-issues popup, and the listener returns false so the touch itself is
        // not consumed.
        TabLayoutMediator(tabLayout(), resultsPager()) { tab, i ->
            tab.view.isClickable = false
            if (i > 0)
                tab.view.setOnTouchListener { _, _ ->
                    showMultipleIssuesPopup()
                    false
                }
        }.attach()
    }

    /**
     * Puts the code on the clipboard as plain text under the label "l0_code" and confirms it with
     * a short localized toast. The card copy action and both copy buttons go through this method.
     */
    private fun copyToClipboard(text: String?) {
        val clipBoard = (context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        val clip = ClipData.newPlainText("l0_code", text)
        clipBoard.setPrimaryClip(clip)

        Toast.makeText(
            context,
            ConfigManager.getInstance().getLocalizedString("ADVANCED_DIAGNOSTICS_ERROR_COPIED_TEXT"),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Fills the charger and holder error-code rows. Each row becomes visible only if its result
     * has an l0Code and isRepairable accepts it for the matching type name: getDeviceTypeName for
     * the charger and getHolderDeviceTypeName for the holder. In the enabled branch rows are only
     * ever made visible, never hidden.
     */
    private fun bindIssueCodes(
        chargerResult: DiagnosticResult?,
        holderResult: DiagnosticResult?,
        chargerDevice: ChargerDevice
    ) {
        if (isDiagnosticsEnabled()) {
            if (chargerResult?.l0Code != null) {
                if (DiagnosticScenarioHelper.isRepairable(
                        DeviceSettingsAdapterHelper.getDeviceTypeName(chargerDevice),
                        chargerResult
                    )
                ) {
                    chargerErrorCodeLayout().visibility = VISIBLE
                    // The localized string is the format pattern and the code is its only
                    // argument. The charger-specific subtitle is used when the holder also has a
                    // code; with a charger code alone the generic device subtitle is used.
                    chargerErrorCodeText().text =
                        String.format(
                            ConfigManager.getInstance().getLocalizedString(
                                if (holderResult?.l0Code != null) {
                                    "ADVANCED_DIAGNOSTICS_CHARGER_ERROR_CODE_SUBTITLE"
                                } else {
                                    "ADVANCED_DIAGNOSTICS_DEVICE_ERROR_CODE_SUBTITLE"
                                }
                            ),
                            chargerResult.l0Code
                        )
                    // The listener captures this call's chargerResult, so a later bind replaces it
                    // with the newer code.
                    chargerErrorCodeCopyButton().setOnClickListener {
                        copyToClipboard(chargerResult.l0Code)
                    }
                }
            }
            if (holderResult?.l0Code != null) {
                if (DiagnosticScenarioHelper.isRepairable(
                        DeviceSettingsAdapterHelper.getHolderDeviceTypeName(chargerDevice),
                        holderResult
                    )
                ) {
                    holderErrorCodeLayout().visibility = VISIBLE
                    // Mirrors the charger row: the holder-specific subtitle is used only when the
                    // charger also has a code.
                    holderErrorCodeText().text =
                        String.format(
                            ConfigManager.getInstance().getLocalizedString(
                                if (chargerResult?.l0Code != null) {
                                    "ADVANCED_DIAGNOSTICS_HOLDER_ERROR_CODE_SUBTITLE"
                                } else {
                                    "ADVANCED_DIAGNOSTICS_DEVICE_ERROR_CODE_SUBTITLE"
                                }
                            ),
                            holderResult.l0Code
                        )
                    holderErrorCodeCopyButton().setOnClickListener {
                        copyToClipboard(holderResult.l0Code)
                    }
                }
            }
        } else {
            chargerErrorCodeLayout().visibility = GONE
            holderErrorCodeLayout().visibility = GONE
        }
    }

    private fun isDiagnosticsEnabled(): Boolean {
        // When no feature config is available, error codes default to shown.
        return ConfigManager.getInstance().getFeatureConfig()?.isErrorCodeEnabled() ?: true
    }

    /**
     * Maps the presence of codes to a component: both present gives CHARGER_AND_HOLDER, only the
     * charger gives CHARGER, and anything else gives HOLDER. That includes both codes being null,
     * so (null, null) resolves to HOLDER.
     */
    private fun resolveComponent(chargerCode: String?, holderCode: String?): DeviceComponent {
        return when {
            chargerCode != null && holderCode != null -> DeviceComponent.CHARGER_AND_HOLDER
            chargerCode != null -> DeviceComponent.CHARGER
            else -> DeviceComponent.HOLDER
        }
    }

    private fun setIssueTitle(deviceComponent: DeviceComponent, chargerDevice: ChargerDevice) {
        title.setTextFormatted(
            when (deviceComponent) {
                DeviceComponent.CHARGER -> "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_FOR_CHARGER_TITLE"
                DeviceComponent.HOLDER -> "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_FOR_HOLDER_TITLE"
                DeviceComponent.CHARGER_AND_HOLDER -> "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_FOR_DEVICE_TITLE"
            }, chargerDevice
        )
    }

    /**
     * Summary for a single replacement-type result. The same component drives the title, and the
     * presenter call chosen by isQure for the primary button.
     */
    override fun showResultSummary(
        isQure: Boolean,
        isDefaultScenario: Boolean,
        chargerResult: DiagnosticResult?,
        holderResult: DiagnosticResult?,
        chargerDevice: ChargerDevice,
    ) {
        val deviceComponent = resolveComponent(chargerResult?.l0Code, holderResult?.l0Code)

        setIssueTitle(deviceComponent, chargerDevice)
        bindIssueCodes(chargerResult, holderResult, chargerDevice)

        // The default scenario hides the image, while other scenarios only swap its drawable and
        // do not make it visible again.
        if(isDefaultScenario) {
            resultImage()
                .setVisibility(GONE)
        } else {
            resultImage()
                .setImageResource(R.drawable.ic_exclamation)
        }

        tertiaryButton().setVisibility(GONE)
        additionalView().setVisibility(GONE)

        if (isQure) {
            description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_QURE_DESCRIPTION")
            primaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_ELIGIBILITY_BUTTON")
        } else {
            description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_DESCRIPTION")
            primaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_CONTACT_US_BUTTON")
        }

        secondaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_NOT_NOW_BUTTON")
        secondaryButton().setOnClickListener {
            presenter.onFinish()
        }

        // isQure is captured when the listener is set. Qure flows go to onResultClosed for the
        // eligibility check; others go to onResultDismissed for contact-us.
        primaryButton().setOnClickListener {
            if (isQure) {
                presenter.onResultClosed(deviceComponent)
            } else {
                presenter.onResultDismissed(deviceComponent)
            }
        }
    }

    /**
     * Switches the screen to the paged list of issues. The single-result buttons and image are
     * hidden, and each card's actions return through the listener overrides on this fragment.
     */
    override fun showIssueList(
        results: List<DiagnosticResultPagerItem>,
        isQure: Boolean,
        chargerDevice: ChargerDevice,
    ) {
        title.setTextFormatted("ADVANCED_DIAGNOSTICS_MULTIPLE_ISSUES_TITLE", chargerDevice)
        description.setTextByKey("ADVANCED_DIAGNOSTICS_MULTIPLE_ISSUES_DESCRIPTION")

        primaryButton().setVisibility(GONE)
        secondaryButton().setVisibility(GONE)
        tertiaryButton().setVisibility(GONE)
        additionalView().setVisibility(GONE)
        resultImage().setVisibility(GONE)

        resultsPager().visibility = VISIBLE
        tabLayout().visibility = VISIBLE

        // The adapter gets the codes flag at creation time, so its cards use the config value read
        // here.
        resultsPager().adapter = ResultsAdapter(results, this, isQure, isDiagnosticsEnabled())

        // setupPager must run after the adapter is set, because TabLayoutMediator.attach fails
        // when the ViewPager2 has no adapter.
        setupPager()
    }

    /**
     * Shown when one component's issue is resolved and another remains. It hides the pager and
     * tabs, shows a checkmark for the resolved part, and builds the actions for the remaining
     * issue.
     */
    override fun showResultWithMessage(
        resolvedComponent: DeviceComponent,
        remainingIssue: DiagnosticResult,
        isQure: Boolean,
        chargerDevice: ChargerDevice,
        deviceTypeFromIot: String
    ) {
        resultsPager().visibility = GONE
        tabLayout().visibility = GONE

        secondaryButton().visibility = GONE
        tertiaryButton().visibility = GONE
        primaryButton().visibility = VISIBLE

        resultImage().apply {
            visibility = VISIBLE
        }
        partialDescription().apply {
            visibility = VISIBLE
        }

        resultImage().setImageResource(R.drawable.ic_checkmark_circle)

        // The remaining code always goes into the charger row with the generic subtitle, and
        // repairability is checked against the device type name passed in by the caller.
        if (isDiagnosticsEnabled()) {
            if (DiagnosticScenarioHelper.isRepairable(
                    deviceTypeFromIot,
                    remainingIssue
                )
            ) {
                chargerErrorCodeLayout().visibility = VISIBLE
                chargerErrorCodeCopyButton().setOnClickListener {
                    copyToClipboard(remainingIssue.l0Code)
                }
                chargerErrorCodeText().text =
                    String.format(
                        ConfigManager.getInstance().getLocalizedString("ADVANCED_DIAGNOSTICS_DEVICE_ERROR_CODE_SUBTITLE"),
                        remainingIssue.l0Code
                    )
            }
        }

        // The buttons target the component that was not resolved. A resolved CHARGER maps to
        // HOLDER, and any other value, including CHARGER_AND_HOLDER, maps to CHARGER.
        val association = if (resolvedComponent == DeviceComponent.CHARGER) {
            title.setTextFormatted("ADVANCED_DIAGNOSTICS_PARTIAL_CHARGER_ISSUE_TITLE", chargerDevice)
            partialDescription().setTextByKey("ADVANCED_DIAGNOSTICS_PARTIAL_HOLDER_DESCRIPTION")
            DeviceComponent.HOLDER
        } else {
            title.setTextFormatted("ADVANCED_DIAGNOSTICS_PARTIAL_HOLDER_ISSUE_TITLE", chargerDevice)
            partialDescription().setTextByKey("ADVANCED_DIAGNOSTICS_PARTIAL_CHARGER_DESCRIPTION")
            DeviceComponent.CHARGER
        }

        // Only the replacement scenarios bring back the secondary "not now" button hidden above.
        // Any other scenario leaves the description, the button text and the primary listener as
        // earlier calls set them.
        when (remainingIssue.scenario) {
            DiagnosisCode.DEFAULT_CHECK_FOR_REPLACEMENT,
            DiagnosisCode.ISSUE_FOUND_CHECK_FOR_REPLACEMENT -> {
                if (isQure) {
                    description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_QURE_DESCRIPTION")
                    primaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_ELIGIBILITY_BUTTON")
                } else {
                    description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_DESCRIPTION")
                    primaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_CONTACT_US_BUTTON")
                }
                secondaryButton().setVisibility(VISIBLE)
                secondaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_NOT_NOW_BUTTON")
                secondaryButton().setOnClickListener {
                    presenter.onFinish()
                }

                primaryButton().setOnClickListener {
                    if (isQure) {
                        presenter.onResultClosed(association)
                    } else {
                        presenter.onResultDismissed(association)
                    }
                }
            }

            DiagnosisCode.ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS -> {
                description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS_DESCRIPTION")
                primaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS_OK_BUTTON")
                primaryButton().setOnClickListener {
                    // Tips and reset branches map to onResultSelected and onResultChanged, and the
                    // update branch calls onResultShared with true, all for the remaining
                    // component.
                    presenter.onResultSelected(association)
                }
            }

            DiagnosisCode.ISSUE_FOUND_PERFORM_RESET -> {
                description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_RESET_DESCRIPTION")
                primaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_RESET_BUTTON")
                primaryButton().setOnClickListener {
                    presenter.onResultChanged(association)
                }
            }

            DiagnosisCode.ISSUE_FOUND_PERFORM_UPDATE -> {
                description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_UPDATE_DESCRIPTION")
                primaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_UPDATE_BUTTON")
                primaryButton().setOnClickListener {
                    presenter.onResultShared(true, association)
                }
            }

            else -> {}
        }
    }

    /**
     * Shown with the optimal-charging tips. Whatever codes are present, the OK button reports
     * CHARGER_AND_HOLDER.
     */
    override fun showMeasurements(
        chargerResult: DiagnosticResult?,
        holderResult: DiagnosticResult?,
        chargerDevice: ChargerDevice
    ) {
        bindIssueCodes(chargerResult, holderResult, chargerDevice)

        resultImage().setImageResource(R.drawable.ic_check_please_contact_us)
        secondaryButton().setVisibility(GONE)
        tertiaryButton().setVisibility(GONE)
        additionalView().setVisibility(GONE)

        // When both codes are present the generic tips title is used; otherwise the adaptor title
        // of whichever side has a code, with the holder title also covering the case where neither
        // has one.
        title.setTextFormatted(
            if (chargerResult?.l0Code != null && holderResult?.l0Code != null) {
                "ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS_TITLE"
            } else {
                if (chargerResult?.l0Code != null) {
                    "ADVANCED_DIAGNOSTICS_ADAPTOR_TITLE_CHARGER_TEXT"
                } else {
                    "ADVANCED_DIAGNOSTICS_ADAPTOR_TITLE_HOLDER_TEXT"
                }
            }, chargerDevice
        )
        description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS_DESCRIPTION")
        primaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS_OK_BUTTON")
        primaryButton().setOnClickListener {
            presenter.onResultSelected(DeviceComponent.CHARGER_AND_HOLDER)
        }
    }

    override fun showNoIssues() {
        // Only dismisses the progress dialog opened by showSaveButton.
        progressPopup.dismissSafely()
    }

    override fun showSaveButton() {
        // Shows the shared progress dialog with the reset-progress text over the activity.
        progressPopup.showWithKey(
            activity,
            "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_RESET_PROGRESS_TEXT",
            R.color.black,
        )
    }

    /**
     * Card copy action from the pager, using the same clipboard path as the row buttons.
     */
    override fun onErrorCodeCopied(code: String) {
        copyToClipboard(code)
    }

    /**
     * Reset variant of the single-result screen: the primary button calls onResultChanged with the
     * resolved component.
     */
    override fun showUpdatedMeasurements(
        chargerResult: DiagnosticResult?,
        holderResult: DiagnosticResult?,
        chargerDevice: ChargerDevice
    ) {
        val deviceComponent = resolveComponent(chargerResult?.l0Code, holderResult?.l0Code)

        setIssueTitle(deviceComponent, chargerDevice)
        bindIssueCodes(chargerResult, holderResult, chargerDevice)

        resultImage().setImageResource(R.drawable.ic_exclamation)
        secondaryButton().setVisibility(GONE)
        tertiaryButton().setVisibility(GONE)
        additionalView().setVisibility(GONE)
        description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_RESET_DESCRIPTION")
        primaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_RESET_BUTTON")
        primaryButton().setOnClickListener {
            presenter.onResultChanged(deviceComponent)
        }
    }

    /**
     * Update variant of the single-result screen: the primary button calls onResultShared with
     * true for the resolved component.
     */
    override fun showComparison(
        chargerResult: DiagnosticResult?,
        holderResult: DiagnosticResult?,
        chargerDevice: ChargerDevice
    ) {
        val deviceComponent = resolveComponent(chargerResult?.l0Code, holderResult?.l0Code)

        setIssueTitle(deviceComponent, chargerDevice)
        bindIssueCodes(chargerResult, holderResult, chargerDevice)

        resultImage().setImageResource(R.drawable.ic_exclamation)
        secondaryButton().setVisibility(GONE)
        tertiaryButton().setVisibility(GONE)
        additionalView().setVisibility(GONE)
        description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_UPDATE_DESCRIPTION")
        primaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_UPDATE_BUTTON")
        primaryButton().setOnClickListener {
            presenter.onResultShared(true, deviceComponent)
        }
    }

    /**
     * No-issue screen that still offers an update. It calls onResultShared with false, unlike the
     * update buttons elsewhere that pass true, and always with CHARGER_AND_HOLDER.
     */
    override fun showDeviceInfo(chargerDevice: ChargerDevice) {
        resultImage().setImageResource(R.drawable.ic_checkmark_circle)
        tertiaryButton().setVisibility(GONE)
        additionalView().setVisibility(GONE)

        title.setTextFormatted("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_TITLE", chargerDevice)
        description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_PERFORM_UPDATE_DESCRIPTION")
        primaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_PERFORM_UPDATE_UPDATE_BUTTON")
        secondaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_PERFORM_UPDATE_NOT_NOW_BUTTON")
        primaryButton().setOnClickListener {
            presenter.onResultShared(false, DeviceComponent.CHARGER_AND_HOLDER)
        }
        secondaryButton()
            .setOnClickListener {
                presenter.onFinish()
            }
    }

    /**
     * No-issue screen with three actions for the whole device. Back goes to onResultViewed,
     * contact-us to onResultDismissed and find-store to onResultRetry; the matching hints and
     * dividers are made visible.
     */
    override fun showDeviceStatus(chargerDevice: ChargerDevice) {
        resultImage().setImageResource(R.drawable.ic_checkmark_circle)
        additionalView().setVisibility(GONE)

        contactUsHint().visibility = VISIBLE
        findStoreHint().visibility = VISIBLE
        contactUsDivider().visibility = VISIBLE
        findStoreDivider().visibility = VISIBLE

        title.setTextFormatted("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_TITLE", chargerDevice)
        description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_DESCRIPTION")
        primaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_BACK_BUTTON")
        secondaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_CONTACT_US_BUTTON")
        tertiaryButton().setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_FIND_STORE_BUTTON")
        primaryButton().setOnClickListener {
            presenter.onResultViewed(DeviceComponent.CHARGER_AND_HOLDER)
        }
        secondaryButton().setOnClickListener {
            presenter.onResultDismissed(DeviceComponent.CHARGER_AND_HOLDER)
        }
        tertiaryButton().setOnClickListener {
            presenter.onResultRetry(DeviceComponent.CHARGER_AND_HOLDER)
        }
    }

    /**
     * Card actions from the pager map to the same presenter calls as the single-result buttons.
     * Eligibility goes to onResultClosed, replacement to onResultDismissed, tips to
     * onResultSelected, update to onResultShared(true) and reset to onResultChanged.
     */
    override fun onEligibilityRequested(deviceComponent: DeviceComponent) {
        presenter.onResultClosed(deviceComponent)
    }

    override fun onNotNowRequested() {
        presenter.onFinish()
    }

    override fun onTipsDismissed(deviceComponent: DeviceComponent) {
        presenter.onResultSelected(deviceComponent)
    }

    override fun onUpdateRequested(deviceComponent: DeviceComponent) {
        presenter.onResultShared(true, deviceComponent)
    }

    override fun onReplacementRequested(deviceComponent: DeviceComponent) {
        presenter.onResultDismissed(deviceComponent)
    }

    override fun onResetRequested(deviceComponent: DeviceComponent) {
        presenter.onResultChanged(deviceComponent)
    }

    override fun onDestroyView() {
        // Each lifecycle override lets the superclass run first and then forwards the callback to
        // the presenter.
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears any error state and shows the BLE support view only when the config reports BLE
        // support, before the presenter is notified.
        setErrorState(false)
        bleSupportView().visibility = if (!ConfigManager.getInstance().hasBleSupport()) GONE else VISIBLE

        // Called last, so the presenter runs only after the view setup above is done.
        presenter.onExit()
    }
}
