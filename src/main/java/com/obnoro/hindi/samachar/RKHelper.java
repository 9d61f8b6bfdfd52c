/*
 * Holds app-wide configuration and shared mutable state as public static fields on the Application
 * subclass. This covers asset font names, the interstitial ad unit, store and more-apps links,
 * dialog texts, the database file name, the currently selected channel and the channel lists.
 * Screens read and write these fields directly, so a value set by one screen stays visible to the
 * others for the life of the process until it is overwritten.
 */
package com.obnoro.hindi.samachar;

import android.app.Application;
import android.graphics.Bitmap;

import com.obnoro.hindi.samachar.classes.AllChannelsData;
import com.obnoro.hindi.samachar.classes.FavouriteChannelsData;

import java.util.ArrayList;

public class RKHelper extends Application
{
	public static String roboto_font_path = "Roboto-Regular.ttf";
	public static String app_font_path = "Belgrano-Regular.ttf";

	/**
	 * Read by HomeActivity.LoadAd when it creates the interstitial.
	 */
	public static String admob_interstial_ad_unit = "ca-app-pub-0000000000000000/0000000000";

	/**
	 * Used only as a prefix; HomeActivity appends the package name to build a store page link.
	 */
	public static String rate_url = "https://play.google.com/store/apps/details?id=";
	public static String more_url = "https://play.google.com/store/apps/developer?id=Example+Developer";

	public static String setting_static_left_url = "https://moreapps.example/AllHindiNewspapers/more_apps_left.php";
	public static String setting_static_right_url = "https://moreapps.example/AllHindiNewspapers/more_apps_right.php";

	public static String rate_dialog_title = "Rate this app";
	public static String rate_dialog_message = "If you enjoy this app, would you mind taking a moment to rate it?\nThanks for your support!";
	public static String rate_dialog_ok = "Rate It Now";
	public static String rate_dialog_no = "No, Thanks";

	public static String exit_dialog_title = "Exit";
	public static String exit_dialog_message = "Are you sure you want to exit from app?\nThanks for your support!";
	public static String exit_dialog_ok = "Exit";
	public static String exit_dialog_cancel = "No, Thanks";


	public static String database_name = "hindinews.db";

	public static String channel_icon_prefix = "img_";
	/**
	 * Starting values before any channel is chosen: position 1, empty strings, and null for the
	 * icon bitmap and bytes.
	 */
	public static int selected_channel_position = 1;
	public static String selected_channel_id = "";
	public static String selected_channel_name = "";
	public static String selected_channel_url = "";
	public static String selected_channel_tag = "";
	public static String selected_channel_rank = "";
	public static Bitmap selected_channel_icon = null;

	public static byte[] selected_channel_icon_byte = null;

	/**
	 * Each list is created once when the class loads and is shared by reference, so changes made
	 * through any screen are seen by all of them.
	 */
	public static ArrayList<AllChannelsData> array_all_channels = new ArrayList<AllChannelsData>();
	public static ArrayList<AllChannelsData> array_all_channels_search = new ArrayList<AllChannelsData>();
	public static ArrayList<FavouriteChannelsData> array_favourite_channels = new ArrayList<FavouriteChannelsData>();

	/**
	 * Starts false and, being static, keeps whatever value it is set to across screens.
	 */
	public static boolean is_remove_favourite = false;
}
