/*
 * Same shape as the channel holder; getFavouriteChannels fills these from the favourite table and
 * sets is_favourite to true.
 */
package com.obnoro.hindi.samachar.classes;

import android.graphics.Bitmap;

public class FavouriteChannelsData {
	public int row_id = 0;
	public String news_channel_id = "";
	public String news_channel_rank = "";
	public String news_channel_name = "";
	public String news_channel_url = "";
	public String news_channel_tag = "";
	public Bitmap news_channel_icon = null;
	public boolean is_favourite = false;
}
