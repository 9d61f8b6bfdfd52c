/*
 * Shows a chosen channel's page in a WebView, with toolbar actions to refresh, share, and add the
 * channel to favourites. The channel comes from static RKHelper fields read when the screen is
 * created, and its favourite state comes from the SQLite adapter. Favourites can only be added
 * here; tapping the action for a channel that is already a favourite only shows a notice. Back
 * steps through WebView history, then shows the interstitial ad if loaded, and both the ad's close
 * and the Up button end in BackScreen, which simply finishes the activity.
 */
package com.obnoro.hindi.samachar;

import android.app.Activity;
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
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import com.obnoro.hindi.samachar.sqlite.SQLiteFunctionsAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ShowNewsActivity extends ActionBarActivity {

    /**
     * Assigned during setup and cleared in onDestroy only while it still refers to this instance.
     */
    public static Activity show_news_activity;
    String TAG="ShowNewsActivity ::";
    Typeface font_type;

    WebView news_webview;
    WebSettings mWebSetting;
    ActionBar actionBar;
    TextView txt_actionTitle;
    CircularProgressView loading_circular_progress;
    MenuItem fav_menu_item;
    SQLiteFunctionsAdapter sqlite_function_adapter;

    //AdMob
    private InterstitialAd admob_interstitial;
    AdRequest interstial_adRequest;

    /**
     * Set at creation and after an insert; re-read from the database before each favourite tap.
     */
    boolean is_favourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setview();
    }

    /**
     * All setup shares one try: an exception stops the remaining steps and closes the screen, as
     * views not yet assigned stay null.
     */
    private void setview() {
        try {
            setContentView(R.layout.activity_show_news);
            show_news_activity = this;
            font_type = Typeface.createFromAsset(getAssets(), RKHelper.app_font_path);
            setupActionbar();
            // The ad is requested now so it can be ready by the time the user presses back.
            LoadAd();

            sqlite_function_adapter=new SQLiteFunctionsAdapter(this);
            sqlite_function_adapter.openToRead();
            // The adapter stays open until onDestroy; this result picks the starting icon in
            // onCreateOptionsMenu.
            is_favourite=sqlite_function_adapter.CheckAlreadyFavourite(RKHelper.selected_channel_id);

            loading_circular_progress = (CircularProgressView)findViewById(R.id.circular_progress_view);
            loading_circular_progress.setVisibility(View.GONE);

            news_webview=(WebView)findViewById(R.id.shownews_webview);
            mWebSetting = news_webview.getSettings();
            mWebSetting.setJavaScriptEnabled(true);
            mWebSetting.setAllowFileAccess( true );
            mWebSetting.setPluginState(WebSettings.PluginState.ON_DEMAND );
            mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebSetting.setLightTouchEnabled(true);
            mWebSetting.setSupportZoom(true);
            // setDisplayZoomControls exists from API 11 onward, so the on-screen zoom buttons are
            // hidden there while pinch zoom stays on.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
            {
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
            news_webview.setInitialScale(150);
            // The URL is trimmed of surrounding whitespace; a null URL throws, and the catch
            // closes the screen.
            news_webview.loadUrl(RKHelper.selected_channel_url.trim());

        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter may be null if setup failed before it was created.
        if (sqlite_function_adapter != null) {
            sqlite_function_adapter.close();
        }
        if (show_news_activity == this) {
            show_news_activity = null;
        }
    }

    private void setupActionbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = (TextView) findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        // An empty name shows "News" instead; a null name throws inside setview's try.
        if (RKHelper.selected_channel_name.length() > 0) {
            txt_actionTitle.setText(RKHelper.selected_channel_name);
        } else {
            txt_actionTitle.setText("News");
        }
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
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
            // Only onAdClosed does anything: after the user dismisses the ad it calls BackScreen.
            // A failed load leaves isLoaded false, so back goes straight to BackScreen.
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
            Log.e(TAG, "Loading Page start...");
            // Loading in the same view and returning true keeps links inside this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(TAG, "Loading Page finish...");
            // Hides the spinner that onPageStarted showed for this page.
            dismissProgressBar();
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
        // The favourite handler changes this item's icon, so it must be set before any tap reaches
        // FavouriteProcess.
        fav_menu_item=menu.findItem(R.id.web_menu_favourite);
        if(is_favourite)
        {
            fav_menu_item.setIcon(R.drawable.ic_action_favourite);
        }
        else
        {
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
                // Checking the database again stops a channel already saved from being inserted a
                // second time.
                is_favourite=sqlite_function_adapter.CheckAlreadyFavourite(RKHelper.selected_channel_id);
                FavouriteProcess();
                break;

            default:
                break;
        }


        return super.onOptionsItemSelected(item);
    }

    private void RefreshProcess(){
        loading_circular_progress.setVisibility(View.VISIBLE);
        // The spinner is shown before the script reload begins; onPageFinished hides it again.
        news_webview.loadUrl("javascript:window.location.reload(true)");
    }

    private void FavouriteProcess(){
        // An existing favourite only gets a notice and keeps its filled icon; nothing is removed
        // on this screen.
        if(is_favourite)
        {
            String toast_message="Channel already in your favourite list...";
            RKClass.showSuperToast(this, toast_message);
            fav_menu_item.setIcon(R.drawable.ic_action_favourite);
        }
        else
        {
            sqlite_function_adapter.InsertFavourite(RKHelper.selected_channel_id,RKHelper.selected_channel_name,RKHelper.selected_channel_url,
                    RKHelper.selected_channel_tag,RKHelper.selected_channel_rank,RKHelper.selected_channel_icon_byte);
            fav_menu_item.setIcon(R.drawable.ic_action_favourite);
            String toast_message="Channel successfully add to your favourite list...";
            RKClass.showSuperToast(this,toast_message);
            // Updated so that later reads of the field, before the next database check, agree with
            // the stored row.
            is_favourite = true;
        }
    }

    private void ShareProcess(){
        try{
            // Example layout: channel name, URL, "Via", the app name with " :", then
            // RKHelper.rate_url with the package name, each on its own line. Failures are only
            // printed.
            String share_message = RKHelper.selected_channel_name +"\n"+ RKHelper.selected_channel_url;
            String app_name = getResources().getString(R.string.app_name)+" :";
            String shareUrl = RKHelper.rate_url + getPackageName();
            String shareMessage = share_message + "\n" + "Via" + "\n" + app_name + "\n" + shareUrl;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Codes 0, 1 and 99 all hide the spinner, and 0 and 1 also log; other codes are ignored.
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

    public void showProgressBar(){
        loading_circular_progress.setVisibility(View.VISIBLE);
    }

    public void dismissProgressBar() {
        loading_circular_progress.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // In-page history is used up before the ad or exit path is taken.
        if(news_webview.canGoBack()) {
            news_webview.goBack();
        }else{
            BackPressedAd();
        }
    }

    private void BackPressedAd() {
        // The ad is null when LoadAd failed while creating it; then, as when it has not loaded,
        // the screen closes at once.
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Finishes and plays the slide-right transition; no other screen is started or refreshed from
     * here.
     */
    private void BackScreen(){
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
