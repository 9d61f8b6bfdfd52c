/*
 * Builds the home menu screen. setView inflates the layout, loads the app font into the shared
 * static font_type, starts the banner and interstitial ad loads, and wires four menu rows plus a
 * privacy icon to navigation methods. Opening favourites goes through the interstitial:
 * LoadClickAd shows the ad when it is loaded, and the listener's onAdClosed then opens
 * FavouritesScreen; otherwise the screen opens at once. Every forward navigation uses the same
 * slide-in-from-right transition. Back press opens ExitDialog instead of finishing, and its
 * confirm button calls BackScreen, which finishes with the reverse slide.
 */
package com.obnoro.hindi.samachar;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HomeActivity extends Activity
{
	String TAG = "HomeActivity ::";
	/**
	 * Static so that other screens can reuse the font loaded here; it stays null until setView has
	 * run once.
	 */
	public static Typeface font_type;

	public static Activity home_activity;

	TextView txt_header;
	TextView lbl_all_channels;
	TextView lbl_my_favourites;
	TextView lbl_rate_app;
	TextView lbl_settings;

	RelativeLayout rel_all_channels;
	RelativeLayout rel_my_favourites;
	RelativeLayout rel_rate_app;
	RelativeLayout rel_settings;

	AdView admob_banner_view;
	InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;
	AdRequest banner_adRequest;

	Dialog exit_dialog;
	ImageView img_privacy_policy;
	String exit_header;
	String exit_message;
	Button btn_exit_yes, btn_exit_no, btn_exit_rateus;
	TextView txt_exit_header, txt_exit_message;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setView();
	}

	private void setView()
	{
		setContentView(R.layout.activity_home);

		home_activity = new HomeActivity();

		// Loaded before any view lookups because the header and labels below are styled with it.
		font_type = Typeface.createFromAsset(getAssets(), RKHelper.app_font_path);

		// Must run before any click can reach LoadClickAd, since admob_interstitial is created
		// only here; if creation throws, the exception is just logged and the field may stay null,
		// so favourites then opens without an ad.
		LoadAd();

		txt_header = (TextView) findViewById(R.id.home_txt_header);
		txt_header.setTypeface(font_type);
		rel_all_channels = (RelativeLayout) findViewById(R.id.home_rel_all_channels);
		rel_my_favourites = (RelativeLayout) findViewById(R.id.home_rel_favourite);
		rel_rate_app = (RelativeLayout) findViewById(R.id.home_rel_rateus);
		rel_settings = (RelativeLayout) findViewById(R.id.home_rel_settings);

		lbl_all_channels = (TextView) findViewById(R.id.home_lbl_all_channels);
		lbl_my_favourites = (TextView) findViewById(R.id.home_lbl_favourite);
		lbl_rate_app = (TextView) findViewById(R.id.home_lbl_rateus);
		lbl_settings = (TextView) findViewById(R.id.home_lbl_settings);

		lbl_all_channels.setTypeface(font_type);
		lbl_rate_app.setTypeface(font_type);
		lbl_settings.setTypeface(font_type);

		rel_all_channels.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AllChannelsScreen();
			}
		});

		rel_my_favourites.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Favourites is not opened directly; LoadClickAd decides whether an ad comes
				// first.
				LoadClickAd();
			}
		});

		rel_rate_app.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RKClass.RateApp(HomeActivity.this);
			}
		});

		rel_settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingScreen();
			}
		});

		img_privacy_policy = (ImageView) findViewById(R.id.img_privacy_policy);

		img_privacy_policy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrivacyPolicyScreen();
			}
		});
	}

	protected void PrivacyPolicyScreen() {
		Intent i = new Intent(HomeActivity.this, PrivacyPolicyActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void LoadAd()
	{
		try
		{
			admob_banner_view = (AdView) findViewById(R.id.banner_ad);
			banner_adRequest = new AdRequest.Builder().build();
			admob_banner_view.loadAd(banner_adRequest);

			admob_interstitial = new InterstitialAd(this);
			admob_interstitial.setAdUnitId(RKHelper.admob_interstial_ad_unit);
			interstial_adRequest = new AdRequest.Builder().build();
			admob_interstitial.loadAd(interstial_adRequest);
			// onAdClosed is the only callback that does any work. After the user dismisses an
			// interstitial shown from LoadClickAd, favourites opens, so showing the ad and opening
			// the screen form one sequence. Load success and failure are ignored, and LoadClickAd
			// checks isLoaded instead.
			admob_interstitial.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
				}

				@Override
				public void onAdFailedToLoad(int i)
				{
				}

				@Override
				public void onAdClosed()
				{
					super.onAdClosed();
					FavouritesScreen();
				}
			});
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void LoadClickAd()
	{

		// There are three outcomes: no interstitial object because setup failed, an object that
		// has not loaded (or failed), or a loaded ad. Only the last shows an ad. In that case
		// FavouritesScreen is not called here but later, from onAdClosed.
		if(admob_interstitial != null)
		{
			if(admob_interstitial.isLoaded())
			{
				admob_interstitial.show();
			}
			else
			{
				FavouritesScreen();
			}
		}
		else
		{
			FavouritesScreen();
		}
	}

	protected void AllChannelsScreen()
	{
		Intent i = new Intent(HomeActivity.this, AllChannelsActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	protected void FavouritesScreen()
	{
		Intent i = new Intent(HomeActivity.this, FavouriteActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void SettingScreen()
	{
		Intent i = new Intent(HomeActivity.this, SettingActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void onBackPressed()
	{
		ExitDialog();
	}

	/**
	 * A new Dialog is built on every back press and replaces the earlier exit_dialog reference.
	 * Its texts come from RKHelper, and a local font_type (Roboto) shadows the static app font for
	 * the dialog's views.
	 */
	public void ExitDialog() {
		exit_dialog = new Dialog(this, R.style.TransparentBackground);
		exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exit_dialog.setContentView(R.layout.dialog_exit);

		btn_exit_yes = (Button) exit_dialog.findViewById(R.id.dialog_exit_btn_yes);
		btn_exit_no = (Button) exit_dialog.findViewById(R.id.dialog_exit_btn_no);
		btn_exit_rateus = (Button) exit_dialog.findViewById(R.id.dialog_exit_btn_rateus);

		txt_exit_header = (TextView) exit_dialog.findViewById(R.id.dialog_exit_txt_header);
		txt_exit_message = (TextView) exit_dialog.findViewById(R.id.dialog_exit_txt_message);

		Typeface font_type = Typeface.createFromAsset(getAssets(), RKHelper.roboto_font_path);
		btn_exit_yes.setTypeface(font_type);
		btn_exit_no.setTypeface(font_type);
		btn_exit_rateus.setTypeface(font_type);
		// The rate button is set to GONE, so only the yes and no buttons are shown.
		btn_exit_rateus.setVisibility(View.GONE);
		btn_exit_yes.setText(RKHelper.exit_dialog_ok);
		btn_exit_no.setText(RKHelper.exit_dialog_cancel);
		txt_exit_header.setTypeface(font_type);
		txt_exit_message.setTypeface(font_type);

		exit_header = RKHelper.exit_dialog_title;
		exit_message = RKHelper.exit_dialog_message;

		txt_exit_header.setText(exit_header);
		txt_exit_message.setText(exit_message);

		btn_exit_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() only schedules the close, so the dialog is still dismissed after it is
				// requested.
				BackScreen();
				exit_dialog.dismiss();
			}
		});

		btn_exit_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit_dialog.dismiss();
			}
		});

		btn_exit_rateus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					// The link is the fixed rate_url prefix with the running app's package name
					// appended as the id query value.
					String url = RKHelper.rate_url + getApplicationContext().getPackageName();
					Uri uri = Uri.parse(url);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				exit_dialog.dismiss();
			}
		});
		exit_dialog.show();
	}

	private void BackScreen()
	{
		finish();
		// Uses the reverse of the forward transitions, so leaving this screen slides to the right.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
