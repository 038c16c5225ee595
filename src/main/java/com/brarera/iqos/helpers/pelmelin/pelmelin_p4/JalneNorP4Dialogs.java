/*
 * Builds and shows the P4 care dialogs: a battery-warning popup, reset-instruction and reset-fail
 * dialogs, one dialog per handled error scenario, and a wait popup with a delayed dismissal. Each
 * create method builds a JalneNorDialog from configuration text keys and posts its display to the
 * UI thread. Display uses whichever activity is current when that posted task runs. The method
 * returns the dialog straight away, so the caller can keep or dismiss it. Button presses go back
 * through the one JalneNorP4Listener given at construction, and the scenario 1 and 5 confirm
 * buttons also open the care contact link.
 */
package com.brarera.iqos.helpers.pelmelin.pelmelin_p4;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;
import app.analytics.AnalyticsTracker;
import com.brarera.iqos.R;
import errorgrouping.CareContactInfo;
import app.device.callback.DeviceType;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.pelmelin.JalneNorDialog;
import com.brarera.iqos.helpers.pelmelin.errors.JalneNorError;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.SsoLinkHelper;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.analytics.firebase.events.JalneNorContactUsEvent;
import com.brarera.iqos.main.analytics.firebase.events.JalneNorDetectedIssueEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import pelmelin.model.JalneNorErrorRecord;

public class JalneNorP4Dialogs {

    /**
     * Fragment tag passed to every dialog show call in this class, so all of these dialogs share
     * one tag in the fragment manager.
     */
    private static final String TAG = "I";

    /**
     * Receives every button callback from the dialogs built here.
     */
    private final JalneNorP4Listener listener;
    /**
     * A single popup instance serves as the wait popup: showWaitPopup shows it and clearPopups
     * dismisses this same instance, so both must keep using this field.
     */
    private final FadeOutDialogFragment popupManager = new FadeOutDialogFragment();

    public JalneNorP4Dialogs(JalneNorP4Listener listener) {
        this.listener = listener;
    }

    /**
     * Fills the configured warning text with the device's display name; a configured text with one
     * %s placeholder gets that name in its place. The text is formatted on the calling thread, and
     * only the popup display is posted to the UI thread.
     */
    void showBatteryWarning(Device device) {
        String message = String.format(ConfigManager.getInstance().getString("PELMELIN_BATTERY_WARNING_TITLE"), DeviceStrings.getDeviceName(device));
        IQOSApplication.getInstance().runOnUiThread(() -> showErrorPopup(message));
    }

    /**
     * The only button hands the serial number to the listener through reportError. The dialog is
     * returned before it is shown, because showing is posted to the UI thread.
     */
    JalneNorDialog createResetFailDialog(String serialNumber, DeviceType deviceType) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(deviceType)
                .setHeadlineKey("PELMELIN_P4_RESET_FAIL_TITLE")
                .setDescriptionKey("PELMELIN_P4_RESET_FAIL_DESCRIPTION")
                .setConfirmKey("PELMELIN_P4_RESET_FAIL_FIRST_ACTION_BUTTON")
                .setPositiveAction(() -> reportError(serialNumber))
                .setDeviceSerial(serialNumber)
                .build();
        // If no activity is current when the posted task runs, the dialog is not shown, but the
        // caller still holds the returned instance.
        IQOSApplication.getInstance().runOnUiThread(() -> showResetFailDialog(dialog));
        return dialog;
    }

    private void reportError(String serialNumber) {
        listener.onResetFailedAction(serialNumber);
    }

    private static void showResetFailDialog(JalneNorDialog dialog) {
        // Looks up the activity when the dialog is shown, not when it is built, so the dialog
        // attaches to the screen in front at that moment.
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * The confirm button calls the listener with no arguments, so the serial given here only
     * reaches the dialog itself and never the callback.
     */
    JalneNorDialog createResetInstructionDialog(String serialNumber, DeviceType deviceType) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(deviceType)
                .setHeadlineKey("PELMELIN_P4_RESET_INSTRUCTION_TITLE")
                .setDescriptionKey("PELMELIN_P4_RESET_INSTRUCTION_DESCRIPTION")
                .setConfirmKey("PELMELIN_P4_RESET_INSTRUCTION_FIRST_ACTION_BUTTON")
                .setPositiveAction(listener::onResetInstructionAction)
                .setDeviceSerial(serialNumber)
                .build();
        IQOSApplication.getInstance().runOnUiThread(() -> showResetInstructionDialog(dialog));
        return dialog;
    }

    private static void showResetInstructionDialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    @Nullable
    DialogFragment createScenarioDialog(JalneNorErrorRecord record, JalneNorError.Scenario scenario, DeviceType deviceType) {
        switch (scenario) {
            case SC_1:
                return createScenario1Dialog(record, deviceType);
            case SC_2:
                return createScenario2Dialog(record, deviceType);
            case SC_2_2:
                return createScenario2_2Dialog(record, deviceType);
            case SC_5:
                return createScenario5Dialog(record, deviceType);
            case SC_4:
                return createScenario4Dialog(record, deviceType);
            case SC_6_1:
                return createScenario6_1Dialog(record, deviceType);
            case SC_6:
                return createScenario6Dialog(record, deviceType);
        }

        return null;
    }

    /**
     * Builds a dialog with two buttons. Both buttons notify the listener, and only the confirm
     * button also opens the contact link. The dialog is keyed by the charger serial, while
     * analytics gets both the charger serial and the device serial.
     */
    JalneNorDialog createScenario1Dialog(JalneNorErrorRecord record, DeviceType deviceType) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(deviceType)
                .setHeadlineKey("PELMELIN_P4_SCENARIO_1_TITLE")
                .setDescriptionKey("PELMELIN_P4_SCENARIO_1_DESCRIPTION")
                .setConfirmKey("PELMELIN_P4_SCENARIO_1_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.p4_scenario_1_dialog)
                .setPositiveAction(() -> onScenario1Action(record))
                .setCancelKey("PELMELIN_P4_SCENARIO_1_SECOND_ACTION_BUTTON")
                .setNegativeAction(() -> onScenario1SecondAction(record))
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();
        IQOSApplication.getInstance().runOnUiThread(() -> showScenario1Dialog(dialog));
        // The event is recorded as soon as the dialog is built, before the UI thread shows it, so
        // it is counted even when no activity is there to show the dialog.
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorContactUsEvent(record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    /**
     * The listener is told first, then the contact link is opened; the second step depends on the
     * current activity and the network state.
     */
    private void onScenario1Action(JalneNorErrorRecord record) {
        listener.onScenarioAction(record);
        sendContactEmail(record);
    }

    /**
     * The second button only notifies the listener and opens no contact link.
     */
    private void onScenario1SecondAction(JalneNorErrorRecord record) {
        listener.onScenarioAction(record);
    }

    private static void showScenario1Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Uses the CONNECTED_CARE key prefix rather than PELMELIN, has a single confirm button, and
     * records a detected-issue event rather than a contact-us event.
     */
    JalneNorDialog createScenario2_2Dialog(JalneNorErrorRecord record, DeviceType deviceType) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(deviceType)
                .setHeadlineKey("CONNECTED_CARE_P4_SCENARIO_2_2_TITLE")
                .setDescriptionKey("CONNECTED_CARE_P4_SCENARIO_2_2_DESCRIPTION")
                .setDialogId(R.string.p4_scenario_2_2_dialog)
                .setConfirmKey("CONNECTED_CARE_P4_SCENARIO_2_2_FIRST_ACTION_BUTTON")
                .setPositiveAction(() -> onScenario2_2Action(record))
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();
        IQOSApplication.getInstance().runOnUiThread(() -> showScenario2_2Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void onScenario2_2Action(JalneNorErrorRecord record) {
        listener.onScenarioAction(record);
    }

    private static void showScenario2_2Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Has a single confirm button that notifies the listener, and records a detected-issue event
     * when built.
     */
    JalneNorDialog createScenario2Dialog(JalneNorErrorRecord record, DeviceType deviceType) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(deviceType)
                .setHeadlineKey("PELMELIN_P4_SCENARIO_2_TITLE")
                .setDescriptionKey("PELMELIN_P4_SCENARIO_2_DESCRIPTION")
                .setDialogId(R.string.p4_scenario_2_dialog)
                .setConfirmKey("PELMELIN_P4_SCENARIO_2_FIRST_ACTION_BUTTON")
                .setPositiveAction(() -> onScenario2Action(record))
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();
        IQOSApplication.getInstance().runOnUiThread(() -> showScenario2Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void onScenario2Action(JalneNorErrorRecord record) {
        listener.onScenarioAction(record);
    }

    private static void showScenario2Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Has a single confirm button, and records a detected-issue event when built.
     */
    JalneNorDialog createScenario4Dialog(JalneNorErrorRecord record, DeviceType deviceType) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(deviceType)
                .setHeadlineKey("PELMELIN_P4_SCENARIO_4_TITLE")
                .setDescriptionKey("PELMELIN_P4_SCENARIO_4_DESCRIPTION")
                .setConfirmKey("PELMELIN_P4_SCENARIO_4_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.p4_scenario_4_dialog)
                .setPositiveAction(() -> onScenario4Action(record))
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();
        IQOSApplication.getInstance().runOnUiThread(() -> showScenario4Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    /**
     * Unlike the other scenarios, this confirm goes to the listener's secondary callback with
     * sendEmail set to true, and does not call sendContactEmail here.
     */
    private void onScenario4Action(JalneNorErrorRecord record) {
        listener.onScenarioSecondaryAction(record, true);
    }

    private static void showScenario4Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Same layout as scenario 1: two buttons that both notify the listener, the confirm button
     * also opens the contact link, and a contact-us event is recorded.
     */
    JalneNorDialog createScenario5Dialog(JalneNorErrorRecord record, DeviceType deviceType) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(deviceType)
                .setHeadlineKey("PELMELIN_P4_SCENARIO_5_TITLE")
                .setDescriptionKey("PELMELIN_P4_SCENARIO_5_DESCRIPTION")
                .setConfirmKey("PELMELIN_P4_SCENARIO_5_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.p4_scenario_5_dialog)
                .setPositiveAction(() -> onScenario5Action(record))
                .setCancelKey("PELMELIN_P4_SCENARIO_5_SECOND_ACTION_BUTTON")
                .setNegativeAction(() -> onScenario5SecondAction(record))
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();
        IQOSApplication.getInstance().runOnUiThread(() -> showScenario5Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorContactUsEvent(record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void onScenario5SecondAction(JalneNorErrorRecord record) {
        listener.onScenarioAction(record);
    }

    private static void showScenario5Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * The listener is notified before the contact link is opened, as in scenario 1.
     */
    private void onScenario5Action(JalneNorErrorRecord record) {
        listener.onScenarioAction(record);
        sendContactEmail(record);
    }

    /**
     * Uses the CONNECTED_CARE key prefix, has a single confirm button that notifies the listener,
     * and records a detected-issue event.
     */
    JalneNorDialog createScenario6_1Dialog(JalneNorErrorRecord record, DeviceType deviceType) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(deviceType)
                .setHeadlineKey("CONNECTED_CARE_P4_SCENARIO_6_1_TITLE")
                .setDescriptionKey("CONNECTED_CARE_P4_SCENARIO_6_1_DESCRIPTION")
                .setConfirmKey("CONNECTED_CARE_P4_SCENARIO_6_1_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.p4_scenario_6_1_dialog)
                .setPositiveAction(() -> onScenario6_1Action(record))
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();
        IQOSApplication.getInstance().runOnUiThread(() -> showScenario6_1Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void onScenario6_1Action(JalneNorErrorRecord record) {
        listener.onScenarioAction(record);
    }

    private static void showScenario6_1Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Has a single confirm button that notifies the listener, and records a detected-issue event
     * when built.
     */
    JalneNorDialog createScenario6Dialog(JalneNorErrorRecord record, DeviceType deviceType) {
        JalneNorDialog dialog = new JalneNorDialog.DialogBuilder()
                .setDevice(deviceType)
                .setHeadlineKey("PELMELIN_P4_SCENARIO_6_TITLE")
                .setDescriptionKey("PELMELIN_P4_SCENARIO_6_DESCRIPTION")
                .setConfirmKey("PELMELIN_P4_SCENARIO_6_FIRST_ACTION_BUTTON")
                .setDialogId(R.string.p4_scenario_6_dialog)
                .setPositiveAction(() -> onScenario6Action(record))
                .setDeviceSerial(record.getChargerSerialNumber())
                .build();
        IQOSApplication.getInstance().runOnUiThread(() -> showScenario6Dialog(dialog));
        AnalyticsTracker.Companion.getInstance().trackEvent(new JalneNorDetectedIssueEvent(record.getChargerSerialNumber(), record.getDeviceSerialNumber()));
        return dialog;
    }

    private void onScenario6Action(JalneNorErrorRecord record) {
        listener.onScenarioAction(record);
    }

    private static void showScenario6Dialog(JalneNorDialog dialog) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    // Opens the configured contact link for the record's device, falling back to the contact-us screen.
    private void sendContactEmail(JalneNorErrorRecord record) {
        // May be null. It is only used for the fallback screen and the no-internet popup.
        FragmentActivity activity = ManagersHelper.getCurrentActivity();

        // When offline, only the no-internet popup is shown, and no configuration or storage
        // lookup takes place.
        if (ConnectionStateManager.getInstance().isOnline()) {
            CareContactInfo contactInfo = ConfigManager.getInstance().getCareContactInfo();
            // The link needs the holder serial of the charger stored under the record's device
            // serial, and the error code's enum name. If no such charger is stored, or its holder
            // serial is null or empty, nothing is opened and no fallback screen is shown.
            if ((contactInfo != null) && (contactInfo.getContactAddress() != null)) {
                String heaterSerialNumber = null;
                ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance().findBySerialNumber(record.getDeviceSerialNumber());
                if (chargerDevice != null) {
                    heaterSerialNumber = chargerDevice.getHolderSerialNumber();
                }

                JalneNorError error = record.getError();
                if ((heaterSerialNumber != null) && !heaterSerialNumber.isEmpty()) {
                    SsoLinkHelper.openSsoLink(contactInfo.getContactAddress(), heaterSerialNumber, error.getCode().name());
                }
            } else {
                // The contact-us screen opens only when contact info or its address is missing,
                // and only if the current activity is a GlobalActivity; otherwise nothing happens.
                if (activity instanceof GlobalActivity) {
                    ((GlobalActivity) activity).openScreen("CONTACT_US", null);
                }
            }
        } else {
            PopupManager.showNoInternetPopupSimple(activity, false);
        }
    }

    void showWaitPopup() {
        // Skipped when no activity is current. The popup uses the wait text key over the progress
        // background colour.
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            popupManager.showWithKey(activity, "PELMELIN_WAIT_POPUP", R.color.progress_popup_background);
        }
    }

    void scheduleClearPopups() {
        // Waits 1000 ms on the main looper, then dismisses the shared popup. Each call schedules
        // its own dismissal, so repeated calls dismiss the same instance more than once.
        new Handler(Looper.getMainLooper()).postDelayed(() -> runClearPopups(), 1000);
    }

    private void clearPopups() {
        popupManager.dismissSafely();
    }

    private void runClearPopups() {
        // The delayed task runs on the main looper and still passes through runOnUiThread before
        // dismissing.
        IQOSApplication.getInstance().runOnUiThread(() -> clearPopups());
    }

    private static void showErrorPopup(String description) {
        // Builds a modal popup with the error style through create(). When no activity is current,
        // nothing is shown.
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            new PopupManager.PopupBuilder(activity)
                    .setMessage(description)
                    .setStyle(PopupManager.PopupStyle.ERROR)
                    .setModal(true)
                    .create();
        }
    }
}
