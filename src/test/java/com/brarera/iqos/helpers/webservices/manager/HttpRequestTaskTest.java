package com.brarera.iqos.helpers.webservices.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brarera.iqos.data.response.AuthToken;
import com.google.gson.Gson;
import com.obdefen.support.webservices.WebServiceCallback;
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.backend.BackendServer;

/**
 * J9 sign-in and J14 profile: requests go out through the app's HTTP task to the back-end
 * stand-in, which grants tokens and keeps what is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {

    private BackendServer backend;
    private int code;
    private String data;

    private final WebServiceCallback callback = new WebServiceCallback() {
        @Override
        public void onResponse(String response, int type) {
            code = type;
            data = response;
        }

        @Override
        public void onErrorResponse(String response, int type) {
            code = type;
            data = response;
        }

        @Override
        public void onException(Exception exception) {
            throw new AssertionError(exception);
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void send(HttpMethod method, String path, Map<String, String> headers, Object body) throws Exception {
        WebServiceRequest config = new WebServiceRequest.Builder()
                .setFullUrl(backend.baseUrl() + path)
                .setMethod(method)
                .build();
        HttpRequestTask task = new HttpRequestTask(config, headers, null, body, callback);
        task.onResult(task.execute());
    }

    private AuthToken signIn(String password) throws Exception {
        send(HttpMethod.POST, "authentication/token", new HashMap<>(),
                "grant_type=password&username=user%40example.com&password=" + password);
        return new Gson().fromJson(data, AuthToken.class);
    }

    @Test
    public void grantedTokenOpensTheProfile() throws Exception {
        AuthToken token = signIn("secret");
        assertEquals(200, code);
        assertNotNull(token.getAccessToken());

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token.getTokenType() + " " + token.getAccessToken());
        send(HttpMethod.POST, "consumer/ConsumerProfile", headers, "{\"FirstName\":\"Ann\"}");
        assertEquals(200, code);
        send(HttpMethod.GET, "consumer/ConsumerProfile", headers, null);
        assertEquals("{\"FirstName\":\"Ann\"}", data);
    }

    @Test
    public void wrongPasswordAndUnknownTokenAreRefused() throws Exception {
        signIn("secret");
        signIn("wrong");
        assertEquals(400, code);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer not-issued");
        send(HttpMethod.GET, "consumer/ConsumerProfile", headers, null);
        assertEquals(401, code);
    }
}
