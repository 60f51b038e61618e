/*
 * Menu screen that builds a toolbar with a custom-font title, runs a banner and one interstitial
 * ad, and wires three buttons: two open GameScreen with an option extra of 0 or 1, and one opens
 * Difficulty_SelectionScreen. The interstitial is created and preloaded in onCreate. Only the
 * option-0 button then calls showAdOrContinue, which either shows the ad or goes straight to
 * onAdClosed, the same method the ad's close listener reaches. Options menu items share the app,
 * open the developer or app store page, or go back.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main_Menu extends AppCompatActivity {

    Button newGameButton;
    Button cpuGameButton;
    Button gameTypeButton;
    /**
     * Made visible only from the banner's onAdLoaded callback, and destroyed in onDestroy.
     */
    private AdView adView;
    /**
     * Created in onCreate before requestInterstitial runs, which dereferences it without a null
     * check.
     */
    private InterstitialAd interstitialAd;

    /**
     * Returns early while a load is in flight or an ad is ready, so repeated calls never queue a
     * second request.
     */
    private void requestInterstitial() {
        if (interstitialAd.isLoading() || interstitialAd.isLoaded()) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Reached both when no interstitial was ready and after a shown one is closed; with no body,
     * neither path changes the screen.
     */
    private void onAdClosed() {
    }

    /**
     * Shows only a fully loaded ad; one still loading counts as not ready and goes straight to
     * onAdClosed.
     */
    private void showAdOrContinue() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            onAdClosed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since every findViewById below looks up views in it.
        setContentView(R.layout.activity_main_menu);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(R.string.app_name);
        // The visible title comes from this literal, not from R.string.app_name, which only
        // reaches the Toolbar's own title that the setTitle(null) call below hides.
        String appName = "Tic Toc Toe";
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Loads the font asset named by AppConstants.FONT_FILE, the same file MetaFont loads by
        // literal.
        Typeface typeFaceToolbar=Typeface.createFromAsset(getAssets(), AppConstants.FONT_FILE);
        toolbarTitle.setText(appName);
        toolbarTitle.setTypeface(typeFaceToolbar);

        // Must come before getSupportActionBar, which returns null until a toolbar is installed as
        // the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);


        ActionBar actionBar = getSupportActionBar();

        // Taps on the Up arrow arrive in onOptionsItemSelected as android.R.id.home and act as
        // Back.
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Action bar elevation is only set on API 21 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25);
        }

        newGameButton = (Button) findViewById(R.id.btnNewGame);
        cpuGameButton = (Button) findViewById(R.id.btnNewGameCPU);
        gameTypeButton = (Button) findViewById(R.id.gametype);


        // Starts GameScreen with option 0, then gives the interstitial its chance to show. Any of
        // the listed exceptions or errors is printed, and the click otherwise has no effect.
        newGameButton.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {

                                                 try {
                                                     Intent intent = new Intent(getApplicationContext(), GameScreen.class);
                                                     intent.putExtra("option", 0);
                                                     startActivity(intent);
                                                     showAdOrContinue();
                                                 } catch (OutOfMemoryError e) {
                                                     e.printStackTrace();
                                                 } catch (ArrayIndexOutOfBoundsException e) {
                                                     e.printStackTrace();
                                                 } catch (ActivityNotFoundException e) {
                                                     e.printStackTrace();
                                                 } catch (Resources.NotFoundException e) {
                                                     e.printStackTrace();
                                                 } catch (NullPointerException e) {
                                                     e.printStackTrace();
                                                 } catch (StackOverflowError e) {
                                                     e.printStackTrace();
                                                 } catch (IllegalArgumentException e) {
                                                     e.printStackTrace();
                                                 }
                                             }
                                         }
        );


        // Same as the button above, but passes option 1 and never calls showAdOrContinue.
        cpuGameButton.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {

                                                 try {
                                                     Intent intent = new Intent(getApplicationContext(), GameScreen.class);
                                                     intent.putExtra("option", 1);
                                                     startActivity(intent);


                                                 } catch (OutOfMemoryError e) {
                                                     e.printStackTrace();
                                                 } catch (ArrayIndexOutOfBoundsException e) {
                                                     e.printStackTrace();
                                                 } catch (ActivityNotFoundException e) {
                                                     e.printStackTrace();
                                                 } catch (Resources.NotFoundException e) {
                                                     e.printStackTrace();
                                                 } catch (NullPointerException e) {
                                                     e.printStackTrace();
                                                 } catch (StackOverflowError e) {
                                                     e.printStackTrace();
                                                 } catch (IllegalArgumentException e) {
                                                     e.printStackTrace();
                                                 }
                                             }
                                         }
        );

        // Opens Difficulty_SelectionScreen with no extras and outside any try block.
        gameTypeButton.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  Intent intent = new Intent(getApplicationContext(), Difficulty_SelectionScreen.class);
                                                  startActivity(intent);
                                              }
                                          }
        );



        // Requests one banner; a failed load leaves its visibility as the layout set it.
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

        // The unit id comes from resources, and the listener routes a closed ad back to the
        // activity's onAdClosed.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Qualified with Main_Menu.this because a bare onAdClosed() here would call the
                // listener's own method and recurse.
                Main_Menu.this.onAdClosed();
            }
        });
        // Called only here, so each creation of the activity loads at most one interstitial.
        requestInterstitial();




    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity itself is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Home is handled first and consumed; an exception from onBackPressed is only printed.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        if (item.getItemId() == R.id.share_app) {
            // The share text and app URL are joined with no separator between them.
            String dataToShare = AppConstants.SHARE_TEXT+AppConstants.APP_URL;
            Intent myIntent = new Intent();
            myIntent.setAction(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            myIntent.putExtra(Intent.EXTRA_TEXT, dataToShare);
            // Started as a plain ACTION_SEND without a chooser; the method then returns the
            // superclass result rather than true.
            startActivity(myIntent);
            return super.onOptionsItemSelected(item);
        } else if (item.getItemId() == R.id.moreapp) {
            // Opens the developer's store listing. When no installed app can handle the link, a
            // toast is shown instead of crashing.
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
            // Same as above, but for this app's own listing.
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

        // Any other item gets the superclass's default handling.
        return super.onOptionsItemSelected(item);
    }

}
