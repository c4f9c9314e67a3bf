/*
 * Boots the start Activity once, then reads standard input line by line, echoing each line and
 * printing its result, any exception and each new toast. command sends a line either to view
 * lookups over every window WindowManagerGlobal holds or to the Activity's callByJson, and
 * lastEvent reads back UnityPlayer.messages. The tests reuse these helpers, and settle must follow
 * each command there as it does here, so that posted main-thread work and the server's replies
 * have happened before the next line or assertion.
 */
package com.sy7;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's start (MainActivity) under Robolectric with the Unity and game server stand-ins, driven
 * by lines on standard input (README: start command): "Manager.method <json args>", "screen",
 * "tap <text>", "type <hint or text> <value>", "back". Not a test: surefire runs it only when named
 * (-Dtest=Repl, in-process so that it reads Maven's standard input).
 */
@RunWith(RobolectricTestRunner.class)
public class Repl {

    /**
     * Toasts already printed; settle prints the latest one only when ShadowToast's running count
     * goes past this.
     */
    private static int toasts;

    @Test
    public void run() throws Exception {
        standin.GameServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with its storage mounted
        // setup() runs create, start, postCreate, resume and visible, so the first windows exist
        // before settle runs.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                String out = command(game, line);
                if (out != null) {
                    System.out.println(out);
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            // Runs even after an error, so whatever the line set off is on screen before the next
            // line is read.
            settle();
            if (game.isFinishing()) {
                System.out.println("[game exited]");
                return;
            }
        }
    }

    /** Runs one input line; tests use it too. Returns what to print, or null. */
    public static String command(MainActivity game, String line) throws Exception {
        // Limit 2 keeps spaces in the argument: "tap Google Play" gives "tap" and rest "Google
        // Play"; a lone word gives rest "".
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        if (line.equals("screen")) {
            StringBuilder sb = new StringBuilder();
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            for (int i = 0; i < windows.size(); i++) {
                sb.append("window ").append(i).append(windows.get(i).isShown() ? "" : " (hidden)").append('\n');
                describe(windows.get(i), "  ", sb);
            }
            return sb.toString().trim();
        } else if (parts[0].equals("tap")) {
            View v = find(rest, false);
            // A label inside a clickable row is not clickable itself, so this climbs to the
            // nearest clickable ancestor, or to null past the root.
            while (v != null && !v.isClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null && !v.isEnabled()) {
                return "not enabled: " + rest;
            }
            // performClick returns false when no click listener ran, and that is reported like a
            // missing view.
            return v != null && v.performClick() ? null : "no view to tap: " + rest;
        } else if (parts[0].equals("type")) {
            // Each space is tried as the split, left to right, so labels may hold spaces: "type
            // Full name Ann Lee" tries "Full", then "Full name", and if that names a field it sets
            // the field to "Ann Lee".
            for (int i = rest.indexOf(' '); i > 0; i = rest.indexOf(' ', i + 1)) {
                View v = find(rest.substring(0, i), true);
                // find with field true returns only EditTexts, so the cast holds.
                if (v != null) {
                    ((EditText) v).setText(rest.substring(i + 1));
                    return null;
                }
            }
            return "no field: " + rest;
        } else if (line.equals("back")) {
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            // The last window is taken as the topmost; with no windows get(-1) throws and run
            // prints the error.
            View top = windows.get(windows.size() - 1);
            // Both halves are sent because back is acted on at the key-up that follows a tracked
            // key-down.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return null;
        }
        // A C# call; a quoted JSON string (e.g. "") stands for the text inside it.
        String args = rest.startsWith("\"") ? (String) new JSONTokener(rest).nextValue() : rest;
        // Tests strip the "= " prefix with substring(2): "SdkManager.getIsDowningApk" gives "= 0",
        // and a failed call gives "= !!...".
        return "= " + game.callByJson(parts[0], args);
    }

    /** The arguments of the latest Lua event of that name sent to the Unity stand-in, or null. */
    public static JSONArray lastEvent(String name) throws Exception {
        synchronized (UnityPlayer.messages) {
            for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
                String[] m = UnityPlayer.messages.get(i);
                // Element 1 is checked against the Lua-event method name, and element 2 is JSON
                // holding "event" and "args"; other messages are skipped.
                JSONObject msg = UnityUtils.LUA_EVENT_METHOD.equals(m[1]) ? new JSONObject(m[2]) : null;
                if (msg != null && name.equals(msg.optString("event"))) {
                    return msg.getJSONArray("args");
                }
            }
        }
        return null;
    }

    private static void describe(View v, String indent, StringBuilder sb) {
        if (v instanceof TextView || v.isClickable()) {
            // An anonymous class's simple name is empty, so its superclass's name is printed
            // instead.
            Class<?> c = v.getClass().isAnonymousClass() ? v.getClass().getSuperclass() : v.getClass();
            sb.append(indent).append(c.getSimpleName());
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                sb.append(" \"").append(t.getText()).append('"');
                if (t.getHint() != null) {
                    sb.append(" hint=\"").append(t.getHint()).append('"');
                }
            }
            sb.append(v instanceof CompoundButton && ((CompoundButton) v).isChecked() ? " (checked)" : "");
            sb.append(v.isEnabled() ? "" : " (disabled)").append(v.isShown() ? "" : " (hidden)").append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), indent + "  ", sb);
            }
        }
    }

    /** The shown view whose text (or an EditText's hint) is that text, topmost window first. */
    public static View find(String text, boolean field) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Last window first, so a dialog's button wins over the same text in the Activity beneath
        // it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> all = new ArrayList<View>();
            com.welvaren.sdk.base.login.LoginTestSupport.collect(windows.get(i), all);
            for (View v : all) {
                if (v.isShown() && v instanceof TextView && (!field || v instanceof EditText)) {
                    TextView t = (TextView) v;
                    // Text is compared trimmed and whole; hints count only for fields, so tap
                    // never matches a hint.
                    if (text.equals(t.getText().toString().trim()) || (field && t.getHint() != null && text.equals(t.getHint().toString().trim()))) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    /** Runs the main thread, with its clock following real time, until it and the server have been quiet for a while. */
    public static void settle() throws InterruptedException {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Stops after 800 ms with nothing due or after 15 s in all. A task queued 900 ms ahead
        // would be seen as due only on pass 45, but quiet reaches 800 after pass 40, so that task
        // is left pending.
        for (long quiet = 0, waited = 0; quiet < 800 && waited < 15000; waited += 20) {
            Duration next = looper.getNextScheduledTaskTime();
            // Due means runnable messages are queued now, or the next delayed one falls within
            // this 20 ms step.
            boolean due = !looper.isIdle() || (!next.isZero() && next.toMillis() <= SystemClock.uptimeMillis() + 20);
            com.welvaren.sdk.base.login.LoginTestSupport.endAnimations();
            com.welvaren.sdk.base.login.LoginTestSupport.answerGoogleSignIn(UnityPlayer.currentActivity);
            com.welvaren.sdk.base.login.LoginTestSupport.answerAppleSignIn();
            // idleFor moves the main looper's clock 20 ms and runs what falls due; the sleep gives
            // real-time threads, such as the server's, the same 20 ms.
            looper.idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            quiet = due ? 0 : quiet + 20;
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
