/*
 * Checks how SynchronizeRequest picks an asset id out of a JSON asset list: the asset whose
 * details name matches the request's name, compared without regard to case, goes to onFound, and
 * no match goes to onFailure with the message "Not found".
 */
package com.brarera.iqossdk.connection.uam.requests.uam.synchronize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection service: the device cloud lists the assets of the account and the device's
 * asset id is looked up by its name.
 */
public class SynchronizeRequestTest {

    private final List<String> found = new ArrayList<>();
    private final List<Exception> failures = new ArrayList<>();

    /**
     * The anonymous subclass records each callback, so a test can assert which one fired and how
     * often; JUnit builds a new test object for each test method, so the lists start empty every
     * time.
     */
    private final SynchronizeRequest request = new SynchronizeRequest("Charger-1") {
        @Override
        protected void onFound(String assetId) {
            found.add(assetId);
        }

        @Override
        protected void onFailure(Exception e) {
            failures.add(e);
        }
    };

    @Test
    public void findsTheAssetByNameIgnoringCase() {
        // Only the second asset matches ("CHARGER-1" against "Charger-1"); the first has another
        // name, and the third has no details at all, which the scan has to get past without
        // failing.
        request.onResponse("[{\"assetId\":\"a-1\",\"details\":{\"name\":\"holder-1\"}},"
                + "{\"assetId\":\"a-2\",\"details\":{\"name\":\"CHARGER-1\",\"label\":\"x\"}},"
                + "{\"assetId\":\"a-3\"}]", 200);
        assertEquals(1, found.size());
        assertEquals("a-2", found.get(0));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void reportsNotFoundWhenNoAssetHasTheName() {
        request.onResponse("[{\"assetId\":\"a-1\",\"details\":{\"name\":\"holder-1\"}}]", 200);
        assertTrue(found.isEmpty());
        // failures.get(0) throws if no failure was reported, so this line also checks that
        // onFailure was called.
        assertEquals("Not found", failures.get(0).getMessage());
    }
}
