package com.welvaren.net;

/** Result callback of the SDK's calls: code 0 ok, 1 failed or denied, 2 bad input. */
public interface SsjjHaiWaiListener {
    void onCallback(int code, String msg, SsjjHaiWaiParams params);
}
