/*
 * Covers the favourites list and its news screen, ShowFavouriteNewsActivity, with favourites added
 * only as a user adds them: open a channel from the grid and tap the favourite item. Each test
 * first runs the splash so the database exists, then builds screens from the intents earlier taps
 * started, or with no intent, in which case the screen uses the selection left in RKHelper. The
 * table itself is checked through stored, which opens its own adapter.
 */
package com.obnoro.hindi.samachar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnoro.hindi.samachar.sqlite.SQLiteFunctionsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Before
	public void launch() {
		// The splash puts the channel list and database in place before any screen reads them.
		Robolectric.buildActivity(SplashActivity.class).setup();
	}

	/** Adds the channel at this grid position the way a user does: open it, tap the favourite item. */
	static void addFavourite(int position) {
		// Each call builds a fresh channel grid, so one test can add several channels.
		AllChannelsActivity channels = Robolectric.buildActivity(AllChannelsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		channels.channels_gridview.getAdapter().getView(position, null, channels.channels_gridview).performClick();
		Intent intent = shadowOf(channels).getNextStartedActivity();
		ShowNewsActivity news = Robolectric.buildActivity(ShowNewsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// One tap on the favourite item stores a channel that is not yet stored.
		shadowOf(news).clickMenuItem(R.id.web_menu_favourite);
	}

	/** Opens the favourites screen and waits for its background load. */
	static FavouriteActivity openFavourites(Intent intent) throws InterruptedException {
		FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class, intent).setup().get();
		// The wait ends once the progress circle is no longer visible, or after 5 s.
		LaunchTest.idleUntil(() -> favourites.loading_circular_progress.getVisibility() != View.VISIBLE);
		return favourites;
	}

	boolean stored(Activity activity, String channelId) {
		// A second adapter opened for reading shows what the screens committed to the table.
		return new SQLiteFunctionsAdapter(activity).openToRead().CheckAlreadyFavourite(channelId);
	}

	@Test
	public void noFavouritesShowsTheNoDataText() throws InterruptedException {
		FavouriteActivity favourites = openFavourites(null);
		assertEquals(View.VISIBLE, favourites.txt_no_data.getVisibility());
		// With an empty table the grid never gets an adapter and only the no-data text shows.
		assertNull(favourites.channels_gridview.getAdapter());
	}

	@Test
	public void storedFavouritesShowWithTheirIconsAndOpenOnTap() throws InterruptedException {
		addFavourite(6);
		addFavourite(0);
		FavouriteActivity favourites = openFavourites(null);
		assertEquals(View.GONE, favourites.txt_no_data.getVisibility());
		GridView grid = favourites.channels_gridview;
		// Two adds give two rows; row 1 must show its name and a bitmap icon.
		assertEquals(2, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(1, null, grid);
		assertEquals("Live Hindustan", ((TextView) row.findViewById(R.id.news_row_txt_name)).getText().toString());
		BitmapDrawable icon = (BitmapDrawable) ((ImageView) row.findViewById(R.id.news_row_thumb)).getDrawable();
		assertNotNull(icon.getBitmap());

		row.performClick();
		// A tap stores the channel URL in RKHelper and opens ShowFavouriteNewsActivity rather than
		// the plain news screen.
		assertEquals("https://www.livehindustan.com", RKHelper.selected_channel_url);
		Intent next = shadowOf(favourites).getNextStartedActivity();
		assertEquals(ShowFavouriteNewsActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void removingAFavouriteAsksFirstAndLeavingReopensTheList() throws InterruptedException {
		addFavourite(3);
		FavouriteActivity favourites = openFavourites(null);
		favourites.channels_gridview.getAdapter().getView(0, null, favourites.channels_gridview).performClick();
		Intent intent = shadowOf(favourites).getNextStartedActivity();
		ShowFavouriteNewsActivity news = Robolectric.buildActivity(ShowFavouriteNewsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Grid position 3 is id "4", the id that stored checks below.
		assertEquals("https://navbharattimes.indiatimes.com", shadowOf(news.news_webview).getLastLoadedUrl());

		shadowOf(news).clickMenuItem(R.id.web_menu_favourite);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Remove from Favourite",
				((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
		// Declining the confirm dialog closes it and leaves the row in place.
		dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(stored(news, "4"));

		shadowOf(news).clickMenuItem(R.id.web_menu_favourite);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertFalse(stored(news, "4"));
		// Confirming deletes the row and turns the icon back to unfavourite.
		assertEquals(R.drawable.ic_action_unfavourite, shadowOf(news.fav_menu_item.getIcon()).getCreatedFromResId());

		news.onBackPressed();
		assertTrue(news.isFinishing());
		// After a removal, back finishes this screen and the list it came from, and starts a new
		// FavouriteActivity whose load shows the now empty table.
		assertTrue(favourites.isFinishing());
		Intent reopened = shadowOf(news).getNextStartedActivity();
		assertEquals(FavouriteActivity.class.getName(), reopened.getComponent().getClassName());
		assertEquals(View.VISIBLE, openFavourites(reopened).txt_no_data.getVisibility());
	}

	@Test
	public void aRemovedFavouriteCanBeAddedBackAndLeavingWithoutChangeOnlyCloses() throws InterruptedException {
		RKHelper.selected_channel_name = null;
		// With no selected name the screen finishes during setup; the add below then sets a
		// selection for the intentless screen that follows.
		assertTrue(Robolectric.buildActivity(ShowFavouriteNewsActivity.class).setup().get().isFinishing());
		addFavourite(1);
		ShowFavouriteNewsActivity news = Robolectric.buildActivity(ShowFavouriteNewsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(news).clickMenuItem(R.id.web_menu_favourite);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
		// Once removed, a single tap stores the channel again with no dialog, and the icon shows
		// it stored.
		shadowOf(news).clickMenuItem(R.id.web_menu_favourite);
		assertTrue(stored(news, "2"));
		assertEquals(R.drawable.ic_action_favourite, shadowOf(news.fav_menu_item.getIcon()).getCreatedFromResId());

		ShowFavouriteNewsActivity unchanged = Robolectric.buildActivity(ShowFavouriteNewsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// With nothing changed, up only finishes the screen and no list is restarted.
		shadowOf(unchanged).clickMenuItem(android.R.id.home);
		assertTrue(unchanged.isFinishing());
		assertNull(shadowOf(unchanged).getNextStartedActivity());
	}
}
