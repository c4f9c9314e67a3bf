/*
 * Checks VkEntry's friends, invite, request, group and user-info calls on a host that starts
 * signed out of VK. A call that needs a login sets a VkSocialImpl pending flag and waits; idling
 * completes the login and runs the call. Every outcome is appended to results in call order as
 * text, and friend lists go to friends. signIn uses a friends call only to bring about the login,
 * then returns the VK user id that later target ids are built from.
 */
package com.welvaren.sdk.third.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vk.sdk.VKAccessToken;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** VK friends, invites, requests, group and user info through VkEntry, each before or after a VK login. */
@RunWith(RobolectricTestRunner.class)
public class VkSocialImplTest {
    private SocialHost host;
    private final List<String> results = new ArrayList<String>();
    private final SsjjHaiWaiListener listener = new SsjjHaiWaiListener() {
        public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
            // params is printed with toString, so a null params shows as "null".
            results.add(code + " " + msg + " " + params);
        }
    };
    private final WelvarenSocialCallback social = new WelvarenSocialCallback() {
        public void onSuccess() { results.add("ok"); }
        public void onCancel() { results.add("cancel"); }
        public void onFail(String msg) { results.add("fail " + msg); }
    };
    /**
     * Each successful friends call adds one array, in the order the calls complete.
     */
    private final List<JSONArray> friends = new ArrayList<JSONArray>();
    private final WelvarenVKGetFriendsCallback friendsCallback = new WelvarenVKGetFriendsCallback() {
        public void onSuccess(JSONArray list) { friends.add(list); }
        public void onFail(String msg) { results.add("fail " + msg); }
    };

    @Before
    public void setUp() {
        host = SocialHost.start();
    }

    private long signIn() {
        VkEntry.getInstance().getFriendsInstall(host, friendsCallback);
        SocialHost.idle();
        // The token stores userId as a string, so it is parsed to a long.
        return Long.parseLong(VKAccessToken.currentToken().userId);
    }

    @Test
    public void friendsListsArriveAfterTheLoginTheyWaitedFor() throws Exception {
        VkEntry.getInstance().getFriendsInstall(host, friendsCallback);
        // Right after the call, the login is pending and no list has arrived.
        assertTrue(VkSocialImpl.pendingRequestFriends);
        assertTrue(friends.isEmpty());
        SocialHost.idle();
        assertFalse(VkSocialImpl.pendingRequestFriends);
        // The login is already done, so this list arrives without another idle and friends then
        // holds two arrays.
        VkEntry.getInstance().getFriendsUnInstall(host, friendsCallback);
        assertEquals(2, friends.size());
        JSONArray withGame = friends.get(0), without = friends.get(1);
        assertTrue(withGame.length() > 0 && without.length() > 0);
        // No id appears in both lists: friends with the game and friends without it do not
        // overlap.
        for (int i = 0; i < withGame.length(); i++) {
            long id = withGame.getJSONObject(i).getLong("id");
            for (int j = 0; j < without.length(); j++) {
                assertTrue(id != without.getJSONObject(j).getLong("id"));
            }
        }
        assertTrue(withGame.getJSONObject(0).has("first_name"));
    }

    @Test
    public void inviteAndRequestReportTheirOutcome() {
        long me = signIn();
        // A null target fails at once with "friendsId is null", for both invite and request.
        VkEntry.getInstance().invite(host, null, social);
        VkEntry.getInstance().request(host, null, social);
        // Targets me+1 and me+2 succeed. Target 1 fails with a message starting "Access denied".
        VkEntry.getInstance().invite(host, (int) me + 1, social);
        VkEntry.getInstance().request(host, (int) me + 2, social);
        VkEntry.getInstance().invite(host, 1, social);
        assertEquals("fail friendsId is null", results.get(0));
        assertEquals("fail friendsId is null", results.get(1));
        assertEquals("ok", results.get(2));
        assertEquals("ok", results.get(3));
        assertTrue(results.get(4), results.get(4).startsWith("fail Access denied"));
    }

    @Test
    public void groupMembershipMemberGetsZeroOthersThePageToJoin() {
        long me = signIn();
        VkEntry.getInstance().joinGroup(host, (int) (me % 2) + 10, "zero_game", listener);
        VkEntry.getInstance().joinGroup(host, (int) (me % 2) + 11, "zero_game", listener);
        VkEntry.getInstance().joinGroup(host, null, "zero_game", listener);
        assertTrue(results.get(0), results.get(0).startsWith("0 "));
        assertTrue(results.get(1), results.get(1).startsWith("1 not a member"));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals("https://vk.com/zero_game", page.getDataString());
        assertEquals("2 groupId is null null", results.get(2));
        assertFalse(VkSocialImpl.pendingGroupCheck);
    }

    @Test
    public void userInfoBeforeLoginComesBackWithTheUsers() throws Exception {
        // The ids are sent comma-separated. userInfo comes back as a JSON array in request order,
        // so index 1 has id 8.
        VkEntry.getInstance().getUserInfo(host, "7,8", new SsjjHaiWaiListener() {
            public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
                results.add(code + "");
                results.add(params.get("userInfo"));
            }
        });
        // Nothing arrives until idling completes the login.
        assertTrue(results.isEmpty());
        SocialHost.idle();
        assertEquals("0", results.get(0));
        JSONArray users = new JSONArray(results.get(1));
        assertEquals(2, users.length());
        assertEquals(8, users.getJSONObject(1).getInt("id"));
        assertFalse(VkSocialImpl.pendingUserInfo);
    }

    @Test
    public void failedSocialLoginDropsTheWaitingActions() {
        VkEntry.getInstance().getUserInfo(host, "7", listener);
        // A VK error passed to VkCallbackAdapter ends the login. The pending user-info action is
        // dropped, mVKLoginForSocial is cleared, and no token remains.
        new VkCallbackAdapter(VkEntry.getInstance()).onError(new com.vk.sdk.api.VKError(-102, "canceled"));
        assertFalse(VkSocialImpl.pendingUserInfo);
        assertFalse(com.welvaren.sdk.WelvarenSDK.mVKLoginForSocial);
        assertNull(VKAccessToken.currentToken());
    }
}
