/*
 * Hosts the game on Android and hands its lifecycle to VALDARIXPlug: onCreate registers this
 * activity as the plug's game activity, and activity results and permission answers reach the plug
 * after the framework has handled them.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valdarix.plug.js.VALDARIXPlug;

public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VALDARIXPlug.setGameActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VALDARIXPlug.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VALDARIXPlug.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
