/*
 * Checks the main screen in Robolectric: where each button and tile leads and the extras it sends,
 * the rating dialog that back brings up and what each answer saves, and how the tiles draw. Each
 * test gets a fresh, resumed activity from start. Started activities are read back from the
 * activity's shadow instead of being launched.
 */
package com.quabelio.sapsidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.internal.ForegroundLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Main_Activity main;

    @Before
    public void start() {
        main = Robolectric.setupActivity(Main_Activity.class);
    }

    /**
     * Performs the click and returns the intent the activity then started, or null if it started
     * none.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertOpens(Class<?> activity, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void singlePlayerStartsAGameAgainstTheComputerAtOnceWhenNoAdIsLoaded() {
        Intent intent = click(R.id.singlePlayerButton);
        assertOpens(Snakes_Ladders_Activity.class, intent);
        assertEquals("yes", intent.getStringExtra("singlePlayer"));
        assertEquals(View.GONE, main.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void multiPlayersStartsAGameOfTwo() {
        Intent intent = click(R.id.multiPlayersButton);
        assertOpens(Snakes_Ladders_Activity.class, intent);
        assertEquals("no", intent.getStringExtra("singlePlayer"));
    }

    @Test
    public void resumeStartsTheGameWithTheResumeFlag() {
        Intent intent = click(R.id.resumeButton);
        assertOpens(Snakes_Ladders_Activity.class, intent);
        // Resume sends the isResume flag as true and no singlePlayer extra at all.
        assertTrue(intent.getBooleanExtra("isResume", false));
        assertNull(intent.getStringExtra("singlePlayer"));
    }

    @Test
    public void playerNamesOpensItsScreen() {
        assertOpens(Player_Names_Activity.class, click(R.id.playerNamesButton));
    }

    @Test
    public void theTicTacToeTileOpensItsMenu() {
        assertOpens(Main_Menu.class, click(R.id.tik));
    }

    @Test
    public void theRateTileOpensTheStoreLinkOrSaysThereIsNoApp() {
        Intent intent = click(R.id.rateapp);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AppConstants.APP_URL, intent.getDataString());
        // From here Robolectric makes startActivity fail for an intent that no activity resolves,
        // so the second click finds nothing for the store link and must show the toast; its text
        // starts with a space.
        shadowOf(main.getApplication()).checkActivities(true);
        click(R.id.rateapp);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The dialog that back shows, if any, is read as the latest alert dialog.
     */
    private AlertDialog back() {
        main.onBackPressed();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling the main looper runs whatever the click posted, such as finishing the activity,
     * before the test looks.
     */
    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a flag from the rating preferences file, false when it was never written.
     */
    private boolean rating(String key) {
        return main.getSharedPreferences("erd_rating", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Test
    public void backAsksForARatingOnceAndNoThanksIsSavedAndCloses() {
        AlertDialog dialog = back();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        // A second back while the dialog shows must not open another one.
        back();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(rating("KEY_NEVER_REMINDER"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void remindMeLaterAndCancelClose() {
        press(back(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(main.isFinishing());
        // A new activity, since the first one is already finishing; cancelling its dialog closes
        // the screen too but stores no refusal.
        start();
        back().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertFalse(rating("KEY_NEVER_REMINDER"));
    }

    @Test
    public void rateNowOpensTheStoreAndIsSaved() {
        press(back(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.quabelio.sapsidi",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(rating("KEY_WAS_RATED"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTilesShowTheirTextInTheAppFontAndDarkenWhenPressed() {
        ForegroundLinearLayout tile = main.findViewById(R.id.tik);
        TextView label = (TextView) tile.getChildAt(0);
        // The label's typeface must differ from that of a default TextView, which shows the app
        // font was applied.
        assertNotEquals(new TextView(main).getTypeface(), label.getTypeface());
        Bitmap bitmap = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
        tile.draw(new Canvas(bitmap));
        // One pixel near the corner is sampled before and after pressing, and the pressed tile
        // must draw it differently.
        int plain = bitmap.getPixel(2, 2);
        tile.setPressed(true);
        tile.draw(new Canvas(bitmap));
        assertNotEquals(plain, bitmap.getPixel(2, 2));
    }
}
