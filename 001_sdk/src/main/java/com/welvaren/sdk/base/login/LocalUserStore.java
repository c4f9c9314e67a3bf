package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.base.data.UserAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The accounts saved on this device (SharedPreferences): the list shown on the login page, newest first,
 * and single slots for the user the next login starts from.
 */
public class LocalUserStore {
    /** Slot of a guest's last login (action 2). */
    public static final String SLOT_PRIMARY = "user_primary";
    /** Slot of any other last login. */
    public static final String SLOT_SECONDARY = "user_secondary";
    /** The last user to log in, whatever the slot. */
    public static final String CURRENT_KEY = "user_last";
    private static final String LIST_KEY = "user_list";

    private final SharedPreferences prefs;

    public LocalUserStore(Context context) {
        prefs = context.getSharedPreferences("welvaren_users", Context.MODE_PRIVATE);
    }

    public static UserAccount find(Context context, String name) {
        return find(new LocalUserStore(context).loadList(), name);
    }

    public static UserAccount find(ArrayList<UserAccount> users, String name) {
        if (users != null && name != null) {
            for (UserAccount u : users) {
                if (name.equalsIgnoreCase(u.userName)) {
                    return u;
                }
            }
        }
        return null;
    }

    public ArrayList<UserAccount> loadList() {
        ArrayList<UserAccount> list = new ArrayList<UserAccount>();
        try {
            JSONArray array = new JSONArray(prefs.getString(LIST_KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(UserAccount.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // a damaged list counts as empty
        }
        return list;
    }

    /** The saved accounts, oldest first. */
    public UserAccount[] loadAll() {
        ArrayList<UserAccount> list = loadList();
        UserAccount[] all = new UserAccount[list.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = list.get(all.length - 1 - i);
        }
        return all;
    }

    public UserAccount load(String slot) {
        String text = prefs.getString(slot, null);
        try {
            return text == null ? null : UserAccount.fromJson(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Puts {@code user} in {@code slot}; null empties it. */
    public void save(UserAccount user, String slot) {
        if (user == null) {
            prefs.edit().remove(slot).apply();
        } else {
            prefs.edit().putString(slot, user.toJson().toString()).apply();
        }
    }

    /** Records {@code user} as the last login: first in the list, and in {@link #CURRENT_KEY}. */
    public void markLast(UserAccount user) {
        user.loginTime = "" + System.currentTimeMillis();
        ArrayList<UserAccount> list = loadList();
        UserAccount old = find(list, user.userName);
        if (old != null) {
            list.remove(old);
        }
        list.add(0, user);
        saveList(list);
        save(user, CURRENT_KEY);
    }

    /** Forgets the account with this name: off the list and out of every slot. */
    public void removeByName(String name) {
        ArrayList<UserAccount> list = loadList();
        UserAccount old = find(list, name);
        if (old != null) {
            list.remove(old);
            saveList(list);
        }
        String[] slots = {SLOT_PRIMARY, SLOT_SECONDARY, CURRENT_KEY};
        for (String slot : slots) {
            UserAccount u = load(slot);
            if (u != null && name != null && name.equalsIgnoreCase(u.userName)) {
                save(null, slot);
            }
        }
    }

    public void delete(UserAccount user) {
        removeByName(user.userName);
    }

    /** Drops saved entries without a name. */
    public void cleanUp() {
        ArrayList<UserAccount> list = loadList();
        ArrayList<UserAccount> kept = new ArrayList<UserAccount>();
        for (UserAccount u : list) {
            if (u.userName != null && u.userName.length() > 0) {
                kept.add(u);
            }
        }
        if (kept.size() != list.size()) {
            saveList(kept);
        }
    }

    private void saveList(ArrayList<UserAccount> list) {
        JSONArray array = new JSONArray();
        for (UserAccount u : list) {
            array.put(u.toJson());
        }
        prefs.edit().putString(LIST_KEY, array.toString()).apply();
    }
}
