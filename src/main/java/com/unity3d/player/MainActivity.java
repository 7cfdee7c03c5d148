/*
 * The game's activity: creates the engine's player for itself and shows it, which makes this
 * activity UnityPlayer.currentActivity for DeviceMgr.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
    }
}
