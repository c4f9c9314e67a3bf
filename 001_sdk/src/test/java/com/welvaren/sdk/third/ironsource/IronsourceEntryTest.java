/*
 * Checks IronsourceEntry's rewarded-video flow: init, availability, show, and the listener's
 * result. The advertising switch comes from ThirdSdkControlCenter.setup, and onPause and onResume
 * change availability. The listener keeps only the last code and params. These start at -1 and
 * null, so a test can tell "no callback" apart from a failure.
 */
package com.welvaren.sdk.third.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.third.ThirdSdkControlCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** IronSource rewarded video through the entry and its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IronsourceEntryTest {
    private Activity activity;
    private final IronsourceEntry entry = IronsourceEntry.getInstance();
    /**
     * -1 means the listener was never called; JUnit builds a new instance for each test.
     */
    private int code = -1;
    private SsjjHaiWaiParams params;

    private final SsjjHaiWaiListener listener = new SsjjHaiWaiListener() {
        @Override
        public void onCallback(int c, String msg, SsjjHaiWaiParams p) {
            code = c;
            params = p;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The event list is static and is cleared so that the empty check in the last test holds.
        IronSource.events.clear();
        // Advertising is on here; the last test runs setup again with true to turn it off.
        ThirdSdkControlCenter.setup(activity, false);
    }

    @Test
    public void initThenShowRewardsTheCaller() {
        entry.initAdvertise(activity);
        assertTrue(IronSource.events.contains("init isAppKeyZero"));
        assertTrue(entry.isRewardedVideoAvailable());
        // On success the placement and the reward tag come back in params as "placement" and
        // "rewardTag".
        entry.showRewardedVideoAd("DefaultRewardedVideo", "uuid-1", listener);
        assertEquals(0, code);
        assertEquals("DefaultRewardedVideo", params.get("placement"));
        assertEquals("uuid-1", params.get("rewardTag"));
    }

    @Test
    public void pausedVideoIsNotAvailableAndShowFailsWithCode1() {
        entry.initAdvertise(activity);
        // After a pause no video is available, and a show fails with code 1 and null params.
        // onResume makes a video available again.
        entry.onPause();
        assertFalse(entry.isRewardedVideoAvailable());
        entry.showRewardedVideoAd("DefaultRewardedVideo", "uuid-2", listener);
        assertEquals(1, code);
        assertNull(params);
        entry.onResume();
        assertTrue(entry.isRewardedVideoAvailable());
    }

    @Test
    public void advertisingOffNeverInitialisesOrCallsBack() {
        // Advertising is switched off, so init never reaches IronSource and show never calls back;
        // code stays -1.
        ThirdSdkControlCenter.setup(activity, true);
        entry.initAdvertise(activity);
        assertFalse(entry.isRewardedVideoAvailable());
        entry.showRewardedVideoAd("DefaultRewardedVideo", "uuid-3", listener);
        assertEquals(-1, code);
        assertTrue(IronSource.events.isEmpty());
    }
}
