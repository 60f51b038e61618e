/*
 * Shows four difficulty buttons that each start GameScreen with an integer "option" extra, plus a
 * toolbar with up, share, more-apps and rate actions. onCreate wires the buttons, sets up the
 * toolbar with a custom title font, requests a banner ad, then creates the interstitial and sends
 * its first request. The interstitial is shared state: loadInterstitial requests it,
 * showInterstitialOrProceed shows it if it is ready, and its close listener calls proceedAfterAd
 * and requests the next one. Only the easy and hard handlers call showInterstitialOrProceed after
 * starting the game.
 */
package com.quabelio.sapsidi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Difficulty_SelectionScreen extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Assigned in onCreate from the layout; the click handlers are attached to them straight away.
     */
    Button easyButton, normalButton, hardButton, impossibleButton;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Precondition: interstitialAd is already assigned, because this method dereferences it
     * without a null check. A request is sent only when both isLoading() and isLoaded() are false.
     */
    private void loadInterstitial() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Callers have already started GameScreen, so the ad is shown after that start call; without a
     * ready ad, proceedAfterAd runs at once.
     */
    private void showInterstitialOrProceed() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            proceedAfterAd();
        }
    }

    private void proceedAfterAd() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_difficulty_selection_screen);

        easyButton = (Button) findViewById(R.id.btnEasy);
        normalButton = (Button) findViewById(R.id.btnNormal);
        hardButton = (Button) findViewById(R.id.btnHard);
        impossibleButton = (Button) findViewById(R.id.btnImpossible);

        easyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listed throwable is printed and swallowed, so a failed start leaves the
                // user on this screen; any other exception type propagates.
                try {
                    Intent intent = new Intent(getApplicationContext(), GameScreen.class);
                    // Easy sends option 1; normal, hard and impossible send 2, 3 and 4.
                    intent.putExtra("option", 1);
                    startActivity(intent);
                    // Runs only after startActivity returns without throwing, since an exception
                    // skips straight to the catch blocks.
                    showInterstitialOrProceed();
                } catch (OutOfMemoryError e) {

                    e.printStackTrace();

                } catch (ArrayIndexOutOfBoundsException ae) {
                    ae.printStackTrace();

                } catch (ActivityNotFoundException e) {

                    e.printStackTrace();

                } catch (Resources.NotFoundException re) {
                    re.printStackTrace();


                } catch (NullPointerException n) {
                    n.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();


                } catch (IllegalArgumentException e) {
                    e.printStackTrace();


                }
            }
        });
        normalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getApplicationContext(), GameScreen.class);
                    intent.putExtra("option", 2);
                    // Unlike easy and hard, normal does not call showInterstitialOrProceed.
                    startActivity(intent);
                } catch (OutOfMemoryError e) {

                    e.printStackTrace();

                } catch (ArrayIndexOutOfBoundsException ae) {
                    ae.printStackTrace();

                } catch (ActivityNotFoundException e) {

                    e.printStackTrace();

                } catch (Resources.NotFoundException re) {
                    re.printStackTrace();


                } catch (NullPointerException n) {
                    n.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();


                } catch (IllegalArgumentException e) {
                    e.printStackTrace();


                }
            }
        });
        hardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getApplicationContext(), GameScreen.class);
                    intent.putExtra("option", 3);
                    startActivity(intent);
                    // Same interstitial step as the easy button.
                    showInterstitialOrProceed();
                } catch (OutOfMemoryError e) {

                    e.printStackTrace();

                } catch (ArrayIndexOutOfBoundsException ae) {
                    ae.printStackTrace();

                } catch (ActivityNotFoundException e) {

                    e.printStackTrace();

                } catch (Resources.NotFoundException re) {
                    re.printStackTrace();


                } catch (NullPointerException n) {
                    n.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();


                } catch (IllegalArgumentException e) {
                    e.printStackTrace();


                }
            }
        });
        impossibleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getApplicationContext(), GameScreen.class);
                    intent.putExtra("option", 4);
                    // Impossible also starts the game with no interstitial step.
                    startActivity(intent);
                } catch (OutOfMemoryError e) {

                    e.printStackTrace();

                } catch (ArrayIndexOutOfBoundsException ae) {
                    ae.printStackTrace();

                } catch (ActivityNotFoundException e) {

                    e.printStackTrace();

                } catch (Resources.NotFoundException re) {
                    re.printStackTrace();


                } catch (NullPointerException n) {
                    n.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();


                } catch (IllegalArgumentException e) {
                    e.printStackTrace();


                }
            }
        });


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This title is passed to setSupportActionBar and then cleared below, leaving
        // toolbar_title as the only visible title.
        toolbar.setTitle(R.string.app_name);

        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Loaded from the asset named by AppConstants.FONT_FILE and applied only to the custom
        // title view.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), AppConstants.FONT_FILE);
        String title = "Tic Toc Toe";
        mTitle.setText(title);
        mTitle.setTypeface(myTypeface);

        setSupportActionBar(toolbar);
        // Cleared after setSupportActionBar because the action bar takes its title from the
        // toolbar at that point.
        getSupportActionBar().setTitle(null);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        // Action bar elevation is set only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ab.setElevation(25.0f);
        }


        adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is sent before the listener below is attached.
        adView.loadAd(adRequest);
        // Visibility is set to VISIBLE only inside onAdLoaded(), so the layout's initial visibility
        // holds until that callback runs.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });


        // Created after the click handlers are attached, so showInterstitialOrProceed checks it
        // for null before use.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // After the ad closes, proceedAfterAd runs and a fresh ad is requested, since a
                // shown interstitial is no longer loaded.
                proceedAfterAd();
                loadInterstitial();
            }
        });


        // The first request; loadInterstitial needs interstitialAd assigned as above.
        loadInterstitial();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back; any Exception from onBackPressed is printed, and the item
        // still counts as handled.
        if (item.getItemId() == android.R.id.home) {
            try {


                onBackPressed();
            } catch (Exception exception) {
                exception.printStackTrace();

            }

            return true;
        }
        if (item.getItemId() == R.id.share_app) {
            // Shared text is AppConstants.SHARE_TEXT followed by AppConstants.APP_URL. The same
            // APP_URL value is the URI opened by rate_us.
            String shareText = AppConstants.SHARE_TEXT + AppConstants.APP_URL;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(sendIntent);
        } else if (item.getItemId() == R.id.moreapp) {
            // Opens AppConstants.DEVELOPER_URL with ACTION_VIEW; if no app can handle it, a long
            // toast is shown.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.DEVELOPER_URL));
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.rate_us) {


            // Opens the same APP_URL that the share text ends with.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.APP_URL));
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Share, more-apps, rate and unknown items all reach super, which decides the return
        // value; only home returns true directly.
        return super.onOptionsItemSelected(item);
    }
}
