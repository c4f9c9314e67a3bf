/*
 * The Activity that hosts the game. onCreate publishes it as UnityPlayer.currentActivity and then
 * starts a ZeroMain. Each lifecycle callback runs super first and then forwards the same arguments
 * to ZeroMain. The input callbacks pass super's consumed result along as the finished argument and
 * return whatever ZeroMain returns, so ZeroMain can keep or override it.
 */
package com.sy7;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;
import com.zero.main.ZeroMain;

/** The game's start: the host Activity, handing its lifecycle, input and C# calls to ZeroMain. */
public class MainActivity extends Activity {

    /**
     * Created in onCreate, which Android calls before any of the other callbacks that use it.
     */
    private IZeroMain zeroMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before ZeroMain starts, so code it runs through UnityPlayer.currentActivity, such as
        // ActivityUtils, finds this Activity.
        UnityPlayer.currentActivity = this;
        zeroMain = new ZeroMain();
        zeroMain.start(savedInstanceState);
    }

    /** What the C# side calls: "Manager.method" with a JSON array of arguments. */
    public String callByJson(String classMethodName, String argsJson) {
        // ZeroMain's reply string goes back to the caller unchanged.
        return zeroMain.callByJson(classMethodName, argsJson);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        zeroMain.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        zeroMain.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        zeroMain.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        zeroMain.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        zeroMain.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        zeroMain.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        zeroMain.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        zeroMain.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        zeroMain.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // super runs first so the window handles the event; its result lets ZeroMain see whether
        // the event was already consumed.
        return zeroMain.dispatchKeyEvent(event, super.dispatchKeyEvent(event));
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return zeroMain.dispatchGenericMotionEvent(ev, super.dispatchGenericMotionEvent(ev));
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return zeroMain.onGenericMotionEvent(event, super.onGenericMotionEvent(event));
    }
}
