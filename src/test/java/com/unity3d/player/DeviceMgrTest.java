/*
 * Exercises DeviceMgr's static helpers on a game that is reached the way the launcher reaches it.
 * startGame runs SplashActivity, takes the intent it recorded and builds MainActivity from it, and
 * the UnityPlayer made there sets UnityPlayer.currentActivity. The tests then check the splash
 * view shown over the game and its timestamp, a restart into SplashActivity that kills the
 * process, and a restart that calls System.exit. The tests share static state, so the splash
 * checks are kept in one test.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordeno.config.R;
import com.tordeno.config.SplashActivity;
import com.tordeno.config.SplashActivityTest;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class DeviceMgrTest {

    /** Starts the app from the launcher and follows SplashActivity's hand-off into MainActivity. */
    private static MainActivity startGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, SplashActivityTest.launchIntent()).setup().get();
        // Creating MainActivity constructs a UnityPlayer, which points currentActivity at this
        // game, and DeviceMgr's calls act through that activity.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    private static ViewGroup content(MainActivity game) {
        return game.findViewById(android.R.id.content);
    }

    // The only test that shows the splash, since its time and view are static and carry over.
    @Test
    public void splashShowsOverGameWithItsTimeAndHides() {
        // currentActivity is static and may still hold an earlier test's activity. Clearing it
        // checks that showSplash with no activity leaves the time at "-1".
        UnityPlayer.currentActivity = null;
        DeviceMgr.showSplash();
        assertEquals("-1", DeviceMgr.getSplashTime());

        MainActivity game = startGame();
        DeviceMgr.hideSplash();
        // A count of one means only the UnityPlayer is left in content.
        assertEquals(1, content(game).getChildCount());

        // Taking the clock before and after the call checks that the recorded time is the moment
        // of showing, in milliseconds.
        long before = System.currentTimeMillis();
        DeviceMgr.showSplash();
        long time = Long.parseLong(DeviceMgr.getSplashTime());
        assertTrue(before <= time && time <= System.currentTimeMillis());
        // Index 1 is expected because the splash is added after the player at index 0, so it draws
        // over the game.
        ImageView splash = (ImageView) content(game).getChildAt(1);
        assertEquals(R.drawable.splash_slogan_with_bg, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertEquals(game.getColor(R.color.splash_tordeno_bg), ((ColorDrawable) splash.getBackground()).getColor());

        DeviceMgr.hideSplash();
        assertNull(splash.getParent());
        // A second hide with no splash showing should change nothing.
        DeviceMgr.hideSplash();
        assertEquals(1, content(game).getChildCount());
    }

    @Test
    public void restartGameActivityStartsSplashAndKillsProcess() {
        MainActivity game = startGame();

        DeviceMgr.restartGameActivity();

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // Only the new-task bit is required here, so other flags are allowed.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(started.getBooleanExtra("isRestart", false));
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void restartApplicationStartsLauncherTaskAndExits() {
        MainActivity game = startGame();
        // checkExit turns System.exit into an exception so the test JVM keeps running. The empty
        // checkPermission allows everything else, including the reset in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            DeviceMgr.restartApplication();
            // Reaching this line means restartApplication returned without calling exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager lets later code exit normally again.
            System.setSecurityManager(null);
        }

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(started.getBooleanExtra("isRestart", false));
        // The game activity is expected to finish itself once it has started the new task.
        assertTrue(game.isFinishing());
    }
}
