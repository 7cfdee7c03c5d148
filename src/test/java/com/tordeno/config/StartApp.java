/*
 * The start, not a test: runs the app in Robolectric as the launcher starts it, follows
 * SplashActivity's hand-off into MainActivity, then plays the game's part once through DeviceMgr.
 * Run it with mvn -q test -Dtest=StartApp.
 */
package com.tordeno.config;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.unity3d.player.DeviceMgr;
import com.unity3d.player.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, SplashActivityTest.launchIntent()).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashActivity shown, finishing: " + splash.isFinishing()
                + "; it started " + next.getComponent().getClassName());

        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("MainActivity running, the player's current activity: "
                + (UnityPlayer.currentActivity == game));

        System.out.println("splash time before showSplash: " + DeviceMgr.getSplashTime());
        DeviceMgr.showSplash();
        System.out.println("showSplash: splash time " + DeviceMgr.getSplashTime());
        DeviceMgr.hideSplash();
        ViewGroup content = game.findViewById(android.R.id.content);
        System.out.println("hideSplash: views over the game: " + (content.getChildCount() - 1));
    }
}
