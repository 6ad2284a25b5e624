package com.pdragon.common.utils;

import android.util.Log;

/**
 * Stand-in for the publisher SDK's DBTLogger: writes debug lines to the Android log.
 */
public class DBTLogger {

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
