/*
 * Maps short ad-type codes to log tags and forwards messages to UserApp logging under the matching
 * tag; LogW goes through LogD, so warnings reach the debug channel.
 */
package com.valdarix.api.utils;

import com.pdragon.common.UserApp;

public class Logger {
    public final static String TAG = "API";
    public final static String TAGB = "API Banner";
    public final static String TAGI = "API Insert";
    public final static String TAGV = "API Video";
    public final static String TAGS = "API Splash";
    public static boolean isDebug = true;

    static public void LogD(String type, String log) {
        UserApp.LogD(getTag(type), log);
    }

    /**
     * Calling equals on the constant means a null type raises no exception and falls through to
     * TAG; for example "video" yields "API Video" while "banner" yields "API".
     */
    static private String getTag(String type) {
        if ("ban".equals(type))
            return TAGB;
        if ("itst".equals(type))
            return TAGI;
        if ("splash".equals(type))
            return TAGS;
        if ("video".equals(type))
            return TAGV;
        return TAG;
    }

    static public void LogE(String type, String log) {
        UserApp.LogE(getTag(type), log);
    }

    static public void LogW(String type, String log) {
        LogD(type, log);
    }
}
