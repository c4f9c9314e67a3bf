package com.welvaren.net;

/** Told when a logout has finished. */
public interface WelvarenLogoutListener {
    void onLogout();
}
