package com.brarera.iqos.helpers.webservices.uam.autorization;

import static org.junit.Assert.assertTrue;

import com.brarera.iqos.data.consumer.ConsumerUsageStats;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A UAM token the cloud rejects as invalid is renewed by the password grant; when that renewal
 * fails, the request that waits for the UAM token is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class UamRequestCallbackTest {

    @Test
    public void aRenewalThatCannotBeSentFailsTheWaitingRequest() {
        UserSettings.getInstance().saveUser(new ConsumerUsageStats(), "ann@example.com", "secret");
        ConnectionStateManager.getInstance().setOnline(false);
        AtomicReference<Exception> failure = new AtomicReference<>();

        new UamRequestCallback("asset-1") {
            @Override
            public void onFailure(Exception e) {
                failure.set(e);
            }
        }.onResponse("{\"Message\":\"Invalid Token\"}", UamRequestCallback.HTTP_NOT_FOUND);

        assertTrue(failure.get() instanceof ConnectException);
    }
}
