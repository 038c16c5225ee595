/*
 * Checks the forced-update decision. A fresh backend is started, a user signed in, and an answer
 * naming a current and a critical version plus a store link is registered. The test waits until
 * the version callback reaches onErrorResponse, then reads the flags and link it filled.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * Forced update: the update service names a newer critical version and the version check asks
 * for the update with the store link it gave.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationLatestVersionRequestTest {

    @After
    public void tearDown() throws Exception {
        Backend.clear();
    }

    @Test
    public void newerCriticalVersionForcesTheUpdate() throws Exception {
        BackendServer backend = Backend.fresh();
        Backend.signIn("ann@example.com");
        // The store link registered here is compared with the callback's downloadUrl below.
        backend.put("/update/ApplicationLatestVersion",
                "{\"Version\":\"6.0.0\",\"CriticalVersion\":\"5.80.0\",\"DownloadUrl\":\"market://details\"}");

        AtomicBoolean answered = new AtomicBoolean();
        ApplicationVersionCallback callback = new ApplicationVersionCallback() {
            @Override
            public void onErrorResponse(String data, int code) {
                // super runs first, so the callback's fields are filled before answered ends the
                // wait.
                super.onErrorResponse(data, code);
                answered.set(true);
            }
        };
        new ApplicationLatestVersionRequest(callback).execute();
        Backend.await(answered::get);

        assertTrue(callback.criticalUpdate && callback.updateAvailable);
        assertEquals("market://details", callback.downloadUrl);
        // In this recording, index 1 is the version request; it must name the platform in its
        // query.
        assertEquals("Android", backend.requests().get(1).query.get("platform"));
    }
}
