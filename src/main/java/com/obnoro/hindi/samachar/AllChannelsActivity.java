/*
 * Shows every news channel in a grid, with a search box that narrows the grid as the user types.
 * The first visit loads the list from SQLite in GetAllChannelsTask and caches it in
 * RKHelper.array_all_channels; later visits reuse that cache without a database read. Either way,
 * message 0 reaches listHandler, which builds the adapter on the main thread. Search results are
 * also published to RKHelper.array_all_channels_search. The grid swaps between the search adapter
 * and the full adapter. The progress view must exist before the task starts, because onPreExecute
 * shows it.
 */
package com.obnoro.hindi.samachar;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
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

import com.obnoro.hindi.samachar.adapters.AllChannelsAdapter;
import com.obnoro.hindi.samachar.adapters.AllChannelsSearchAdapter;
import com.obnoro.hindi.samachar.classes.AllChannelsData;
import com.obnoro.hindi.samachar.sqlite.SQLiteFunctionsAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class AllChannelsActivity extends ActionBarActivity {
	// Creating Views ...
	GridView channels_gridview;
	/**
	 * Static reference to the live instance, set in setview and cleared in onDestroy only while it
	 * still points at this instance.
	 */
	public static Activity all_channels_activity;
	SQLiteFunctionsAdapter sqlite_function_adapter;
	AllChannelsAdapter channels_adapter;
	AllChannelsSearchAdapter channels_search_adapter;
	AllChannelsData all_channels_data;
	TextView txt_actionTitle;
	CircularProgressView loading_circular_progress;
	ActionBar actionBar;

	SearchView mSearchView;

	// Declare
	String TAG = "AllChannelsActivity ::";
	
	Typeface font_type;
	
	/**
	 * Replaced wholesale by the list the database returns in GetAllChannelsTask, which is then
	 * published as RKHelper.array_all_channels.
	 */
	ArrayList<AllChannelsData> array_all_channels = new ArrayList<AllChannelsData>();
	/**
	 * Reused for every query; RKHelper.array_all_channels_search is pointed at this same list, so
	 * clearing it here also empties the shared one.
	 */
	ArrayList<AllChannelsData> array_all_channels_search = new ArrayList<AllChannelsData>();

	GetAllChannelsTask get_all_channels_task;

	/**
	 * is_all_list is true while the grid shows the full adapter and false while it shows search
	 * results.
	 */
	boolean is_remove_ads, is_all_list = true;
	int currentItem;

	// Admob Ads
	AdView admob_banner_view;
	/**
	 * Static, so each new instance's LoadAd replaces the interstitial and request made by the
	 * previous one.
	 */
	public static InterstitialAd admob_interstitial;
	AdRequest banner_adRequest;
	public static AdRequest interstial_adRequest;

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
		// A newer instance may already have registered itself, and this destroy must not wipe that
		// reference.
		if (all_channels_activity == this) {
			all_channels_activity = null;
		}
	}

	private void setview() {
		try {
			setContentView(R.layout.activity_all_channels);

			all_channels_activity = this;
			
			// Loaded before setupActionbar, which applies it to the toolbar title.
			font_type = Typeface.createFromAsset(getAssets(), RKHelper.app_font_path);
			
			setupActionbar();

			LoadAd();
			
			// Opened for reading here and closed in onDestroy; GetAllChannelsTask reads through
			// it.
			sqlite_function_adapter = new SQLiteFunctionsAdapter(this);
			sqlite_function_adapter.openToRead();

			// Found before the task starts, since onPreExecute calls showProgressBar on it.
			loading_circular_progress = (CircularProgressView) findViewById(R.id.circular_progress_view);
			loading_circular_progress.setVisibility(View.GONE);

			// Initialize Components...

			channels_gridview = (GridView) findViewById(R.id.channels_gridview);
			
			// A non-empty cache from an earlier visit fills the grid at once; an empty cache
			// starts the background database load.
			if(RKHelper.array_all_channels.size() > 0){
				listHandler.sendMessage(listHandler.obtainMessage(0));
			}else{
				get_all_channels_task = new GetAllChannelsTask();
				get_all_channels_task.execute();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Fills the grid once the channel list has been loaded
	private Handler listHandler = new Handler(){
		// The handler is created with the activity on the main thread, so messages sent from
		// doInBackground run here, where views may be changed; 0 means loaded and 99 means the
		// load threw.
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:
					Log.e("List Handler Download:-", "Download Success !");
					// An empty result leaves the grid without an adapter and only hides the
					// spinner.
					if(RKHelper.array_all_channels.size() > 0){
						// Set the mAdapter
						channels_adapter = new AllChannelsAdapter(AllChannelsActivity.this, R.layout.news_channels_row, RKHelper.array_all_channels);
						channels_gridview.setAdapter(channels_adapter);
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
		txt_actionTitle.setText("All Channels");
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
			
			// Closing the interstitial opens ShowNewsActivity with the right-to-left slide.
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
					ShowNewsScreen();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.channels_menu, menu);
		
		MenuItem searchItem = menu.findItem(R.id.channels_menu_search);
	    mSearchView = (SearchView) searchItem.getActionView();
	    setupSearchView();
		
		return super.onCreateOptionsMenu(menu);
	}

	private void setupSearchView(){

        mSearchView.setIconifiedByDefault(true);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Prefers a global searchable whose suggestion authority starts with "applications", with
        // the last such entry winning. It falls back to this activity's own searchable info.
        if (searchManager != null) {
            List<SearchableInfo> searchables = searchManager.getSearchablesInGlobalSearch();

            // Try to use the "applications" global search provider
            SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
            for (SearchableInfo inf : searchables) {
                if (inf.getSuggestAuthority() != null && inf.getSuggestAuthority().startsWith("applications")) {
                    info = inf;
                }
            }
            mSearchView.setSearchableInfo(info);
        }
        
        
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
   			
				@Override
				public boolean onQueryTextSubmit(String query) {
					Log.e("Actionbar Searchview ::", "Search Query Submit...");
					return false;
				}
				
				@Override
				public boolean onQueryTextChange(String searchText) {
					// Every keystroke refilters the grid; returning false leaves the SearchView's
					// default handling in place.
					getSearchChannels(searchText);
					return false;
				}

			});

        // Close listener
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
            	Log.e("Actionbar Searchview ::", "Search Close...");
                return false;
            }
        });
	}
	
	protected void getSearchChannels(String query) {
		try{
			// Clearing all arraylist...
			array_all_channels_search.clear();

			// Case-insensitive substring match on the trimmed name: the query "aaj" matches "Aaj
			// Tak " because "aaj tak" contains "aaj".
			if (query.length() > 0) {
				for (int i = 0; i < RKHelper.array_all_channels.size(); i++) {
					String channelName = RKHelper.array_all_channels.get(i).news_channel_name.trim();
					if (channelName.toLowerCase().contains(query.toLowerCase())) {
						array_all_channels_search.add(RKHelper.array_all_channels.get(i));
					}
				}

				// Shares the list reference rather than copying it.
				RKHelper.array_all_channels_search = array_all_channels_search;
			} else {
				array_all_channels_search.clear();
				RKHelper.array_all_channels_search.clear();
			}
			
			Log.e("Search data size: " , Integer.toString(array_all_channels_search.size()));

			// Any match shows the search adapter. An empty query, or one that matches nothing such
			// as "xyz", restores the full list and sets is_all_list back to true.
			if (RKHelper.array_all_channels_search.size() > 0) {
				is_all_list = false;

				channels_search_adapter = new AllChannelsSearchAdapter(this, R.layout.news_channels_row, RKHelper.array_all_channels_search);
				channels_gridview.setAdapter(channels_search_adapter);
			} else {
				Log.e(TAG, "Blank Text...");
				is_all_list = true;
				
				channels_adapter = new AllChannelsAdapter(this, R.layout.news_channels_row, RKHelper.array_all_channels);
				channels_gridview.setAdapter(channels_adapter);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow enabled in setupActionbar closes the screen with the back slide, without
		// showing an interstitial.
		case android.R.id.home:
			BackScreen();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	// Loads all channels from the database in the background
	public class GetAllChannelsTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute(){
			showProgressBar();
		}

		@Override
		public String doInBackground(String... args) {
			try{
	            array_all_channels.clear();
	            // The field now points at the database's list, so the clear() above only emptied
	            // the old list object.
	            array_all_channels = (ArrayList<AllChannelsData>) sqlite_function_adapter.getAllChannels();
	            RKHelper.array_all_channels = array_all_channels;
	    		
	    		// Sent from the background thread so that listHandler does the view work; if an
	    		// exception is thrown, 99 is sent instead and only the spinner is hidden.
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

	@Override
	public void onBackPressed() {
		// super already finishes the activity; BackScreen then applies the left-to-right slide
		// animation.
		super.onBackPressed();
		BackScreen();
	}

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
	 * The left-to-right slide mirrors the right-to-left slide that ShowNewsScreen uses going
	 * forward.
	 */
	private void BackScreen() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
}
