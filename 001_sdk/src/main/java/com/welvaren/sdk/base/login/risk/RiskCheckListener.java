package com.welvaren.sdk.base.login.risk;

/** Verdict of a login risk check. */
public interface RiskCheckListener {
    void onLimit(RiskLimitInfo info, String message);

    void onNormal();

    void onWarm();
}
