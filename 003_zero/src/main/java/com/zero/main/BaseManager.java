package com.zero.main;

import android.content.Intent;
import android.os.Bundle;

import com.zero.tools.ZLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A manager reached from the game as "SimpleClassName.method". The registry is process-wide and
 * keeps registration order; every lifecycle method is a no-op unless a manager overrides it.
 */
public class BaseManager {

    private static final Map<String, BaseManager> subManagers = new LinkedHashMap<String, BaseManager>();

    public static synchronized void clearAllSubManagers() {
        subManagers.clear();
    }

    public static synchronized void addSubManager(Class<? extends BaseManager> clazz) {
        try {
            subManagers.put(clazz.getSimpleName(), clazz.newInstance());
        } catch (Exception e) {
            ZLogger.Error("addSubManager {0} failed: {1}", clazz.getName(), e);
        }
    }

    public static synchronized BaseManager getSubManager(String name) {
        return subManagers.get(name);
    }

    /** A copy, so a callback that changes the registry cannot break a running loop. */
    public static synchronized List<BaseManager> getAllSubManagers() {
        return new ArrayList<BaseManager>(subManagers.values());
    }

    public void start(Bundle savedInstanceState) {
    }

    public void onNewIntent(Intent data) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
