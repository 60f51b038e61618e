package com.quabelio.sapsidi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric the way a phone does: the manifest's launcher activity, its wait,
 * then the activity that it opened, whose screen is saved as a PNG. Run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is the one the manifest names for the launch intent.
        Activity launcher = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Activity activity = launch(openedBy(launcher));
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Relative to the working directory. The target directory must already exist, or opening
        // the stream fails.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getSimpleName() + ", screen saved to " + png);
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        // Throws ClassCastException if the component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits, as a phone would, for the activity to open the next one, and returns its intent.
     */
    static Intent openedBy(Activity activity) throws InterruptedException {
        // Polls every 100 ms for up to 10 seconds, to cover activities that open the next one
        // after a delay.
        for (int waited = 0; waited < 10000; waited += 100) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " opened nothing");
    }
}
