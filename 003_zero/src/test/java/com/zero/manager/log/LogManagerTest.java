/*
 * Sends four LogManager calls through Repl.command, as the game would, and checks their effect in
 * the static event lists of AppsFlyerLib and Adjust, comparing only entries added after start-up.
 */
package com.zero.manager.log;

import static com.sy7.Repl.command;
import static com.sy7.Repl.settle;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.sy7.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @Test
    public void gameLogsReachTheAnalyticsServices() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Sizes are taken after start-up has settled, so the slices below hold only this test's
        // events.
        int af = AppsFlyerLib.events.size();
        int adjust = Adjust.events.size();
        for (String line : new String[]{"LogManager.createRole [\"r1\",\"hero\",\"s1\",\"S1\"]", "LogManager.roleLevelUp [\"10\",\"s1\"]",
                "LogManager.paySuccess [\"30\",\"60\",\"o1\"]", "LogManager.eventLog [\"tutorial_done\"]"}) {
            command(game, line);
        }
        settle();
        String sent = AppsFlyerLib.events.subList(af, AppsFlyerLib.events.size()).toString();
        // For example, roleLevelUp with "10" must produce text containing level_10, and paySuccess
        // with "30" must produce af_revenue=30.
        assertTrue(sent, sent.contains("level_10") && sent.contains("af_revenue=30") && sent.contains("tutorial_done"));
        assertTrue(Adjust.events.subList(adjust, Adjust.events.size()).toString().contains("zrole1"));
    }
}
