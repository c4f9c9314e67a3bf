/** Stand-in for the FN channel SDK: told when the SDK has shut down. */
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNExitListener {

    void onCompleted();
}
