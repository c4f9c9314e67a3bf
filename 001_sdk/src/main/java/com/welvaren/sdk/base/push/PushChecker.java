package com.welvaren.sdk.base.push;

/** Push works only when the app ships a push library (Firebase Messaging). */
public class PushChecker {
    public static boolean isEnabled() {
        try {
            Class.forName("com.google.firebase.messaging.FirebaseMessaging");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
