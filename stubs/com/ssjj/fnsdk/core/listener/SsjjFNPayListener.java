/** Stand-in for the FN channel SDK: the outcome of one payment. */
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNPayListener {

    void onSucceed();

    void onFailed(String errorMsg);

    void onCancel();
}
