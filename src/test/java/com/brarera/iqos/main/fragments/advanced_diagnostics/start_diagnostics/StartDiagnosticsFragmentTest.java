package com.brarera.iqos.main.fragments.advanced_diagnostics.start_diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.helpers.pelmelin.clean_instruction.CleanInstructionFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.before_cleaning_charging_issue.BeforeCleaningChargingIssueFragment;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.fragments.advanced_diagnostics.connection.DeviceConnectionFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.damage_check.DamageCheckFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.about.AboutDiagnosticFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.result.DiagnosticResultFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.issue_selection.IssueSelectionFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.resolution.ResolutionFragment;
import com.brarera.iqos.main.fragments.device_list.DeviceListFragment;
import com.brarera.iqos.reader.storage.helpers.AdvancedDiagnosticResultDao;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.google.gson.Gson;

import finishcleaning.FinishCleaningFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.backend.BackendServer;

/** Diagnostics start with the damage check; with no damage a P4 device goes on to the issue choice. */
@RunWith(RobolectricTestRunner.class)
public class StartDiagnosticsFragmentTest {

    @After
    public void signOut() {
        AdvancedDiagnosticResultDao.INSTANCE.deleteAll();
        DeviceScreens.signOut();
    }

    @Test
    public void startLeadsThroughTheDamageCheckToTheIssueChoice() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        GlobalActivity activity = DeviceScreens.openForStoredDevice("ADVANCED_DIAGNOSTICS");
        assertNotNull(DeviceScreens.find(activity, StartDiagnosticsFragment.class));
        // The screen shows its words and the buttons it offers, none blank.
        String texts = DeviceScreens.texts(activity);
        assertTrue(texts, texts.contains("Start\nDiagnose your device\n"
                + "Let us check My device for you: a few questions, then a diagnosis of the device itself.\nClose\n"));

        activity.findViewById(R.id.detail_confirm_btn).performClick();
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, DamageCheckFragment.class));

        activity.findViewById(R.id.action_button).performClick();
        DeviceScreens.idle();
        IssueSelectionFragment issues = DeviceScreens.find(activity, IssueSelectionFragment.class);
        assertNotNull(issues);
        assertTrue(DeviceScreens.texts(activity).contains("My device does not charge\n"));

        // None of the listed issues: on to the diagnosis, which first asks for the device's connection
        // in words; going on without it asks whether the issue is solved.
        issues.requireView().findViewById(R.id.action_button).performClick();
        DeviceScreens.idle();
        View connecting = DeviceScreens.find(activity, DeviceConnectionFragment.class).requireView();
        assertTrue(DeviceScreens.texts(connecting), DeviceScreens.texts(connecting)
                .startsWith("Connect your device to run the diagnosis\nContinue without connecting\n"));
        assertTrue(connecting.findViewById(R.id.icon_image).getWidth() > 0);
        connecting.findViewById(R.id.action_button).performClick();
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, ResolutionFragment.class));
    }

    /**
     * The diagnosis of a linked charger with its holder (started from the about screen, where
     * the device settings and the cleaning steps lead) asks the device cloud for the device's
     * diagnostic inference and shows its result.
     */
    @Test
    public void diagnosisShowsTheDeviceCloudsInference() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        ChargerDevice charger = DeviceScreens.storeDevice("My device");
        charger.setHolderDevice(new HolderDevice("HOLDER1", 42L));
        ChargerDeviceStorage.getInstance().saveDevice(new ChargerDeviceRealm(charger));
        GlobalActivity activity = diagnose(charger, "{\"L0\":\"B102\",\"L1\":\"X1\",\"device_state\":\"DEFECTIVE\",\"model\":\"P4\"}");
        assertEquals("B102", AdvancedDiagnosticResultDao.INSTANCE.getResultBySerialNumber(DeviceScreens.SERIAL).getL0Code());
        // The market's scenario for the code: the result screen stays and offers the replacement check.
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, DiagnosticResultFragment.class));
        assertTrue(DeviceScreens.texts(activity).contains("We found an issue with your P4 charger\n"
                + "Contact us to check whether your device can be replaced.\n"));
        assertTrue(BackendServer.start().requests().stream()
                .anyMatch(r -> r.path.endsWith("/device/inference/" + DeviceScreens.SERIAL)));
    }

    /** A diagnosis the device cloud gives without a sub-code (L1 null) is kept like any other. */
    @Test
    public void diagnosisWithoutSubCodeIsKept() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        diagnose(DeviceScreens.storeDevice("My device"), "{\"L0\":\"B102\",\"L1\":null,\"device_state\":\"DEFECTIVE\",\"model\":\"P4\"}");
        assertNotNull(AdvancedDiagnosticResultDao.INSTANCE.getResultBySerialNumber(DeviceScreens.SERIAL));
    }

    /** Links the charger, has the device cloud give this diagnosis, and runs it from its screen to the result. */
    private static GlobalActivity diagnose(ChargerDevice charger, String inference) throws Exception {
        DeviceScreens.connect(charger);
        cloudDiagnoses(inference);
        Bundle args = new Bundle();
        args.putSerializable("device", charger);
        GlobalActivity activity = DeviceScreens.open("ABOUT_DIAGNOSTIC", args);
        activity.findViewById(R.id.detail_confirm_btn).performClick();
        assertTrue(DeviceScreens.await(() -> DeviceScreens.find(activity, DiagnosticResultFragment.class) != null));
        return activity;
    }

    /**
     * A charger diagnosed C101 (the market's charging-tips flow) is shown the tips; their "OK"
     * ends on the finish screen, which leads back to the device it was diagnosing.
     */
    @Test
    public void chargingTipsEndOnTheFinishScreenThatLeadsBackToTheDevice() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.returning();
        UserSettings.getInstance().setDeviceSettingsHintShowed(true);
        DeviceScreens.loadMarket();
        DeviceScreens.reviewedDataTerms();
        ChargerDevice charger = DeviceScreens.storeDevice("My device");
        DeviceScreens.connect(charger);
        cloudDiagnoses("{\"L0\":\"C101\",\"device_state\":\"DEFECTIVE\",\"model\":\"P4\"}");
        Bundle args = new Bundle();
        args.putSerializable("device", charger);
        GlobalActivity activity = DeviceScreens.open("ABOUT_DIAGNOSTIC", args);
        DeviceScreens.findInTabs(activity, AboutDiagnosticFragment.class).requireView()
                .findViewById(R.id.detail_confirm_btn).performClick();
        assertTrue(DeviceScreens.await(() -> DeviceScreens.findInTabs(activity, DiagnosticResultFragment.class) != null));
        DeviceScreens.idle();
        String texts = DeviceScreens.texts(activity);
        assertTrue(texts, texts.contains("Use the original charger and cable, and charge at room temperature.\n"));

        assertTrue(clickWords(DeviceScreens.findInTabs(activity, DiagnosticResultFragment.class).requireView(), "OK"));
        DeviceScreens.idle();
        FinishCleaningFragment finish = DeviceScreens.findInTabs(activity, FinishCleaningFragment.class);
        assertNotNull(finish);
        assertEquals("Back to my device\nAll done\n"
                + "Your device is ready to use. If the issue comes back, diagnose it again from its settings.\n",
                DeviceScreens.texts(finish.requireView()));

        assertTrue(clickWords(finish.requireView(), "Back to my device"));
        DeviceScreens.idle();
        // The Devices tab, on the device with its settings.
        View devices = DeviceScreens.findInTabs(activity, DeviceListFragment.class).requireView();
        assertTrue(DeviceScreens.texts(devices).contains("My device\n"));
        RecyclerView settings = devices.findViewById(R.id.device_settings_items_list);
        assertTrue(DeviceScreens.await(() -> rowsShow(settings, "Diagnose my device\n")));
    }

    /**
     * Diagnostics from the Devices tab: a linked device's "Diagnose my device" leads through the damage
     * check and the issue choice to the diagnosis and its result, the tabs kept all along.
     */
    @Test
    public void diagnosisFromTheDevicesTabPassesTheDamageCheckToItsResult() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.returning();
        UserSettings.getInstance().setDeviceSettingsHintShowed(true);
        DeviceScreens.loadMarket();
        DeviceScreens.reviewedDataTerms();
        BackendServer.start().put("/uam/activation/CODENTIFY1", "{\"yapActivationStatus\":\"ACTIVATED\"}");
        DeviceScreens.connect(DeviceScreens.storeDevice("My device"));
        cloudDiagnoses("{\"L0\":\"B102\",\"device_state\":\"DEFECTIVE\",\"model\":\"P4\"}");
        GlobalActivity activity = DeviceScreens.open("DEVICE_LIST", null);
        assertTrue(DeviceScreens.await(() -> DeviceScreens.texts(activity).contains("My device\n")));

        activity.findViewById(R.id.device_list_device_card).performClick(); // the device card: its settings
        RecyclerView settings = DeviceScreens.findInTabs(activity, DeviceListFragment.class).requireView()
                .findViewById(R.id.device_settings_items_list);
        assertTrue(DeviceScreens.await(() -> clickRow(settings, "Diagnose my device\n")));
        DeviceScreens.idle();
        DeviceScreens.findInTabs(activity, StartDiagnosticsFragment.class).requireView()
                .findViewById(R.id.detail_confirm_btn).performClick();
        DeviceScreens.idle();
        View damageCheck = DeviceScreens.findInTabs(activity, DamageCheckFragment.class).requireView();
        assertTrue(DeviceScreens.texts(damageCheck).contains("No damage: next\n"));
        damageCheck.findViewById(R.id.action_button).performClick();
        DeviceScreens.idle();
        DeviceScreens.findInTabs(activity, IssueSelectionFragment.class).requireView().findViewById(R.id.action_button).performClick();
        DeviceScreens.idle();
        DeviceScreens.findInTabs(activity, AboutDiagnosticFragment.class).requireView()
                .findViewById(R.id.detail_confirm_btn).performClick();

        assertTrue(DeviceScreens.await(() -> DeviceScreens.findInTabs(activity, DiagnosticResultFragment.class) != null));
        DeviceScreens.idle();
        assertTrue(DeviceScreens.texts(activity).contains("We found an issue with your P4 charger\n"
                + "Contact us to check whether your device can be replaced.\nError code: B102\n"));
        assertTrue(DeviceScreens.texts(activity).startsWith(DeviceScreens.HEALTH_WARNING + "\n"));
        assertTrue(DeviceScreens.texts(activity).endsWith("Home\nDevices\nUsage\nAccount\nMore\n"));
    }


    /**
     * A device that does not charge is offered its cleaning, whose steps are the market's
     * diagnostics content for the model, in words.
     */
    @Test
    public void deviceThatDoesNotChargeIsShownItsCleaningSteps() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        GlobalActivity activity = DeviceScreens.openForStoredDevice("ISSUE_SELECTION");

        IssueSelectionFragment issues = DeviceScreens.find(activity, IssueSelectionFragment.class);
        View charges = ((ViewGroup) ((ViewGroup) issues.requireView()).getChildAt(0)).getChildAt(0);
        assertEquals("My device does not charge\n", DeviceScreens.texts(charges));
        charges.findViewById(R.id.button).performClick();
        DeviceScreens.idle();
        BeforeCleaningChargingIssueFragment charging = DeviceScreens.find(activity, BeforeCleaningChargingIssueFragment.class);
        charging.requireView().findViewById(R.id.primaryButton).performClick();
        DeviceScreens.idle();
        CleanInstructionFragment steps = DeviceScreens.find(activity, CleanInstructionFragment.class);
        String texts = DeviceScreens.texts(steps.requireView());
        assertTrue(texts, texts.contains("Let it cool down\nStep 1 of 3\n"
                + "Take the holder out of the charger and wait a few minutes.\n"));
        assertEquals(3, steps.getViewPager().getAdapter().getItemCount());
        // The last step offers to finish.
        steps.getViewPager().setCurrentItem(2);
        DeviceScreens.idle();
        assertTrue(DeviceScreens.texts(steps.requireView()).contains("Put the holder back in the charger and check that it charges.\n"));
        assertEquals("Done", steps.getSecondaryButton().getText().toString());
        assertEquals(View.VISIBLE, steps.getSecondaryButton().getVisibility());
    }

    /** Whether a row of the list shows these words (the list scrolled row by row, 100 ms each). */
    private static boolean rowsShow(RecyclerView list, String words) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (DeviceScreens.texts(list).contains(words)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the visible control of the view showing exactly these words; false when none does. */
    private static boolean clickWords(View view, String words) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && words.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickWords(((ViewGroup) view).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the first row of the list showing these words (scrolling it row by row); false when none does. */
    private static boolean clickRow(RecyclerView list, String words) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            DeviceScreens.idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (DeviceScreens.texts(list.getChildAt(c)).contains(words)) {
                    return list.getChildAt(c).performClick();
                }
            }
        }
        return false;
    }

    /** The user lets the app show the device's errors, and the device cloud's diagnostic inference for the charger gives the result. */
    private static void cloudDiagnoses(String result) throws Exception {
        UserSettings.getInstance().setLastConsumerAggregatedSettings("{\"Settings\":[{\"Key\":\"EnableErrorsDisplay\",\"Value\":true}]}");
        BackendServer.start().put("/uam/inference/" + DeviceScreens.SERIAL, "{\"data\":{\"items\":[{\"inferenceName\":"
                + "\"diagnostic\",\"serialNumber\":\"" + DeviceScreens.SERIAL + "\",\"result\":" + new Gson().toJson(result) + "}]}}");
    }
}
