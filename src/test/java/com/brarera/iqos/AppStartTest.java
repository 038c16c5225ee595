package com.brarera.iqos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.main.activities.SplashScreenActivity;
import com.brarera.iqos.main.activities.pre_sign_up.PreSignUpActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.backend.BackendServer;

/**
 * Starts the app as a phone does: the manifest's Application class, then its launcher activity,
 * then every activity the code starts in turn, printing what each screen shows. The back-end
 * stand-in answers on this machine at the address the meta configuration names.
 * Run it with: mvn -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The splash stays at least 4.4 s; the back-end answers come from background threads. */
    private static final int MAX_STEPS = 400;

    /**
     * Serves a utility package holding an empty settings file, as the media service would, and
     * starts the back-end stand-in.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        Path files = Files.createTempDirectory("backend-files");
        for (String folder : new String[] {"store", "store/prd"}) {
            Path zip = files.resolve(folder).resolve("utility_package_NBW.zip");
            Files.createDirectories(zip.getParent());
            try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
                out.putNextEntry(new ZipEntry("utility_package/settings.json"));
                out.write("{}".getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        System.setProperty("backend.files", files.toString());
        BackendServer.start();
    }

    @Test
    public void newUserReachesPreSignUp() throws InterruptedException {
        Activity last = start();
        assertEquals(PreSignUpActivity.class, last.getClass());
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
                out.append("  fragment: ").append(fragment.getClass().getSimpleName()).append('\n');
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
