/*
 * Shows the user's favourite channels in a grid, or a no-data message when there are none. Each
 * creation reloads the list from SQLite in GetAllFavouritesTask and stores it in
 * RKHelper.array_favourite_channels. The task then sends message 0 to listHandler, which fills the
 * grid on the main thread. Back and the toolbar up arrow both pass through BackPressedAd. If an
 * interstitial has loaded, it is shown, and its close listener finishes the screen; otherwise the
 * screen closes at once.
 */
package com.obnoro.hindi.samachar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import com.obnoro.hindi.samachar.adapters.FavouriteChannelsAdapter;
import com.obnoro.hindi.samachar.classes.FavouriteChannelsData;
import com.obnoro.hindi.samachar.sqlite.SQLiteFunctionsAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class FavouriteActivity extends ActionBarActivity {
	// Creating Views ...
	GridView channels_gridview;
	/**
	 * Static reference to the live instance, cleared in onDestroy only while it still points at
	 * this instance.
	 */
	public static Activity favourite_activity;
	SQLiteFunctionsAdapter sqlite_function_adapter;
	FavouriteChannelsAdapter channels_adapter;
	TextView txt_actionTitle, txt_no_data;
	CircularProgressView loading_circular_progress;
	ActionBar actionBar;

	SearchView mSearchView;

	// Declare
	String TAG = "FavouriteActivity ::";
	
	Typeface font_type;
	
	/**
	 * Replaced by the list the database returns, then published as
	 * RKHelper.array_favourite_channels.
	 */
	ArrayList<FavouriteChannelsData> array_favourite_channels = new ArrayList<FavouriteChannelsData>();

	GetAllFavouritesTask get_all_favourites_task;

	boolean is_remove_ads;
	int currentItem;

	// Admob Ads
	AdView admob_banner_view;
	/**
	 * Held per instance here, unlike the static interstitial in AllChannelsActivity.
	 */
	InterstitialAd admob_interstitial;
	AdRequest banner_adRequest, interstial_adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setview();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sqlite_function_adapter != null) {
			sqlite_function_adapter.close();
		}
		// Skips clearing when a newer instance has already registered itself.
		if (favourite_activity == this) {
			favourite_activity = null;
		}
	}

	private void setview() {
		try {
			setContentView(R.layout.activity_favourite);

			favourite_activity = this;
			
			font_type = Typeface.createFromAsset(getAssets(), RKHelper.app_font_path);
			
			setupActionbar();

			LoadAd();
			
			sqlite_function_adapter = new SQLiteFunctionsAdapter(this);
			sqlite_function_adapter.openToRead();

			// Found before the task starts, since onPreExecute shows it.
			loading_circular_progress = (CircularProgressView) findViewById(R.id.circular_progress_view);
			loading_circular_progress.setVisibility(View.GONE);

			// Initialize Components...
			txt_no_data = (TextView) findViewById(R.id.favourite_txt_nodata);
			txt_no_data.setTypeface(font_type);

			channels_gridview = (GridView) findViewById(R.id.favourite_gridview);
			
			// There is no cache check, so the grid reflects the database each time the screen is
			// created.
			get_all_favourites_task = new GetAllFavouritesTask();
			get_all_favourites_task.execute();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Fills the grid once the favourite list has been loaded
	private Handler listHandler = new Handler(){
		// The handler is created with the activity on the main thread, so messages from
		// doInBackground run here; 0 means loaded and 99 means the load threw.
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:
					Log.e("List Handler Download:-", "Download Success !");
					// A non-empty list hides the no-data text and fills the grid; an empty list
					// shows the text and leaves the grid without an adapter.
					if(RKHelper.array_favourite_channels.size() > 0){
						txt_no_data.setVisibility(View.GONE);
						
						//Set the mAdapter
						channels_adapter = new FavouriteChannelsAdapter(FavouriteActivity.this, R.layout.news_channels_row, RKHelper.array_favourite_channels);
						channels_gridview.setAdapter(channels_adapter);
					}else{
						txt_no_data.setVisibility(View.VISIBLE);
					}
					dismissProgressBar();
				break;
				case 1:
					Log.e("List Handler Download:-", "Download Failed !");
					dismissProgressBar();
				break;
				case 99:
					dismissProgressBar();
				break;
			}
		}
	};

	protected void ShowNewsScreen() {
		Intent i = new Intent(this,ShowNewsActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
	
	private void setupActionbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		txt_actionTitle = (TextView) findViewById(R.id.toolbar_title);
		txt_actionTitle.setTypeface(font_type);
		txt_actionTitle.setText("Favourite Channels");
		setSupportActionBar(toolbar);

		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
	
	private void LoadAd() {
		try {
			// Admob Banner Ads
			admob_banner_view = (AdView) findViewById(R.id.banner_ad);
			banner_adRequest = new AdRequest.Builder().build();
			admob_banner_view.loadAd(banner_adRequest);
			
			// Admob Interstitial Ads
			admob_interstitial = new InterstitialAd(this);
			admob_interstitial.setAdUnitId(RKHelper.admob_interstial_ad_unit);
			interstial_adRequest = new AdRequest.Builder().build();
			admob_interstitial.loadAd(interstial_adRequest);
			
			// When the ad closes, the screen finishes, so the ad appears between the back press
			// and leaving.
			admob_interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					BackScreen();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.blank_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow takes the same ad-then-leave path as the back button.
			BackPressedAd();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	// Loads the favourite channels from the database in the background
	public class GetAllFavouritesTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute(){
			showProgressBar();
		}

		@Override
		public String doInBackground(String... args) {
			try{
				array_favourite_channels.clear();
				// The field now points at the database's list, so the clear() above only emptied
				// the old list object.
				array_favourite_channels = (ArrayList<FavouriteChannelsData>) sqlite_function_adapter.getFavouriteChannels();
				RKHelper.array_favourite_channels = array_favourite_channels;
	    		
	    		// Sent from the background thread; if an exception is thrown, 99 is sent instead
	    		// and only the spinner is hidden.
	    		listHandler.sendMessage(listHandler.obtainMessage(0));
			}catch(Exception e){
				e.printStackTrace();
				listHandler.sendMessage(listHandler.obtainMessage(99));
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {}
	}

	public void showProgressBar(){
		loading_circular_progress.setVisibility(View.VISIBLE);
	}
	
	public void dismissProgressBar(){
		loading_circular_progress.setVisibility(View.GONE);
	}
	
	/**
	 * Leaves through BackPressedAd(), which shows the interstitial first when one has loaded.
	 */
	@Override
	public void onBackPressed() {
		BackPressedAd();
	}

	/**
	 * A loaded interstitial is shown and the screen waits for onAdClosed to finish it. If the ad
	 * was never created or is still loading, the screen leaves immediately.
	 */
	private void BackPressedAd() {
		if (admob_interstitial != null) {
			if (admob_interstitial.isLoaded()) {
				admob_interstitial.show();
			} else {
				BackScreen();
			}
		} else {
			BackScreen();
		}
	}
	
	/**
	 * Finishes with the left-to-right slide, the reverse of ShowNewsScreen's transition.
	 */
	private void BackScreen() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

}
