package com.obnoro.hindi.samachar.sqlite;

import android.content.Context;

import com.obnoro.hindi.samachar.RKHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the channel database bundled in assets to the app's database path on first run. An
 * existing database is left as it is, so favourites stay across launches.
 */
public class SQLiteCopyContent {

	public SQLiteCopyContent(Context context) {
		File database = context.getDatabasePath(RKHelper.database_name);
		if (database.exists()) {
			return;
		}
		database.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(RKHelper.database_name);
			OutputStream out = new FileOutputStream(database);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
