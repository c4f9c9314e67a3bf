package com.welvaren.sdk.base.data;

/** When an account last logged in to a game (client id); "0" for never. */
public class ServerLoginRecord {
    public String lastLoginTime = "0";
}
