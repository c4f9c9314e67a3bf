package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.sdk.EventLogger;

/** Reports that a guest was bound to an account. */
public class AccountReporter {
    private final Context context;

    public AccountReporter(Context context) {
        this.context = context;
    }

    public void report(String userName) {
        EventLogger.log(context, "bind_01", "account_bind_succeed", userName);
    }
}
