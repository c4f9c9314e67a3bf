/** Stand-in for the FN channel SDK: the choice made in the platform's exit dialog. */
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {

    void onExit();

    void onCancel();
}
