/*
 * Checks that MoreScreenEvent.mapDeviceName maps pairing keys to Amplitude device names by exact,
 * case-sensitive match.
 */
package app.analytics.screens;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AmplitudeDeviceNameTest {

    private final MoreScreenEvent event = new MoreScreenEvent();

    @Test
    public void pairingKeysMapToTheDeviceNamesSentToAmplitude() {
        assertEquals("IQOS ILUMA PRIME Charger", event.mapDeviceName("P1V40"));
        // P1V40 and P1V40D give different names, so the match is on the whole key, not a prefix.
        assertEquals("IQOS ILUMA ONE", event.mapDeviceName("P1V40D"));
        assertEquals("IQOS 2.4+ Charger", event.mapDeviceName("ORDINARY"));
    }

    @Test
    public void unknownOrDifferentlyCasedKeysGiveAnEmptyName() {
        assertEquals("", event.mapDeviceName("p1v40"));
        assertEquals("", event.mapDeviceName("UNKNOWN"));
    }
}
