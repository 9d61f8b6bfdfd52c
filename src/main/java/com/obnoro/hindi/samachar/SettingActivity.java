/*
 * Runs the settings screen: it shows this app's version code and name, a share row, a contact row,
 * a banner ad and an interstitial ad, and two promoted-app slots at the bottom. setview builds the
 * whole screen, loads the ads, prepares the image loader and hides the bottom slots, then starts
 * the left-slot download if the device is online. Each AsyncTask fills a shared list on a
 * background thread and posts a message to data_handler. On the main thread, the handler picks a
 * random entry, fills the slot's fields and views, and, for the left list, starts the right task.
 * Back and the toolbar Up button both go through BackPressedAd, which shows the interstitial when
 * it is ready and otherwise finishes at once.
 */
package com.obnoro.hindi.samachar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnoro.hindi.samachar.onlineapp.RestClient;
import com.obnoro.hindi.samachar.onlineapp.StaticAppLeftClass;
import com.obnoro.hindi.samachar.onlineapp.StaticAppRightClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends ActionBarActivity {
	/**
	 * Points to the running instance from setview until onDestroy; being static, it is reachable
	 * without a reference to the activity.
	 */
	public static Activity setting_activity;
	
	private static final String TAG = "Settings";
	
	ActionBar actionBar;
	TextView txt_actionTitle,lbl_version_code,lbl_version_name,lbl_share_app,lbl_contactus,
		txt_version_code,txt_version_name;
	Typeface font_type;
	RelativeLayout rel_share_app,rel_contactus;
	String version_code, version_name;
	
	String emailArray[] = { "contact@mailbox.example" };

	/**
	 * Recipient address put into the mailto URI in ContactUs.
	 */
	String email = "contact@mailbox.example";


	 
	/*Side Static App Section*/

	RelativeLayout rel_home_static_main,rel_home_static_left,rel_home_static_right;
	ImageView img_home_static_left,img_home_static_right;
	TextView txt_home_static_left,txt_home_static_right,txt_ads_header;
	GetStaticAppLeftTask get_static_app_left_task;
	GetStaticAppRightTask get_static_app_right_task;
	/**
	 * This app's own package name, cached in each task's onPreExecute on the main thread, so
	 * doInBackground can drop the app itself from the promoted lists.
	 */
	String app_pakage_name;
	StaticAppLeftClass static_app_left_data;
	StaticAppRightClass static_app_right_data;
	/**
	 * Cleared and refilled by GetStaticAppLeftTask on a background thread, then read by
	 * data_handler only after message 0 is posted, which happens once filling is complete.
	 */
	ArrayList<StaticAppLeftClass> array_static_app_left = new ArrayList<StaticAppLeftClass>();
	ArrayList<StaticAppRightClass> array_static_app_right = new ArrayList<StaticAppRightClass>();
	protected ImageLoader image_loader;
	DisplayImageOptions image_loader_options;
	/**
	 * Values of the randomly chosen entries, written by data_handler and read by the slot click
	 * listeners; a slot is made visible only after its fields are set.
	 */
	String static_left_app_icon_url,static_left_app_name,static_left_app_pakage,
		static_right_app_icon_url,static_right_app_name,static_right_app_pakage;
	
	/* Side Static App Section End*/
	
	
	/*Admob Ads*/
	AdView admob_banner_view;
	AdRequest banner_adRequest;
	private InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;
	/*ad conform dialog*/
	Dialog ad_conform_dialog;
	String ad_header,ad_message;
	TextView txt_ad_header,txt_ad_message;
	Button btn_ad_yes,btn_ad_no;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setview();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced the static reference, so it is cleared only
		// while it still points at this activity.
		if (setting_activity == this) {
			setting_activity = null;
		}
	}

	private void setview() {
		// The layout must be set before any findViewById call in this method or in setupActionbar,
		// LoadAd and setupBottomView.
		setContentView(R.layout.activity_settings);
		setting_activity = this;
		
		// Loaded before setupActionbar and setupBottomView because both apply font_type to their
		// views.
		font_type=Typeface.createFromAsset(getAssets(), RKHelper.roboto_font_path);
		setupActionbar();
		LoadAd();
		
		rel_share_app = (RelativeLayout)findViewById(R.id.setting_shareapp_layout);
		rel_contactus = (RelativeLayout)findViewById(R.id.setting_contactus_layout);
		
		lbl_version_code = (TextView)findViewById(R.id.setting_lbl_versioncode);
		lbl_version_name = (TextView)findViewById(R.id.setting_lbl_versionname);
		lbl_share_app = (TextView)findViewById(R.id.setting_lbl_shareapp);
		lbl_contactus = (TextView)findViewById(R.id.setting_lbl_contactus);
		
		txt_version_code = (TextView)findViewById(R.id.setting_txt_versioncode);
		txt_version_name = (TextView)findViewById(R.id.setting_txt_versionname);
		
		lbl_version_code.setTypeface(font_type);
		lbl_version_name.setTypeface(font_type);
		lbl_share_app.setTypeface(font_type);
		lbl_contactus.setTypeface(font_type);
		txt_version_code.setTypeface(font_type);
		txt_version_name.setTypeface(font_type);
		 
		PackageManager manager = this.getPackageManager();
		if(manager!=null)
		{
			PackageInfo info;
			try {
				// Flag 0 requests only the basic PackageInfo, which carries versionCode and
				// versionName.
				info = manager.getPackageInfo(this.getPackageName(), 0);
				version_code = String.valueOf(info.versionCode);
				version_name = info.versionName;

			} catch (PackageManager.NameNotFoundException e) {

				// Fallback shown if the package manager cannot find this app's own package.
				version_code = "1";
				version_name ="1.0";
			}
			
			txt_version_code.setText(version_code);
			txt_version_name.setText(version_name);
		}
		
		image_loader = ImageLoader.getInstance();
		// The image loader must be initialised before data_handler calls displayImage for the slot
		// icons.
		image_loader.init(ImageLoaderConfiguration.createDefault(this));
		// The same progress drawable is shown while loading, for an empty URI and on failure.
		// RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888.
		image_loader_options = new DisplayImageOptions.Builder()
        	.showImageOnLoading(R.drawable.progress_sample_loading)
        	.showImageForEmptyUri(R.drawable.progress_sample_loading)
        	.showImageOnFail(R.drawable.progress_sample_loading)
        	.cacheInMemory(true)
        	.cacheOnDisc(true)
        	.considerExifParams(true)
        	.bitmapConfig(Bitmap.Config.RGB_565)
        	.build();
		
		// Slot views are bound and hidden here, before any task is started, so handler messages
		// always find them.
		setupBottomView();

		// Only the left task starts here; the right task is chained from data_handler after
		// message 0, so the two requests run one after the other.
		if (RKClass.isOnline(SettingActivity.this)) {
			get_static_app_left_task = new GetStaticAppLeftTask();
			get_static_app_left_task.execute();
		}
		
		
		/*Share link*/
		rel_share_app.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	RKClass.ShareApp(SettingActivity.this);
	               }
	          });

		rel_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ContactUs();
               }
          });
	}
	
	/**
	 * ACTION_SENDTO with a mailto URI limits the chooser to email apps; the subject is the app
	 * name and the body is empty. If no app can handle the intent, a toast is shown instead of a
	 * crash.
	 */
	private void ContactUs() {
		String appname= this.getResources().getString(R.string.app_name);

		 Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		 emailIntent.setData(Uri.parse("mailto:" + email));
		 emailIntent.putExtra(Intent.EXTRA_SUBJECT, appname);
		 emailIntent.putExtra(Intent.EXTRA_TEXT, "");

		try {
			startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));


		} catch (android.content.ActivityNotFoundException ex) {
			 String toast_message ="No email clients installed.";
			    RKClass.showSuperToast(SettingActivity.this,toast_message);
		}
	}
	
	

	
	/**
	 * The default title is hidden and the custom toolbar TextView shows "Settings". The Up arrow
	 * enabled here arrives as android.R.id.home in onOptionsItemSelected.
	 */
	private void setupActionbar() {
		 Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
	        setSupportActionBar(toolbar);
	        actionBar = getSupportActionBar();
			

	        txt_actionTitle = (TextView)findViewById(R.id.toolbar_title);
	        txt_actionTitle.setTypeface(font_type);
			txt_actionTitle.setText("Settings");
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
		
	}
	/**
	 * Both ads are requested as soon as the screen opens, so the interstitial has time to load
	 * before the user goes back.
	 */
	private void LoadAd(){
		/*Banner Ad*/
		admob_banner_view =(AdView)findViewById(R.id.banner_ad);	
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);

		/*Interstial Ad*/
	
		admob_interstitial = new InterstitialAd(this);
		admob_interstitial.setAdUnitId(RKHelper.admob_interstial_ad_unit);
		
		interstial_adRequest  = new AdRequest.Builder().build();
		admob_interstitial.loadAd(interstial_adRequest);
		
		admob_interstitial.setAdListener(new AdListener() {
			 
		
			public void onAdLoaded() {
				      
				Log.e("Ad mob", "Ad loading...");
			
			}
		 
			public void onAdFailedToLoad(int errorCode) {
				Log.e("Ad mob", "Ad Failed to Load...");
				
			}
		 
			public void onAdOpened() {
				super.onAdOpened();
				Log.e("AdMob::","Admob ad Opened...");
			}
	
			public void onAdClosed() {
				super.onAdClosed();
				Log.e("Admob ad ::","Ad Closed by user....");
				// When the interstitial was shown by BackPressedAd, the screen closes only here,
				// after the user dismisses the ad.
				BackScreen();
			}
			
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				Log.e("AdMob::","Admob left application...");
			
			}
		});
	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.blank_menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
			// Up is treated like the back button so it can show the interstitial; super is still
			// called afterwards, and its result is returned.
			case android.R.id.home:
				BackPressedAd();
                break;
			
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The container and both slots start hidden and become visible only when data_handler has an
	 * entry with an icon URL.
	 */
	private void setupBottomView() {
		rel_home_static_main = (RelativeLayout)findViewById(R.id.home_static_layout);
		rel_home_static_left = (RelativeLayout)findViewById(R.id.staticapp_app_layout_1);
		img_home_static_left = (ImageView)findViewById(R.id.staticapp_img_icon_1);
		txt_home_static_left = (TextView)findViewById(R.id.staticapp_txt_app_name_1);
		
		rel_home_static_right = (RelativeLayout)findViewById(R.id.staticapp_app_layout_2);
		img_home_static_right = (ImageView)findViewById(R.id.staticapp_img_icon_2);
		txt_home_static_right = (TextView)findViewById(R.id.staticapp_txt_app_name_2);
		txt_ads_header = (TextView)findViewById(R.id.staticapp_lbl_header);
		txt_ads_header.setTypeface(font_type);
		
		txt_home_static_left.setTypeface(font_type);
		txt_home_static_right.setTypeface(font_type);
		
		rel_home_static_main.setVisibility(View.GONE);
		rel_home_static_left.setVisibility(View.GONE);
		rel_home_static_right.setVisibility(View.GONE);
		
		
		// Scales the icon from full size to 90% around its centre. With 600 ms per pass, INFINITE
		// repeats and REVERSE mode, each shrink-and-grow cycle takes 1.2 s and never stops.
		Animation anim_image_left = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		img_home_static_left.startAnimation(anim_image_left);
		anim_image_left.setDuration(600);
		anim_image_left.setInterpolator(new LinearInterpolator());
		anim_image_left.setRepeatCount(ScaleAnimation.INFINITE);
		anim_image_left.setRepeatMode(ScaleAnimation.REVERSE);
		
		Animation anim_image_right = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		img_home_static_right.startAnimation(anim_image_right);
		anim_image_right.setDuration(600);
		anim_image_right.setInterpolator(new LinearInterpolator());
		anim_image_right.setRepeatCount(ScaleAnimation.INFINITE);
		anim_image_right.setRepeatMode(ScaleAnimation.REVERSE);
		
		
		
		
		
		/* Button Listner */
		rel_home_static_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are set by data_handler before the slot becomes visible, so a click
				// only comes after they hold values.
				String app_name =  static_left_app_name.trim();
				String app_pakage = static_left_app_pakage.trim();
				GotoAppStoreDialog(app_name, app_pakage);
				
			}
		});
		 rel_home_static_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String app_name =  static_right_app_name.trim();
				String app_pakage = static_right_app_pakage.trim();
				GotoAppStoreDialog(app_name, app_pakage);
			}
		});
	}
	
	/**
	 * Builds a new confirm dialog on each call and stores it in ad_conform_dialog, which both
	 * button listeners dismiss. pakage is final so the Yes listener can capture it.
	 */
	public void GotoAppStoreDialog(String app_name,final String pakage){
		
		ad_conform_dialog = new Dialog(SettingActivity.this, R.style.TransparentBackground);
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);
		
		btn_ad_yes = (Button)ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
		btn_ad_no = (Button)ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
		txt_ad_header = (TextView)ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
		txt_ad_message = (TextView)ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);
		
		Typeface font_type=Typeface.createFromAsset(getAssets(), RKHelper.roboto_font_path);
		btn_ad_yes.setTypeface(font_type);
		btn_ad_no.setTypeface(font_type);
		txt_ad_header.setTypeface(font_type);
		txt_ad_message.setTypeface(font_type);
		
		ad_header = app_name;
		ad_message = "Are you sure you want to open "+app_name+" in Play Store?";
		
		txt_ad_header.setText(ad_header);
		txt_ad_message.setText(ad_message);
		
		btn_ad_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          
				try{
					SettingActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pakage)));
					ad_conform_dialog.dismiss();
				}catch(android.content.ActivityNotFoundException anfe){
					SettingActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+pakage)));
					ad_conform_dialog.dismiss();
				}

            }
        });
		
        btn_ad_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                ad_conform_dialog.dismiss();
            }
        });
        
        ad_conform_dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		BackPressedAd();
	}
	
	private void BackPressedAd() {
		if (admob_interstitial != null) {
			// If the ad is shown, finishing waits for onAdClosed; if it is not loaded yet, the
			// screen closes immediately without waiting.
			if (admob_interstitial.isLoaded()) {
				admob_interstitial.show();
			}else{
				BackScreen();
			}

		}else{
			BackScreen();
		}

	}
	private void BackScreen(){
		finish();
		// Called right after finish so the slide animations replace the default exit transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	


	/**
	 * Loads the right-slot list: onPreExecute caches the own package name, and doInBackground
	 * fetches the list through RestClient and refills array_static_app_right. Results reach the UI
	 * only through data_handler messages, so onPostExecute is empty and the return value is always
	 * null.
	 */
	public class GetStaticAppRightTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			app_pakage_name = SettingActivity.this.getApplicationContext().getPackageName().trim();
		}

		@Override
		public String doInBackground(String... params) {
				try
				{
					array_static_app_right.clear();
					RestClient rest_client = new RestClient(RKHelper.setting_static_right_url);
					rest_client.execute(0);
					String response = rest_client.getResponse();
					Log.e(TAG,response);
					JSONObject json_obj = null;
					try {
						json_obj = new JSONObject(response);
					} catch (Exception e) {
						Log.e("JSON", e.toString());
					}
					// On unparsable JSON or a missing "data" array, message 99 is posted. The
					// handler has no case for 99, so it is ignored, and parsing continues with
					// empty values so that message 1 still follows with an empty list.
					if (json_obj == null)
					{
						data_handler.sendMessage(data_handler.obtainMessage(99));
						json_obj = new JSONObject();
					}
					JSONArray json_arr = json_obj.optJSONArray("data");
					if (json_arr == null)
					{
						data_handler.sendMessage(data_handler.obtainMessage(99));
						json_arr = new JSONArray();
					}
					for (int index = 0; index < json_arr.length(); index++)
					{
						JSONObject app_json = json_arr.optJSONObject(index);
						static_app_right_data = new StaticAppRightClass();
						String app_name = app_json.optString("app_name");
						String pakage_name = app_json.optString("package_name");
						String icon_url = app_json.optString("app_icon");
						// Entries whose package_name equals this app's own package are skipped, so
						// the app never promotes itself.
						if (!app_pakage_name.equals(pakage_name)) {
							static_app_right_data.app_name = app_name;
							static_app_right_data.app_pakage_name = pakage_name;
							static_app_right_data.app_icon_url = icon_url;
							array_static_app_right.add(static_app_right_data);
						}
					}
					data_handler.sendMessage(data_handler.obtainMessage(1));
				} catch (Exception exception)
				{
					exception.printStackTrace();
				}

			return null;
		}
		@Override
		protected void onPostExecute(final String result) 
		{
			
		}
	}
	
	
	/**
	 * Same flow as GetStaticAppRightTask, but it uses the left URL and list and finishes by
	 * posting message 0.
	 */
	public class GetStaticAppLeftTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			app_pakage_name = SettingActivity.this.getApplicationContext().getPackageName().trim();
		}
		@Override
		public String doInBackground(String... params) 
		{

			try 
			{
				array_static_app_left.clear();
				RestClient rest_client = new RestClient(RKHelper.setting_static_left_url);
				rest_client.execute(0);
				String response = rest_client.getResponse();
				Log.e(TAG,response);
				JSONObject json_obj = null;
				try 
				{
					json_obj = new JSONObject(response);
				} catch (Exception e) 
				{
					Log.e("JSON", e.toString());
				}
				if (json_obj == null)
				{
					data_handler.sendMessage(data_handler.obtainMessage(99));
					json_obj = new JSONObject();
				}
				JSONArray json_arr = json_obj.optJSONArray("data");
				if (json_arr == null) 
				{
					data_handler.sendMessage(data_handler.obtainMessage(99));
					json_arr = new JSONArray();
				}
				for (int index = 0; index < json_arr.length(); index++)
				{
					JSONObject app_json = json_arr.optJSONObject(index);
					static_app_left_data = new StaticAppLeftClass();
					String app_name = app_json.optString("app_name");
					String pakage_name = app_json.optString("package_name");
					String icon_url = app_json.optString("app_icon");

					if (!app_pakage_name.equals(pakage_name)) {
						
						static_app_left_data.app_name = app_name;
						static_app_left_data.app_pakage_name = pakage_name;
						static_app_left_data.app_icon_url = icon_url;
						array_static_app_left.add(static_app_left_data);
					}

				}
				// Sent even when the list is empty, because handling message 0 is what starts the
				// right task.
				data_handler.sendMessage(data_handler.obtainMessage(0));
			} catch (Exception exception) 
			{
				// If an exception skips message 0, the right task is never started either.
				exception.printStackTrace();
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(final String result) 
		{
			
		}
	}
	
	
	/* 0: left app list loaded, 1: right app list loaded */
	private Handler data_handler = new Handler() 
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			switch (msg.what) 
			{
				case 0:
					if (array_static_app_left.size() > 0)
					{
						rel_home_static_main.setVisibility(View.VISIBLE);
						int min = 0;
						int max = array_static_app_left.size()-1;
						Random rand = new Random();
						// Gives a uniform index in [0, size-1]. For example, with 3 entries max is
						// 2, nextInt(3) returns 0, 1 or 2, and adding min (0) leaves it unchanged.
						int random_no = rand.nextInt((max - min) + 1) + min;
						Log.e("Left Random No ::", String.valueOf(random_no));

						static_left_app_name = array_static_app_left.get(random_no).app_name.trim();
						static_left_app_pakage = array_static_app_left.get(random_no).app_pakage_name.trim();
						static_left_app_icon_url = array_static_app_left.get(random_no).app_icon_url.trim();

						txt_home_static_left.setText(static_left_app_name);

						// A slot with a blank icon URL stays hidden, even though its name text and
						// click fields have already been set.
						if(static_left_app_icon_url.length() > 0){
							rel_home_static_left.setVisibility(View.VISIBLE);
							image_loader.displayImage(static_left_app_icon_url,img_home_static_left,image_loader_options);
						}else{
							rel_home_static_left.setVisibility(View.GONE);
						}
					}else{
						rel_home_static_left.setVisibility(View.GONE);
					}
					
					// Runs whether or not the left list had entries, and connectivity is checked
					// again before the right request.
					if (RKClass.isOnline(SettingActivity.this)) {
						get_static_app_right_task = new GetStaticAppRightTask();
						get_static_app_right_task.execute();
					}
                    break;
				case 1:

					// Same selection as case 0, but the right slot chains nothing further.
					if(array_static_app_right.size() > 0){
						rel_home_static_main.setVisibility(View.VISIBLE);
						int min = 0;
						int max = array_static_app_right.size()-1;
						Random rand = new Random();
						int random_no = rand.nextInt((max - min) + 1) + min;
						Log.e("Right Random No ::", String.valueOf(random_no));
						static_right_app_name = array_static_app_right.get(random_no).app_name.trim();
						static_right_app_pakage = array_static_app_right.get(random_no).app_pakage_name.trim();
						static_right_app_icon_url = array_static_app_right.get(random_no).app_icon_url.trim();

						txt_home_static_right.setText(static_right_app_name);

						if(static_right_app_icon_url.length() > 0){
							rel_home_static_right.setVisibility(View.VISIBLE);
							image_loader.displayImage(static_right_app_icon_url,img_home_static_right,image_loader_options);
						}else{
							rel_home_static_right.setVisibility(View.GONE);
						}
					}
					else
					{
						rel_home_static_right.setVisibility(View.GONE);
					}
					break;
			}
		};
	};
}
