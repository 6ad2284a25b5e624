package com.cocos.lib;

/**
 * Stand-in for the Cocos engine's CocosHelper. There is no engine here, so no separate game
 * thread: a task for the game thread runs at once on the caller's thread.
 */
public class CocosHelper {

    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
