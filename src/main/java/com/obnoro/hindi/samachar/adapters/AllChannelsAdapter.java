/*
 * Binds a list of channel records to rows, each showing the channel's icon bitmap and its trimmed
 * name in the app font. getView reuses rows through ViewHolder and gives each row a click
 * listener. On a tap, the listener copies that channel's fields into static RKHelper fields, which
 * carry the choice to the next screen, along with a PNG byte copy of its icon. It then shows the
 * interstitial held statically by AllChannelsActivity if one is loaded, and otherwise starts
 * ShowNewsActivity with a slide transition.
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
import com.obnoro.hindi.samachar.sqlite.SQLiteFunctionsAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class AllChannelsAdapter extends BaseAdapter {
	SQLiteFunctionsAdapter sqlite_function_adapter;
	/**
	 * Holds the list passed to the constructor itself, not a copy, so getCount, getItem and the
	 * click handlers all read the caller's current contents.
	 */
	ArrayList<AllChannelsData> array_channels = new ArrayList<AllChannelsData>();
	public LayoutInflater mInflater;
	private Context context;
	AllChannelsData channel_data;
	int selected_position;
	Typeface font_type;
	public AllChannelsAdapter(Context ctx, int viewResourceId,ArrayList<AllChannelsData> arrayData) {
		try {
			context = ctx;
			array_channels = arrayData;
			// Loaded once here and reused for every row bound in getView, instead of reading the
			// asset again per row.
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
	 * Keeps a row's child views in the row's tag, so a recycled convertView skips the findViewById
	 * lookups.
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
			// A null convertView means there is no row to recycle, so a new one is inflated and
			// its holder is stored as its tag.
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
			// A new listener replaces the old one on each bind, so a recycled row acts on the
			// position it now shows. It reads array_channels at click time, not the channel_data
			// field set above.
			holder.rel_main_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stored one-based: tapping the first row (position 0) sets 1.
					RKHelper.selected_channel_position = position + 1;
					RKHelper.selected_channel_id = array_channels.get(position).news_channel_id.trim();
					RKHelper.selected_channel_name = array_channels.get(position).news_channel_name.trim();
					RKHelper.selected_channel_url = array_channels.get(position).news_channel_url.trim();
					RKHelper.selected_channel_tag = array_channels.get(position).news_channel_tag.trim();
					RKHelper.selected_channel_rank = array_channels.get(position).news_channel_rank.trim();
					RKHelper.selected_channel_icon = array_channels.get(position).news_channel_icon;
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
	  * PNG is lossless, so the quality argument 0 is ignored. The bitmap must not be null.
	  */
	 public static byte[] getBytes(Bitmap bitmap) {
		 ByteArrayOutputStream stream = new ByteArrayOutputStream();
		 bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
		 return stream.toByteArray();
	 }	 
	 
	 //------------------Load ClickAd------------------------//
		private void LoadClickAd() {
			// When the shared interstitial is loaded, it is shown and this method starts no screen
			// itself. A null or not-yet-loaded ad goes straight to the news screen.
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
			// The constructor's Context must be an Activity, because the next line casts it to set
			// the slide animation for this transition.
			Intent i = new Intent(context,ShowNewsActivity.class);
			context.startActivity(i);
			((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
}
