/*
 * Tests the settings screen against a local HTTP server that serves the promoted-app catalogue, so
 * the screen's fetch runs against known entries. Each test starts the server, points both
 * promoted-app URLs in RKHelper at it and stops it afterwards; openSettings then waits until the
 * right panel is filled. The tests cover the version fields, the share and contact intents, the
 * two promoted apps with their store dialog, the web store fallback and the offline case.
 */
package com.obnoro.hindi.samachar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	HttpServer server;

	@Before
	public void startMoreAppsServer() throws IOException {
		server = MoreAppsServer.start(new File("stubs/server/moreapps/catalogue.tsv"), 0);
		// The port is read back from the running server, and both URLs share one base path.
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/AllHindiNewspapers/";
		RKHelper.setting_static_left_url = base + "more_apps_left.php";
		RKHelper.setting_static_right_url = base + "more_apps_right.php";
	}

	@After
	public void stopMoreAppsServer() {
		// Stopping with no delay frees the server before the next test starts its own.
		server.stop(0);
	}

	SettingActivity openSettings() throws InterruptedException {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The right panel turning visible is taken as the sign that the fetch finished; the wait
		// gives up after 5 s.
		LaunchTest.idleUntil(() -> settings.rel_home_static_right.getVisibility() == View.VISIBLE);
		return settings;
	}

	@Test
	public void settingsShowTheVersionAndShareAndContact() throws InterruptedException {
		SettingActivity settings = openSettings();
		assertEquals("1", settings.txt_version_code.getText().toString());
		assertEquals("1.0", settings.txt_version_name.getText().toString());

		settings.rel_share_app.performClick();
		// Share goes through a chooser whose wrapped intent carries the store link.
		Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(RKHelper.rate_url + "com.obnoro.hindi.samachar", share.getStringExtra(Intent.EXTRA_TEXT));

		settings.rel_contactus.performClick();
		Intent email = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		// Contact uses a send-to intent with a mailto address.
		assertEquals("mailto:contact@mailbox.example", email.getDataString());

		// With activity checks on, a start that no app resolves throws, so the screen's no-email
		// toast path runs.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		settings.rel_contactus.performClick();
		assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void promotedAppsComeFromTheServerWithoutThisApp() throws InterruptedException {
		SettingActivity settings = openSettings();
		assertEquals(View.VISIBLE, settings.rel_home_static_main.getVisibility());
		assertEquals(View.VISIBLE, settings.rel_home_static_left.getVisibility());
		assertEquals("Hindi Jokes", settings.txt_home_static_left.getText().toString());
		// The right entry may be either of two catalogue apps, but never this app's own package.
		assertTrue(Arrays.asList("Cricket Score", "Daily Rashifal").contains(settings.txt_home_static_right.getText().toString()));
		assertNotEquals("com.obnoro.hindi.samachar", settings.static_right_app_pakage);
		assertTrue(settings.static_left_app_icon_url.endsWith("/icons/jokes.png"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After a second of layout the header sits above the left panel, not over it.
		assertTrue(settings.findViewById(R.id.staticapp_lbl_header).getBottom() <= settings.rel_home_static_left.getTop());

		settings.rel_home_static_left.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to open Hindi Jokes in Play Store?",
				((TextView) dialog.findViewById(R.id.dialog_clear_txt_message)).getText().toString());
		dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
		// Declining the store dialog starts nothing; confirming below opens a market details link
		// for that package.
		assertEquals(null, shadowOf(settings).getNextStartedActivity());

		settings.rel_home_static_left.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertEquals("market://details?id=com.example.hindi.jokes", shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void storeWebPageOpensWhenNoAppTakesMarketLinks() throws InterruptedException {
		SettingActivity settings = openSettings();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.example.hindi.jokes");
		// Only the web store page resolves, so the market link fails and the screen falls back to
		// the page.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new android.content.pm.ResolveInfo());
		settings.GotoAppStoreDialog("Hindi Jokes", "com.example.hindi.jokes");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertEquals(web, shadowOf(settings).getNextStartedActivity().getData());
		// The dialog is dismissed after the fallback start too.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void offlineLeavesThePromotedAppsHidden() throws InterruptedException {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network RKClass.isOnline gives false, and the promoted panel stays
		// hidden.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The short sleep and idle give any background work a chance to post before the check.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, settings.rel_home_static_main.getVisibility());
	}
}
