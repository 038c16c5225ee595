/*
 * Clears the stored first-use key and checks that it reads back as null. It then calls init twice
 * with a short pause in between and expects the same Date both times.
 */
package com.brarera.iqos.reader.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * App bootstrap: every start runs AppPreferences.init, which records the first use of the app
 * once and keeps it on later starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void initRecordsTheFirstUseOnceOnly() throws InterruptedException {
        // Removing the key directly makes the null precondition hold no matter what earlier tests
        // stored.
        RuntimeEnvironment.getApplication().getSharedPreferences("iqosprefs", Context.MODE_PRIVATE)
                .edit().remove("APPLICATION_FIRST_USE_TIME").commit();
        assertNull(AppPreferences.getInstance().getApplicationFirstUseTime());

        AppPreferences.getInstance().init();
        Date firstUse = AppPreferences.getInstance().getApplicationFirstUseTime();
        assertNotNull(firstUse);

        // Date has millisecond resolution, so after 5 ms a second write would store a different
        // value and the equality check would fail.
        Thread.sleep(5);
        AppPreferences.getInstance().init();
        assertEquals(firstUse, AppPreferences.getInstance().getApplicationFirstUseTime());
    }
}
