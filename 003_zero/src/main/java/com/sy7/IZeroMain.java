package com.sy7;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/** What the host Activity hands to the game's Java side. */
public interface IZeroMain {

    String callByJson(String classMethodName, String argsJson);

    void start(Bundle savedInstanceState);

    void onNewIntent(Intent data);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /** Each of these returns the host's "consumed" flag, changed or not. */
    boolean dispatchKeyEvent(KeyEvent event, boolean finished);

    boolean dispatchGenericMotionEvent(MotionEvent ev, boolean finished);

    boolean onGenericMotionEvent(MotionEvent event, boolean finished);
}
