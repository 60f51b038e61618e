package com.quabelio.sapsidi;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

/**
 * Snakes and ladders board for two players. A tap or a shake rolls the die for the player whose
 * turn it is; in single player the second player is the computer, which rolls by itself. The game
 * is held and drawn by the GameThread.
 */
@SuppressWarnings("deprecation")
public class Snakes_Ladders_View extends SurfaceView implements SurfaceHolder.Callback, SensorListener {
    /**
     * Each pair leads from the square a token lands on to the square it ends on: up for a ladder,
     * down for a snake.
     */
    private static final int[][] SNAKES_AND_LADDERS = {
            {1, 38}, {4, 14}, {9, 31}, {21, 42}, {28, 84}, {36, 44}, {51, 67}, {71, 91}, {80, 100},
            {16, 6}, {47, 26}, {49, 11}, {56, 53}, {62, 19}, {64, 60}, {87, 24}, {93, 73}, {95, 75},
            {98, 78}};
    /**
     * A roll that would carry a token past this square leaves the token where it is, though the
     * turn still passes.
     */
    private static final int LAST_SQUARE = 100;
    private static final int COMPUTER = 1;
    private static final long COMPUTER_DELAY_MS = 1000;
    /**
     * A shake is an acceleration of more than twice gravity; one shake rolls once.
     */
    private static final float SHAKE_FORCE = 2.0f;
    private static final long SHAKE_INTERVAL_MS = 1000;

    private static final String KEY_POSITION_1 = "game_position_1";
    private static final String KEY_POSITION_2 = "game_position_2";
    private static final String KEY_CURRENT_PLAYER = "game_current_player";
    private static final String KEY_LAST_ROLL = "game_last_roll";
    private static final String KEY_WINNER = "game_winner";
    private static final String KEY_SINGLE_PLAYER = "game_single_player";

    private final GameThread thread;
    /**
     * Starts one interval in the past, so the very first shake counts even while uptime is still
     * under a second.
     */
    private long lastShakeTime = -SHAKE_INTERVAL_MS;

    public Snakes_Ladders_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        thread = new GameThread(getHolder());
    }

    public GameThread getThread() {
        return thread;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            thread.playerInput();
        }
        return true;
    }

    @Override
    public void onSensorChanged(int sensor, float[] values) {
        if (sensor != SensorManager.SENSOR_ACCELEROMETER) return;
        // Length of the acceleration vector in units of gravity. A device at rest reads about 1,
        // and {25, 5, 9.8} reads about 27.3 / 9.81 ≈ 2.8, which is a shake.
        double force = Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2])
                / SensorManager.GRAVITY_EARTH;
        long now = SystemClock.uptimeMillis();
        // The interval check keeps the several readings of one shake from rolling more than once.
        if (force > SHAKE_FORCE && now - lastShakeTime >= SHAKE_INTERVAL_MS) {
            lastShakeTime = now;
            thread.playerInput();
        }
    }

    @Override
    public void onAccuracyChanged(int sensor, int accuracy) {
    }

    /**
     * The thread is started once, with the first surface; it only draws while a surface exists, so
     * leaving the screen and coming back keeps it and its game.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (holder) {
            thread.surfaceReady = true;
        }
        // A thread can be started only once and a second start would throw, so a returning surface
        // only sets the flag.
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (holder) {
            thread.surfaceReady = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the loop. The interrupt wakes the thread from its sleep so it stops without waiting
        // out the frame.
        thread.running = false;
        thread.interrupt();
    }

    /**
     * Holds the game and draws it. The computer's roll comes on a DelayedCallbackThread and input
     * on the UI thread, so the state is only touched while holding the surface holder's lock.
     */
    public class GameThread extends Thread {
        private final SurfaceHolder surfaceHolder;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Random dice = new Random();
        /**
         * Written on the UI thread and read by the loop, so it is volatile rather than kept under
         * the lock.
         */
        private volatile boolean running = true;
        private boolean surfaceReady;

        private final String[] names = {"", ""};
        private final int[] positions = {0, 0};
        private int currentPlayer;
        private int lastRoll;
        /**
         * The index of the player who reached the last square, or -1 while the game goes on.
         */
        private int winner = -1;
        private boolean singlePlayer;
        /**
         * Read only by loadState, so it must be set before that call.
         */
        private boolean resumeRequested;

        GameThread(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
        }

        public void setPlayerNames(String player1Name, String player2Name) {
            synchronized (surfaceHolder) {
                names[0] = player1Name;
                names[1] = player2Name;
            }
        }

        public void setSinglePlayer(boolean singlePlayer) {
            synchronized (surfaceHolder) {
                this.singlePlayer = singlePlayer;
            }
        }

        public void setResumeRequested(boolean resumeRequested) {
            this.resumeRequested = resumeRequested;
        }

        /**
         * Restores the saved game when a resume was requested and a game was saved; otherwise the
         * new game stays.
         */
        public void loadState(SharedPreferences preferences) {
            // The current player key stands for a whole saved game. Without it the new game is
            // kept.
            if (!resumeRequested || !preferences.contains(KEY_CURRENT_PLAYER)) return;
            synchronized (surfaceHolder) {
                positions[0] = preferences.getInt(KEY_POSITION_1, 0);
                positions[1] = preferences.getInt(KEY_POSITION_2, 0);
                currentPlayer = preferences.getInt(KEY_CURRENT_PLAYER, 0);
                lastRoll = preferences.getInt(KEY_LAST_ROLL, 0);
                winner = preferences.getInt(KEY_WINNER, -1);
                singlePlayer = preferences.getBoolean(KEY_SINGLE_PLAYER, false);
                // Without this, a game saved on the computer's turn would wait forever, since taps
                // never roll for the computer.
                scheduleComputerTurn();
            }
        }

        public void saveState(SharedPreferences.Editor editor) {
            synchronized (surfaceHolder) {
                editor.putInt(KEY_POSITION_1, positions[0]);
                editor.putInt(KEY_POSITION_2, positions[1]);
                editor.putInt(KEY_CURRENT_PLAYER, currentPlayer);
                editor.putInt(KEY_LAST_ROLL, lastRoll);
                editor.putInt(KEY_WINNER, winner);
                editor.putBoolean(KEY_SINGLE_PLAYER, singlePlayer);
            }
        }

        /**
         * A tap or a shake: starts a new game once there is a winner, and otherwise rolls for the
         * player whose turn it is, unless that is the computer.
         */
        private void playerInput() {
            synchronized (surfaceHolder) {
                // Once a game is won, the next input only resets it and does not roll.
                if (winner >= 0) {
                    positions[0] = 0;
                    positions[1] = 0;
                    currentPlayer = 0;
                    lastRoll = 0;
                    winner = -1;
                } else if (!isComputerTurn()) {
                    roll();
                }
            }
        }

        private boolean isComputerTurn() {
            // There is no computer turn after a win, so a pending callback cannot move a finished
            // game.
            return singlePlayer && currentPlayer == COMPUTER && winner < 0;
        }

        /**
         * Moves the current player by a roll of the die, unless it would pass the last square, then
         * follows a ladder or snake from the square reached; reaching the last square wins, else
         * the turn passes.
         */
        private void roll() {
            // nextInt(6) gives 0 to 5, so the roll is 1 to 6.
            lastRoll = dice.nextInt(6) + 1;
            int square = positions[currentPlayer] + lastRoll;
            if (square <= LAST_SQUARE) {
                // Each start square appears once in the table, so the first match is the only one.
                // A token follows one link per roll, never a chain.
                for (int[] link : SNAKES_AND_LADDERS) {
                    if (link[0] == square) {
                        square = link[1];
                        break;
                    }
                }
                positions[currentPlayer] = square;
            }
            // Checked after the link, so a ladder ending on 100, as from 80, wins too. A roll that
            // passed 100 reaches this with the old square.
            if (positions[currentPlayer] == LAST_SQUARE) {
                winner = currentPlayer;
            } else {
                // Toggles between 0 and 1.
                currentPlayer = 1 - currentPlayer;
                scheduleComputerTurn();
            }
        }

        private void scheduleComputerTurn() {
            if (!isComputerTurn()) return;
            new DelayedCallbackThread(COMPUTER_DELAY_MS, new DelayedCallbackThread.TimeoutListener() {
                @Override
                public void onTimeout() {
                    synchronized (surfaceHolder) {
                        // Checked again under the lock, because during the delay the game may have
                        // been reset or won.
                        if (isComputerTurn()) roll();
                    }
                }
            }).start();
        }

        @Override
        public void run() {
            while (running) {
                synchronized (surfaceHolder) {
                    // The canvas is locked only while a surface exists. lockCanvas can still
                    // return null, and then this frame is skipped.
                    Canvas canvas = surfaceReady ? surfaceHolder.lockCanvas() : null;
                    if (canvas != null) {
                        try {
                            drawGame(canvas);
                        } finally {
                            // Posting in finally keeps the surface from staying locked when
                            // drawing throws.
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                }
                try {
                    // About 20 frames a second. Sleeping outside the lock lets input and the
                    // computer's callback take it between frames.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // The interrupt from onDetachedFromWindow ends the thread.
                    return;
                }
            }
        }

        /**
         * Square 1 is at the bottom left and the rows wind upwards, so square 100 is at the top
         * left.
         */
        private float squareX(int square, float size) {
            // Example: square 11 is row 1, column 0, and odd rows run right to left, so x is 9 *
            // size. Square 100 is row 9, column 9, so x is 0.
            int row = (square - 1) / 10;
            int column = (square - 1) % 10;
            return (row % 2 == 0 ? column : 9 - column) * size;
        }

        private float squareY(int square, float size) {
            // Row 0 is drawn lowest: square 1 has y = 9 * size, and square 100 has y = 0.
            return (9 - (square - 1) / 10) * size;
        }

        private void drawGame(Canvas canvas) {
            // The board is 10 squares on a side and takes at most 80% of the height. This leaves
            // room for the two text lines drawn at 10.8 and 11.6 squares down.
            float size = Math.min(canvas.getWidth(), canvas.getHeight() * 0.8f) / 10;
            canvas.drawColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(size / 3);
            for (int square = 1; square <= LAST_SQUARE; square++) {
                float x = squareX(square, size);
                float y = squareY(square, size);
                paint.setColor(square % 2 == 0 ? Color.rgb(255, 236, 179) : Color.rgb(200, 230, 201));
                canvas.drawRect(x, y, x + size, y + size, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(String.valueOf(square), x + size / 10, y + size / 3, paint);
            }
            paint.setStrokeWidth(size / 8);
            for (int[] link : SNAKES_AND_LADDERS) {
                // Green for a ladder, red for a snake.
                paint.setColor(link[1] > link[0] ? Color.rgb(46, 125, 50) : Color.rgb(198, 40, 40));
                canvas.drawLine(squareX(link[0], size) + size / 2, squareY(link[0], size) + size / 2,
                        squareX(link[1], size) + size / 2, squareY(link[1], size) + size / 2, paint);
            }
            int[] tokenColors = {Color.rgb(21, 101, 192), Color.rgb(255, 143, 0)};
            for (int player = 0; player < 2; player++) {
                // 0 means the player has not yet entered the board, so no token is drawn.
                if (positions[player] == 0) continue;
                paint.setColor(tokenColors[player]);
                // Player 0 sits a third of the way across the square and player 1 two thirds, so
                // tokens on one square do not cover each other.
                canvas.drawCircle(squareX(positions[player], size) + size * (player + 1) / 3,
                        squareY(positions[player], size) + size * 2 / 3, size / 5, paint);
            }
            paint.setColor(Color.BLACK);
            paint.setTextSize(size / 2);
            // A last roll of 0 means there has been no roll yet in this game.
            canvas.drawText("Last roll: " + (lastRoll == 0 ? "-" : lastRoll), size / 4, 10.8f * size, paint);
            canvas.drawText(winner >= 0 ? names[winner] + " wins! Tap to play again"
                    : names[currentPlayer] + "'s turn", size / 4, 11.6f * size, paint);
        }
    }
}
