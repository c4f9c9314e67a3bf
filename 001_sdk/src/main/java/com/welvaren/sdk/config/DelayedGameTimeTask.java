/*
 * Runnable that MediaTracker.scheduleGameTimeLog posts to a Handler. When it fires, it sends one
 * play-time event to every platform through its owner, then schedules the owner's next threshold
 * in gameTimeSplits, so the thresholds fire one after another as a chain.
 */
package com.welvaren.sdk.config;

import android.content.Context;

import com.welvaren.sdk.util.SdkLog;

class DelayedGameTimeTask implements Runnable {

    final MediaTracker owner;

    final String minutes;

    final Context context;

    final int index;

    DelayedGameTimeTask(MediaTracker tracker, String minutes, Context context, int index) {
        owner = tracker;
        this.minutes = minutes;
        this.context = context;
        this.index = index;
    }

    @Override
    public void run() {
        // For minutes "15" this builds "game_time_15minute".
        String eventName = "game_time_" + minutes + "minute";
        SdkLog.info("WelvarenMedia", "打印玩游戏时长日志" + eventName);
        owner.logEventToAllPlatforms(context, eventName);
        //执行完当前的，再执行下一个
        if (index < (owner.gameTimeSplits.length - 1)) {
            owner.scheduleGameTimeLog(context, owner.gameTimeSplits[index + 1], index + 1);
        }
    }
}
