/*
 * Shows one saved channel's page in a WebView, with toolbar actions to refresh, share, and add or
 * remove the channel as a favourite. The channel is described by static fields in RKHelper, which
 * are read when the screen is created. The favourite state is read from the SQLite adapter at
 * creation and again on each favourite tap. Adding a favourite, or confirming its removal, sets
 * RKHelper.is_remove_favourite. On leaving, BackScreen checks that flag and, when it is set,
 * closes any open FavouriteActivity and starts a new one. Back first steps through WebView
 * history, then shows the interstitial ad if it has loaded; closing the ad also leads to
 * BackScreen.
 */
package com.obnoro.hindi.samachar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import com.obnoro.hindi.samachar.sqlite.SQLiteFunctionsAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ShowFavouriteNewsActivity extends ActionBarActivity {

    /**
     * Set in setview and cleared in onDestroy only while it still points to this instance, so an
     * older instance being destroyed cannot clear a newer one.
     */
    public static Activity show_fav_news_activity;
    String TAG = "ShowFavouriteNewsActivity ::";
    /**
     * Holds the app font for the toolbar title until ConformRemoveFavDialog replaces it with the
     * Roboto font.
     */
    Typeface font_type;

    WebView news_webview;
    WebSettings mWebSetting;
    ActionBar actionBar;
    TextView txt_actionTitle;
    CircularProgressView loading_circular_progress;
    MenuItem fav_menu_item;
    SQLiteFunctionsAdapter sqlite_function_adapter;

    //Favourite Remove Dialog View
    Button conform_dialog_btn_yes, conform_dialog_btn_no;
    TextView conform_dialog_txt_header, conform_dialog_txt_message;
    String conform_dialog_header, conform_dialog_message;
    Dialog conform_dialog;

    //AdMob
    private InterstitialAd admob_interstitial;
    AdRequest interstial_adRequest;

    /**
     * Drives the initial menu icon and is re-read from the database on every favourite tap; insert
     * and delete in this class do not update it directly.
     */
    boolean is_favourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setview();
    }

    private void setview() {
        // All setup shares one try: an exception stops the remaining steps and closes the screen,
        // as views not yet assigned stay null.
        try {
            setContentView(R.layout.activity_show_news);
            show_fav_news_activity = this;
            font_type = Typeface.createFromAsset(getAssets(), RKHelper.app_font_path);
            // The flag is static, so it is reset here; only changes made on this screen then cause
            // BackScreen to reopen the favourites list.
            RKHelper.is_remove_favourite = false;
            setupActionbar();
            // Starts the ad request early so it has time to load before the user presses back.
            LoadAd();

            sqlite_function_adapter = new SQLiteFunctionsAdapter(this);
            // The adapter stays open for the activity's whole lifetime, is reused by the menu and
            // dialog handlers, and is closed in onDestroy.
            sqlite_function_adapter.openToRead();
            is_favourite = sqlite_function_adapter.CheckAlreadyFavourite(RKHelper.selected_channel_id);

            loading_circular_progress = (CircularProgressView) findViewById(R.id.circular_progress_view);
            // Stays hidden until MyWebViewClient.onPageStarted shows it for the first load.
            loading_circular_progress.setVisibility(View.GONE);

            news_webview = (WebView) findViewById(R.id.shownews_webview);
            mWebSetting = news_webview.getSettings();
            mWebSetting.setJavaScriptEnabled(true);
            mWebSetting.setAllowFileAccess( true );
            mWebSetting.setPluginState(WebSettings.PluginState.ON_DEMAND );
            mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebSetting.setLightTouchEnabled(true);
            mWebSetting.setSupportZoom(true);
            // setDisplayZoomControls exists from API 11 onward (GINGERBREAD_MR1 is API 10), so
            // newer devices keep pinch zoom without the on-screen zoom buttons.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                mWebSetting.setDisplayZoomControls(false);
            }

            mWebSetting.setSaveFormData(true);
            mWebSetting.setSavePassword(false);

            mWebSetting.setBuiltInZoomControls(true);
            mWebSetting.setLoadsImagesAutomatically(true);

            mWebSetting.setUseWideViewPort(false);
            mWebSetting.setTextSize(WebSettings.TextSize.NORMAL);

            news_webview.setWebViewClient(new MyWebViewClient());
            CookieManager.getInstance().setAcceptCookie(true);

            news_webview.setKeepScreenOn(true);
            // An initial scale of 150 means the page opens at 150 percent.
            news_webview.setInitialScale(150);
            // trim removes surrounding whitespace from the stored URL; a null URL throws here, and
            // the catch below closes the screen.
            news_webview.loadUrl(RKHelper.selected_channel_url.trim());

        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter can still be null if setview failed before creating it.
        if (sqlite_function_adapter != null) {
            sqlite_function_adapter.close();
        }
        if (show_fav_news_activity == this) {
            show_fav_news_activity = null;
        }
    }

    private void setupActionbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = (TextView) findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        // An empty channel name falls back to "News"; a null name would throw and be caught by
        // setview's try.
        if (RKHelper.selected_channel_name.length() > 0) {
            txt_actionTitle.setText(RKHelper.selected_channel_name);
        } else {
            txt_actionTitle.setText("News");
        }
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        // The title is drawn by the custom TextView in the toolbar, so the built-in title is
        // hidden.
        actionBar.setDisplayShowTitleEnabled(false);
        // Enable the Up button
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void LoadAd() {
        try {
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(RKHelper.admob_interstial_ad_unit);
            interstial_adRequest = new AdRequest.Builder().build();
            admob_interstitial.loadAd(interstial_adRequest);
            // The listener is attached after loadAd. Only onAdClosed acts: it calls BackScreen, so
            // dismissing the ad finishes leaving the screen. If loading fails, isLoaded stays
            // false and BackPressedAd goes straight to BackScreen.
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of passing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Paired with onPageStarted, so the spinner is visible while a page, or a page
            // navigated to, is loading.
            loading_circular_progress.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loading_circular_progress.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webpage_menu, menu);
        // FavouriteProcess and the removal dialog change this item's icon, so they rely on this
        // running before any favourite tap.
        fav_menu_item = menu.findItem(R.id.web_menu_favourite);
        if (is_favourite) {
            fav_menu_item.setIcon(R.drawable.ic_action_favourite);
        } else {
            fav_menu_item.setIcon(R.drawable.ic_action_unfavourite);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                BackScreen();
                break;

            case R.id.web_menu_refresh:
                RefreshProcess();
                break;

            case R.id.web_menu_share:
                ShareProcess();
                break;

            case R.id.web_menu_favourite:
                // Re-reading from the database makes the next step act on the stored state, not on
                // the value cached at creation.
                is_favourite = sqlite_function_adapter.CheckAlreadyFavourite(RKHelper.selected_channel_id);
                FavouriteProcess();
                break;

            default:
                break;
        }

        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    private void RefreshProcess() {
        // The spinner is shown right away; onPageFinished hides it when the reloaded page
        // completes.
        loading_circular_progress.setVisibility(View.VISIBLE);
        news_webview.loadUrl("javascript:window.location.reload(true)");
    }

    private void FavouriteProcess() {
        // A favourite is removed only after the user confirms in a dialog. A non-favourite is
        // inserted at once with all the selected channel's fields, including its icon bytes.
        if (is_favourite) {
            ConformRemoveFavDialog();
        } else {
            sqlite_function_adapter.InsertFavourite(RKHelper.selected_channel_id, RKHelper.selected_channel_name, RKHelper.selected_channel_url,
                    RKHelper.selected_channel_tag, RKHelper.selected_channel_rank, RKHelper.selected_channel_icon_byte);
            fav_menu_item.setIcon(R.drawable.ic_action_favourite);
            String toast_message = "Channel successfully add to your favourite list...";
            RKClass.showSuperToast(this, toast_message);
            // Tells BackScreen to restart FavouriteActivity when the user leaves this screen.
            RKHelper.is_remove_favourite = true;
        }
    }

    private void ShareProcess() {
        try {
            // The text is built from six lines: channel name, channel URL, "Via", the app name
            // followed by " :", and RKHelper.rate_url with the package name appended. Any
            // exception is only printed.
            String share_message = RKHelper.selected_channel_name + "\n" + RKHelper.selected_channel_url;
            String app_name = getResources().getString(R.string.app_name) + " :";
            String shareUrl = RKHelper.rate_url + getPackageName();
            String shareMessage = share_message + "\n" + "Via" + "\n" + app_name + "\n" + shareUrl;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new dialog and new listeners are created on each call; the view fields are overwritten
     * every time.
     */
    public void ConformRemoveFavDialog() {
        conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_conform_clear);

        conform_dialog_btn_yes = (Button) conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
        conform_dialog_btn_no = (Button) conform_dialog.findViewById(R.id.dialog_clear_btn_no);
        conform_dialog_txt_header = (TextView) conform_dialog.findViewById(R.id.dialog_clear_txt_header);
        conform_dialog_txt_message = (TextView) conform_dialog.findViewById(R.id.dialog_clear_txt_message);

        // This overwrites font_type, so any later use of font_type in this instance gets the
        // Roboto font.
        font_type = Typeface.createFromAsset(getAssets(), RKHelper.roboto_font_path);

        conform_dialog_btn_yes.setTypeface(font_type);
        conform_dialog_btn_no.setTypeface(font_type);
        conform_dialog_txt_header.setTypeface(font_type);
        conform_dialog_txt_message.setTypeface(font_type);

        conform_dialog_header = "Remove from Favourite";
        conform_dialog_message = "Are you sure you want to remove this channel from your favourite list?";
        conform_dialog_txt_header.setText(conform_dialog_header);
        conform_dialog_txt_message.setText(conform_dialog_message);

        conform_dialog_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by channel id, switches the icon and sets the flag; is_favourite is left
                // unchanged, because the next tap reads it again from the database.
                sqlite_function_adapter.FavouriteDeleteByID(RKHelper.selected_channel_id);
                String toast_message = "Channel successfully remove from your favourite list...";
                RKClass.showSuperToast(ShowFavouriteNewsActivity.this, toast_message);
                fav_menu_item.setIcon(R.drawable.ic_action_unfavourite);
                RKHelper.is_remove_favourite = true;
                conform_dialog.dismiss();
            }
        });

        conform_dialog_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /**
     * Bound to the thread that creates the activity. Message codes 0, 1 and 99 all hide the
     * spinner, 0 and 1 also log, and any other code is ignored.
     */
    private Handler listHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {

                case 0:
                    // Download Complete
                    Log.e("List Handler Download:-", "Download Success !");
                    dismissProgressBar();
                    break;
                case 1:
                    // Download Failed
                    Log.e("List Handler Download:-", "Download Failed !");
                    dismissProgressBar();
                    break;
                case 99:
                    dismissProgressBar();
                    break;

            }

        }
    };

    public void showProgressBar() {
        loading_circular_progress.setVisibility(View.VISIBLE);
    }

    public void dismissProgressBar() {
        loading_circular_progress.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back steps through in-page history first and leaves the screen only when there is none.
        if (news_webview.canGoBack()) {
            news_webview.goBack();
        } else {
            BackPressedAd();
        }
    }

    private void BackPressedAd() {
        // The ad is null when creating it in LoadAd threw an exception.
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                // Showing the ad puts off leaving until onAdClosed calls BackScreen.
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    private void BackScreen() {
        // When the favourites changed, the old FavouriteActivity, reached through its static
        // reference, is finished and a new one is started before this screen closes. Both branches
        // slide out to the right and reset the flag.
        if (RKHelper.is_remove_favourite) {
            if (FavouriteActivity.favourite_activity != null) {
                FavouriteActivity.favourite_activity.finish();
            }
            Intent i = new Intent(ShowFavouriteNewsActivity.this, FavouriteActivity.class);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            RKHelper.is_remove_favourite = false;
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            RKHelper.is_remove_favourite = false;
        }
    }

}
