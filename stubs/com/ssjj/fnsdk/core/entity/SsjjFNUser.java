/** Stand-in for the FN channel SDK: the logged-in user as the game sees it. */
package com.ssjj.fnsdk.core.entity;

public class SsjjFNUser {

    public String name;
    public String uid;
    public String ext;
}
