/*
 * Checks VersionUtils.compareVersions. Segments compare as numbers, so "1.9" is below "1.10", and
 * missing trailing segments count as zero, so "1.2" equals "1.2.0" and "2.0.1" is above "2.0".
 */
package com.torvemex.system.mvm.network.http;

import static org.junit.Assert.assertEquals;

import com.torvemex.system.util.VersionUtils;

import org.junit.Test;

public class VersionUtilsTest {
    @Test
    public void segmentsCompareAsNumbersAndMissingOnesCountAsZero() {
        assertEquals(-1, VersionUtils.compareVersions("1.9", "1.10"));
        assertEquals(0, VersionUtils.compareVersions("1.2", "1.2.0"));
        assertEquals(1, VersionUtils.compareVersions("2.0.1", "2.0"));
    }
}
