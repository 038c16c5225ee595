/*
 * Checks how AnalyticsEvent.getPlatformName maps device platforms to reported names: the three
 * P1V4 variants become P1_V4, P4 keeps its name, and CORTEZ and VESPUCCI become P1.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import static org.junit.Assert.assertEquals;

import com.brarera.iqos.reader.storage.wrapper.Device;

import org.junit.Test;

public class EventPlatformsTest {

    /**
     * A ContactSubmitEvent serves only as a concrete AnalyticsEvent to call getPlatformName on.
     */
    private final AnalyticsEvent event = new ContactSubmitEvent();

    @Test
    public void iqosIlumaPlatformsAreReportedAsP1V4() {
        assertEquals("P1_V4", event.getPlatformName(Device.DevicePlatform.P1V40));
        assertEquals("P1_V4", event.getPlatformName(Device.DevicePlatform.P1V41J));
        assertEquals("P1_V4", event.getPlatformName(Device.DevicePlatform.P1V40D));
    }

    @Test
    public void p4KeepsItsNameAndOtherPlatformsAreP1() {
        assertEquals("P4", event.getPlatformName(Device.DevicePlatform.P4));
        assertEquals("P1", event.getPlatformName(Device.DevicePlatform.CORTEZ));
        assertEquals("P1", event.getPlatformName(Device.DevicePlatform.VESPUCCI));
    }
}
