package com.brarera.iqos.helpers.Logger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.transport.bus.BusRouter;
import app.transport.bus.BusTransport;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Stream;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * Remote log upload: a message logged through the bus router goes through WorkManager to
 * LogsWorker, which fetches upload credentials and puts the entry to CloudWatch Logs, both
 * pointed at the back-end stand-in by the logs.auth.url and logs.endpoint settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LogsWorkerTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.fresh();
        System.setProperty("logs.auth.url", backend.baseUrl() + "logs/auth");
        System.setProperty("logs.endpoint", backend.baseUrl() + "logs");
        Backend.signIn("a@b.c");
    }

    @After
    public void tearDown() {
        backend.stop();
        UserSettings.getInstance().setCurrentToken(null);
        ConnectionStateManager.getInstance().setOnline(false);
        System.clearProperty("logs.auth.url");
        System.clearProperty("logs.endpoint");
    }

    /** The second entry goes out with the credentials fetched for the first. */
    @Test
    public void loggedMessagesArePutToCloudWatchLogs() throws Exception {
        BusRouter.info("The device connection start", BusTransport.ChannelType.INTERNAL);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitUploads());
        long credentialRequests = requests("/logs/auth").count();
        BusRouter.debug("Fail connecting the device", BusTransport.ChannelType.INTERNAL);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitUploads());

        assertEquals(credentialRequests, requests("/logs/auth").count());
        assertEquals(1, requests("/logs/").filter(r -> r.body.contains("The device connection start")
                && r.body.contains("\\\"level\\\":\\\"INFO\\\"") && r.body.contains("android_5.76.1")).count());
        assertEquals(1, requests("/logs/").filter(r -> r.body.contains("Fail connecting the device")).count());
    }

    private Stream<BackendServer.Recorded> requests(String path) {
        return backend.requests().stream().filter(r -> r.path.equals(path));
    }

    /** Waits until every upload enqueued so far has ended; gives the last one's state. */
    private WorkInfo.State awaitUploads() throws Exception {
        List<WorkInfo> infos = List.of();
        for (int i = 0; i < 300 && (infos.isEmpty() || !infos.stream().allMatch(w -> w.getState().isFinished())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            infos = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("upload logs").get();
        }
        return infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
    }
}
