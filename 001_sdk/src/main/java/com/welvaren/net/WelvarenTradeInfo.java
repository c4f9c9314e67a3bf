package com.welvaren.net;

/** One purchase, as the game gives it; {@code money} is the amount in yuan as a decimal string. */
public class WelvarenTradeInfo {
    public String money;
    public String uid;
    public String productId;
    public String productName;
    public String productDesc;
    public String productCount;
    public String coinName;
    public String callbackInfo;
    public String serverId;
    public String roleId;
    public String roleName;
    public String level;
}
