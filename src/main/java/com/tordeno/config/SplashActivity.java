/*
 * Entry activity that shows the splash image full screen, then hands off to MainActivity in a
 * cleared task and closes itself. Transitions are turned off on finish so the handoff plays no
 * animation.
 */
package com.tordeno.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unity3d.player.MainActivity;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launched again from the launcher while the task already exists: just close.
        if (!isTaskRoot()){
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        setMyColor(imageView);
        imageView.setImageResource(getMyDrawable());
        setContentView(imageView);

        // Hides the navigation and status bars; sticky immersive mode lets them reappear briefly
        // on a swipe and then hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);

        Intent unityIntent = new Intent(SplashActivity.this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, this one included,
        // before MainActivity starts as the new root.
        unityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(unityIntent);
        finish();
    }

    @Override
    public void finish() {
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(true);
    }

    private int getMyDrawable() {
        return getResources().getIdentifier("splash_slogan_with_bg","drawable",getPackageName());
    }

    public static void setMyColor(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unlike DeviceMgr.setMyColor, this uses the compiled resource ID directly instead of
            // looking the color up by name.
            view.setBackgroundColor(view.getContext().getResources().
                    getColor(R.color.splash_tordeno_bg, null));
        } else {
            view.setBackgroundColor(view.getContext().getResources().
                    getColor(R.color.splash_tordeno_bg));
        }
    }
}
