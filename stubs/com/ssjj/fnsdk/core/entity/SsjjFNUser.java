package com.ssjj.fnsdk.core.entity;

/** Stand-in for the FN channel SDK: the logged-in user as the game sees it. */
public class SsjjFNUser {

    public String name;
    public String uid;
    public String ext;
}
