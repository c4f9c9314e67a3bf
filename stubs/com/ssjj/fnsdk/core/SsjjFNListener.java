/** Stand-in for the FN channel SDK: the answer to a named call; what code means depends on the call. */
package com.ssjj.fnsdk.core;

public interface SsjjFNListener {

    void onCallback(int code, String info, SsjjFNParams params);
}
