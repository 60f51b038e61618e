/*
 * Screen for entering the two player names. OK either saves at once or, if the interstitial is
 * ready, shows it and saves only when its close listener fires; Cancel finishes without saving.
 * Saving copies both raw names into the AppConstants statics, writes each non-blank name to the
 * shared preferences file, commits, and finishes the activity.
 */
package com.quabelio.sapsidi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Player_Names_Activity extends AppCompatActivity {

	Button cancelButton;
	Button okButton;
	TextView player1View;
	TextView player2View;
	private EditText player1Edit;
	private EditText player2Edit;
	/**
	 * Opened in onCreate on the file named by R.string.preferences_filename, the same file
	 * Snakes_Ladders_Activity reads the names from.
	 */
	private SharedPreferences preferences;
	private String preferencesFileName;
	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Skips the request while one is loading or an ad is already loaded.
	 */
	private void requestInterstitial() {
		if (interstitialAd.isLoading() || interstitialAd.isLoaded()) return;
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Looks the fields up again rather than relying on onCreate's references. Any exception is
	 * printed and the activity stays open, since finish is then skipped.
	 */
	private void savePlayerNames() {
		try {
			player1Edit = (EditText) this.findViewById(R.id.player1_edit);
			player2Edit = (EditText) this.findViewById(R.id.player2_edit);
			SharedPreferences.Editor editor = preferences.edit();

			String player1Name = player1Edit.getText().toString();
			String player2Name = player2Edit.getText().toString();
			// The statics get the text as typed, even when it is blank.
			AppConstants.player1Name = player1Name;
			AppConstants.player2Name = player2Name;

			// A blank entry such as three spaces trims to empty, so its key is left as it was and
			// the previously stored name survives.
			if (!player1Name.trim().equals("")) {
				editor.putString(getString(R.string.player1NameKey),
						player1Edit.getText().toString());
			}

			if (!player2Name.trim().equals("")) {
				editor.putString(getString(R.string.player2NameKey),
						player2Edit.getText().toString());
			}
			// commit writes synchronously, so the file holds the names before the activity
			// finishes.
			editor.commit();
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onOkPressed() {
		// Show the interstitial if it is loaded, otherwise save right away.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			savePlayerNames();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_names_layout);

		preferencesFileName = getString(R.string.preferences_filename);
		// MODE_PRIVATE keeps the file to this app.
		preferences = getSharedPreferences(preferencesFileName, MODE_PRIVATE);
		player1Edit = (EditText) this.findViewById(R.id.player1_edit);
		player2Edit = (EditText) this.findViewById(R.id.player2_edit);


		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.app_name);
		TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
		Typeface typeFaceToolbar=Typeface.createFromAsset(getAssets(), AppConstants.FONT_FILE);
		// Only the typeface is set; the title view keeps the text from its layout.
		toolbarTitle.setTypeface(typeFaceToolbar);

		setSupportActionBar(toolbar);
		// Hides the toolbar's built-in title so only the custom title view shows.
		getSupportActionBar().setTitle(null);
		ActionBar actionBar = getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			actionBar.setElevation(25);
		}

		cancelButton = (Button) findViewById(R.id.cancelButton);
		okButton = (Button) findViewById(R.id.okButton);
		player1View = (TextView) findViewById(R.id.player1_view);
		player2View = (TextView) findViewById(R.id.player2_view);
		// The two dialog buttons reuse the toolbar's typeface.
		okButton.setTypeface(typeFaceToolbar);
		cancelButton.setTypeface(typeFaceToolbar);

		adView = (AdView) this.findViewById(R.id.ad_view);
		final AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener (){
			@Override
			public void onAdFailedToLoad(int error) {
				super.onAdFailedToLoad(error);
			}
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
		// This is the save path whenever OK found an ad ready: names are saved only after the ad
		// is closed.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				savePlayerNames();
			}
		});

		// Preloads now so an ad may be ready by the time OK is pressed.
		requestInterstitial();

	}

	@Override
	protected void onDestroy() {
		// Releases the banner before the activity is torn down.
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The Up arrow acts as Back and is consumed; the share, more-apps and rate items below
		// mirror the main menu's handling.
		if (item.getItemId() == android.R.id.home) {
			try {
				onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}


		if (item.getItemId() == R.id.share_app) {
			String dataToShare = AppConstants.SHARE_TEXT+AppConstants.APP_URL;
			Intent myIntent = new Intent();
			myIntent.setAction(Intent.ACTION_SEND);
			myIntent.setType("text/plain");
			myIntent.putExtra(Intent.EXTRA_TEXT, dataToShare);
			startActivity(myIntent);
			return super.onOptionsItemSelected(item);
		} else if (item.getItemId() == R.id.moreapp) {
			Uri uri = Uri.parse(AppConstants.DEVELOPER_URL);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						" unable to find market app", Toast.LENGTH_LONG).show();
			}
			return super.onOptionsItemSelected(item);
		}  else if (item.getItemId() == R.id.rate_us) {
			Uri uri = Uri.parse(AppConstants.APP_URL);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						" unable to find market app", Toast.LENGTH_LONG).show();
			}
			return super.onOptionsItemSelected(item);
		}

		return super.onOptionsItemSelected(item);
	}


	/**
	 * Dispatches on the clicked view's id. Cancel finishes without touching the preferences or
	 * statics, and any other id is ignored.
	 */
	public void playerNamesClickHandler(View view) {
		switch (view.getId()) {
		case R.id.cancelButton:
			finish();
			break;
		case R.id.okButton:
			onOkPressed();
			break;

		}
	}
}
