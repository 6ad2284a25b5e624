/*
 * Application subclass that initializes the VALDARIX SDK with this application and an app id
 * string when the process starts.
 */
package com.cocos.game;

import android.app.Application;

import com.valdarix.common.VALDARIXConfigure;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        /*
         * VALDARIXConfigure初始化
         */
        VALDARIXConfigure.initSDK(this ,"YOUR_APP_ID" );
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
