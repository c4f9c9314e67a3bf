package com.ssjj.fnsdk.core.listener;

/** Stand-in for the FN channel SDK: told when the SDK has shut down. */
public interface SsjjFNExitListener {

    void onCompleted();
}
