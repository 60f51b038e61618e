/*
 * Plays snakes and ladders through the real screens. The game is opened with the intent a main
 * screen button starts, the die is swapped for one that always gives a chosen number, and the
 * state is read back from the preferences the screen writes when it pauses. Tests cover a turn,
 * each kind of square, a shake, the computer player, resuming and the drawing thread's lifetime.
 * Tests that wait for the computer poll, because its roll comes on another thread about a second
 * later.
 */
package com.quabelio.sapsidi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SnakesLaddersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences =
            app.getSharedPreferences(app.getString(R.string.preferences_filename), Context.MODE_PRIVATE);
    private ActivityController<Snakes_Ladders_Activity> game;
    private Snakes_Ladders_View view;

    /**
     * Opens the game with the intent that the main screen's button starts it with.
     */
    private void startFromMain(int buttonId) {
        Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
        main.findViewById(buttonId).performClick();
        game = Robolectric.buildActivity(Snakes_Ladders_Activity.class, shadowOf(main).getNextStartedActivity()).setup();
        view = game.get().findViewById(R.id.snakesLaddersCustomView);
    }

    private void tap(int roll) {
        // Swapped before each tap, since the number is drawn at the moment of the tap.
        view.getThread().dice = die(roll);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private static Random die(final int roll) {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                // Any bound gives roll - 1, so the game's nextInt(6) + 1 comes to roll.
                return roll - 1;
            }
        };
    }

    /**
     * The game as the screen saves it when it pauses: both squares, whose turn, last roll, winner.
     */
    private int[] saved() {
        // Pausing makes the screen write the game; -9 marks a key it left out.
        game.pause().resume();
        return new int[]{preferences.getInt("game_position_1", -9), preferences.getInt("game_position_2", -9),
                preferences.getInt("game_current_player", -9), preferences.getInt("game_last_roll", -9),
                preferences.getInt("game_winner", -9)};
    }

    /**
     * commit writes at once, so the game opened next can load this state.
     */
    private void save(int position1, int position2) {
        preferences.edit().putInt("game_position_1", position1).putInt("game_position_2", position2)
                .putInt("game_current_player", 0).putInt("game_last_roll", 0).putInt("game_winner", -1)
                .putBoolean("game_single_player", false).commit();
    }

    @Test
    public void aTapMovesThePlayerWhoseTurnItIsAndPassesTheTurn() {
        startFromMain(R.id.multiPlayersButton);
        tap(3);
        // Player one is on 3, the turn has passed to player two, the last roll was 3 and nobody
        // has won.
        assertArrayEquals(new int[]{3, 0, 1, 3, -1}, saved());
        tap(2);
        assertArrayEquals(new int[]{3, 2, 0, 2, -1}, saved());
    }

    @Test
    public void laddersSnakesTheBounceAndTheWinFollowTheTable() {
        save(97, 3);
        startFromMain(R.id.resumeButton);
        tap(5);
        // 97 + 5 = 102 is past 100, so player one stays on 97 while the turn still passes.
        assertArrayEquals("past 100 stays", new int[]{97, 3, 1, 5, -1}, saved());
        tap(1);
        assertArrayEquals("ladder 4 to 14", new int[]{97, 14, 0, 1, -1}, saved());
        tap(1);
        assertArrayEquals("snake 98 to 78", new int[]{78, 14, 1, 1, -1}, saved());
        tap(3);
        // Player two moves 14 + 3 = 17, which has no link; player one then goes 78 + 2 = 80 and
        // climbs to 100, so the winner is 0 and the turn stays with player one.
        tap(2);
        assertArrayEquals("ladder 80 to 100 wins", new int[]{100, 17, 0, 2, 0}, saved());
        tap(4);
        // With a winner set, the tap resets the game and the die is not used.
        assertArrayEquals("the next tap starts anew", new int[]{0, 0, 0, 0, -1}, saved());
    }

    @Test
    public void aShakeRolls() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        startFromMain(R.id.multiPlayersButton);
        view.getThread().dice = die(3);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        // 9.8 alone is about 1 g, below the 2 g needed, so nothing rolls.
        assertArrayEquals("a device at rest rolls nothing", new int[]{0, 0, 0, 0, -1}, saved());
        // sqrt(25² + 5² + 9.8²) ≈ 27.3, about 2.8 g, counts as a shake and rolls the fixed 3.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25, 5, 9.8f}).build());
        assertArrayEquals(new int[]{3, 0, 1, 3, -1}, saved());
    }

    private int[] afterComputerTurn() throws InterruptedException {
        // Waits up to about five seconds, in 100 ms steps, until the saved turn is back with
        // player one; each step saves again because the file changes only on pause, and a missing
        // key reads as 1 so the loop keeps waiting.
        for (int waited = 0; waited < 5000 && preferences.getInt("game_current_player", 1) != 0; waited += 100) {
            Thread.sleep(100);
            saved();
        }
        return saved();
    }

    @Test
    public void inSinglePlayerTheComputerRollsByItself() throws Exception {
        startFromMain(R.id.singlePlayerButton);
        tap(2);
        // The 6 is ignored because it is the computer's turn, but the die this tap installs is the
        // one the computer then rolls with.
        tap(6);
        assertArrayEquals("a tap does not roll for the computer", new int[]{2, 0, 1, 2, -1}, saved());
        assertArrayEquals(new int[]{2, 6, 0, 6, -1}, afterComputerTurn());
    }

    @Test
    public void aGamePausedComesBackWithTheResumeExtra() throws Exception {
        startFromMain(R.id.singlePlayerButton);
        tap(5);
        game.pause().stop().destroy();
        startFromMain(R.id.resumeButton);
        int[] saved = afterComputerTurn();
        assertEquals(5, saved[0]);
        // The new game has its own random die, so the check is only that the computer moved and
        // handed the turn back.
        assertTrue("the computer goes on", saved[1] > 0 && saved[2] == 0);
    }

    @Test
    public void aNewGameLoadsNothing() {
        save(50, 60);
        startFromMain(R.id.multiPlayersButton);
        // Without the resume extra the saved 50 and 60 are not loaded, and the pause overwrites
        // them with the new game.
        assertArrayEquals(new int[]{0, 0, 0, 0, -1}, saved());
        preferences.edit().clear().commit();
        startFromMain(R.id.resumeButton);
        // With the file cleared there is no saved turn, so the resume starts a new game.
        assertArrayEquals("nothing saved", new int[]{0, 0, 0, 0, -1}, saved());
    }

    @Test
    public void leavingAndComingBackKeepsTheThreadUntilTheScreenCloses() throws Exception {
        startFromMain(R.id.multiPlayersButton);
        SurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        view.surfaceCreated(holder);
        view.surfaceDestroyed(holder);
        // The thread starts only with the first surface; starting the same thread again would
        // throw, so the second surface leaves the running thread as it is.
        view.surfaceCreated(holder);
        assertTrue(view.getThread().isAlive());
        // Closing the screen ends the loop and interrupts its sleep, so the thread stops within
        // the join's two seconds.
        game.pause().stop().destroy();
        view.getThread().join(2000);
        assertFalse(view.getThread().isAlive());
    }
}
