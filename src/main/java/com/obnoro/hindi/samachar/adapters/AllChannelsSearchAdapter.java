/*
 * Fills search-result rows from a list of channel records, showing each channel's icon and trimmed
 * name in the app font. Rows are recycled through ViewHolder. A tap records the chosen channel's
 * id, name, URL, tag, rank and icon in static RKHelper fields, plus the icon as PNG bytes. It then
 * either shows the loaded interstitial kept by AllChannelsActivity or opens ShowNewsActivity
 * directly. Apart from the class name, the code matches the full channel list adapter, so a change
 * to one usually belongs in both.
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

import com.obnoro.hindi.samachar.AllChannelsActivity;
import com.obnoro.hindi.samachar.R;
import com.obnoro.hindi.samachar.RKHelper;
import com.obnoro.hindi.samachar.ShowNewsActivity;
import com.obnoro.hindi.samachar.classes.AllChannelsData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class AllChannelsSearchAdapter extends BaseAdapter {
	/**
	 * Refers to the caller's list object itself, so its size and entries are read live on each
	 * getCount, getItem and click.
	 */
	ArrayList<AllChannelsData> array_channels = new ArrayList<AllChannelsData>();
	public LayoutInflater mInflater;
	private Context context;
	AllChannelsData channel_data;
	int selected_position;
	Typeface font_type;
	public AllChannelsSearchAdapter(Context ctx, int viewResourceId,ArrayList<AllChannelsData> arrayData) {
		try {
			context = ctx;
			array_channels = arrayData;
			// Created once per adapter and applied to each row's name in getView.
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
	public AllChannelsData getItem(int index) {
		return array_channels.get(index);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Stored as the row view's tag so rebinding a recycled row needs no view lookups.
	 */
	public class ViewHolder {
		RelativeLayout rel_main_layout;
		ImageView img_channel_icon,img_favourite_icon;
		TextView txt_channel_name;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			// Only fresh rows are inflated; a recycled convertView already carries its holder from
			// this branch.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.news_channels_row, null);
				holder.rel_main_layout = (RelativeLayout) convertView.findViewById(R.id.news_row_main_layout);
				holder.img_channel_icon = (ImageView) convertView.findViewById(R.id.news_row_thumb);
				holder.img_favourite_icon = (ImageView) convertView.findViewById(R.id.news_row_img_favourite);
				holder.txt_channel_name  = (TextView) convertView.findViewById(R.id.news_row_txt_name);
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
			// Set again on every bind so the captured position always matches the row's current
			// item, even after the row view is recycled.
			holder.rel_main_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// One-based: position 2 in this list is stored as 3. Note that this is the
					// index within the search results, not within the full list.
					RKHelper.selected_channel_position = position + 1;
					RKHelper.selected_channel_id = array_channels.get(position).news_channel_id.trim();
					RKHelper.selected_channel_name = array_channels.get(position).news_channel_name.trim();
					RKHelper.selected_channel_url = array_channels.get(position).news_channel_url.trim();
					RKHelper.selected_channel_tag = array_channels.get(position).news_channel_tag.trim();
					RKHelper.selected_channel_rank = array_channels.get(position).news_channel_rank.trim();
					RKHelper.selected_channel_icon = array_channels.get(position).news_channel_icon;
					// Computed on each tap from the selected icon, so the byte copy always matches
					// selected_channel_icon.
					RKHelper.selected_channel_icon_byte = getBytes(RKHelper.selected_channel_icon);
					LoadClickAd();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	 /**
	  * The quality value 0 has no effect for PNG, which is lossless. A null bitmap cannot be
	  * compressed.
	  */
	 public static byte[] getBytes(Bitmap bitmap) {
		 ByteArrayOutputStream stream = new ByteArrayOutputStream();
		 bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
		 return stream.toByteArray();
	 }	 
	 
	 //------------------Load ClickAd------------------------//
		private void LoadClickAd() {
			// Shows the interstitial only when it exists and has finished loading. In every other
			// case the news screen opens at once without an ad.
			if (AllChannelsActivity.admob_interstitial != null) {
				if(AllChannelsActivity.admob_interstitial.isLoaded()){
					AllChannelsActivity.admob_interstitial.show();
				}else{
					ShowNewsScreen();
				}
			} else {
				 ShowNewsScreen();
			}
		}

		//-----------Show News Screen------------------//
		protected void ShowNewsScreen() {
			// The cast on the next line requires the constructor's Context to be an Activity.
			Intent i = new Intent(context,ShowNewsActivity.class);
			context.startActivity(i);
			((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
}
