package com.cocos.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's script bridge. There is no script engine here: each script line
 * that the game's script would receive is written to the log under this class's name.
 */
public class CocosJavascriptJavaBridge {
    private static final String TAG = "CocosJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
