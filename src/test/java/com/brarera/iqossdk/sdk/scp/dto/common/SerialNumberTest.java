package com.brarera.iqossdk.sdk.scp.dto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * A device serial number read as hex (J18 pairing, J17 connection lookup by serial).
 */
public class SerialNumberTest {

    @Test
    public void hexFormRoundTripsThroughTheParts() {
        SerialNumber serial = new SerialNumber("0x2F5200A10003DEADBEEF");
        assertEquals(0x2F52, serial.getPartOne());
        assertEquals(0x00A1, serial.getPartTwo());
        assertEquals(0x0003, serial.getPartThree());
        assertEquals(0xDEADBEEFL, serial.getPartFour());
        assertEquals("0x2F5200A10003DEADBEEF", serial.toString());
    }

    @Test
    public void serialsAreEqualByValue() {
        assertEquals(new SerialNumber(1, 2, 3, 4L), new SerialNumber("0x00010002000300000004"));
        assertEquals(new SerialNumber(1, 2, 3, 4L).hashCode(), new SerialNumber("0x00010002000300000004").hashCode());
        assertNotEquals(new SerialNumber(1, 2, 3, 4L), new SerialNumber(1, 2, 3, 5L));
    }
}
