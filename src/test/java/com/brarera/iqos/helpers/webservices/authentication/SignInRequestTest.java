/*
 * Each test starts from a fresh backend that records every request, and from a cleared current
 * token. Requests are run through execute(), and the test blocks on Backend.await until a callback
 * writes into reply. Recorded requests are then read by index, so the order of calls in a test
 * decides what each index holds. signIn and send reset reply to null first, so an answer left from
 * an earlier call cannot end a wait early.
 */
package com.brarera.iqos.helpers.webservices.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.data.consumer.ConsumerUsageStats;
import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProfileFetchRequest;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProfileUpdateRequest;
import com.brarera.iqos.helpers.webservices.login_by_code.PhoneVerificationRequest;
import com.brarera.iqos.reader.storage.helpers.AuthenticationTokenStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * Sign-in and profile: token requests reach the sign-in stand-in, the granted token is
 * stored and signs the consumer requests that follow; an expired token is renewed first, and a
 * renewal the service refuses signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRequestTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, so the next test's Backend.fresh() starts with no recorded
        // requests.
        Backend.clear();
    }

    private BackendServer backend;
    /**
     * Holds "code body" on success, the body alone on error, or "exception ..." when the call
     * throws. The status prefix lets tests tell success from error.
     */
    private final AtomicReference<String> reply = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.fresh();
        // Clearing the token means no token left by another test signs these requests.
        UserSettings.getInstance().setCurrentToken(null);
    }

    /**
     * Shared by the consumer requests; it writes reply in the same three formats as signIn's
     * TokenCallback.
     */
    private final BaseCallback answer = new BaseCallback() {
        @Override
        public void onResponse(String response, int code) {
            reply.set(code + " " + response);
        }

        @Override
        public void onErrorResponse(String response, int code) {
            reply.set(response);
        }

        @Override
        public void onException(Exception e) {
            reply.set("exception " + e);
        }
    };

    private void signIn(String user, String password) throws Exception {
        reply.set(null);
        new PasswordTokenRequest(user, password, new TokenCallback() {
            @Override
            public void onErrorResponse(String result, int code) {
                // super runs first so TokenCallback's own error handling happens before the wait
                // is released.
                super.onErrorResponse(result, code);
                reply.set(result);
            }

            @Override
            public void onResponse(String result, int code) {
                reply.set(code + " " + result);
            }

            @Override
            public void onException(Exception e) {
                reply.set("exception " + e);
            }
        }).execute();
        // Returns as soon as any of the three callbacks has written reply.
        Backend.await(() -> reply.get() != null);
    }

    private String send(com.obdefen.support.webservices.WebServiceRequest request) throws Exception {
        reply.set(null);
        request.execute();
        Backend.await(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void passwordTokenIsStoredAndSignsTheProfile() throws Exception {
        signIn("ann@example.com", "secret");
        AuthToken token = AuthenticationTokenStore.getInstance().getFirstToken();
        assertNotNull(token);
        // Request 0 is the password grant; the user name is form-encoded, so "@" is sent as "%40".
        assertTrue(backend.requests().get(0).body.contains("username=ann%40example.com"));

        ConsumerUsageStats profile = new ConsumerUsageStats();
        profile.setConsumerId("consumer-1");
        // The update is request 1 and the fetch is request 2, which is the one checked for the
        // bearer header below.
        send(new ConsumerProfileUpdateRequest(answer, profile));
        String stored = send(new ConsumerProfileFetchRequest(answer));

        // Reading back the id set by the update shows the update reached the backend before the
        // fetch.
        assertEquals("consumer-1", GsonHelper.fromJsonClass(stored, ConsumerUsageStats.class).getConsumerId());
        assertEquals("Bearer " + token.getAccessToken(), backend.requests().get(2).headers.get("authorization"));
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheRequest() throws Exception {
        signIn("ann@example.com", "secret");
        UserSettings.getInstance().saveUser(new ConsumerUsageStats(), "ann@example.com", "secret");
        AuthToken expired = UserSettings.getInstance().getCurrentToken();
        // 7,200,000 ms back-dates issue by two hours. The token then counts as expired, so the
        // fetch must renew it first.
        expired.setIssuedAtMillis(System.currentTimeMillis() - 7200_000L);
        UserSettings.getInstance().setCurrentToken(expired);

        // The fetch itself is answered 404 here. What matters is that it went out only after the
        // renewal.
        assertTrue(send(new ConsumerProfileFetchRequest(answer)).startsWith("404 "));
        // Index 1 is the refresh-token grant; index 2 is the fetch that followed it.
        BackendServer.Recorded refresh = backend.requests().get(1);
        assertTrue(refresh.body.startsWith("grant_type=refresh_token"));
        AuthToken renewed = UserSettings.getInstance().getCurrentToken();
        assertTrue(!renewed.isAnonymous() && !renewed.isExpired());
        assertEquals("Bearer " + renewed.getAccessToken(), backend.requests().get(2).headers.get("authorization"));
    }

    @Test
    public void rejectedRenewalSignsTheUserOut() throws Exception {
        signIn("ann@example.com", "secret");
        // Both the saved password and the refresh token now differ from those used at sign-in, so
        // the test expects the renewal to be refused with 400.
        UserSettings.getInstance().saveUser(new ConsumerUsageStats(), "ann@example.com", "changed-elsewhere");
        AuthToken expired = UserSettings.getInstance().getCurrentToken();
        expired.setIssuedAtMillis(System.currentTimeMillis() - 7200_000L);
        expired.setRefreshToken("revoked");
        UserSettings.getInstance().setCurrentToken(expired);

        assertTrue(send(new ConsumerProfileFetchRequest(answer)).startsWith("400 "));
        // Sign-out can finish after the failing callback has run, so the test waits for it instead
        // of asserting once.
        Backend.await(() -> !UserSettings.getInstance().isCurrentTokenActive());
    }

    @Test
    public void smsCodeSignsInWithTheVerificationToken() throws Exception {
        // The verification answer is JSON with a "Token" field. signIn then uses the SMS code the
        // backend issued as the user name and that token as the password.
        String token = new JSONObject(send(new PhoneVerificationRequest("+38501234567", answer))).getString("Token");
        signIn(backend.smsCode("+38501234567"), token);

        // A phone sign-in's profile keeps the phone number in the email field.
        assertEquals("+38501234567", UserSettings.getInstance().getCurrentToken().getProfile().getEmail());
    }
}
