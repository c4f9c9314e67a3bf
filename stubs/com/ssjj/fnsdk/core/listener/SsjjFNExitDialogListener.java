package com.ssjj.fnsdk.core.listener;

/** Stand-in for the FN channel SDK: the choice made in the platform's exit dialog. */
public interface SsjjFNExitDialogListener {

    void onExit();

    void onCancel();
}
