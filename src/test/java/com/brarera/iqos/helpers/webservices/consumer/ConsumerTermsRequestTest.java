/*
 * Before each test, registers a two-group terms answer, signs in and clears the mandatory-terms
 * flag. send() executes a request, waits for any answer and parses reply into LegalGroup lists. It
 * is used even for acceptance and declination calls whose parsed result the tests ignore. The
 * tests then compare group counts from the grouped and accepted-terms requests.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.data.consumer.LegalGroup;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * Terms and consents: the grouped terms come from the consumer service, an acceptance is
 * sent and the aggregated settings that follow mark the mandatory terms approved; a declined
 * consent is no longer among the accepted terms.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumerTermsRequestTest {

    @After
    public void tearDown() throws Exception {
        Backend.clear();
    }

    private BackendServer backend;
    private final AtomicReference<String> reply = new AtomicReference<>();
    /**
     * Success stores "code body" and error stores the body alone. send() hands either form
     * straight to parseGroups.
     */
    private final BaseCallback answer = new BaseCallback() {
        @Override
        public void onErrorResponse(String response, int code) {
            reply.set(response);
        }

        @Override
        public void onResponse(String response, int code) {
            reply.set(code + " " + response);
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = Backend.fresh();
        // Two groups in this order: TERMS, which is mandatory, then PREFERENCE_CENTER holding the
        // MARKETING consent. Index 1 below relies on that order.
        backend.put("/consumer/ConsumerTermAndConditions/Grouped", "[{\"GroupName\":\"TERMS\",\"IsMandatory\":true,"
                + "\"Legals\":[{\"Code\":\"TOU\",\"VersionNumber\":2}]},{\"GroupName\":\"PREFERENCE_CENTER\","
                + "\"Legals\":[{\"Code\":\"MARKETING\",\"VersionNumber\":1}]}]");
        Backend.signIn("ann@example.com");
        // Cleared so that only this test's acceptance can turn the flag on.
        UserSettings.getInstance().setMandatoryTermsApproved(false);
    }

    private List<LegalGroup> send(com.obdefen.support.webservices.WebServiceRequest request) throws Exception {
        reply.set(null);
        request.execute();
        Backend.await(() -> reply.get() != null);
        return LegalsHelper.parseGroups(reply.get());
    }

    @Test
    public void acceptedTermsApproveTheMandatoryOnes() throws Exception {
        List<LegalGroup> groups = send(new TermsGroupedRequest(answer));
        assertEquals(2, groups.size());

        AtomicBoolean accepted = new AtomicBoolean();
        // The acceptance callback runs the Runnable when it finishes. The test waits on that
        // rather than on reply, which this request never writes.
        new ConsumerTermsAcceptanceRequest(groups, new TermsAcceptanceCallback(groups, () -> accepted.set(true))).execute();
        Backend.await(accepted::get);

        assertTrue(UserSettings.getInstance().isMandatoryTermsApproved());
        // Both groups come back as accepted after the acceptance.
        assertEquals(2, send(new AcceptedTermsGroupedRequest(answer)).size());
    }

    @Test
    public void declinedConsentIsNoLongerAccepted() throws Exception {
        List<LegalGroup> groups = send(new TermsGroupedRequest(answer));
        send(new ConsumerTermsAcceptanceRequest(groups, answer));
        // Declines only the second group, PREFERENCE_CENTER, leaving TERMS accepted.
        send(new ConsumerTermsDeclinationRequest(Collections.singletonList(groups.get(1)), answer));

        List<LegalGroup> accepted = send(new AcceptedTermsGroupedRequest(answer));
        assertEquals(1, accepted.size());
        // reply still holds the raw text of the last answer, so the consent code can be searched
        // in it directly.
        assertFalse(reply.get().contains("MARKETING"));
    }
}
