package com.welvaren.net;

/** One purchase, as the game gives it; {@code money} is the amount in yuan as a decimal string. */
public class WelvarenTradeInfo {
    public String money;
    public String productId;
    public String productName;
}
