/*
 * Reads news channels and keeps a table of favourite channels in one SQLite database.
 * getAllChannels turns news_sites rows into AllChannelsData objects with icons loaded from
 * drawable resources. The favourite methods store, list, check and delete rows whose icon is kept
 * as image bytes. Callers must call openToRead or openToWrite first, because every method uses the
 * helper and the shared sqLiteDatabase handle that those calls set. The inner helper's onCreate
 * builds only the favourite table, so getAllChannels relies on news_sites already being present in
 * the database file.
 */
package com.obnoro.hindi.samachar.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.obnoro.hindi.samachar.RKHelper;
import com.obnoro.hindi.samachar.classes.AllChannelsData;
import com.obnoro.hindi.samachar.classes.FavouriteChannelsData;

import java.util.ArrayList;
import java.util.List;

public class SQLiteFunctionsAdapter {
	// Database Internals..............
	public static final String MYDATABASE_NAME = RKHelper.database_name;
	/**
	 * Run only when the database file is first created; row_id is assigned by SQLite and the icon
	 * lives in a BLOB column.
	 */
	private static final String FAVOURITE_CREATE_TABLE = "create table favourite (row_id integer primary key autoincrement, news_channel_id text, news_channel_rank text, news_channel_name text, news_channel_url text, news_channel_image BLOB, news_channel_tag text);";
	public static final String KEY_CHANNEL_ID = "news_channel_id";
	public static final String KEY_CHANNEL_NAME = "news_channel_name";
	public static final String KEY_CHANNEL_URL = "news_channel_url";
	public static final String KEY_CHANNEL_IMAGE = "news_channel_image";
	public static final String KEY_CHANNEL_TAG = "news_channel_tag";
	public static final String KEY_CHANNEL_RANK = "news_channel_rank";
	public static final String KEY_ROW_ID = "row_id";
	public static final String FAVOURITE_TABLE = "favourite";
	public static final String NEWS_TABLE = "news_sites";
	/**
	 * Passed to the helper; a higher value would trigger onUpgrade, which is empty, so existing
	 * tables would keep their old schema.
	 */
	public static final int MYDATABASE_VERSION = 1;

	private Context context;

	/**
	 * Shared handle: set by the open methods and again by the two list readers, then used by
	 * insert, delete and check.
	 */
	private SQLiteDatabase sqLiteDatabase;

	private SQLiteHelper sqLiteHelper;

	public SQLiteFunctionsAdapter(Context c) {
		context = c;
	}

	/**
	 * Each call builds a fresh helper and replaces the stored one, so close acts only on the
	 * helper from the latest open.
	 */
	public SQLiteFunctionsAdapter openToRead() throws android.database.SQLException {
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	public SQLiteFunctionsAdapter openToWrite() throws android.database.SQLException {
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closing the helper also closes its database; sqLiteHelper is null until an open method has
	 * run.
	 */
	public void close() {
		sqLiteHelper.close();
	}

	/**
	 * Returns one AllChannelsData per news_sites row, or an empty list when the table has no rows.
	 */
	public List getAllChannels() {
		List<AllChannelsData> all_channels = new ArrayList<AllChannelsData>();
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();

		String Query = "SELECT * FROM " + NEWS_TABLE;
		Cursor cursor = sqLiteDatabase.rawQuery(Query, null);
		if (cursor != null) {
			// looping through all rows and adding to list
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						// A new object for each row, so the list entries stay distinct even though
						// the field holding it is reused.
						all_news_data = new AllChannelsData();
						all_news_data.row_id = cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID));
						all_news_data.news_channel_id = cursor.getString(cursor
								.getColumnIndex(KEY_CHANNEL_ID));
						all_news_data.news_channel_rank = cursor.getString(cursor
								.getColumnIndex(KEY_CHANNEL_RANK));
						all_news_data.news_channel_name = cursor.getString(cursor
								.getColumnIndex(KEY_CHANNEL_NAME));
						all_news_data.news_channel_url = cursor.getString(cursor
								.getColumnIndex(KEY_CHANNEL_URL));
						all_news_data.news_channel_tag = cursor.getString(cursor
								.getColumnIndex(KEY_CHANNEL_TAG));

						// The icon name is the prefix plus the 1-based cursor position: the third
						// row read (position 2) uses prefix + "3". This ties icons to read order,
						// not to the channel id.
						String thumb_name = RKHelper.channel_icon_prefix
								+ (cursor.getPosition() + 1);
						// getIdentifier returns 0 when no drawable with that name exists in this
						// package.
						int thumb_res_id = context.getResources().getIdentifier(thumb_name,
								"drawable", context.getPackageName());
						all_news_data.news_channel_icon = BitmapFactory.decodeResource(
								context.getResources(), thumb_res_id);

						// Adding to list
						all_channels.add(all_news_data);
					} while (cursor.moveToNext());
				}
			} else {
				// Reached when the table is empty; the message says null, but the cursor exists
				// and has zero rows.
				Log.e("Cursor ::", "All News Cursor null...");
			}
			cursor.close();
		}
		return all_channels;
	}

	/**
	 * Needs a writable handle from openToWrite. Returns the new row id, or -1 if the insert fails.
	 * news_channel_id has no unique rule, so inserting the same id twice stores two rows;
	 * CheckAlreadyFavourite can be called first.
	 */
	public long InsertFavourite(String channel_id, String channel_name, String channel_url,
			String channel_tag, String channel_rank, byte[] channel_icon) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(SQLiteFunctionsAdapter.KEY_CHANNEL_ID, channel_id);
		contentValues.put(SQLiteFunctionsAdapter.KEY_CHANNEL_NAME, channel_name);
		contentValues.put(SQLiteFunctionsAdapter.KEY_CHANNEL_URL, channel_url);
		contentValues.put(SQLiteFunctionsAdapter.KEY_CHANNEL_TAG, channel_tag);
		contentValues.put(SQLiteFunctionsAdapter.KEY_CHANNEL_RANK, channel_rank);
		// getFavouriteChannels decodes these bytes back into a Bitmap with getImage.
		contentValues.put(SQLiteFunctionsAdapter.KEY_CHANNEL_IMAGE, channel_icon);
		return sqLiteDatabase.insert(SQLiteFunctionsAdapter.FAVOURITE_TABLE, null, contentValues);
	}

	public List getFavouriteChannels() {
		List<FavouriteChannelsData> favourite_data = new ArrayList<FavouriteChannelsData>();
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();

		// news_channel_id is a text column, so the sort is by string: "10" comes before "9".
		String Query = "SELECT * FROM " + FAVOURITE_TABLE + " ORDER BY news_channel_id ASC";
		Cursor cursor = sqLiteDatabase.rawQuery(Query, null);
		if (cursor != null) {
			// looping through all rows and adding to list
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						favourite_news_data = new FavouriteChannelsData();
						favourite_news_data.row_id = cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID));
						favourite_news_data.news_channel_id = cursor.getString(cursor
								.getColumnIndex(KEY_CHANNEL_ID));
						favourite_news_data.news_channel_rank = cursor.getString(cursor
								.getColumnIndex(KEY_CHANNEL_RANK));
						favourite_news_data.news_channel_name = cursor.getString(cursor
								.getColumnIndex(KEY_CHANNEL_NAME));
						favourite_news_data.news_channel_url = cursor.getString(cursor
								.getColumnIndex(KEY_CHANNEL_URL));
						favourite_news_data.news_channel_tag = cursor.getString(cursor
								.getColumnIndex(KEY_CHANNEL_TAG));

						// getImage reads image.length, so each stored row needs non-null icon
						// bytes here.
						byte[] image_byte = cursor.getBlob(cursor
								.getColumnIndex(KEY_CHANNEL_IMAGE));
						favourite_news_data.news_channel_icon = getImage(image_byte);

						// Every row in this table is a favourite by definition, unlike
						// AllChannelsData, whose flag stays false.
						favourite_news_data.is_favourite = true;

						// Adding to list
						favourite_data.add(favourite_news_data);
					} while (cursor.moveToNext());
				}
			} else {
				Log.e("Cursor ::", "Favourites News Cursor null...");
			}
			cursor.close();
		}
		return favourite_data;
	}

	/**
	 * Empties the favourite table; the number returned is whatever delete reports.
	 */
	public int FavouriteDeleteAll() {
		return sqLiteDatabase.delete(FAVOURITE_TABLE, null, null);
	}

	/**
	 * Removes every row with this channel id, so any duplicate inserts are removed together.
	 */
	public void FavouriteDeleteByID(String channelID) {
		String[] whereArgs = { channelID };
		sqLiteDatabase.delete(FAVOURITE_TABLE, "news_channel_id = ?", whereArgs);
	}

	/**
	 * True when at least one favourite row has this channel id. This method uses the current
	 * handle without reopening it.
	 */
	public boolean CheckAlreadyFavourite(String channelID) {
		boolean is_favourite = false;

		String Query = "SELECT * FROM " + FAVOURITE_TABLE + " WHERE " + KEY_CHANNEL_ID + " = ?";
		String[] selectionArgs = { channelID };
		Cursor cursor = sqLiteDatabase.rawQuery(Query, selectionArgs);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				is_favourite = true;
			} else {
				// Reached when there is no match, not when the cursor is null.
				Log.e("Cursor ::", "Favourites News Cursor null...");
				is_favourite = false;
			}
			cursor.close();
		}
		return is_favourite;
	}

	/**
	 * decodeByteArray returns null when the bytes are not a decodable image.
	 */
	public static Bitmap getImage(byte[] image) {
		return BitmapFactory.decodeByteArray(image, 0, image.length);
	}

	/**
	 * onCreate runs once, when the database file does not exist yet.
	 */
	public class SQLiteHelper extends SQLiteOpenHelper {

		public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(FAVOURITE_CREATE_TABLE);
		}

		/**
		 * Left empty, so raising MYDATABASE_VERSION changes nothing in existing databases.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Per-row scratch references filled by the two list readers; they keep the last row built
	 * after a read.
	 */
	AllChannelsData all_news_data;
	FavouriteChannelsData favourite_news_data;
}
