/*
 * Checks the start of the app: the splash that loads the channels and hands over to the home
 * screen on a timer, the home tiles, the rate dialog and the exit dialog. Two helpers are shared
 * with the other tests: nextActivity reads the class of the last started screen, and idleUntil
 * lets background work finish before asserts run.
 */
package com.obnoro.hindi.samachar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	static String nextActivity(Activity activity) {
		// Callers use this only where a start is expected; with none queued,
		// getNextStartedActivity gives null and the chain throws.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Lets background work post back to the main looper until done says so, 5 s at most. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 250 rounds of 20 ms give the 5 s bound; on timeout it returns quietly and the caller's
		// asserts report the failure.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			// The sleep gives background threads time to post, and the idle then runs what they
			// posted on the main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void splashLoadsChannelsAndOpensHomeAfterTheAdFails() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash fills the shared channel list and copies the database during setup, before
		// any time passes.
		assertEquals(8, RKHelper.array_all_channels.size());
		assertEquals("Dainik Bhaskar", RKHelper.array_all_channels.get(0).news_channel_name);
		assertTrue(splash.getDatabasePath(RKHelper.database_name).exists());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		// Nothing starts at 2.9 s, while 0.2 s later home has started, so the handover falls
		// between 2.9 and 3.1 s after setup.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(HomeActivity.class.getName(), nextActivity(splash));
		assertTrue(splash.isFinishing());
		// The 15 s fallback finds the flag cleared and opens nothing more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void leavingTheSplashByBackOpensNothingLater() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// Advancing past the 15 s fallback after back and destroy shows that no pending start
		// fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void homeTilesOpenTheirScreens() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_rel_all_channels).performClick();
		// Each nextActivity call takes the start just made, so every tile is checked on its own.
		assertEquals(AllChannelsActivity.class.getName(), nextActivity(home));
		home.findViewById(R.id.home_rel_favourite).performClick();
		assertEquals(FavouriteActivity.class.getName(), nextActivity(home));
		home.findViewById(R.id.home_rel_settings).performClick();
		assertEquals(SettingActivity.class.getName(), nextActivity(home));
		home.findViewById(R.id.img_privacy_policy).performClick();
		Intent privacy = shadowOf(home).getNextStartedActivity();
		assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());

		Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
		ViewGroup content = policy.findViewById(android.R.id.content);
		// The policy text is read as the first child of the layout's root view.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertTrue(text.getText().toString().contains("ads"));
		assertTrue(text.getText().toString().contains("promoted apps"));
	}

	@Test
	public void rateTileShowsTheRateDialog() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_rel_rateus).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(RKHelper.rate_dialog_title, shadowOf(dialog).getTitle().toString());
		assertEquals(RKHelper.rate_dialog_message, shadowOf(dialog).getMessage().toString());
		assertEquals("No, Thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Alert dialog button clicks reach their listeners through a handler, so the looper is
		// idled before checking the outcome.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// No, Thanks only closes the dialog and opens nothing.
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.home_rel_rateus).performClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Rate It Now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rate It Now opens a view intent on the store link plus this package name.
		assertEquals(RKHelper.rate_url + "com.obnoro.hindi.samachar", rate.getDataString());
	}

	@Test
	public void backOnHomeAsksBeforeExiting() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(RKHelper.exit_dialog_message,
				((TextView) dialog.findViewById(R.id.dialog_exit_txt_message)).getText().toString());
		dialog.findViewById(R.id.dialog_exit_btn_no).performClick();
		assertFalse(dialog.isShowing());
		// No closes the dialog and keeps home open; Yes below finishes it.
		assertFalse(home.isFinishing());

		home.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_exit_btn_yes).performClick();
		assertTrue(home.isFinishing());
	}
}
