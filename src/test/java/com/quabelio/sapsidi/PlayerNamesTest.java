/*
 * Checks the player names screen: OK stores the typed names and closes, leaving a stored name in
 * place when its field is blank, cancel closes without storing, and the stored names appear in
 * GameScreen's status line.
 */
package com.quabelio.sapsidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerNamesTest {
    private Player_Names_Activity screen;
    private SharedPreferences preferences;

    @Before
    public void start() {
        screen = Robolectric.setupActivity(Player_Names_Activity.class);
        // The same preferences file the screen writes to, looked up by its resource name.
        preferences = screen.getSharedPreferences(screen.getString(R.string.preferences_filename), Context.MODE_PRIVATE);
    }

    private void enter(String player1, String player2, int button) {
        ((EditText) screen.findViewById(R.id.player1_edit)).setText(player1);
        ((EditText) screen.findViewById(R.id.player2_edit)).setText(player2);
        screen.findViewById(button).performClick();
    }

    @Test
    public void okSavesTheNamesThatAreNotBlankAndCloses() {
        enter("Anna", "Ben", R.id.okButton);
        assertTrue(screen.isFinishing());
        assertEquals("Anna", preferences.getString("player1Name", null));
        assertEquals("Ben", preferences.getString("player2Name", null));

        // A second screen over the same preferences; a field holding only a space counts as blank,
        // so player one keeps Anna while player two becomes Cleo, both in the file and in
        // AppConstants.player2Name.
        start();
        enter(" ", "Cleo", R.id.okButton);
        assertEquals("Anna", preferences.getString("player1Name", null));
        assertEquals("Cleo", preferences.getString("player2Name", null));
        assertEquals("Cleo", AppConstants.player2Name);
    }

    @Test
    public void cancelClosesWithoutSaving() {
        enter("Anna", "Ben", R.id.cancelButton);
        assertTrue(screen.isFinishing());
        // Nothing at all may have been written to the file.
        assertEquals(0, preferences.getAll().size());
    }

    @Test
    public void theSavedNamesReachTicTacToe() {
        enter("Anna", "Ben", R.id.okButton);
        GameScreen game = Robolectric.buildActivity(GameScreen.class, new Intent().putExtra("option", 0)).setup().get();
        // After the first move it is the second player's turn, so the status names Ben; the
        // expected text has two spaces before "turn".
        game.findViewById(R.id.btnTL).performClick();
        assertEquals("Player Ben's  turn", ((TextView) game.findViewById(R.id.lblStatus)).getText().toString());
    }
}
