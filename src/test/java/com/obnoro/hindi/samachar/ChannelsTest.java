/*
 * Drives the channel grid and the news screen it opens, checking what the user sees and the
 * selection each tap leaves in RKHelper's static fields. Every test starts from the state
 * openAllChannels builds: the splash has run, so the channel list and database are in place, and
 * the grid is filled. The news tests reach ShowNewsActivity the way a tap does, through openNews,
 * then read its web view, title, menu and favourites table.
 */
package com.obnoro.hindi.samachar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obnoro.hindi.samachar.adapters.AllChannelsSearchAdapter;
import com.obnoro.hindi.samachar.classes.AllChannelsData;
import com.obnoro.hindi.samachar.classes.FavouriteChannelsData;
import com.obnoro.hindi.samachar.sqlite.SQLiteFunctionsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

	AllChannelsActivity channels;

	@Before
	public void openAllChannels() {
		// Running the splash first fills RKHelper.array_all_channels and puts the channel database
		// on disk, which the grid and the favourites table rely on.
		Robolectric.buildActivity(SplashActivity.class).setup();
		channels = Robolectric.buildActivity(AllChannelsActivity.class).setup().get();
		// Idling runs whatever the screen posted during setup, so the grid is final before a test
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gridShowsEveryChannelWithItsIcon() {
		ListAdapter adapter = channels.channels_gridview.getAdapter();
		// Eight channels come with the app; the row at position 2 must carry its name and an icon
		// backed by a real bitmap.
		assertEquals(8, adapter.getCount());
		View row = adapter.getView(2, null, channels.channels_gridview);
		assertEquals("Dainik Jagran", ((TextView) row.findViewById(R.id.news_row_txt_name)).getText().toString());
		BitmapDrawable icon = (BitmapDrawable) ((ImageView) row.findViewById(R.id.news_row_thumb)).getDrawable();
		assertNotNull(icon.getBitmap());
	}

	@Test
	public void gridLoadsFromTheDatabaseWhenNothingIsCached() throws InterruptedException {
		// Emptying the shared list makes a new screen fill its grid on its own; idleUntil then
		// waits up to 5 s for the adapter to appear.
		RKHelper.array_all_channels = new ArrayList<AllChannelsData>();
		AllChannelsActivity fresh = Robolectric.buildActivity(AllChannelsActivity.class).setup().get();
		LaunchTest.idleUntil(() -> fresh.channels_gridview.getAdapter() != null);
		assertEquals(8, fresh.channels_gridview.getAdapter().getCount());
		assertEquals(View.GONE, fresh.loading_circular_progress.getVisibility());
	}

	@Test
	public void tappingAChannelSelectsItAndOpensTheNews() {
		GridView grid = channels.channels_gridview;
		grid.getAdapter().getView(4, null, grid).performClick();
		assertEquals("Aaj Tak", RKHelper.selected_channel_name);
		assertEquals("https://www.aajtak.in", RKHelper.selected_channel_url);
		// In this data the stored id is the grid position plus one: position 4 gives "5", as
		// positions 1 and 3 give "2" and "4" in the favourites tests.
		assertEquals("5", RKHelper.selected_channel_id);
		assertNotNull(RKHelper.selected_channel_icon_byte);
		// The selection travels through the static fields; the started intent is only checked for
		// its target class.
		Intent next = shadowOf(channels).getNextStartedActivity();
		assertEquals(ShowNewsActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void searchFiltersCaseInsensitivelyAndFallsBackToTheFullList() {
		assertNotNull(channels.mSearchView);
		channels.mSearchView.setQuery("NEWS", false);
		ListAdapter adapter = channels.channels_gridview.getAdapter();
		// Any query swaps in a search adapter, and the filter ignores case, so upper-case NEWS
		// still finds its one match.
		assertTrue(adapter instanceof AllChannelsSearchAdapter);
		assertEquals(1, adapter.getCount());
		// Position 0 of the filtered adapter maps to the matched channel, not to the first channel
		// of the full list.
		adapter.getView(0, null, channels.channels_gridview).performClick();
		assertEquals("https://zeenews.india.com/hindi", RKHelper.selected_channel_url);

		channels.mSearchView.setQuery("dainik", false);
		assertEquals(2, channels.channels_gridview.getAdapter().getCount());
		// A query with no match shows all 8 channels again rather than an empty grid, and clearing
		// the query does the same.
		channels.mSearchView.setQuery("nothing like this", false);
		assertEquals(8, channels.channels_gridview.getAdapter().getCount());
		channels.mSearchView.setQuery("tak", false);
		assertEquals(1, channels.channels_gridview.getAdapter().getCount());
		channels.mSearchView.setQuery("", false);
		assertEquals(8, channels.channels_gridview.getAdapter().getCount());
	}

	/**
	 * Taps the channel at position, then builds ShowNewsActivity from the intent that tap started
	 * and idles so the first load and the menu are in place.
	 */
	ShowNewsActivity openNews(int position) {
		channels.channels_gridview.getAdapter().getView(position, null, channels.channels_gridview).performClick();
		Intent intent = shadowOf(channels).getNextStartedActivity();
		ShowNewsActivity news = Robolectric.buildActivity(ShowNewsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return news;
	}

	@Test
	public void newsLoadsTheChannelAndItsMenuWorks() {
		ShowNewsActivity news = openNews(1);
		assertEquals("https://www.amarujala.com", shadowOf(news.news_webview).getLastLoadedUrl());
		assertEquals("Amar Ujala", news.txt_actionTitle.getText().toString());
		assertFalse(news.mWebSetting.getSavePassword());

		shadowOf(news).clickMenuItem(R.id.web_menu_refresh);
		// Refresh reloads the current page through a javascript: URL instead of loading the
		// channel URL again.
		assertEquals("javascript:window.location.reload(true)", shadowOf(news.news_webview).getLastLoadedUrl());

		shadowOf(news).clickMenuItem(R.id.web_menu_share);
		Intent chooser = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is name, URL, the word Via, the app title and the store link, each on
		// its own line.
		assertEquals("Amar Ujala\nhttps://www.amarujala.com\nVia\nHindi Samachar :\n"
				+ RKHelper.rate_url + "com.obnoro.hindi.samachar", share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(news).clickMenuItem(android.R.id.home);
		assertTrue(news.isFinishing());
		ShowNewsActivity other = openNews(2);
		other.onBackPressed();
		assertTrue(other.isFinishing());
		// Once the screen is gone, its database connection is closed.
		ActivityController<ShowNewsActivity> closed = Robolectric.buildActivity(ShowNewsActivity.class).setup();
		// Built with no intent, the screen reads the selection the last tap left in RKHelper.
		closed.get().onBackPressed();
		closed.pause().stop().destroy();
		// The closed connection is seen only through the IllegalStateException a later query
		// throws.
		assertThrows(IllegalStateException.class, () -> closed.get().sqlite_function_adapter.CheckAlreadyFavourite("2"));
	}

	@Test
	public void newsTitleFallsBackWhenTheNameIsEmpty() {
		// A screen whose setup fails closes instead of staying half built.
		RKHelper.selected_channel_name = null;
		// A null name counts as failed setup, while an empty one is accepted and shows the
		// fallback title.
		assertTrue(Robolectric.buildActivity(ShowNewsActivity.class).setup().get().isFinishing());
		RKHelper.selected_channel_name = "";
		ShowNewsActivity news = Robolectric.buildActivity(ShowNewsActivity.class).setup().get();
		assertEquals("News", news.txt_actionTitle.getText().toString());
	}

	@Test
	public void favouriteItemStoresTheChannelOnce() {
		ShowNewsActivity news = openNews(5);
		// The menu icon tells whether the channel is stored: unfavourite before the first tap,
		// favourite after it.
		assertEquals(R.drawable.ic_action_unfavourite, shadowOf(news.fav_menu_item.getIcon()).getCreatedFromResId());
		shadowOf(news).clickMenuItem(R.id.web_menu_favourite);
		assertEquals(R.drawable.ic_action_favourite, shadowOf(news.fav_menu_item.getIcon()).getCreatedFromResId());
		shadowOf(news).clickMenuItem(R.id.web_menu_favourite);
		// A second tap adds nothing and shows a toast, which the single stored row below confirms.
		assertEquals("Channel already in your favourite list...", ShadowToast.getTextOfLatestToast());

		// A separate adapter opened for reading sees the row the screen wrote, with name, URL and
		// icon bytes.
		List<FavouriteChannelsData> stored = new SQLiteFunctionsAdapter(news).openToRead().getFavouriteChannels();
		assertEquals(1, stored.size());
		assertEquals("NDTV India", stored.get(0).news_channel_name);
		assertEquals("https://ndtv.in", stored.get(0).news_channel_url);
		assertNotNull(stored.get(0).news_channel_icon);
		// Opened again, the screen shows the channel as a favourite.
		ShowNewsActivity again = openNews(5);
		assertEquals(R.drawable.ic_action_favourite, shadowOf(again.fav_menu_item.getIcon()).getCreatedFromResId());
	}
}
