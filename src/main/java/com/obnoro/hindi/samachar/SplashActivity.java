package com.obnoro.hindi.samachar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.obnoro.hindi.samachar.classes.AllChannelsData;
import com.obnoro.hindi.samachar.sqlite.SQLiteCopyContent;
import com.obnoro.hindi.samachar.sqlite.SQLiteFunctionsAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SplashActivity extends Activity {
	String TAG = "SplashActivity ::";
	protected int _splashtime = 3000;
	private InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;
	boolean show_ad;

	SQLiteCopyContent sqlite_copy_content;
	SQLiteFunctionsAdapter sqlite_function_adapter;
	ArrayList<AllChannelsData> array_all_channels = new ArrayList<AllChannelsData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which runs later in setview.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setview();
	}

	private void setview() {
		setContentView(R.layout.activity_splash);
		LoadAllData();
	}
	
	/**
	 * Loads every channel from the local database and publishes the list through RKHelper before
	 * the ad step starts.
	 */
	private void LoadAllData(){
		try {
			sqlite_copy_content = new SQLiteCopyContent(SplashActivity.this);
			sqlite_function_adapter = new SQLiteFunctionsAdapter(SplashActivity.this);
			sqlite_function_adapter.openToRead();
			array_all_channels.clear();
			// This replaces the cleared list with the adapter's result, and RKHelper then holds
			// this same list object.
			array_all_channels = (ArrayList<AllChannelsData>) sqlite_function_adapter.getAllChannels();
			
			RKHelper.array_all_channels = array_all_channels;
			NextPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void NextPage() {
		try {
			// Fallback: go to the home screen if the ad has not taken over in time
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (show_ad) {
						HomeScreen();
					}
				}
			}, 15000);
			// Every route to the home screen checks this flag, and HomeScreen and onDestroy clear
			// it, so HomeActivity starts at most once and never after the splash is gone. The
			// routes are the 15000 ms timer, the load-failure delay and the ad closing.
			show_ad = true;
			admob_interstitial = new InterstitialAd(SplashActivity.this);
			admob_interstitial.setAdUnitId(RKHelper.admob_interstial_ad_unit);
			interstial_adRequest = new AdRequest.Builder().build();
			admob_interstitial.loadAd(interstial_adRequest);
			admob_interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// After the timer has already opened the home screen, the flag is false, so a
					// late ad is not shown.
					if (admob_interstitial.isLoaded() && show_ad) {
						admob_interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// On a failed load the splash stays up another _splashtime (3000 ms) before moving on.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (show_ad) {
								HomeScreen();
							}
						}
					}, _splashtime);
				}

				@Override
				public void onAdClosed() {
					if (show_ad) {
						HomeScreen();
					}
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		show_ad = false;
		if (sqlite_function_adapter != null) {
			sqlite_function_adapter.close();
		}
	}

	protected void HomeScreen() {
		// Cleared first so that any timer or ad callback still pending does nothing.
		show_ad = false;
		Intent i = new Intent(this, HomeActivity.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}
}
