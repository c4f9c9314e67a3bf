/*
 * Robolectric tests of PaySdkEntry and PayDataManager against GameServer on a local port, with
 * Billing.paid deciding whether a purchase succeeds. The order helper sets WelvarenSDK.region,
 * reloads the pay config through PaySdkEntry.init, and sets an order whose callback codes pile up
 * in codes: 0 success, 1 failure and 2 cancel, as the tests show. The tests then check the areas,
 * the channels, the amount limits and the pay centre dialog, tapping buttons found by their text.
 * PayDataManager is a singleton, so its areas and selection carry over between calls within a
 * test. tearDown resets the static flags the flows change.
 */
package com.welvaren.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.pay.PayManager;
import com.welvaren.sdk.pay.PayService;
import com.welvaren.sdk.payment.cache.PayDataManager;
import com.welvaren.sdk.payment.cache.model.PayArea;
import com.welvaren.sdk.payment.cache.model.PayChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.Billing;
import standin.GameServer;

/** Payment: pay config from the game server stand-in, the pay centre, the flows with the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaySdkEntryTest {
    /**
     * A fixed port, which setUp also builds the SDK's base URL from.
     */
    private static final int PORT = 18187;
    private Activity activity;
    private final List<Integer> codes = new ArrayList<Integer>();
    /**
     * The same singleton that PaySdkEntry.init fills, so tests read what init loaded.
     */
    private final PayDataManager data = PayDataManager.getInstance();

    @Before
    public void setUp() throws InterruptedException {
        // Logins in earlier test classes load the pay config on worker threads; let them end first.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                // startsWith also matches nested classes of PayService, such as PayService$1.
                if (e.getClassName().startsWith(PayService.class.getName())) {
                    // Waits at most five seconds for each such thread, then moves on to the next
                    // one.
                    t.join(5000);
                    break;
                }
            }
        }
        GameServer.start(PORT);
        ApiConfig.setBaseUrl("http://127.0.0.1:" + PORT + "/");
        WelvarenSDK.mClientId = "6001";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        GameServer.stop();
        Billing.paid = false;
        // PayService.init sets this flag on a worker thread, as payIsAvailablePerRegion shows by
        // polling it.
        PayManager.available = false;
    }

    private static WelvarenTradeInfo info(String money) {
        WelvarenTradeInfo info = new WelvarenTradeInfo();
        // The money is a decimal string: toFen turns "19.99" into "1999".
        info.money = money;
        info.productId = "gem60";
        return info;
    }

    /** Loads the pay config of {@code region} and sets an order whose results go to {@link #codes}. */
    private void order(String region, String money) {
        WelvarenSDK.region = region;
        // init loads the config for the current region, so the region must be set first.
        PaySdkEntry.init();
        PaySdkEntry.setOrder(info(money), new SsjjHaiWaiListener() {
            public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
                codes.add(code);
            }
        });
    }

    private static List<String> names(List channels) {
        List<String> names = new ArrayList<String>();
        // A trailing "-" marks an unavailable channel, so one string carries both facts, for
        // example "信用卡-".
        for (Object c : channels) names.add(((PayChannel) c).getName() + (((PayChannel) c).isAvailable() ? "" : "-"));
        return names;
    }

    private static Button button(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        // A depth-first search returning the first match in child order; the loop condition ends
        // at once for a view that is not a ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }

    private static void tap(String text) {
        Button b = button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, b);
        // performClick returns true only when a click listener ran.
        assertTrue(text, b.performClick());
    }

    @Test
    public void initLoadsTheRegionsAreasAndChannels() {
        order("hw1-tw", "100");
        assertTrue(data.isEnabled());
        // The tw region loads two areas; in the first one the third channel, MyCard, has two
        // children that point back to it as their parent.
        assertEquals(2, data.getAreas().size());
        PayArea tw = (PayArea) data.getAreas().get(0);
        assertEquals("台灣", tw.getName());
        PayChannel mycard = (PayChannel) tw.getChannels().get(2);
        assertEquals("MyCard", mycard.getName());
        assertEquals(2, mycard.getChildren().size());
        assertEquals(mycard, ((PayChannel) mycard.getChildren().get(0)).getParent());

        // Reloading for another region replaces the areas rather than adding to them.
        order("hw1-hk", "100");
        assertEquals(1, data.getAreas().size());
        assertEquals("香港", ((PayArea) data.getAreas().get(0)).getName());
    }

    @Test
    public void channelsOutsideTheirLimitsAreUnavailableAndSortedLast() {
        order("hw1-hk", "100");
        // getChannels lists the selected area's channels, so an area is chosen first.
        data.selectArea(0);
        // 信用卡 takes 10 to 3000
        assertEquals("[Google Play, 信用卡]", names(data.getChannels("100")).toString());
        // 5 is below the minimum of 10 and 5000 is above 3000: the channel stays listed, but it is
        // unavailable and moved last.
        assertEquals("[Google Play, 信用卡-]", names(data.getChannels("5")).toString());
        assertEquals("[Google Play, 信用卡-]", names(data.getChannels("5000")).toString());

        order("hw1-tw", "100");
        data.selectArea(0);
        // 超商代碼 (max 6000) sorts first until the amount passes its maximum; MyCard會員 needs at least 50
        assertEquals("[超商代碼, Google Play, MyCard]", names(data.getChannels("100")).toString());
        List channels = data.getChannels("8000");
        // At 8000, 超商代碼 is over its 6000 maximum, so it drops to the end and is marked
        // unavailable.
        assertEquals("[Google Play, MyCard, 超商代碼-]", names(channels).toString());
        assertEquals("[MyCard會員, MyCard點數卡]", names(((PayChannel) channels.get(1)).getChildren()).toString());
        // At 30, MyCard is still third, and its 會員 child is under its minimum of 50.
        assertEquals("[MyCard會員-, MyCard點數卡]", names(((PayChannel) data.getChannels("30").get(2)).getChildren()).toString());
        assertEquals("1999", data.toFen(info("19.99"))); // the fen an order sends to the store
    }

    @Test
    public void unpaidPurchaseFromThePayCentreFailsAndCachesNothing() {
        // An amount of 30 makes MyCard會員 disabled in the centre.
        order("hw1-tw", "30");
        PaySdkEntry.showPayCenter(activity);
        Dialog centre = ShadowDialog.getLatestDialog();
        assertTrue(centre.isShowing());
        tap("MyCard");
        assertFalse(button(centre.getWindow().getDecorView(), "MyCard會員").isEnabled());
        tap("MyCard點數卡");
        // Choosing a channel closes the centre; with Billing.paid false the purchase fails and
        // reports 1.
        assertFalse(centre.isShowing());
        assertEquals("[1]", codes.toString());
        // A failed purchase stores no area name, so there is nothing to restore later.
        assertEquals("", activity.getSharedPreferences("welvarenPayInfo", Context.MODE_PRIVATE).getString("cacheAreaName", ""));

        PaySdkEntry.showPayCenter(activity);
        ShadowDialog.getLatestDialog().cancel();
        // The cancel listener runs only once the main looper is idled; it reports 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1, 2]", codes.toString());
    }

    @Test
    public void paidPurchaseSucceedsAndItsChoiceIsRestoredNextTime() {
        Billing.paid = true;
        order("hw1-tw", "100");
        PaySdkEntry.showPayCenter(activity);
        // The 海外 area tab must be tapped before its PayPal channel is shown.
        tap("海外");
        tap("PayPal");
        assertEquals("[0]", codes.toString());

        order("hw1-tw", "100");
        // The last successful choice is read back: the 海外 area and PayPal at amount 100.
        data.restoreSelection(activity, info("100"));
        assertEquals("海外", data.getSelectedArea().getName());
        List channels = data.getChannels("100");
        PayChannel paypal = (PayChannel) channels.get(0);
        assertEquals("PayPal", paypal.getName());
        assertTrue(paypal.isSelected());
        assertFalse(((PayChannel) channels.get(1)).isSelected());

        // Pays with the restored selection straight away, without showing the centre, giving a
        // second 0.
        PaySdkEntry.startStandardPay(activity, info("100"));
        assertEquals("[0, 0]", codes.toString());
    }

    @Test
    public void payIsAvailablePerRegion() throws Exception {
        order("hw1-hk", "100");
        assertTrue(PaySdkEntry.isPayAvailable());

        WelvarenSDK.region = "hw1-tw";
        // For tw, pay is only available once PayService.init has set PayManager.available.
        assertFalse(PaySdkEntry.isPayAvailable());
        PayService.getInstance().init(activity);
        // Polls up to 100 times at 50 ms, about five seconds, for the worker thread to set the
        // flag.
        for (int i = 0; i < 100 && !PayManager.available; i++) Thread.sleep(50);
        assertTrue(PaySdkEntry.isPayAvailable());

        // With the server down, init cannot load the hk config, so pay becomes unavailable again.
        GameServer.stop();
        WelvarenSDK.region = "hw1-hk";
        PaySdkEntry.init();
        assertFalse(PaySdkEntry.isPayAvailable());
    }
}
