/** Stand-in for the FN channel SDK: what the game asks to buy. */
package com.ssjj.fnsdk.core.entity;

public class SsjjFNProduct {

    public String uid;
    public String productName;
    public String productDesc;
    public String price;
    public String productCount;
    public int rate;
    public String productId;
    public String coinName;
    public String callbackInfo;
    public String serverId;
    public String roleName;
    public String roleId;
    public String level;
}
