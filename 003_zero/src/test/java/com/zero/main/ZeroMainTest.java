/*
 * Checks that ZeroMain.callByJson finds a method by its "Manager.method" name, answering
 * SdkManager.isSDKEnabled with "true", and that it answers an unknown manager with text starting
 * "!!".
 */
package com.zero.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZeroMainTest {

    @Test
    public void managerMethodIsCalledByName() {
        assertEquals("true", new ZeroMain().callByJson("SdkManager.isSDKEnabled", ""));
    }

    @Test
    public void unknownManagerComesBackAsError() {
        assertTrue(new ZeroMain().callByJson("NoSuchManager.isSDKEnabled", "").startsWith("!!"));
    }
}
