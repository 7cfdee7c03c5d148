/*
 * Stand-in for the Unity engine's player, which is not rebuilt here: a plain view that records
 * the activity it runs in as currentActivity, as the engine does for the game's Java helpers.
 */
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }
}
