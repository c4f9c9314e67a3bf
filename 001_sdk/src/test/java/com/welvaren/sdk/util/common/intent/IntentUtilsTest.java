/*
 * Robolectric tests for opening an intent: URI that names another app's package and carries a
 * browser fallback URL. The shadow package manager decides whether the target app counts as
 * installed, and the shadow application records each started activity. Each test therefore checks
 * which intent was launched, if any, and what openAppUri returned.
 */
package com.welvaren.sdk.util.common.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentUtilsTest {

    /**
     * The fallback sits URL-encoded in an S. string extra; the fallback test expects its decoded
     * form as the started intent's data string.
     */
    private static final String URI = "intent://open/page#Intent;scheme=zerogame;package=com.other.game;"
            + "S.browser_fallback_url=https%3A%2F%2Fexample.org%2Fget;end";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openAppUriOpensTheAppWhenInstalled() throws Exception {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.other.game";
        info.activityInfo.name = "com.other.game.Main";
        // Registering a resolver for the exact parsed intent is what makes the app look installed;
        // without it the web fallback is taken, as in the next test.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(Intent.parseUri(URI, Intent.URI_INTENT_SCHEME), info);

        assertTrue(IntentUtils.openAppUri(app, URI));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The intent: URI is turned into a zerogame-scheme data URI aimed at the named package.
        assertEquals("zerogame://open/page", started.getDataString());
        assertEquals("com.other.game", started.getPackage());
    }

    @Test
    public void openAppUriFallsBackToTheWebPage() {
        assertTrue(IntentUtils.openAppUri(app, URI));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/get", started.getDataString());
    }

    @Test
    public void openAppUriWithoutAppOrFallbackIsFalse() {
        assertFalse(IntentUtils.openAppUri(app, "intent://open#Intent;scheme=zerogame;package=com.other.game;end"));
        assertFalse(IntentUtils.openAppUri(app, "intent://open#Intent;bad")); // unparsable
        // Neither false case may start anything, not even a fallback page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
