package com.welvaren.sdk.base.login.risk;

/** What a risk check limits (passed on, not read). */
public class RiskLimitInfo {
}
