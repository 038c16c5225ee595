/*
 * Registers answers for the home-page and content-info requests, then sends each through send().
 * send() waits for the answer and returns its raw text for Gson to parse. Only onErrorResponse
 * writes reply, so send() returns only for answers delivered to that method. The assertions check
 * parsed fields and the JSON body the home-page request posted.
 */
package com.brarera.iqos.helpers.webservices.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.data.content.HomepageContentDto;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * Home feed and the content of an inbox message: the content service answers the home page
 * for the devices sent, and the one item a message names.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentRequestTest {

    @After
    public void tearDown() throws Exception {
        Backend.clear();
    }

    private final AtomicReference<String> reply = new AtomicReference<>();
    private final BaseCallback answer = new BaseCallback() {
        @Override
        public void onErrorResponse(String response, int code) {
            reply.set(response);
        }
    };

    private String send(com.obdefen.support.webservices.WebServiceRequest request) throws Exception {
        reply.set(null);
        request.execute();
        Backend.await(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void homePageAndMessageContentAreServed() throws Exception {
        BackendServer backend = Backend.fresh();
        Backend.signIn("ann@example.com");
        backend.put("/content/v2/HomePageContent",
                "{\"Items\":[{\"Id\":\"a1\"}],\"NextToken\":\"2026-12-16T00:00:00\"}");
        // Two entries are registered, yet the request for t2 of type TIP must yield only the one
        // it names.
        backend.put("/content/ConsumerContentInfoWithoutMediaURL",
                "[{\"EntityId\":\"a1\",\"EntityType\":\"ARTICLE\"},{\"EntityId\":\"t2\",\"EntityType\":\"TIP\"}]");

        HomepageContentDto home = GsonHelper.fromJsonClass(
                send(new HomePageContentRequest(Collections.singleton("ILUMA"), answer)), HomepageContentDto.class);
        assertEquals("2026-12-16T00:00:00", home.getNextToken());
        assertEquals("a1", home.getItems().get(0).getId());
        // Index 1 in this recording is the home-page request.
        assertTrue(backend.requests().get(1).body.contains("\"Devices\":[\"ILUMA\"]"));

        // The anonymous TypeToken subclass keeps the List<ContentItem> element type, which erasure
        // would otherwise drop, so Gson builds ContentItem objects.
        List<ContentItem> items = GsonHelper.fromJsonType(send(new ConsumerContentRequest("t2", "TIP", answer)),
                new TypeToken<List<ContentItem>>() {
                }.getType());
        assertEquals(1, items.size());
        assertEquals("t2", items.get(0).getEntityId());
    }
}
