/*
 * Acts as a full-screen start menu. Its buttons launch the snakes-and-ladders activity, a
 * player-names screen, another menu, or a store page. Single-player and resume first record their
 * choice in selectedOption and then show an interstitial if one is loaded. When that ad closes,
 * its listener calls startGame, which reads selectedOption to build the launch intent, so the
 * field ties the tap to the later callback. A banner and a native ad load alongside. The back key
 * asks RatingHelper for a rating dialog rather than closing the screen directly.
 */
package com.quabelio.sapsidi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.internal.ForegroundLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Main_Activity extends Activity {

	/**
	 * 1 means single player and 2 means resume. startGame launches nothing while it is still 0.
	 */
	int selectedOption;
	/**
	 * Rebuilt for every launch, so extras from an earlier choice are not carried over.
	 */
	private Bundle extras = null;
	Intent launchIntent;
	ForegroundLinearLayout tikLayout,rateAppLayout;
	RatingHelper ratingHelper;
	private InterstitialAd interstitialAd;
	private NativeAdLayout nativeAdLayout;
	private LinearLayout nativeAdView;
	private NativeAd nativeAd;
	ImageView imageView;
	ImageView bannerView;
	private AdView adView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hides the status bar for this screen. The flags are set before the layout is inflated.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main);
		rateAppLayout = (ForegroundLinearLayout) findViewById(R.id.rateapp);

		tikLayout = (ForegroundLinearLayout) findViewById(R.id.tik);
		// Opens Main_Menu with no extras.
		tikLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(getApplicationContext(), Main_Menu.class);
				startActivity(launchIntent);
			}
		});

		imageView = (ImageView) findViewById(R.id.imageView1);


		adView = (AdView)this.findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		// As on the game screen, the banner only becomes visible after a successful load.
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
		//init Rating helper to remind user to rate the app
		ratingHelper = new RatingHelper(this);
		// Opens the app's store page from AppConstants.APP_URL. A missing store app gives a toast,
		// and any other exception from building the intent is printed and ignored.
		rateAppLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Uri marketUri = Uri
							.parse(AppConstants.APP_URL);
					Intent marketIntent = new Intent(
							Intent.ACTION_VIEW, marketUri);
					try {
						startActivity(marketIntent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(),
								" unable to find market app", Toast.LENGTH_LONG)
								.show();
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bannerView = (ImageView) findViewById(R.id.banner);
		nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
		// The placement id comes from string resources. The listener is attached before loadAd so
		// the load callback is not missed.
		nativeAd = new NativeAd(getApplicationContext(), getString(R.string.NATIVE_PLACEMENT_ID));
		nativeAd.setAdListener(new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad ad) {
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Native ad failed to load
			}

			// The fallback banner image is hidden as soon as any load callback fires. This happens
			// before the identity check, so it is hidden even when the ad is then not shown.
			@Override
			public void onAdLoaded(Ad ad) {
				// Native ad is loaded and ready to be displayed
				bannerView.setVisibility(View.GONE);
				// Only show the ad this listener was registered for
				if (nativeAd == null || nativeAd != ad) {
					return;
				}
				showNativeAd(nativeAd);
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Native ad clicked
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Native ad impression
			}
		});



		// Request an ad
		nativeAd.loadAd();

		//Admob Interstitiial
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
		// Closing the interstitial is what starts the game for single-player and resume, using
		// whatever selectedOption holds at that moment.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// When ad finishes closing, start your next Activity
				startGame();
			}
		});
		// Requested once during onCreate so it can be ready by the time a button is tapped.
		preloadInterstitial(); // prepare it in background

	}
	/**
	 * Returns early while a load is in progress or an ad is already loaded, so repeated calls do
	 * not issue overlapping requests.
	 */
	private void preloadInterstitial() {
		if (interstitialAd.isLoading() || interstitialAd.isLoaded()) return; // already ready or loading
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	/**
	 * Option 1 passes singlePlayerKey with the yes string, and option 2 passes isResumeKey as
	 * true. Both keys are string resources and both go to Snakes_Ladders_Activity.
	 */
	private void startGame() {
		try {
			if (selectedOption == 1) {
				extras = new Bundle();
				launchIntent = new Intent(Main_Activity.this, Snakes_Ladders_Activity.class);
				extras.putString(getString(R.string.singlePlayerKey),
						getString(R.string.yes));
				launchIntent.putExtras(extras);
				startActivity(launchIntent);
			} else if (selectedOption == 2) {
				try {
					extras = new Bundle();
					launchIntent = new Intent(Main_Activity.this, Snakes_Ladders_Activity.class);
					extras.putBoolean(getString(R.string.isResumeKey),true);
					launchIntent.putExtras(extras);
					startActivity(launchIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * If no interstitial is loaded yet, the game starts at once, so the tap is never lost waiting
	 * for an ad.
	 */
	private void showInterstitialThenStart() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			// fallback if not ready
			startGame();
		}
	}

	/**
	 * Chooses the action by the clicked view's id. Only single-player and resume go through the
	 * interstitial path.
	 */
	public void myClickHandler(View view){
		switch(view.getId()){

		case R.id.singlePlayerButton:try {
			selectedOption = 1;
			// Start an ad, and start your transition after it closes
			showInterstitialThenStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
		break;
		// Multiplayer launches directly, with singlePlayerKey set to the no string and no ad shown
		// first.
		case R.id.multiPlayersButton: try {
			extras = new Bundle();
			launchIntent = new Intent(Main_Activity.this, Snakes_Ladders_Activity.class);
			extras.putString(getString(R.string.singlePlayerKey),
					getString(R.string.no));
			launchIntent.putExtras(extras);
			startActivity(launchIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		break;

		case R.id.playerNamesButton: try {
			Intent i = new Intent(Main_Activity.this, Player_Names_Activity.class);
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
		break;

		case R.id.resumeButton:try {
			selectedOption = 2;
			showInterstitialThenStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
		break;

		default:
			break;
		}
	}

	/**
	 * Does not call the superclass, so back never closes this screen by itself. It closes only
	 * when a dialog choice calls finish.
	 */
	@Override
	public void onBackPressed() {
		ratingHelper.maybeShowRating();
	}

	/**
	 * Shows a three-choice rating dialog and records choices in a private preferences file. The
	 * context passed in must be an Activity, because declining or postponing casts it to finish
	 * it.
	 */
	public static class RatingHelper {

		private static final String KEY_WAS_RATED = "KEY_WAS_RATED";
		private static final String KEY_NEVER_REMINDER ="KEY_NEVER_REMINDER";
		private static final String ERD_RATING = "erd_rating";
		private final SharedPreferences prefs;
		private final Context context;
		private Dialog dialog;

		/**
		 * When a condition is set, it decides whether maybeShowRating shows the dialog.
		 */
		public interface Condition {
			boolean check();
		}

		private Condition listener;

		/**
		 * Mode 0 opens the "erd_rating" preferences as private to the app.
		 */
		public RatingHelper(Context context) {
			this.context = context;
			this.prefs = context.getSharedPreferences(ERD_RATING, 0);
		}

		/**
		 * Negative declines, neutral postpones and positive rates. Both declining and postponing
		 * close the activity, while rating opens the store and leaves it open.
		 */
		private Dialog createRatingDialog(Context context) {
			return new AlertDialog.Builder(context)
					.setTitle(R.string.app_name)
					.setMessage(R.string.erd_message)
					.setNegativeButton(R.string.erd_no_thanks, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							declineRating();
						}
					})
					.setNeutralButton(R.string.erd_remind_me_later, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							remindLater();
						}
					})
					.setPositiveButton(R.string.erd_rate_now, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							rateApp();
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						// Dismissing the dialog with back or an outside tap counts as "remind me
						// later", so the activity still finishes.
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							remindLater();
						}
					})
					.create();
		}

		/**
		 * The guard stops repeated back presses from stacking dialogs. A failure while building or
		 * showing the dialog is only logged.
		 */
		private void showRatingDialog(Context context) {

			if (isDialogShowing()) {
				return;
			}
			try {

				dialog = null;
				dialog = createRatingDialog(context);
				dialog.show();
			} catch (Exception e) {
				Log.e(RatingHelper.class.getSimpleName(), e.getMessage());
			}
		}

		public boolean isDialogShowing() {
			return dialog != null && dialog.isShowing();
		}

		/**
		 * Decline to rate the current app
		 */
		public void declineRating() {
			// Stores the never-remind flag and then finishes the owning activity.
			prefs.edit().putBoolean(KEY_NEVER_REMINDER, true).apply();
			((Activity) context).finish();
		}

		/**
		 * Rate the current app (and open the Google Play Store)
		 */
		public void rateApp() {
			// Builds the store details page address for this app's package name. NEW_TASK lets the
			// start succeed even when the context is not an Activity.
			final String appPackageName = context.getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

			// The rated flag is written only after startActivity returns, so an exception from the
			// launch skips it.
			prefs.edit().putBoolean(KEY_WAS_RATED, true).apply();
		}

		/**
		 * Postpone rating and close the activity
		 */
		public void remindLater() {
			((Activity) context).finish();
		}

		/**
		 * With no condition set, every call tries to show the dialog.
		 */
		public void maybeShowRating() {
			if (listener == null || listener.check()) {
				showRatingDialog(context);
			}
		}
	}

	/**
	 * Both ad objects are released before the superclass teardown.
	 */
	@Override
	public void onDestroy() {
		adView.destroy();
		nativeAd.destroy();
		super.onDestroy();
	}
	/**
	 * Inflates the native ad layout into its container, fills the text fields from the ad, and
	 * registers the title and call-to-action for clicks.
	 */
	private void showNativeAd(NativeAd ad) {
		// Drops any earlier view registration before the ad is bound to newly inflated views.
		ad.unregisterView();
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		// Add the Native Ad to the Native Ad View
		nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_start, nativeAdLayout, false);
		// The inflated view is attached first, so the activity-wide lookup of ad_choices_container
		// just below can find it inside the new layout.
		nativeAdLayout.addView(nativeAdView);


		// Add the AdOptionsView
		LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(getApplicationContext(), ad, nativeAdLayout);
		// Clearing the container first leaves exactly one options view at index 0.
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);
		// Create native UI using the ad metadata.
		AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
		// Set the Text.
		nativeAdTitle.setText(ad.getAdvertiserName());
		nativeAdBody.setText(ad.getAdBodyText());
		nativeAdSocialContext.setText(ad.getAdSocialContext());
		// INVISIBLE, not GONE, keeps the button's space in the layout when the ad has no call to
		// action.
		nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(ad.getAdCallToAction());
		sponsoredLabel.setText(ad.getSponsoredTranslation());

		// Create a list of clickable views
		List<View> clickableViews = new ArrayList<>();
		// Only these two views are passed as clickable, so taps elsewhere on the ad card do not
		// count as ad clicks.
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		// Register the Title and CTA button to listen for clicks.
		ad.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);

	}


}
