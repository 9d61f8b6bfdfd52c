package com.obnoro.hindi.samachar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

/**
 * Actions shared by several screens: rating and sharing the app, short messages to the user and
 * the network check.
 */
public class RKClass {

	/**
	 * Asks the user to rate the app. "Rate It Now" opens the store page of this package, "No,
	 * Thanks" only closes the dialog.
	 */
	public static void RateApp(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(RKHelper.rate_dialog_title)
				.setMessage(RKHelper.rate_dialog_message)
				.setPositiveButton(RKHelper.rate_dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Uri uri = Uri.parse(RKHelper.rate_url + activity.getPackageName());
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
				})
				.setNegativeButton(RKHelper.rate_dialog_no, null)
				.show();
	}

	/**
	 * Shares the app's store link, rate_url followed by the package name, through a chooser.
	 */
	public static void ShareApp(Activity activity) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, RKHelper.rate_url + activity.getPackageName());
		activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	public static void showSuperToast(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
