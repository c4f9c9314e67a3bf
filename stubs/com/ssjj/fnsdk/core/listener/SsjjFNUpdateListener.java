/** Stand-in for the FN channel SDK: the outcomes of the version check. */
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNUpdateListener {

    void onNotNewVersion();

    void onNotSDCard();

    void onNetWorkError();

    void onException(String error);

    void onCheckVersionFailure();

    void onNormalUpdateLoading();

    void onForceUpdateLoading();

    void onCancelNormalUpdate();

    void onCancelForceUpdate();
}
