/*
 * Shows and removes a full-screen splash image over the current Unity activity, records when it
 * appeared, and restarts the app. showSplash and hideSplash both run on the UI thread and share
 * sSplashBgImageView, so hiding only has an effect after the show runnable has attached the view.
 * Resources are found by name in the activity's package, and both restart methods end the running
 * process after starting a new activity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public class DeviceMgr {
    /**
     * Epoch milliseconds as text, set once the splash view is attached; "-1" before that.
     */
    private static String startTime = "-1";

    private static ImageView sSplashBgImageView;

    public DeviceMgr() {
    }

    public static void showSplash() {
        Activity activity = UnityPlayer.currentActivity;

        if (activity != null) {
            // The view is built and added on the UI thread, so startTime changes only when this
            // runnable runs, not when showSplash returns.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    sSplashBgImageView = new ImageView(activity);
                    sSplashBgImageView.setImageResource(DeviceMgr.getDrawable("splash_slogan_with_bg"));
                    DeviceMgr.setMyColor(sSplashBgImageView);
                    sSplashBgImageView.setScaleType(ImageView.ScaleType.CENTER);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                    activity.addContentView(sSplashBgImageView, params);
                    startTime = String.valueOf(System.currentTimeMillis());
                }
            });
        }
    }

    public static void hideSplash() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The parent check makes a repeat call, or one before the view was attached, do
                // nothing; clearing the field afterwards keeps the next call from touching a
                // removed view.
                if (sSplashBgImageView != null && sSplashBgImageView.getParent() != null) {
                    sSplashBgImageView.setVisibility(View.GONE);
                    ((ViewGroup) sSplashBgImageView.getParent()).removeView(sSplashBgImageView);
                    sSplashBgImageView = null;
                }
            }
        });
    }

    public static String getSplashTime() {
        return startTime;
    }

    private static int getDrawable(String name) {
        return getIdentifier(name, "drawable");
    }

    private static int getColor(String name) {
        return getIdentifier(name, "color");
    }

    public static void setMyColor(View view) {
        // From API 23 the overload taking a theme is used, here with no theme; older versions use
        // the single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setBackgroundColor(view.getContext().getResources().
                    getColor(getColor("splash_tordeno_bg"), null));
        } else {
            //noinspection deprecation
            view.setBackgroundColor(view.getContext().getResources().
                    getColor(getColor("splash_tordeno_bg")));
        }
    }

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists in the
     * package.
     */
    private static int getIdentifier(String name, String defType) {
        Context context = UnityPlayer.currentActivity;
        return context.getResources()
                .getIdentifier(name, defType, context.getPackageName());
    }

    public static void restartGameActivity(){
        Activity context = UnityPlayer.currentActivity;
        try {
            // SplashActivity is loaded by name; if it is missing, the stack trace is printed and
            // no restart or kill happens.
            Intent intent = new Intent(context, Class.forName("com.tordeno.config.SplashActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isRestart", true);

            context.overridePendingTransition(0, 0);
            context.startActivity(intent);
            // Killing the process right after the start request means the new activity runs in a
            // fresh process.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch(ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void restartApplication(){
        Activity context = UnityPlayer.currentActivity;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if(intent != null){
            // makeRestartActivityTask builds an intent that clears the task and starts the
            // launcher activity at its root; with no launch intent, nothing happens.
            Intent newIntent = Intent.makeRestartActivityTask(intent.getComponent());
            newIntent.putExtra("isRestart", true);
            context.startActivity(newIntent);
            context.finish();
            Runtime.getRuntime().exit(0);
        }
    }
}
