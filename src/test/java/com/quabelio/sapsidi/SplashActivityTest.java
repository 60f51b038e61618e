/*
 * Checks that the splash screen opens the main screen, waiting for it the way StartApp.openedBy
 * does, and then finishes within about two seconds.
 */
package com.quabelio.sapsidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theSplashOpensTheMainScreenAndFinishes() throws Exception {
        Splash_Activity splash = Robolectric.setupActivity(Splash_Activity.class);
        assertEquals(Main_Activity.class.getName(), StartApp.openedBy(splash).getComponent().getClassName());
        // Polls every 50 ms for up to 2000 ms, since the splash may finish only after its wait.
        for (int waited = 0; waited < 2000 && !splash.isFinishing(); waited += 50) Thread.sleep(50);
        assertTrue(splash.isFinishing());
    }
}
