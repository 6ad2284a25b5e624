/*
 * Helpers that launch AppActivity through Robolectric's full create, start and resume path and run
 * work posted to the main looper. Logs are read back per tag as plain messages. Because the bridge
 * stub logs every script line, parsing those lines recovers the callbacks the game's script would
 * have received.
 */
package com.cocos.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as the device does and reads what reached the script and the logs.
 */
public class GameRun {
    /**
     * The part of each script line that comes before the callback name.
     */
    private static final String SCRIPT_CALL = "window._jsNativeCallback && window._jsNativeCallback(\"";

    public static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The arguments of each script callback of this name, in order.
     */
    public static List<JsonObject> scriptCalls(String name) {
        List<JsonObject> calls = new ArrayList<>();
        // For name X the prefix ends with X, a quote, a comma and a space; the argument runs from
        // there up to the closing parenthesis, so a line ending ("a", {"code":0}) gives
        // {"code":0}.
        String start = SCRIPT_CALL + name + "\", ";
        for (String line : logs("CocosJavascriptJavaBridge")) {
            if (line.startsWith(start)) {
                calls.add(JsonParser.parseString(line.substring(start.length(), line.length() - 1)).getAsJsonObject());
            }
        }
        return calls;
    }
}
