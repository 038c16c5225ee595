/*
 * Checks that AnalyticsTracker.Md5Hasher.md5 returns a string's MD5 digest as 32 lowercase hex
 * characters, for two fixed inputs.
 */
package com.brarera.iqos.main.analytics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AnalyticsTrackerAnonymizationTest {

    @Test
    public void serialsAreSentAsTheirMd5InLowerCaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AnalyticsTracker.Md5Hasher.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AnalyticsTracker.Md5Hasher.md5(""));
    }
}
