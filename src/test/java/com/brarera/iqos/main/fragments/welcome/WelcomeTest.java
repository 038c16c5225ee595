package com.brarera.iqos.main.fragments.welcome;

import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.backend;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.serverHas;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void theWelcomeScreenReadsTheUsersSettingsAndAcceptedTerms() throws Exception {
        BackendServer backend = backend();
        backend.reset();
        serverHas("/consumer/ConsumerAggregatedSettings", "{\"Settings\":[]}");
        signIn();
        waitFor(() -> asked(backend, "/consumer/AcceptedConsumerTermAndConditions/Grouped"));
        assertTrue(asked(backend, "/consumer/ConsumerAggregatedSettings"));
        assertTrue(asked(backend, "/consumer/AcceptedConsumerTermAndConditions/Grouped"));
    }

    static boolean asked(BackendServer backend, String path) {
        return backend.requests().stream().anyMatch(r -> r.method.equals("GET") && r.path.equals(path));
    }
}
