/*
 * Routes calls from outside into a set of manager objects. The constructor clears the registry
 * behind BaseManager's static methods and then adds the four classes in managerList. callByJson
 * finds a method by name, on this object or on a registered manager, and runs it by reflection
 * with a JSON array of arguments. Each lifecycle callback is passed on to every manager that
 * getAllSubManagers returns, so managers only exist after construction. The key and motion hooks
 * return the finished flag they are given.
 */
package com.zero.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sy7.IZeroMain;
import com.zero.tools.ZLogger;

import org.json.JSONArray;

import java.lang.reflect.Method;
import java.util.List;

public class ZeroMain implements IZeroMain {

    /**
     * The raw Class array is cast to Class<BaseManager>[], hence the suppression; addSubManager
     * receives these classes in this order.
     */
    @SuppressWarnings("unchecked")
    private Class<BaseManager>[] managerList = new Class[]{
            com.zero.manager.log.LogManager.class,
            com.zero.manager.sdk.SdkManager.class,
            com.zero.manager.touxiang.TouxiangManager.class,
            com.zero.manager.utils.UtilsManager.class,
    };


    public ZeroMain() {
        BaseManager.clearAllSubManagers();

        for (Class<BaseManager> clazz : managerList
        ) {
            BaseManager.addSubManager(clazz);
        }
    }

    // classMethodName is either "ManagerName.methodName" or a method of this class
    public String callByJson(String classMethodName, String argsJson) {
        String methodName;
        Object targetObject = this;
        try {
            // Null, empty or whitespace-only argsJson becomes an empty array, so a method with no
            // inputs still receives a JSONArray. Malformed JSON throws here and ends in the catch.
            JSONArray args = (argsJson == null || argsJson.trim().compareTo("") == 0)
                    ? (new JSONArray()) : (new JSONArray(argsJson));
            if (classMethodName.contains(".")) {
                // The dot must be escaped because split takes a regex. Only the first two parts
                // are used, so "A.b.c" calls b on A. "A." fails on parts[1] and ends in the catch.
                String[] parts = classMethodName.split("\\.");
                methodName = parts[1];
                // parts[0] names the manager to look up. If getSubManager gives null, the getClass
                // call below throws and the catch reports it.
                targetObject = BaseManager.getSubManager(parts[0]);
            } else {
                methodName = classMethodName;
            }

            // getDeclaredMethod searches only the target's own class, so the method must be
            // declared there, not inherited, and take exactly one JSONArray parameter. For
            // example, "ManagerName.eventLog" resolves to eventLog(JSONArray) on that manager.
            Method method = targetObject.getClass().getDeclaredMethod(methodName, new Class[]{JSONArray.class});
            // An exception thrown inside the invoked method arrives wrapped in
            // InvocationTargetException, whose message is usually null, so the caller may get
            // "!!null".
            Object returnValue = method.invoke(targetObject, args);

            // A null return becomes ""; any other value is turned into text with toString.
            String result = "";
            if (returnValue != null) {
                result = returnValue.toString();
            }

            return result;
        } catch (Exception ex) {
            ZLogger.Error("callByJson调用异常 classMethodName={0} argsJson={1} exception={2}", classMethodName, argsJson, ex.getMessage());
            // Errors are reported in the return value as the exception message with a "!!" prefix,
            // not thrown, so callers must check for that prefix.
            return "!!" + ex.getMessage();
        }
    }

    /**
     * Hands the saved state to every registered manager in the order getAllSubManagers lists them,
     * and the other lifecycle forwards below work the same way.
     */
    public void start(Bundle savedInstanceState) {

        List<BaseManager> managerList = BaseManager.getAllSubManagers();
        for (BaseManager manager : managerList) {
            manager.start(savedInstanceState);
        }
    }

    public void onNewIntent(Intent data) {

        List<BaseManager> managerList = BaseManager.getAllSubManagers();
        for (BaseManager manager : managerList) {
            manager.onNewIntent(data);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        List<BaseManager> managerList = BaseManager.getAllSubManagers();
        for (BaseManager manager : managerList) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onSaveInstanceState(Bundle outState) {

        List<BaseManager> managerList = BaseManager.getAllSubManagers();
        for (BaseManager manager : managerList) {
            manager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        List<BaseManager> managerList = BaseManager.getAllSubManagers();

        for (BaseManager manager : managerList
        ) {
            manager.onStart();
        }
    }

    @Override
    public void onRestart() {
        List<BaseManager> managerList = BaseManager.getAllSubManagers();

        for (BaseManager manager : managerList
        ) {
            manager.onRestart();
        }
    }

    @Override
    public void onResume() {
        List<BaseManager> managerList = BaseManager.getAllSubManagers();

        for (BaseManager manager : managerList
        ) {
            manager.onResume();
        }
    }

    @Override
    public void onPause() {
        List<BaseManager> managerList = BaseManager.getAllSubManagers();

        for (BaseManager manager : managerList
        ) {
            manager.onPause();
        }
    }

    @Override
    public void onStop() {
        List<BaseManager> managerList = BaseManager.getAllSubManagers();

        for (BaseManager manager : managerList
        ) {
            manager.onStop();
        }
    }

    @Override
    public void onDestroy() {
        List<BaseManager> managerList = BaseManager.getAllSubManagers();

        for (BaseManager manager : managerList
        ) {
            manager.onDestroy();
        }
    }


    /**
     * The incoming finished flag is returned unchanged, so these hooks never mark a key or motion
     * event as handled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event, boolean finished) {
        return finished;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev, boolean finished) {
        return finished;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event, boolean finished) {
        return finished;
    }
}
