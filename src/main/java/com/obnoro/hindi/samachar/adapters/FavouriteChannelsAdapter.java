/*
 * Fills rows with favourite channels, showing each channel's icon and trimmed name in the app
 * font, and recycles row views through ViewHolder. A tap copies the channel's id, name, URL and
 * icon, plus a PNG byte copy of the icon, into static RKHelper fields. It then opens
 * ShowFavouriteNewsActivity straight away, with no interstitial step. Unlike the other channel
 * adapters, it does not set the selected tag or rank.
 */
package com.obnoro.hindi.samachar.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnoro.hindi.samachar.R;
import com.obnoro.hindi.samachar.RKHelper;
import com.obnoro.hindi.samachar.ShowFavouriteNewsActivity;
import com.obnoro.hindi.samachar.classes.FavouriteChannelsData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class FavouriteChannelsAdapter extends BaseAdapter {
	/**
	 * Assigned the caller's list in the constructor, so counts and lookups follow that same list
	 * object.
	 */
	ArrayList<FavouriteChannelsData> array_channels = new ArrayList<FavouriteChannelsData>();
	public LayoutInflater mInflater;
	private Context context;
	FavouriteChannelsData channel_data;
	int selected_position;
	Typeface font_type;

	public FavouriteChannelsAdapter(Context ctx, int viewResourceId,ArrayList<FavouriteChannelsData> arrayData) {
		try {
			context = ctx;
			array_channels = arrayData;
			// One Typeface for the whole adapter, set on every row's name in getView.
			font_type = Typeface.createFromAsset(ctx.getAssets(),RKHelper.app_font_path);
			mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return array_channels.size();
	}

	@Override
	public FavouriteChannelsData getItem(int index) {
		return array_channels.get(index);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Saved in each row's tag so a reused row keeps its child-view references.
	 */
	public class ViewHolder {
		RelativeLayout rel_main_layout;
		ImageView img_channel_icon, img_favourite_icon;
		TextView txt_channel_name;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			// Inflate and look up views only for a new row; otherwise reuse the holder saved in
			// the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.news_channels_row,null);
				holder.rel_main_layout = (RelativeLayout) convertView.findViewById(R.id.news_row_main_layout);
				holder.img_channel_icon = (ImageView) convertView.findViewById(R.id.news_row_thumb);
				holder.img_favourite_icon = (ImageView) convertView.findViewById(R.id.news_row_img_favourite);
				holder.txt_channel_name = (TextView) convertView.findViewById(R.id.news_row_txt_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			channel_data = getItem(position);
			Bitmap channel_icon = channel_data.news_channel_icon;
			String channel_name = channel_data.news_channel_name.trim();
			holder.txt_channel_name.setTypeface(font_type);
			holder.txt_channel_name.setText(channel_name);
			holder.img_channel_icon.setImageBitmap(channel_icon);
			// Rebound on each getView so a recycled row's click uses its current position. The
			// entry is fetched from array_channels when the click happens.
			holder.rel_main_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// One-based, so the first favourite (position 0) is stored as 1.
					RKHelper.selected_channel_position = position + 1;
					RKHelper.selected_channel_id = array_channels.get(position).news_channel_id.trim();
					RKHelper.selected_channel_name = array_channels.get(position).news_channel_name.trim();
					RKHelper.selected_channel_url = array_channels.get(position).news_channel_url.trim();
					RKHelper.selected_channel_icon = array_channels.get(position).news_channel_icon;
					// Derived from the icon just stored, keeping the byte copy in step with
					// selected_channel_icon.
					RKHelper.selected_channel_icon_byte = getBytes(RKHelper.selected_channel_icon);
					ShowNewsScreen();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Writes the bitmap as PNG; the 0 quality is ignored because PNG is lossless. The bitmap must
	 * be non-null.
	 */
	public static byte[] getBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
		return stream.toByteArray();
	}
	
	//-----------Show News Screen------------------//
			protected void ShowNewsScreen() {
				// Opens the favourites news screen directly. The next line's cast requires the
				// Context to be an Activity.
				Intent i = new Intent(context,ShowFavouriteNewsActivity.class);
				context.startActivity(i);
				((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
}
