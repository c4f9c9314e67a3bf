package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.data.UserAccount;

/** The logged-in user as a bind request sees it: only a logged-in guest needs binding. */
public class BindInfo {
    private final UserAccount user;
    private final boolean loggedIn;
    public final String gameUser;
    public final String bindSuid;

    BindInfo(UserAccount user, boolean loggedIn) {
        this.user = user;
        this.loggedIn = loggedIn;
        gameUser = user.userName;
        bindSuid = user.suid;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean needsBind() {
        return user.isGuest();
    }
}
