/*
 * Runs account operations for the script layer through VALDARIXConfigure. Each public method
 * starts one VALDARIXConfigure call with an anonymous callback; that callback turns its result
 * into JSON with Gson and passes it to the matching VALDARIXPlug callback, which forwards it to
 * script. No result is returned directly, so callers wait for the JSON message. Creating the
 * shared instance runs loginInit once, and init runs it again on every call.
 */
package com.valdarix.plug.js;

import android.app.Activity;
import android.util.Log;

import com.valdarix.common.VALDARIXConfigure;
import com.google.gson.Gson;
import com.pdragon.common.account.listener.LoginOffListener;
import com.pdragon.common.login.ISyncInfoCallback;
import com.pdragon.common.login.ISyncInfoLoginCallback;
import com.pdragon.common.login.UserInfo;

import java.util.HashMap;

public class VALDARIXLogin {
    private static String TAG = "VALDARIXLogin";
    private static volatile VALDARIXLogin instance;
    private static Object lock = new Object();

    /**
     * Double-checked lazy creation. The outer null test skips locking once the instance exists,
     * and the inner test stops a thread that waited on the lock from building a second one.
     * Because the field is volatile, other threads see the finished object.
     */
    public static VALDARIXLogin getInstance(){
        if(instance == null){
            synchronized (lock.getClass()){
                if (instance == null) {
                    VALDARIXConfigure.loginInit();
                    instance = new VALDARIXLogin();
                }
            }
        }
        return instance;
    }
    public void init(){
        VALDARIXConfigure.loginInit();
    }

    public void dbtLogin(Activity gameActivity){
        VALDARIXConfigure.login(new ISyncInfoLoginCallback() {
            @Override
            public void onSuccess(int code, UserInfo userInfo) {
                // Codes 3 and 0, or a missing user, count as failure, and script gets only the
                // code; any other code sends the whole UserInfo as JSON. For example, code 0 sends
                // {"code":0} to onLoginFaildCallback.
                if (code == 3 || code == 0 || userInfo == null) {
                    HashMap result = new HashMap();
                    result.put("code", code);
                    VALDARIXPlug.onLoginFaildCallback(new Gson().toJson(result));
                }else {
                    VALDARIXPlug.onLoginSuccessCallback(new Gson().toJson(userInfo));
                }
            }
        });
    }

    public void loginOff(){
        // The two listener outcomes share loginOffCallBack and differ only by code: onConfirm
        // sends 0 and onDisMiss sends 1.
        VALDARIXConfigure.doAccountLoginOffStatic(new LoginOffListener() {
            @Override
            public void onConfirm() {
                HashMap result = new HashMap();
                result.put("code", 0);
                String json = new Gson().toJson(result);
                Log.d(TAG, "doAccountLoginOffStatic code : 0");
                VALDARIXPlug.loginOffCallBack(json);
            }

            @Override
            public void onDisMiss() {
                HashMap result = new HashMap();
                result.put("code", 1);
                String json = new Gson().toJson(result);
                Log.d(TAG, "doAccountLoginOffStatic code : 1");
                VALDARIXPlug.loginOffCallBack(json);
            }
        });
    }

    public void clearDataSuccess(){
        VALDARIXConfigure.doAccountLoginOffSuccessStatic();
    }

    public void upDateInfo(String key, String value){
        VALDARIXConfigure.loginUpUserData(key, value, new ISyncInfoCallback() {
            @Override
            public void onSuccess(int code, String dataKey, String dataValue) {
                // Echoes code and key but leaves out dataValue, while downDateInfo below also adds
                // value.
                HashMap result = new HashMap();
                result.put("code", code);
                result.put("key", dataKey);
                VALDARIXPlug.onUpInfoCallback(new Gson().toJson(result));
            }
        });
    }

    public void downDateInfo(String key){
        VALDARIXConfigure.loginGetUserData(key, new ISyncInfoCallback() {
            @Override
            public void onSuccess(int code, String dataKey, String dataValue) {
                HashMap result = new HashMap();
                result.put("code", code);
                result.put("key", dataKey);
                result.put("value", dataValue);
                VALDARIXPlug.onDownInfoCallback(new Gson().toJson(result));
            }
        });
    }

}
