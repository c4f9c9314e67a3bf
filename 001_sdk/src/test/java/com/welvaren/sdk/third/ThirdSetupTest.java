/*
 * Checks how ThirdSdkControlCenter switches the third-party entries on or off, and how
 * ThirdUiController turns that into login buttons. WelvarenSDK.mRegion is set to "7" before each
 * test because the VK button only shows in that region. shownLabels reloads the providers on every
 * call, so a change made after setup appears in the next list.
 */
package com.welvaren.sdk.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.third.adjust.AdjustEntry;
import com.welvaren.sdk.third.google.GoogleEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Third-party setup and the login buttons shown per SDK. */
@RunWith(RobolectricTestRunner.class)
public class ThirdSetupTest {
    private Activity activity;
    private final ThirdUiController ui = ThirdUiController.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // mRegion is static, so it is reset before each test; otherwise a test that sets it to "1"
        // would affect the next one.
        WelvarenSDK.mRegion = "7";
    }

    private List<String> shownLabels() {
        // Icons and actions are filled in alongside labels, but only the labels are compared, and
        // in order.
        List<String> icons = new ArrayList<String>(), labels = new ArrayList<String>(), actions = new ArrayList<String>();
        ui.initProviders(activity);
        ui.collectLoginItems(icons, labels, actions);
        return labels;
    }

    @Test
    public void setupTurnsEveryEntryOnAndAllButtonsShow() {
        ThirdSdkControlCenter.setup(activity, false);
        assertEquals(Arrays.asList("Bind Google", "Bind Facebook", "Bind Apple", "Bind VK"), shownLabels());
        // The enabled count of 4 matches the four buttons shown.
        assertEquals(4, ui.countEnabled());
        assertTrue(AdjustEntry.getInstance().isUseEvent());
        assertTrue(GoogleEntry.getInstance().isUseLogin());
    }

    @Test
    public void debugSetupTurnsEverythingOff() {
        // startAll with debug true hides every button and switches event tracking off.
        ThirdSdkControlCenter.startAll(activity, true);
        assertTrue(shownLabels().isEmpty());
        assertFalse(AdjustEntry.getInstance().isUseEvent());
        assertFalse(GoogleEntry.getInstance().isUseEvent());
    }

    @Test
    public void vkButtonOnlyInRegion7() {
        ThirdSdkControlCenter.setup(activity, false);
        // The region is changed after setup and still hides VK, so the region is read when the
        // buttons are collected.
        WelvarenSDK.mRegion = "1";
        assertEquals(Arrays.asList("Bind Google", "Bind Facebook", "Bind Apple"), shownLabels());
    }

    @Test
    public void manifestSwitchAndToggleHideButtons() throws Exception {
        ThirdSdkControlCenter.setup(activity, false);
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data switch "com.welvaren.google.enable" set to "false" removes the Google
        // button from the next list.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.welvaren.google.enable", "false");
        assertEquals(Arrays.asList("Bind Facebook", "Bind Apple", "Bind VK"), shownLabels());

        // Buttons are toggled by key. An unknown key reports false instead of throwing.
        ui.setButtonEnabled("Apple", false);
        assertFalse(ui.isButtonEnabled("Apple"));
        assertFalse(ui.isButtonEnabled("Unknown"));
        Map<String, View> views = new HashMap<String, View>();
        views.put("Apple", new View(activity));
        views.put("FB", new View(activity));
        views.put("Google", new View(activity));
        // Apple is hidden by the toggle and Google by the manifest, so both become GONE while FB
        // stays VISIBLE.
        ui.setButtonsVisibility(views);
        assertEquals(View.GONE, views.get("Apple").getVisibility());
        assertEquals(View.VISIBLE, views.get("FB").getVisibility());
        assertEquals(View.GONE, views.get("Google").getVisibility());
        assertEquals(2, ui.countVisible());
    }
}
