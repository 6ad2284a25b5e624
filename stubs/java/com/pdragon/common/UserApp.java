package com.pdragon.common;

import android.app.Application;
import android.util.Log;

import com.valdarix.common.VALDARIXConfigure;

/**
 * Stand-in for the publisher SDK's UserApp: its log helpers and the running Application, which is
 * the one that VALDARIXConfigure.initSDK was given.
 */
public class UserApp {

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void LogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static Application curApp() {
        return VALDARIXConfigure.app;
    }
}
