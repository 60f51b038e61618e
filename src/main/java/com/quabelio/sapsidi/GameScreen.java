/*
 * Shows a three-by-three game board, routes each cell tap to a BoardGame object, and lets that
 * game draw back onto the screen. onCreate builds the views and reads the int extra "option" to
 * pick which BoardGame class to create. It hands the game this activity, then resets the game.
 * After that, each button listener calls game.play with fixed coordinates. The game can call back
 * into the public methods clearBoard, setCellImage, setStatus, setCpuScore, setPlayerScore and
 * showToast. The same activity also loads a banner ad and handles toolbar menu items for home,
 * share, more apps and rate.
 */
package com.quabelio.sapsidi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quabelio.sapsidi.ai.BoardGame;
import com.quabelio.sapsidi.ai.MinimaxPlayer;
import com.quabelio.sapsidi.ai.RandomPlayer;
import com.quabelio.sapsidi.ai.SimpleRandomPlayer;
import com.quabelio.sapsidi.ai.StrategicPlayer;

public class GameScreen extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Created once in onCreate from the launch mode. Every cell listener calls play on it, so it
     * must exist before any tap can arrive.
     */
    protected BoardGame game;
    /**
     * The digits in each name give the cell's place on screen as row then column. For example, s01
     * is the top-middle button and s10 is the middle-left button, as set in onCreate.
     */
    protected Button s00, s01, s02, s10, s11, s12, s20, s21, s22;
    protected TextView statusLabel, playerScoreView, cpuScoreView, infoLabel,
            subtitleView;
    /**
     * Holds the "option" extra and chooses the game class. It stays 0 until onCreate reads the
     * extra.
     */
    private int mode = 0;
    private AdView adView;

    /**
     * Prepending an empty string makes a null msg display as the text "null" instead of failing.
     */
    public void showToast(String msg) {

        Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Blanks the status and every cell's text and paints each cell with the plain color. Any image
     * set earlier by setCellImage is covered by that color.
     */
    public void clearBoard() {

        statusLabel.setText("");
        s00.setText("");
        s01.setText("");
        s02.setText("");
        s10.setText("");
        s11.setText("");
        s12.setText("");
        s20.setText("");
        s21.setText("");
        s22.setText("");
        s00.setBackgroundColor(getResources().getColor(R.color.blacknew));
        s01.setBackgroundColor(getResources().getColor(R.color.blacknew));
        s02.setBackgroundColor(getResources().getColor(R.color.blacknew));
        s10.setBackgroundColor(getResources().getColor(R.color.blacknew));
        s11.setBackgroundColor(getResources().getColor(R.color.blacknew));
        s12.setBackgroundColor(getResources().getColor(R.color.blacknew));
        s20.setBackgroundColor(getResources().getColor(R.color.blacknew));
        s21.setBackgroundColor(getResources().getColor(R.color.blacknew));
        s22.setBackgroundColor(getResources().getColor(R.color.blacknew));
    }

    /**
     * The row argument picks the left-to-right position and col picks the top-to-bottom one,
     * matching the coordinates the click listeners pass to play. For example, (1, 0) updates s01,
     * the top-middle button. A pair outside 0..2 matches no branch and changes nothing.
     */
    public void setCellImage(int row, int col, String text) {
        // Logs every text value at error level under the tag "text".
        Log.e("text", ">>" + text);

        try {
            if (row == 0 && col == 0) {
                try {
                    // Any text equal to "o", ignoring case, gets drawable a, and any other
                    // non-null text gets b. A null text throws inside equalsIgnoreCase and is
                    // caught just below, so that cell keeps its old background.
                    if (text.equalsIgnoreCase("o"))
                        s00.setBackgroundResource(R.drawable.a);
                    else
                        s00.setBackgroundResource(R.drawable.b);

                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else if (row == 1 && col == 0) {

                try {
                    if (text.equalsIgnoreCase("o"))
                        s01.setBackgroundResource(R.drawable.a);
                    else
                        s01.setBackgroundResource(R.drawable.b);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (row == 2 && col == 0) {
                try {
                    if (text.equalsIgnoreCase("o"))
                        s02.setBackgroundResource(R.drawable.a);
                    else
                        s02.setBackgroundResource(R.drawable.b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (row == 0 && col == 1) {

                try {
                    if (text.equalsIgnoreCase("o"))
                        s10.setBackgroundResource(R.drawable.a);
                    else
                        s10.setBackgroundResource(R.drawable.b);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else if (row == 1 && col == 1) {

                try {
                    if (text.equalsIgnoreCase("o"))
                        s11.setBackgroundResource(R.drawable.a);
                    else
                        s11.setBackgroundResource(R.drawable.b);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else if (row == 2 && col == 1) {

                try {
                    if (text.equalsIgnoreCase("o"))
                        s12.setBackgroundResource(R.drawable.a);
                    else
                        s12.setBackgroundResource(R.drawable.b);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else if (row == 0 && col == 2) {
                try {
                    if (text.equalsIgnoreCase("o"))
                        s20.setBackgroundResource(R.drawable.a);
                    else
                        s20.setBackgroundResource(R.drawable.b);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else if (row == 1 && col == 2) {

                try {
                    if (text.equalsIgnoreCase("o"))
                        s21.setBackgroundResource(R.drawable.a);
                    else
                        s21.setBackgroundResource(R.drawable.b);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else if (row == 2 && col == 2) {
                try {
                    if (text.equalsIgnoreCase("o"))
                        s22.setBackgroundResource(R.drawable.a);
                    else
                        s22.setBackgroundResource(R.drawable.b);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setStatus(String text) {

        statusLabel.setText(text);
    }

    /**
     * The score is shown as plain decimal text. The same holds for the player score below.
     */
    public void setCpuScore(int score) {

        cpuScoreView.setText(String.valueOf(score));
    }

    public void setPlayerScore(int score) {

        playerScoreView.setText(String.valueOf(score));
    }

    /**
     * The order of steps matters here: set the layout, then the toolbar and its custom title, then
     * find the views. Only then is the game created and reset, and only after that are the
     * listeners attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);

        // The custom title view inside the toolbar gets a fixed title and the font loaded from
        // AppConstants.FONT_FILE in assets.
        TextView toolbar_tile = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Typeface typeFace = Typeface.createFromAsset(getAssets(),
                AppConstants.FONT_FILE);

        String myTileName = "Tic Toc Toe";
        toolbar_tile.setText(myTileName);
        toolbar_tile.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // Clears the action bar's own title so that only the custom title view shows text.
        getSupportActionBar().setTitle(null);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Action bar elevation is only applied from Lollipop onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25);
        }
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a missing "option" selects mode 0.
        // getExtras itself must not return null at this point.
        mode = extras.getInt("option");

        s00 = (Button) findViewById(R.id.btnTL);
        s01 = (Button) findViewById(R.id.btnTM);
        s02 = (Button) findViewById(R.id.btnTR);
        s10 = (Button) findViewById(R.id.btnML);
        s11 = (Button) findViewById(R.id.btnMM);
        s12 = (Button) findViewById(R.id.btnMR);
        s20 = (Button) findViewById(R.id.btnBL);
        s21 = (Button) findViewById(R.id.btnBM);
        s22 = (Button) findViewById(R.id.btnBR);

        playerScoreView = (TextView) findViewById(R.id.txtPlayerScore);

        cpuScoreView = (TextView) findViewById(R.id.txtCPUScore);

        statusLabel = (TextView) findViewById(R.id.lblStatus);

        infoLabel = (TextView) findViewById(R.id.textView3);

        subtitleView = (TextView) findViewById(R.id.textView2);
        subtitleView.setText(AppConstants.subtitle);

        // Mode 0 uses the base BoardGame and is the only mode that fills the info label. Modes 1,
        // 2 and 3 pick their own subclass. Any other value, including a negative one, falls
        // through to MinimaxPlayer.
        if (mode == 0) {

            game = new BoardGame();
            infoLabel.setText(AppConstants.infoText);
        } else if (mode == 1) {
            game = new RandomPlayer();
        } else if (mode == 2) {
            game = new SimpleRandomPlayer();
        } else if (mode == 3) {

            game = new StrategicPlayer();
        } else {
            game = new MinimaxPlayer();
        }

        subtitleView.setText(AppConstants.subtitle);
        // The screen is attached before reset, so the game already holds this activity when reset
        // runs.
        game.setScreen(this);
        game.reset();

        // Each listener passes (left-to-right, top-to-bottom) coordinates, the same order
        // setCellImage takes. Any exception from play is printed and the tap is otherwise ignored.
        s00.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    game.play(0, 0);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        s01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    game.play(1, 0);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        s02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    game.play(2, 0);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
        s10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    game.play(0, 1);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
        s11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    game.play(1, 1);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
        s12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    game.play(2, 1);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
        s20.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    game.play(0, 2);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
        s21.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    game.play(1, 2);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
        s22.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    game.play(2, 2);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });

        // The banner is requested right away, and the listener only makes it visible once an ad
        // has loaded. A failed load changes nothing on screen.
        adView = (AdView)this.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adView.setVisibility(View.VISIBLE);
            }
        });



    }

    /**
     * The ad view is released before the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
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

        // The toolbar's up arrow acts like the back key and the event is reported as handled.
        if (item.getItemId() == android.R.id.home)
        {
            try {
                onBackPressed();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return true;

        }

        // Shares one plain-text string made of SHARE_TEXT followed directly by APP_URL. After
        // startActivity, control falls through to the superclass result at the end.
        if(item.getItemId() == R.id.share_app) {
            String shareBody = AppConstants.SHARE_TEXT+""+AppConstants.APP_URL;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);

        }else {

            Intent marketIntent;

            // Both "more apps" and "rate us" open a URL with ACTION_VIEW. They differ only in
            // which AppConstants URL is used.
            if (item.getItemId() == R.id.moreapp) {
                Uri marketUri = Uri.parse(AppConstants.DEVELOPER_URL);
                marketIntent = new Intent(android.content.Intent.ACTION_VIEW,
                        marketUri);
            } else if (item.getItemId() == R.id.rate_us) {
                Uri marketUri = Uri.parse(AppConstants.APP_URL);
                marketIntent = new Intent(android.content.Intent.ACTION_VIEW,
                        marketUri);
            } else {

                // Unknown items go to the superclass before any intent is started.
                return super.onOptionsItemSelected(item);
            }

            // If no app can handle the view intent, a long toast is shown instead of letting the
            // exception escape.
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(),
                        " unable to find market app", Toast.LENGTH_LONG)
                        .show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
