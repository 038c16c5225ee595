package com.brarera.iqossdk.sdk.scp.dto.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A device serial number read as hex (pairing, connection lookup by serial) is compared in
 * its printed form, whatever case the device gave.
 */
public class SerialNumberTest {

    @Test
    public void serialReadInLowerCaseMatchesItsUpperCaseForm() {
        String read = new SerialNumber("0x2f5200a10003deadbeef").toString();
        assertEquals("0x2F5200A10003DEADBEEF", read);
        assertEquals(read, new SerialNumber(read).toString());
    }
}
