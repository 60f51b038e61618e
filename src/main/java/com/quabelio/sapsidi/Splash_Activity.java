/*
 * Shows a full-screen splash layout, waits about two seconds on a background thread, then starts
 * Main_Activity with FLAG_ACTIVITY_CLEAR_TOP and finishes itself.
 */
package com.quabelio.sapsidi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Splash_Activity extends Activity {

    private void waitSplash() {

        // Ten steps (i = 0, 10, ..., 90) of 200 ms each give 2000 ms; an interrupted sleep is
        // printed and the loop moves on.
        for (int i = 0; i < 100; i += 10) {
            try {
                Thread.sleep(200); // wait 200 ms per step
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void launchMainActivity() {
        try {
            Intent i = new Intent(getApplicationContext(), Main_Activity.class);
            // Clear any activities above the main one
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView adds content, or the call
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_splash);

        // Start lengthy operation in a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The wait runs here so the UI thread stays free to draw the splash.
                waitSplash();
                launchMainActivity();
                finish();
            }
        }).start();
    }
}
