/*
 * Checks which content downloads the whitelist allows: the meta configuration depends only on
 * being online, while the utility package also needs a meta configuration to be loaded. Teardown
 * puts the connection state offline and resets both the configuration and the whitelist
 * singletons, so the next test starts from nothing.
 */
package com.brarera.iqos.helpers.datamanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.network.ConnectionStateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Content refresh: the sync fetches the meta configuration while online, and the configuration
 * package only once a meta configuration addresses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentWhitelistTest {

    @After
    public void tearDown() {
        ConnectionStateManager.getInstance().setOnline(false);
        ConfigManager.getInstance().reset();
        ContentWhitelist.resetInstance();
    }

    @Test
    public void downloadsAreAllowedByTypeWhileOnline() {
        ConnectionStateManager.getInstance().setOnline(true);
        ContentWhitelist whitelist = ContentWhitelist.getInstance();
        assertTrue(whitelist.isAllowed(RequestType.META_CONFIG));
        assertTrue(whitelist.isAllowed(RequestType.UTILITY_PACKAGE));

        ConnectionStateManager.getInstance().setOnline(false);
        // The same instance answers false once offline, so the online state is read on each call,
        // not captured when the whitelist is created.
        assertFalse(whitelist.isAllowed(RequestType.META_CONFIG));

        ConnectionStateManager.getInstance().setOnline(true);
        ConfigManager.getInstance().reset();
        ContentWhitelist.resetInstance();
        assertTrue(ContentWhitelist.getInstance().isAllowed(RequestType.META_CONFIG));
        // After both resets no meta configuration is loaded. The meta request stays allowed while
        // the utility package request is refused.
        assertFalse(ContentWhitelist.getInstance().isAllowed(RequestType.UTILITY_PACKAGE));
    }
}
