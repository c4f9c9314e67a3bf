/*
 * Each callback adds itself to a shared static list when it is built and removes itself on success
 * or failure. cancelAll marks every listed callback as cancelled and empties the list. Code that
 * handles a reply checks hasCancel itself, and both log methods add a "(cancelled)" marker.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.util.SdkLog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

/** A request callback that {@link #cancelAll()} can silence (the user left the login). */
public class CancellableCallback extends RequestCallBack<String> {
    /**
     * Every access locks on this list, covering construction, completion and cancelAll.
     */
    private static final ArrayList<CancellableCallback> RUNNING = new ArrayList<CancellableCallback>();
    /**
     * Only cancelAll sets this, and nothing resets it.
     */
    private boolean cancelled;

    public CancellableCallback() {
        synchronized (RUNNING) {
            RUNNING.add(this);
        }
    }

    public static void cancelAll() {
        synchronized (RUNNING) {
            for (CancellableCallback c : RUNNING) {
                c.cancelled = true;
            }
            // A cancelled callback that finishes later calls remove on the emptied list, which
            // finds nothing.
            RUNNING.clear();
        }
    }

    public boolean hasCancel() {
        return cancelled;
    }

    private void done() {
        synchronized (RUNNING) {
            RUNNING.remove(this);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        done();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        done();
    }

    public void log(String tag, HttpException error, String msg) {
        SdkLog.log(tag, "request failed: " + error + ", " + msg + (cancelled ? " (cancelled)" : ""));
    }

    public void log(String tag, ResponseInfo responseInfo) {
        SdkLog.log(tag, "answer " + responseInfo.statusCode + (cancelled ? " (cancelled)" : ""));
    }
}
