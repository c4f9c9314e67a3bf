package com.welvaren.sdk.base.login.listener;

import com.welvaren.net.SsjjHaiWaiParams;

/** Hears the login page's clicks as (page id, action id, flag, params); ids come from LoginActions. */
public interface LoginViewListener {
    void onClick(int pageId, int actionId, boolean flag, SsjjHaiWaiParams params);
}
