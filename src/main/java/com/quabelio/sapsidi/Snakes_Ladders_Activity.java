/*
 * Hosts Snakes_Ladders_View and drives its game thread. It passes in stored player names and
 * launch options from the intent, feeds accelerometer events while the activity is in the
 * foreground, and has the thread write its state into the shared preferences file on every pause.
 */
package com.quabelio.sapsidi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;

public class Snakes_Ladders_Activity extends Activity {
    private Snakes_Ladders_View.GameThread gameThread;
    private Snakes_Ladders_View gameView;
    private SensorManager sensorManager;

    private SharedPreferences preferences;

    private String preferencesFileName;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snakesladders_layout);

        gameView = (Snakes_Ladders_View) findViewById(R.id.snakesLaddersCustomView);
        gameThread = gameView.getThread();

		        /* Setting the accelerometer */
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Registered here and again in onResume, and removed in onPause.
        sensorManager.registerListener(gameView, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);

        /*Get the preferences */
        preferencesFileName = getString(R.string.preferences_filename);
        preferences = getSharedPreferences(preferencesFileName, MODE_PRIVATE);
        // Falls back to resource default names when Player_Names_Activity has stored none for a
        // key.
        String player1Name = preferences.getString(getString(R.string.player1NameKey), getString(R.string.player1DeafultName));
        String player2Name = preferences.getString(getString(R.string.player2NameKey), getString(R.string.player2DeafultName));
        gameThread.setPlayerNames(player1Name, player2Name);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When this extra is present, the method returns right after setting the mode, so the
            // resume flag and loadState are skipped.
            String singleGame = extras.getString(getString(R.string.singlePlayerKey));
            if (singleGame != null) {
                // Single player only when the extra equals the R.string.yes text; any other value
                // means two players.
                boolean isSinglePlayer = singleGame.equals((getString(R.string.yes)));
                gameThread.setSinglePlayer(isSinglePlayer);
                return;

            }
            //Get snakes and ladders resume flag
            boolean isResumeReq = extras.getBoolean(getString(R.string.isResumeKey));
            gameThread.setResumeRequested(isResumeReq);

            //Hand the stored preferences to the game to load the previous game
            SharedPreferences preference = getSharedPreferences(preferencesFileName, MODE_PRIVATE);
            gameThread.loadState(preference);


        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(gameView);
        // State is saved after unregistering the sensor and is committed synchronously before the
        // pause completes.
        SharedPreferences.Editor editor = preferences.edit();
        gameThread.saveState(editor);
        editor.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(gameView, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);

    }


}
