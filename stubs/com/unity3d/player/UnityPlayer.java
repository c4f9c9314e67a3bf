/** Stand-in for the Unity engine's player class: the current Activity and Java-to-C# messages, which it prints and keeps. */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    public static Activity currentActivity;

    /** Every message sent, as {gameObject, method, message}, oldest first. */
    public static final List<String[]> messages = new ArrayList<String[]>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        synchronized (messages) {
            messages.add(new String[]{gameObject, methodName, message});
        }
        System.out.println("[Unity] " + gameObject + "." + methodName + " " + message);
    }
}
