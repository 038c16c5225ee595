package com.brarera.iqos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.webservices.authentication.PasswordTokenRequest;
import com.brarera.iqos.helpers.webservices.authentication.TokenCallback;
import com.brarera.iqos.main.activities.SplashScreenActivity;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.activities.pre_sign_up.PreSignUpActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.device_list.DeviceListFragment;
import com.brarera.iqos.main.fragments.no_registered_devices.NoRegisteredDevicesFragment;
import com.brarera.iqos.main.fragments.terms_summary.TermsSummaryFragment;
import com.brarera.iqos.data.consumer.ConsumerUsageStats;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.UserStorage;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

/**
 * Starts the app as a phone does: the manifest's Application class, then its launcher activity,
 * then every activity the code starts in turn, printing what each screen shows. The back-end
 * stand-in answers on this machine at the address the meta configuration names.
 * Run it with: mvn -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStartTest {

    /** The splash stays at least 4.4 s; the back-end answers come from background threads. */
    private static final int MAX_STEPS = 400;
    /** Starts the back-end stand-in, which serves the market's utility package (stubs/backend/market). */
    @BeforeClass
    public static void startBackend() throws IOException {
        BackendServer.start();
    }

    /**
     * Without the market's package (the back end holds none), the splash stops with the general
     * server error in the app's bundled words; its button ends the start.
     */
    @Test
    public void aMissingPackageStopsTheStartWithTheServerError() throws Exception {
        System.setProperty("backend.files", Files.createTempDirectory("no-package").toString());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
            PopupDialogFragment popup = null;
            for (int i = 0; i < 100 && popup == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
                    popup = fragment instanceof PopupDialogFragment ? (PopupDialogFragment) fragment : popup;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Something went wrong. Please try again later.",
                    ((TextView) popup.getDialog().findViewById(R.id.titleTxt)).getText().toString());
            TextView button = popup.getDialog().findViewById(R.id.primaryBtn);
            assertEquals("OK", button.getText().toString());
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
        } finally {
            System.clearProperty("backend.files");
        }
    }

    @Test
    public void newUserReachesPreSignUp() throws InterruptedException {
        Activity last = start();
        assertEquals(PreSignUpActivity.class, last.getClass());
        // The market offers two languages: the start asks for the language first, under the country's
        // health warning; its confirm leads to the age gate.
        assertEquals(DeviceScreens.HEALTH_WARNING,
                ((TextView) last.findViewById(R.id.health_warning_view_primary)).getText().toString());
        last.findViewById(R.id.country_selection_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The age gate words its header, description and button from the market's texts.
        assertEquals("Are you of legal age?", ((TextView) last.findViewById(R.id.text_header)).getText().toString());
        assertEquals("You must be 18 or older to use this app. Please enter your date of birth.",
                ((TextView) last.findViewById(R.id.text_description)).getText().toString());
        assertEquals("Continue", ((TextView) last.findViewById(R.id.button_continue)).getText().toString());
    }

    /**
     * A user who signed in on the login screen: the back end's token stored as that screen's
     * callback stores it, the user (whose age the market's verification confirmed) and consumer id
     * saved as its profile step saves them, a country and language chosen, the data collection
     * answered and the device set-up offered on an earlier start; the start asks for the terms of use.
     */
    @Test
    public void signedInUserReachesGlobal() throws Exception {
        // The connection manager outlives each test's application; start from none, as a new process does.
        ReflectionHelpers.setStaticField(ConnectionManager.class, "instance", null);
        // The account the back end holds for this user.
        BackendServer.start().put("/consumer/ExternalConsumerProfile",
                "{\"ConsumerID\": \"c1\", \"Firstname\": \"Ann\", \"Lastname\": \"Lee\", \"Username\": \"user@example.com\", \"Hav\": \"yes\"}");
        CountDownLatch signedIn = new CountDownLatch(1);
        new PasswordTokenRequest("user@example.com", "secret", new TokenCallback() {
            @Override
            public void onErrorResponse(String result, int responseCode) {
                super.onErrorResponse(result, responseCode);
                signedIn.countDown();
            }
        }).execute();
        for (int i = 0; i < 100 && signedIn.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            signedIn.await(50, TimeUnit.MILLISECONDS);
        }
        ConsumerUsageStats consumer = new Gson().fromJson("{\"ConsumerID\": \"c1\"}", ConsumerUsageStats.class);
        UserSettings.getInstance().saveUser(consumer, "user@example.com", "secret");
        UserStorage.getInstance().setExternalConsumerId("c1");
        DeviceScreens.reviewedDataTerms();
        DeviceScreens.returning();
        AppPreferences.getInstance().setCountry("GB");
        AppPreferences.getInstance().setLanguage("en");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("SHOULD_SHOW_SOFT_GATE_KEY", false).apply();

        Activity last = start();
        assertEquals(GlobalActivity.class, last.getClass());
        // The Bluetooth service's notification is on the app's service channel, in the market's words.
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(DeviceScreens.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
        Notification service = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Device connection", notifications.getNotificationChannel(service.getChannelId()).getName().toString());
        assertEquals("Keeps your devices connected.", service.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The market's terms of use ask for acceptance before the user goes on.
        GlobalActivity global = (GlobalActivity) last;
        TermsSummaryFragment terms = (TermsSummaryFragment) global.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TermsSummaryFragment).findFirst().get();
        assertEquals("To use the app, please accept our Terms of use.", terms.getTermsText().getText().toString());
        terms.requireView().findViewById(R.id.accept_button).performClick();
        DeviceScreens.await(() -> !terms.isAdded() && global.findViewById(R.id.toolbar_title) != null);
        assertTrue(BackendServer.start().requests().stream().anyMatch(r -> r.method.equals("POST")
                && r.path.equals("/consumer/ConsumerTermAndConditions") && r.body.contains("TERMS_OF_USE")));
        // The Home tab shows the market's home feed, and no error popup.
        assertTrue(global.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PopupDialogFragment));
        assertEquals("Welcome to the app", ((TextView) global.findViewById(R.id.toolbar_title)).getText().toString());
        // The shell's data-reading reminder, with no reading to tell of, shows no blank line.
        assertEquals("", DeviceScreens.texts(global.findViewById(R.id.top_small_reminder)));
        // The Devices tab, with no device, offers to set one up, with no blank control.
        global.openScreen("DEVICE_LIST", null, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("No device connected\nAdd your device to see it here.\nSet up a device\nLearn more\n",
                DeviceScreens.texts(DeviceScreens.findInTabs(global, DeviceListFragment.class).requireView()));
        // "Not now" on the set-up offer asks again, in the market's words.
        global.openScreen("NO_REGISTERED_DEVICES", null, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Set up a device\nNot now\nLearn more\nNo registered devices\nRegister your device to get the most out of it.\n",
                DeviceScreens.texts(DeviceScreens.findInTabs(global, NoRegisteredDevicesFragment.class).requireView()));
        global.findViewById(R.id.secondary_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Set up my device", ((TextView) global.findViewById(R.id.continueBtn)).getText().toString());
        assertEquals("Later", ((TextView) global.findViewById(R.id.deviceListBtn)).getText().toString());
    }

    /**
     * Launches the launcher and follows the started activities until none is started for a while.
     */
    static Activity start() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity current = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        print(current);
        int quiet = 0;
        for (int i = 0; i < MAX_STEPS && quiet < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                quiet++;
                continue;
            }
            quiet = 0;
            current = Robolectric.buildActivity(activityClass(next), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(current);
        }
        print(current);
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void print(Activity activity) {
        StringBuilder out = new StringBuilder("=== screen: ").append(activity.getClass().getSimpleName()).append('\n');
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                out.append("  fragment: ").append(fragment.getClass().getSimpleName()).append(' ').append(fragment.getTag()).append('\n');
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), out);
                }
            }
        }
        texts(activity.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  | ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
