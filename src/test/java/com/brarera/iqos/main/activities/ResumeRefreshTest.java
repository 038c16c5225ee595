/*
 * Checks that resuming a screen refreshes service addresses. Before the class runs, a meta
 * configuration naming CONSUMER as the consumer address is written for the backend to serve. A
 * GalleryActivity is then set up, and the main looper is driven until ServiceEndpoint.CONSUMER
 * changes from its default. ConfigManager is reset after each test.
 */
package com.brarera.iqos.main.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brarera.iqos.helpers.configuration.ConfigManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import app.services.ServiceEndpoint;
import standin.backend.BackendServer;

/**
 * An app screen's resume schedules the background refresh, which fetches the online meta
 * configuration from the media service and applies its service addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeRefreshTest {

    /**
     * Differs from the default asserted first, so a change to it shows the refresh applied the
     * fetched configuration.
     */
    private static final String CONSUMER = "http://127.0.0.1:8765/consumer-online";

    @BeforeClass
    public static void startBackend() throws IOException {
        Path files = Files.createTempDirectory("backend-files");
        String meta = "{\"name\":\"http://127.0.0.1:8765/update\",\"platforms\":[{\"code\":\"PMI\",\"store_id\":\"STORE\","
                + "\"services\":{\"media\":\"http://127.0.0.1:8765/media\",\"consumer\":\"" + CONSUMER + "\"}}]}";
        // The same file is written under both store and store/prd, so it is found whichever folder
        // is asked for.
        for (String folder : new String[] {"store", "store/prd"}) {
            Path file = files.resolve(folder).resolve("meta_configuration_v4.json");
            Files.createDirectories(file.getParent());
            Files.write(file, meta.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("backend.files", files.toString());
        BackendServer.start();
    }

    @After
    public void tearDown() {
        ConfigManager.getInstance().reset();
    }

    @Test
    public void resumeRefreshesTheMetaConfiguration() throws InterruptedException {
        assertEquals("http://127.0.0.1:8765/consumer", ServiceEndpoint.CONSUMER.getUrl());
        // GalleryActivity is given a video URL extra to open with.
        Intent video = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra(GalleryActivity.EXTRA_VIDEO_URL, "http://127.0.0.1:8765/files/video.mp4");
        Robolectric.buildActivity(GalleryActivity.class, video).setup();
        // Runs at most 100 rounds, each advancing the main looper 100 ms and sleeping 50 ms for
        // background work; the loop stops as soon as the address changes.
        for (int i = 0; i < 100 && !CONSUMER.equals(ServiceEndpoint.CONSUMER.getUrl()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(CONSUMER, ServiceEndpoint.CONSUMER.getUrl());
    }
}
