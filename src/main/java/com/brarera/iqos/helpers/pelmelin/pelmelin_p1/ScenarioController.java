/*
 * Turns a detected error record and its scenario into a dialog, shows it once the application is
 * resumed, and sends the user's choice back to a callback listener. A caller gets a dialog from
 * createScenarioFragment. Each builder fills the dialog with localized text keys, queues a show on
 * the activity that is current at that moment, records an analytics event right away, and returns
 * the dialog. Button handlers call onConnect, onConnectionStateChanged, onSessionUpdated or
 * onSessionStarted on the listener, and some open a contact link first. The same class also shows
 * cleaning-instruction popups, a battery warning, and one shared wait popup that showWaitPopup
 * opens and scheduleWaitDismiss closes a second later.
 */
package com.brarera.iqos.helpers.pelmelin.pelmelin_p1;

import androidx.fragment.app.DialogFragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsTracker;
import app.device.callback.DeviceType;
import pelmelin.model.JalneNorErrorRecord;
import errorgrouping.CareContactInfo;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.SsoLinkHelper;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.pelmelin.JalneNorDialog;
import com.brarera.iqos.helpers.pelmelin.clean_instruction.CleanInstructionFragment;
import com.brarera.iqos.helpers.pelmelin.clean_instruction.CleanInstructionTarget;
import com.brarera.iqos.helpers.pelmelin.errors.JalneNorError;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.analytics.firebase.events.JalneNorContactUsEvent;
import com.brarera.iqos.main.analytics.firebase.events.JalneNorDetectedIssueEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;

/**
 * Holds no state for any single dialog: every builder call creates a new dialog and captures its
 * record in lambdas. The only objects that live across calls are the listener and the wait popup,
 * so one instance can serve many records one after another.
 */
public class ScenarioController {
    /**
     * Every dialog and popup shown by this class is added to the fragment manager under this one
     * tag.
     */
    private static final String TAG = "r0";

    /**
     * Receives every outcome of the dialogs built here, including button presses, finish callbacks
     * and the battery warning's dismissal, always together with the record that produced the
     * dialog.
     */
    private final JalneNorCallback listener;
    /**
     * A single wait popup reused across calls. Because it is one object, showWaitPopup checks
     * isShowingDialog before showing it, and dismissWaitPopup closes this same instance.
     */
    private final FadeOutDialogFragment popupManager = new FadeOutDialogFragment();

    /**
     * The listener is not checked here. If it is null, the first button handler that fires throws
     * a NullPointerException.
     */
    public ScenarioController(JalneNorCallback listener) {
        this.listener = listener;
    }

    /**
     * Maps each of the fifteen listed scenarios to its builder. Every builder also queues the show
     * and records analytics, so each call puts one more dialog on screen, not just a return value.
     * A scenario value with no case returns null, and a null scenario makes the switch throw a
     * NullPointerException.
     */
    @Nullable
    DialogFragment createScenarioFragment(JalneNorErrorRecord warning, JalneNorError.Scenario scenario, DeviceType deviceType) {
        switch (scenario) {
            case SC_1:
                return buildScenario1(warning, deviceType);
            case SC_1_1:
                return buildScenario11(warning, deviceType);
            case SC_1_2:
                return buildScenario12(warning, deviceType);
            case SC_1_3:
                return buildScenario13(warning, deviceType);
            case SC_1_4:
                return buildScenario14(warning, deviceType);
            case SC_1_5:
                return buildScenario15(warning, deviceType);
            case SC_2:
                return buildScenario2(warning, deviceType);
            case SC_2_1:
                return buildScenario21(warning, deviceType);
            case SC_3:
                return buildScenario3(warning, deviceType);
            case SC_3_1:
                return buildScenario31(warning, deviceType);
            case SC_3_2:
                return buildScenario32(warning, deviceType);
            case SC_3_3:
                return buildScenario33(warning, deviceType);
            case SC_4:
                return buildScenario4(warning, deviceType);
            case SC_4_1:
                return buildScenario41(warning, deviceType);
            case SC_4_2:
                return buildScenario42(warning, deviceType);
        }
        // Only reached for an enum value without a case above, so callers must handle a null
        // result.
        return null;
    }

    /**
     * Builds a cleaning-instruction fragment aimed at CONTACTS for the model derived from the
     * device type. The fragment's finish callback reports the record with both flags false, and
     * showing it waits until the application is resumed.
     */
    CleanInstructionFragment createContactsPopup(JalneNorErrorRecord warning, DeviceType deviceType) {
        CleanInstructionFragment fragment = new CleanInstructionFragment(DeviceSupportRules.getModelForDeviceType(deviceType), CleanInstructionTarget.CONTACTS);
        // Registered before the show is queued, so the callback is in place however soon the
        // fragment finishes.
        fragment.setFinishCallback(() -> runContactsAction(warning));
        // The fragment is returned before it is on screen, and if no activity is current when the
        // deferred show runs, it never appears.
        IQOSApplication.getInstance().runWhenResumed(() -> showContactsDialog(fragment));
        return fragment;
    }

    /**
     * Same flow as createContactsPopup with the HOLDER target. Its finish callback also reports
     * false, false, so the listener cannot tell which of the two popups finished.
     */
    CleanInstructionFragment createHolderPopup(JalneNorErrorRecord warning, DeviceType deviceType) {
        CleanInstructionFragment fragment = new CleanInstructionFragment(DeviceSupportRules.getModelForDeviceType(deviceType), CleanInstructionTarget.HOLDER);
        fragment.setFinishCallback(() -> runHolderAction(warning));
        IQOSApplication.getInstance().runWhenResumed(() -> showHolderDialog(fragment));
        return fragment;
    }

    /**
     * Formats the localized warning template with the charger's name and shows the result as a
     * modal error popup once the application is resumed. Dismissing that popup calls onConnect
     * with the record.
     */
    void showBatteryWarning(JalneNorErrorRecord warning, ChargerDevice charger) {
        String message;
        try {
            String template = ConfigManager.getInstance().getLocalizedString("PELMELIN_BATTERY_WARNING_TITLE");
            // With a template holding one %s and a device name N, %s is replaced by N. If
            // getDeviceName or String.format throws, for example on a specifier the single
            // argument cannot satisfy, the catch below takes over.
            message = String.format(template, DeviceStrings.getDeviceName(charger));
        } catch (Exception e) {
            // The fallback looks up the same key again and uses the template as it is, with its
            // format specifiers left unreplaced.
            message = ConfigManager.getInstance().getLocalizedString("PELMELIN_BATTERY_WARNING_TITLE");
        }

        // message is assigned in two branches, so it is not effectively final. The lambda below
        // needs this final copy.
        String warningMessage = message;
        IQOSApplication.getInstance().runWhenResumed(() -> showErrorDialog(warningMessage, warning));
    }

    /**
     * Posts to the main looper, so the dismissal runs on the UI thread whatever thread calls this.
     * After the delay it also waits for the resumed state before touching the popup.
     */
    void scheduleWaitDismiss() {
        Handler handler = new Handler(Looper.getMainLooper());
        // TimeUnit.SECONDS.toMillis(1) is 1000, so the dismissal starts one second after this
        // call.
        handler.postDelayed(() -> runDismissWaitPopup(), TimeUnit.SECONDS.toMillis(1));
    }

    /**
     * Two-button dialog. Both buttons end in onConnect, but the primary one first opens a contact
     * route. This is the only builder that records JalneNorContactUsEvent; every other scenario
     * records JalneNorDetectedIssueEvent.
     */
    private JalneNorDialog buildScenario1(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_1_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_1_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_1_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_1_dialog)
                .setPositiveAction(() -> { runScenario1Primary(record); })
                .setCancelKey("PELMELIN_SCENARIO_1_SECOND_ACTION_BUTTON")
                .setNegativeAction(() -> { runScenario1Secondary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        // Only the show is deferred. The analytics event below is recorded at build time, so it is
        // logged even if no activity is current when the show runs and the dialog never appears.
        IQOSApplication.getInstance().runWhenResumed(() -> showScenario1Dialog(dialog));
        // Both serial numbers are sent, the charger's first, while the dialog itself carries only
        // the charger serial.
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorContactUsEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    /**
     * The contact step runs before the listener. onConnect follows whether a link opened, the
     * contact screen opened, nothing opened, or the device was offline and the no-internet popup
     * appeared.
     */
    private void runScenario1Primary(JalneNorErrorRecord r) {
        openContactUs(r);
        listener.onConnect(r);
    }

    /**
     * The second button skips the contact step and goes straight to onConnect.
     */
    private void runScenario1Secondary(JalneNorErrorRecord r) {
        listener.onConnect(r);
    }

    /**
     * Same layout and button handling as scenario 1, with the 1_1 text keys and the detected-issue
     * analytics event.
     */
    private JalneNorDialog buildScenario11(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_1_1_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_1_1_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_1_1_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_11_dialog)
                .setPositiveAction(() -> { runScenario11Primary(record); })
                .setCancelKey("PELMELIN_SCENARIO_1_1_SECOND_ACTION_BUTTON")
                .setNegativeAction(() -> { runScenario11Secondary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario11Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    /**
     * Opens the contact route, then calls onConnect, in the same order as runScenario1Primary.
     */
    private void runScenario11Primary(JalneNorErrorRecord r) {
        openContactUs(r);
        listener.onConnect(r);
    }

    private void runScenario11Secondary(JalneNorErrorRecord r) {
        listener.onConnect(r);
    }

    /**
     * Scenario 1_2 follows the scenario 1_1 pattern: contact plus onConnect on the first button,
     * onConnect alone on the second.
     */
    private JalneNorDialog buildScenario12(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_1_2_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_1_2_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_1_2_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_12_dialog)
                .setPositiveAction(() -> { runScenario12Primary(record); })
                .setCancelKey("PELMELIN_SCENARIO_1_2_SECOND_ACTION_BUTTON")
                .setNegativeAction(() -> { runScenario12Secondary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario12Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void runScenario12Primary(JalneNorErrorRecord r) {
        openContactUs(r);
        listener.onConnect(r);
    }

    private void runScenario12Secondary(JalneNorErrorRecord r) {
        listener.onConnect(r);
    }

    /**
     * Scenario 1_3 has the same button handling as 1_1, with its own text keys and dialog id.
     */
    private JalneNorDialog buildScenario13(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_1_3_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_1_3_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_1_3_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_13_dialog)
                .setPositiveAction(() -> { runScenario13Primary(record); })
                .setCancelKey("PELMELIN_SCENARIO_1_3_SECOND_ACTION_BUTTON")
                .setNegativeAction(() -> { runScenario13Secondary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario13Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void runScenario13Primary(JalneNorErrorRecord r) {
        openContactUs(r);
        listener.onConnect(r);
    }

    private void runScenario13Secondary(JalneNorErrorRecord r) {
        listener.onConnect(r);
    }

    /**
     * Scenario 1_4 has the same button handling as 1_1, with its own text keys and dialog id.
     */
    private JalneNorDialog buildScenario14(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_1_4_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_1_4_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_1_4_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_14_dialog)
                .setPositiveAction(() -> { runScenario14Primary(record); })
                .setCancelKey("PELMELIN_SCENARIO_1_4_SECOND_ACTION_BUTTON")
                .setNegativeAction(() -> { runScenario14Secondary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario14Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void runScenario14Primary(JalneNorErrorRecord r) {
        openContactUs(r);
        listener.onConnect(r);
    }

    private void runScenario14Secondary(JalneNorErrorRecord r) {
        listener.onConnect(r);
    }

    /**
     * Scenario 1_5 differs from the other 1_x dialogs only in its second button, which reports a
     * connection-state change instead of calling onConnect.
     */
    private JalneNorDialog buildScenario15(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_1_5_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_1_5_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_1_5_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_15_dialog)
                .setPositiveAction(() -> { runScenario15Primary(record); })
                .setCancelKey("PELMELIN_SCENARIO_1_5_SECOND_ACTION_BUTTON")
                .setNegativeAction(() -> { runScenario15Secondary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario15Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void runScenario15Primary(JalneNorErrorRecord r) {
        openContactUs(r);
        listener.onConnect(r);
    }

    /**
     * Passes true, false, whereas the scenario 4 buttons pass true, true and the
     * cleaning-instruction popups pass false, false.
     */
    private void runScenario15Secondary(JalneNorErrorRecord r) {
        listener.onConnectionStateChanged(r, true, false);
    }

    /**
     * Single-button dialog: no cancel key or negative action is set, so the only outcome the
     * builder wires is the primary action.
     */
    private JalneNorDialog buildScenario2(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_2_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_2_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_2_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_2_dialog)
                .setPositiveAction(() -> { runScenario2Primary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario2Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    /**
     * The only button simply calls onConnect with the record.
     */
    private void runScenario2Primary(JalneNorErrorRecord r) {
        listener.onConnect(r);
    }

    /**
     * Scenario 2_1 has the same single-button layout as scenario 2, with the 2_1 text keys.
     */
    private JalneNorDialog buildScenario21(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_2_1_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_2_1_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_2_1_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_21_dialog)
                .setPositiveAction(() -> { runScenario21Primary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario21Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void runScenario21Primary(JalneNorErrorRecord r) {
        listener.onConnect(r);
    }

    /**
     * In the scenario 3 family, the primary action is the only kind of handler that receives the
     * device type, which it passes on to the listener. The second button falls back to onConnect.
     */
    private JalneNorDialog buildScenario3(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_3_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_3_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_3_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_3_dialog)
                .setPositiveAction(() -> { runScenario3Primary(record, device); })
                .setCancelKey("PELMELIN_SCENARIO_3_SECOND_ACTION_BUTTON")
                .setNegativeAction(() -> { runScenario3Secondary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario3Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    /**
     * Scenarios 3 and 3_1 report through onSessionUpdated; 3_2 and 3_3 use onSessionStarted
     * instead.
     */
    private void runScenario3Primary(JalneNorErrorRecord r, DeviceType device) {
        listener.onSessionUpdated(r, device);
    }

    private void runScenario3Secondary(JalneNorErrorRecord r) {
        listener.onConnect(r);
    }

    /**
     * Scenario 3_1 has the same handlers as scenario 3, with its own keys and dialog id.
     */
    private JalneNorDialog buildScenario31(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_3_1_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_3_1_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_3_1_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_31_dialog)
                .setPositiveAction(() -> { runScenario31Primary(record, device); })
                .setCancelKey("PELMELIN_SCENARIO_3_1_SECOND_ACTION_BUTTON")
                .setNegativeAction(() -> { runScenario31Secondary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario31Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void runScenario31Primary(JalneNorErrorRecord r, DeviceType device) {
        listener.onSessionUpdated(r, device);
    }

    private void runScenario31Secondary(JalneNorErrorRecord r) {
        listener.onConnect(r);
    }

    /**
     * Like scenario 3, except that the primary action calls onSessionStarted.
     */
    private JalneNorDialog buildScenario32(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_3_2_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_3_2_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_3_2_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_32_dialog)
                .setPositiveAction(() -> { runScenario32Primary(record, device); })
                .setCancelKey("PELMELIN_SCENARIO_3_2_SECOND_ACTION_BUTTON")
                .setNegativeAction(() -> { runScenario32Secondary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario32Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void runScenario32Primary(JalneNorErrorRecord r, DeviceType device) {
        listener.onSessionStarted(r, device);
    }

    private void runScenario32Secondary(JalneNorErrorRecord r) {
        listener.onConnect(r);
    }

    /**
     * Scenario 3_3 matches scenario 3_2: onSessionStarted on the first button, onConnect on the
     * second.
     */
    private JalneNorDialog buildScenario33(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_3_3_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_3_3_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_3_3_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_33_dialog)
                .setPositiveAction(() -> { runScenario33Primary(record, device); })
                .setCancelKey("PELMELIN_SCENARIO_3_3_SECOND_ACTION_BUTTON")
                .setNegativeAction(() -> { runScenario33Secondary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario33Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void runScenario33Primary(JalneNorErrorRecord r, DeviceType device) {
        listener.onSessionStarted(r, device);
    }

    private void runScenario33Secondary(JalneNorErrorRecord r) {
        listener.onConnect(r);
    }

    /**
     * Single-button dialog whose action reports a connection-state change with both flags true.
     * Scenarios 4_1 and 4_2 use the same layout and callback.
     */
    private JalneNorDialog buildScenario4(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_4_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_4_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_4_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_4_dialog)
                .setPositiveAction(() -> { runScenario4Primary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario4Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    /**
     * true, true is shared by scenarios 4, 4_1 and 4_2 and sets them apart from 1_5 (true, false)
     * and the cleaning-instruction popups (false, false).
     */
    private void runScenario4Primary(JalneNorErrorRecord r) {
        listener.onConnectionStateChanged(r, true, true);
    }

    /**
     * Scenario 4_1 has the same layout and callback as scenario 4, with its own keys and dialog
     * id.
     */
    private JalneNorDialog buildScenario41(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_4_1_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_4_1_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_4_1_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_41_dialog)
                .setPositiveAction(() -> { runScenario41Primary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario41Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void runScenario41Primary(JalneNorErrorRecord r) {
        listener.onConnectionStateChanged(r, true, true);
    }

    /**
     * Scenario 4_2 has the same layout and callback as scenario 4, with its own keys and dialog
     * id.
     */
    private JalneNorDialog buildScenario42(JalneNorErrorRecord record, DeviceType device) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(device)
                .setHeadlineKey("PELMELIN_SCENARIO_4_2_TITLE")
                .setDescriptionKey("PELMELIN_SCENARIO_4_2_DESCRIPTION")
                .setConfirmKey("PELMELIN_SCENARIO_4_2_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.scenario_42_dialog)
                .setPositiveAction(() -> { runScenario42Primary(record); })
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();

        IQOSApplication.getInstance().runWhenResumed(() -> showScenario42Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(
                record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void runScenario42Primary(JalneNorErrorRecord r) {
        listener.onConnectionStateChanged(r, true, true);
    }

    /**
     * Finish callback of the contacts cleaning-instruction popup; it passes both flags false.
     */
    private void runContactsAction(JalneNorErrorRecord warning) {
        listener.onConnectionStateChanged(warning, false, false);
    }

    /**
     * Finish callback of the holder cleaning-instruction popup; it passes the same flags as the
     * contacts popup.
     */
    private void runHolderAction(JalneNorErrorRecord warning) {
        listener.onConnectionStateChanged(warning, false, false);
    }

    // Opens the configured contact link for the device, or the contact-us screen when no link is configured.
    private void openContactUs(JalneNorErrorRecord warning) {
        // Read before the online check because both the CONTACT_US branch and the no-internet
        // popup need it.
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (ConnectionStateManager.getInstance().isOnline()) {
            CareContactInfo config = ConfigManager.getInstance().getAppConfig();
            String deviceId = null;
            // A config with a contact link takes precedence: the CONTACT_US screen is opened only
            // when the config or its link is missing.
            if (config != null && config.getContactLink() != null) {
                // isReportable picks the store: the holder store for reportable errors, the
                // charger store otherwise. Both lookups use the record's device serial number.
                if (warning.getError().isReportable()) {
                    HolderDevice holder = HolderDeviceStore.getInstance().getBySerialNumber(warning.getDeviceSerialNumber());
                    if (holder != null) deviceId = holder.getCodeIdentify();
                } else {
                    // An unknown serial yields null, which leaves deviceId null and skips the
                    // link.
                    ChargerDevice device = ChargerDeviceStorage.getInstance().getDeviceCopy(warning.getDeviceSerialNumber());
                    if (device != null) deviceId = device.getCodeIdentify();
                }
                JalneNorError e = warning.getError();
                // With a missing or empty identifier, nothing opens: there is no fallback to the
                // CONTACT_US screen in this branch.
                if (deviceId != null && !deviceId.isEmpty()) {
                    // The error code is passed by its enum constant name, together with the
                    // configured link and the device identifier.
                    SsoLinkHelper.openSsoLink(config.getContactLink(), deviceId, e.getCode().name());
                }
            } else if (activity instanceof GlobalActivity) {
                ((GlobalActivity) activity).openScreen("CONTACT_US", null);
            }
        } else {
            // When offline, no contact route is tried at all, and the callers still notify the
            // listener afterward.
            PopupManager.showNoInternetPopupSimple(activity, false);
        }
    }

    /**
     * Second stage of scheduleWaitDismiss. It runs on the main thread after the delay, then defers
     * again until the application is resumed.
     */
    private void runDismissWaitPopup() {
        IQOSApplication.getInstance().runWhenResumed(this::dismissWaitPopup);
    }

    /**
     * The current activity is only checked for presence. The dismissal itself goes through the
     * shared popup instance, so with no current activity the popup stays up.
     */
    private void dismissWaitPopup() {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            popupManager.dismissSafely();
        }
    }

    /**
     * The activity is looked up when the deferred show runs, not when the dialog was built, so the
     * dialog attaches to whatever activity is current then. With none, the dialog is dropped and
     * its callbacks never fire.
     */
    private static void showScenario1Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Same as showScenario1Dialog. Each scenario has its own copy of this activity check and show
     * call.
     */
    private static void showScenario11Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    private static void showScenario12Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    private static void showScenario13Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    private static void showScenario14Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    private static void showScenario15Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Used by the single-button scenario 2 dialog; the show logic is identical to the other
     * scenario helpers.
     */
    private static void showScenario2Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    private static void showScenario21Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    private static void showScenario3Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    private static void showScenario31Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    private static void showScenario32Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    private static void showScenario33Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Shows the scenario 4 dialog the same way, under the shared tag.
     */
    private static void showScenario4Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    private static void showScenario41Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    private static void showScenario42Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Shows the contacts cleaning-instruction popup the same way as the scenario dialogs, and
     * likewise drops it when no activity is current.
     */
    private static void showContactsDialog(CleanInstructionFragment popup) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            popup.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Shows the holder popup. It differs from showContactsDialog only in the parameter it
     * receives.
     */
    private static void showHolderDialog(CleanInstructionFragment popup) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            popup.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Unlike the scenario dialogs, this shows at once, without waiting for the resumed state. It
     * does nothing if the shared popup is already showing or no activity is current.
     */
    void showWaitPopup() {
        if (!popupManager.isShowingDialog()) {
            FragmentActivity activity = ManagersHelper.getCurrentActivity();
            if (activity != null) {
                // Shown with the PELMELIN_WAIT_POPUP text key and the coral color resource.
                popupManager.showWithKey(activity, "PELMELIN_WAIT_POPUP", R.color.coral);
            }
        }
    }

    /**
     * Builds a modal popup in the ERROR style with the given text. The dismiss listener is
     * attached to the object that create returns.
     */
    private void showErrorDialog(String text, JalneNorErrorRecord warning) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            PopupManager.PopupBuilder builder = new PopupManager.PopupBuilder(activity)
                    .setMessage(text)
                    .setStyle(PopupManager.PopupStyle.ERROR)
                    .setModal(true);

            // Ties the popup's dismissal to the record, so closing the warning is what moves the
            // flow on to the listener.
            builder.create().setOnDismissListener(dialog -> onErrorDialogDismissed(warning, dialog));
        }
    }

    /**
     * Closing the battery warning hands the record back through onConnect, the same callback most
     * secondary buttons use.
     */
    private void onErrorDialogDismissed(JalneNorErrorRecord warning, DialogInterface dialog) {
        listener.onConnect(warning);
    }
}
