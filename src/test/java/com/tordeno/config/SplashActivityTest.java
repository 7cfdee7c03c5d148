/*
 * Checks with Robolectric how SplashActivity answers a launcher start. As task root it shows one
 * image over the splash colour, starts MainActivity with exactly the new-task and clear-task
 * flags, and finishes. When it is not task root it only finishes. launchIntent asks the package
 * manager for the launcher intent, and StartApp and DeviceMgrTest start the app from it too.
 */
package com.tordeno.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unity3d.player.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The intent the launcher starts the app with. */
    public static Intent launchIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void launchShowsSplashThenHandsOffToMainActivity() {
        // setup() takes the activity through create, start and resume, so the view and the
        // hand-off are done before any check.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup().get();

        // The image is read as the first child of the content frame, which is where setContentView
        // places a single view.
        ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.splash_slogan_with_bg, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(splash.getColor(R.color.splash_tordeno_bg), ((ColorDrawable) image.getBackground()).getColor());
        // Robolectric records the started intent without launching it, so the test can inspect it
        // here.
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // assertEquals on the whole flag set means any added flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherStartOutsideTaskRootOnlyFinishes() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launchIntent());
        // The flag has to be set on the shadow before create(), because the test expects the
        // activity to make its decision while it is being created.
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashActivity splash = controller.create().get();

        assertTrue(splash.isFinishing());
        // Null means no activity was started at all.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void moveTaskToBackMovesTaskItIsNotRootOf() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        shadowOf(splash).setIsTaskRoot(false);

        assertTrue(splash.moveTaskToBack(false));
    }
}
