/*
 * Plays a live match stream in a video-capable WebView and keeps the stream URL current. It also
 * runs interstitial and banner ads and now and then offers a share dialog. The start URL comes
 * from the launching intent. After each page loads, its markup is passed back through a JavaScript
 * bridge. If that markup shows a 404 page, a new URL is fetched from the server, stored encrypted
 * in the local database and loaded, and the history is then cleared. A timer shows a loaded
 * interstitial every five minutes while the activity is resumed, and each closed ad reloads itself
 * for the next tick.
 */
package com.taldalio.CricketLiveLine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.VideoEnabledWebView;
import com.taldalio.CricketLiveLine.AppConstants;
import com.taldalio.CricketLiveLine.ApiUrls;
import com.taldalio.CricketLiveLine.AdConfig;
import com.taldalio.CricketLiveLine.InterstitialAd2;
import com.taldalio.CricketLiveLine.BannerAdLoader;
import com.taldalio.CricketLiveLine.InterstitialAdManager;
import com.taldalio.CricketLiveLine.PrefsHelper;
import com.taldalio.CricketLiveLine.CricketDatabaseHelper;
import com.taldalio.CricketLiveLine.AesUtil;
import com.taldalio.CricketLiveLine.AppPreferences;
import com.taldalio.CricketLiveLine.NetworkUtil;
import com.taldalio.CricketLiveLine.VideoChromeClient;
import com.taldalio.CricketLiveLine.LiveDataItem;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.ApiRequest2;
import com.taldalio.CricketLiveLine.RequestPriority;
import com.taldalio.CricketLiveLine.RequestError;
import com.taldalio.CricketLiveLine.JsonResponseListener;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchTv extends BaseActivity {

    /**
     * "0" selects the ad pair from loadPrimaryAd plus the AdMob banner. Any other value selects
     * loadAltAd plus the Facebook banner, and PollTask checks the same value.
     */
    private String adMode;
    private BannerAdLoader adManager;
    private LinearLayout bannerContainer;
    Timer pollTimer;
    PollTask pollTask;
    /**
     * Holds whichever interstitial was loaded last. It is typed as Object so that PollTask can
     * hold either ad class, and it checks with instanceof before casting.
     */
    private Object activeAd;
    private Handler uiHandler = new Handler();
    private AppPreferences prefs;
    /**
     * Lifecycle marker read by PollTask: "1" after onResume, "0" after onPause, and "2" once
     * isDestroyed has been queried, which makes the next tick cancel the timer.
     */
    private String pageState = "1";
    private int shareCounter = 0;
    private VideoEnabledWebView webView;
    private VideoChromeClient videoChromeClient;
    private String currentUrl;
    private ProgressBar loadingBar;
    private boolean hasWhatsApp;
    private CricketDatabaseHelper historyStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.live_tv_fragement);

        historyStore = new CricketDatabaseHelper(this);

        prefs = new AppPreferences(this);

        // Counts openings in a preference stored as a string. A missing value parses as "0", so
        // the first opening stores "1".
        shareCounter = Integer.parseInt(prefs.getString(prefs.shareDialogClickKey, "0")) + 1;
        prefs.saveString(prefs.shareDialogClickKey, String.valueOf(shareCounter));
        // Plain string equality: if shareDialogKey holds "3", the third opening since the last
        // reset shows the dialog, and showShareDialog resets the counter to "0". A value that
        // never matches, such as an empty one, means the dialog never appears.
        if (prefs.getString(prefs.shareDialogKey, "").equals(prefs.getString(prefs.shareDialogClickKey, ""))) {
            showShareDialog();
        }

        adMode = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0");
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);

        adManager = new BannerAdLoader();
        if (adMode.equals("0")) {
            loadPrimaryAd();
            adManager.loadAdMobBanner(this, bannerContainer);
        } else {
            loadAltAd();
            adManager.loadFacebookBanner(this, bannerContainer);
        }

        pollTimer = new Timer();
        pollTask = new PollTask();
        // The task runs on the Timer's own thread, so PollTask hands its work to the UI thread.
        // The timer keeps running while paused and is cancelled only in onDestroy or when
        // pageState is "2".
        pollTimer.schedule(pollTask, 10000, 300000); // first run after 10 seconds, then every 5 minutes
        Bundle extras = getIntent().getExtras();
        // Expects a "value" extra holding the stream URL. The same field is overwritten later by
        // URLs that come from the server.
        currentUrl = extras.getString("value");



        if (!NetworkUtil.isConnected(this)) {
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
            // finish() only schedules the close. The rest of onCreate still runs, so the WebView
            // is set up and the load is started anyway.
            finish();
        }

        loadingBar = (ProgressBar) findViewById(R.id.progress_HistoryLoader);
        hasWhatsApp = isPackageInstalled("com.whatsapp");
        webView = (VideoEnabledWebView) findViewById(R.id.webView);
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        // The empty onProgressChanged override leaves progress updates to LiveWebViewClient, which
        // toggles loadingBar on page start and finish.
        videoChromeClient = new VideoChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {

            }
        };
        videoChromeClient.setFullscreenListener(
                new VideoChromeClient.VideoFullscreenListener() {
                    @Override
                    public void onFullscreenToggled(boolean enterFullscreen) {
                        if (enterFullscreen) {
                            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                            // Sets the flags with OR and later clears them with AND-NOT, so other
                            // window flags are left alone. Keep-screen-on is only active while the
                            // video is fullscreen.
                            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            getWindow().setAttributes(layoutParams);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                // Low profile dims the system bars during fullscreen video. The
                                // exit branch restores SYSTEM_UI_FLAG_VISIBLE.
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                            }
                        } else {
                            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            getWindow().setAttributes(layoutParams);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                            }
                        }
                    }
                });
        webView.setWebChromeClient(videoChromeClient);

        webView.getSettings().setJavaScriptEnabled(true);
        // Below Jelly Bean MR1 page script could reach every method of the bridge, so it is
        // added only from there on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new HtmlOutputBridge(), "HTMLOUT");
        }
        webView.setWebViewClient(new LiveWebViewClient());
        // The first load starts the cycle: onPageFinished injects the markup callback, and a 404
        // there leads through requestLiveUrl to a reload.
        webView.loadUrl(currentUrl);
    }

    /**
     * Recreates itself when the interstitial is dismissed, so activeAd always points at a new ad
     * that PollTask can show on its next tick.
     */
    public void loadAltAd() {
        activeAd = new InterstitialAdManager();
        final InterstitialAdManager interstitialAdManager = (InterstitialAdManager) activeAd;
        interstitialAdManager.setListener(new InterstitialAdManager.InterstitialAdListener2() {
            @Override
            public void onInterstitialDismissed2() {
                loadAltAd();
            }

            @Override
            public void onAdLoaded2() {
            }

            @Override
            public void onError2() {
            }

            @Override
            public void onInterstitialDisplayed2() {
            }
        });
        interstitialAdManager.loadInterstitial(this);
    }

    /**
     * Same reload-on-close cycle as loadAltAd, for the other ad class. onAdClosed replaces
     * activeAd with a new instance.
     */
    public void loadPrimaryAd() {
        activeAd = new InterstitialAd2();
        final InterstitialAd2 admobAdManager = (InterstitialAd2) activeAd;
        admobAdManager.setListener(new InterstitialAd2.AdmobInterstitialListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadPrimaryAd();
            }

            @Override
            public void onAdFailedToLoad() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        admobAdManager.loadInterstitial(this);
    }

    /**
     * Day, abbreviated month name and four-digit year joined by hyphens. It uses the default
     * locale, so the month text follows the device language.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    private String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Set to 1 by the bridge when a 404 triggers a URL refresh. onPageFinished then clears the
     * back history once and sets it back to 0, so Back cannot return to the failed page.
     */
    int clearHistoryFlag = 0;

    /**
     * Posts the stored key to the live-URL endpoint. On success the raw JSON reply is
     * AES-encrypted with the key from ApiUrls.getKey and saved with today's date, and only then is
     * it parsed and loaded. Errors are only logged, and the current page stays as it is.
     */
    private void requestLiveUrl(String keyId) {
        ApiRequest2.post(ApiUrls.buildApiUrl("/getliveurl"))
                .addQueryParameter(AppConstants.appType, "" + AppConstants.appTypeId)
                .addBodyParameter(AppConstants.apiKey, keyId)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        List<LiveDataItem> liveDataItemList = historyStore.loadLiveData(LiveMatchTv.this);
                        LiveDataItem liveDataItem = null;

                        // Keeps a single cached row: if any row exists, the first one is
                        // overwritten, and otherwise a new row is inserted.
                        if(liveDataItemList != null && liveDataItemList.size() > 0){
                            liveDataItem = liveDataItemList.get(0);
                        }

                        if (liveDataItem != null) {
                            try {
                                historyStore.updateLiveData(liveDataItem.getId(), getTodayDate(), AesUtil.encrypt(response.toString(), ApiUrls.getKey(LiveMatchTv.this)));
                            } catch (GeneralSecurityException e) {
                                // If encryption fails, the cache is not written, but
                                // handleLiveUrlResponse still runs with the reply.
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                historyStore.saveLiveData(getTodayDate(), AesUtil.encrypt(response.toString(), ApiUrls.getKey(LiveMatchTv.this)));
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                        }

                        handleLiveUrlResponse(response);
                    }

                    @Override
                    public void onError(RequestError error) {
                        Log.e("Error","" + error);
                    }
                });
    }

    /**
     * Acts only when ResponseState.error is the string "false". A missing field or a non-string
     * shape throws JSONException, which is printed and skipped, so the page is left unchanged.
     */
    private void handleLiveUrlResponse(JSONObject response) {
        try {
            JSONObject responseStateJson = response.getJSONObject("ResponseState");
            String error = responseStateJson.getString("error");
            if (error.equals("false")) {
                JSONArray urlArray = response.getJSONArray("Url");
                // Every entry is loaded in turn with the cache cleared each time. Each loadUrl
                // replaces the one before, so the last entry in "Url" is the one that ends up
                // displayed.
                for(int i =0; i<urlArray.length(); i++) {
                    JSONObject urlJson = urlArray.getJSONObject(i);
                    String key = urlJson.getString("key");
                    currentUrl = urlJson.getString("value");
                    // Backslashes become forward slashes, so a value such as "a\b\c" loads as
                    // "a/b/c".
                    currentUrl = currentUrl.replace("\\", "/");
                    webView.clearCache(true);
                    webView.loadUrl(currentUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class LiveWebViewClient extends WebViewClient {

        private LiveWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingBar.setVisibility(View.GONE);
            // Hand the loaded page's markup to HtmlOutputBridge.processHTML
            webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            if (clearHistoryFlag == 1) {
                webView.clearHistory();
                clearHistoryFlag = 0;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the activity handled the link itself by sending it to an
            // external viewer. Returning false lets the WebView load the URL in place, which
            // happens only for URLs with the stream prefix.
            if (!url.startsWith("http://stream.example")){
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    class HtmlOutputBridge {
        @JavascriptInterface
        public void processHTML(final String htmlOutput) {
            // A plain substring test on the whole markup. Any page whose text contains "404 Not
            // Found" counts as a server error.
            final boolean serverError = htmlOutput.contains("404 Not Found");
            // On a 404 page, ask the server for a fresh stream URL
            if (serverError) {
                SharedPreferences GcmPref = getSharedPreferences("GCM", MODE_PRIVATE);
                // The key is read from the "GCM" preference file. If it is absent, an empty string
                // is sent.
                String keyId = GcmPref.getString(AppConstants.apiKey, "");
                clearHistoryFlag = 1;
                requestLiveUrl(keyId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pageState = "1";
    }

    @Override
    public void onPause() {
        super.onPause();
        pageState = "0";
    }

    @Override
    public boolean isDestroyed() {
        // Changes state as a side effect of the query, so any caller of isDestroyed, including
        // framework code, makes the next timer tick cancel the timer.
        pageState = "2";
        return super.isDestroyed();
    }

    @Override
    public void onDestroy() {
        // Cancels before super.onDestroy so no further ticks get queued against a dead activity. A
        // tick that is already queued still runs.
        pollTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While a fullscreen video view is showing, Back is ignored here and leaves the video in
        // place.
        if (videoChromeClient.isCustomViewShowing()) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showExitDialog();
        }
    }

    public void showExitDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.exit_dialog);
        TextView txtNoExit = dialog.findViewById(R.id.txtNoExit);
        TextView txtYesExit = dialog.findViewById(R.id.txtYesExit);
        txtYesExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Loading an empty URL before finish() replaces the current page in the WebView as
                // the activity closes.
                webView.loadUrl("");
                finish();
            }
        });
        txtNoExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the "not installed" result.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showShareDialog() {
        // Resets the opening counter as soon as the dialog is built, so the count toward the next
        // showing starts again whether or not the user shares.
        prefs.saveString(prefs.shareDialogClickKey, "0");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_dialog);
        TextView txtShareNow = dialog.findViewById(R.id.txtRateNow);
        txtShareNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (hasWhatsApp) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing) + " https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    // Limits the share to the com.whatsapp package, checked once in onCreate. If
                    // it is not installed, the else branch leaves the choice of target to the
                    // chooser.
                    share.setPackage("com.whatsapp");//package name of whatsApp
                    startActivity(Intent.createChooser(share, "Share link!"));
                } else {
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing) + " https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    startActivity(Intent.createChooser(share, "Share link!"));
                }
            }
        });
        dialog.show();
    }

    class PollTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The ad is shown only while resumed. When the state is "0" (paused) the tick
                    // does nothing, and the timer keeps running.
                    if (pageState.equals("1")) {
                        if (adMode.equals("0")) {
                            if (activeAd instanceof InterstitialAd2) {
                                InterstitialAd2 admobAdManager = (InterstitialAd2) activeAd;
                                if (admobAdManager.isAdLoaded()) {
                                    admobAdManager.showInterstitial(LiveMatchTv.this);
                                }
                            }
                        } else if (activeAd instanceof InterstitialAdManager) {
                            InterstitialAdManager interstitialAdManager = (InterstitialAdManager) activeAd;
                            if (interstitialAdManager.isAdLoaded()) {
                                interstitialAdManager.showInterstitial(LiveMatchTv.this);
                            }
                        }

                    } else if (pageState.equals("2")) {
                        pollTimer.cancel();
                    }
                }
            });
        }
    }
}
