/*
 * Shows a red rotating loader, then after 5000 ms opens MainMenuActivity and finishes itself. The
 * switch is a Runnable posted with a delay on a Handler. onStop removes it and onRestart posts it
 * again with the full delay, so the menu opens only once the splash has stayed visible for a whole
 * 5000 ms.
 */
package com.quavalin.hazukigames.fassila.ui;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.quavalin.hazukigames.components.loading.rotate.RotateLoading;
import com.quavalin.hazukigames.whosings.music.ui.R;

public class SplashActivity extends Activity {
    private static final int REQUEST_CODE = 0;

    private final int SPLASH_DISPLAY_LENGTH = 5000;

    private Context context;
    private ComponentName mAdminName;
    private DevicePolicyManager mDPM;
    private RotateLoading rotateLoading;

    Handler handler;
    /**
     * Finishing after startActivity takes the splash off the back stack, so going back from the
     * menu does not show it again.
     */
    private Runnable the_runnable = new Runnable() {
        @Override public void run() {
            // Create an Intent that will start the Main Menu Activity.
            Intent mainIntent = new Intent(SplashActivity.this, MainMenuActivity.class);
            SplashActivity.this.startActivity(mainIntent);
            SplashActivity.this.finish();
        }
    };

    @Override protected void onCreate(Bundle splashBundle) {
        super.onCreate(splashBundle);
        setContentView(R.layout.activity_splash);
        context = this;

        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        rotateLoading.setLoadingColor(getResources().getColor(com.quavalin.hazukigames.async.R.color.red));
        rotateLoading.start();

        // Created on the UI thread in onCreate, so the delayed runnable also runs on the UI
        // thread.
        handler = new Handler();
        handler.postDelayed(the_runnable, SPLASH_DISPLAY_LENGTH); // delay time in milliseconds.
    }

    @Override protected void onStop() {
        // Left during the splash, the menu does not open; the wait starts over on return.
        handler.removeCallbacks(the_runnable);
        super.onStop();
    }

    @Override protected void onRestart() {
        super.onRestart();
        // Restarts the countdown from zero, so a splash left after 4 seconds still waits another
        // 5000 ms.
        handler.postDelayed(the_runnable, SPLASH_DISPLAY_LENGTH);
    }

}
