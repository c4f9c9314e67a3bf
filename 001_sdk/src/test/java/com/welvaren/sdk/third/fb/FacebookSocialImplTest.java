/*
 * Checks FacebookEntry.shareToFB first without a current access token and then with one. It uses a
 * SocialHost whose onActivityResult forwards to FacebookEntry. Each callback appends to results,
 * so the list gives the outcomes in order.
 */
package com.welvaren.sdk.third.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.facebook.AccessToken;
import com.welvaren.sdk.third.vk.SocialHost;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Facebook share through FacebookEntry: without a token it signs in first, then the dialog reports. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSocialImplTest {
    private final List<String> results = new ArrayList<String>();
    private final WelvarenSocialCallback callback = new WelvarenSocialCallback() {
        public void onSuccess() { results.add("ok"); }
        public void onCancel() { results.add("cancel"); }
        public void onFail(String msg) { results.add("fail " + msg); }
    };

    private void share(SocialHost host) {
        FBShareDoc doc = new FBShareDoc();
        // Only a link is set; the rest of the share doc stays at its defaults.
        doc.link = "http://game.example/fb";
        FacebookEntry.getInstance().shareToFB(host, doc, callback);
    }

    @Test
    public void shareWithoutTokenSignsInThenPostsAndThenCancels() throws Exception {
        SocialHost host = SocialHost.start();
        share(host);
        // With no token the share waits for sign-in and reports nothing yet. Idling lets the
        // sign-in finish and set a token.
        assertTrue(results.isEmpty());
        SocialHost.idle();
        assertNotNull(AccessToken.getCurrentAccessToken());
        // Posting reports "ok". The second share already has a token, so its dialog opens directly
        // and Cancel reports "cancel".
        SocialHost.press(DialogInterface.BUTTON_POSITIVE);
        share(host);
        SocialHost.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[ok, cancel]", results.toString());
    }
}
