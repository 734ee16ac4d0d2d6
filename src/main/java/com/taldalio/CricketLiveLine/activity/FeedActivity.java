/*
 * Displays one feed article inside a JavaScript-enabled WebView, using the "content" extra as the
 * HTML and the "title" extra as the header. The HTML is prefixed with inline CSS so images and
 * iframes fit the screen, and FeedWebViewClient and FeedChromeClient drive a progress bar while
 * pages load. A banner ad is loaded at start and a rewarded video is prepared for when the user
 * leaves. Back first walks the web view's history and only then closes the screen.
 */
package com.taldalio.CricketLiveLine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.AdConfig;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.BannerAdLoader;
import com.taldalio.CricketLiveLine.PrefsHelper;
import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.RewardedVideoAdManager;

public class FeedActivity extends BaseActivity {

    private ImageView backButton;
    private TextView headerText;
    private ProgressBar progressBar;
    private WebView webView;
    private String title, content, description;
    private String adPlacementId = "YOUR_AD_PLACEMENT_ID";
    private BannerAdLoader bannerAd;
    private LinearLayout bannerContainer;
    private String adFlag;
    private RewardedVideoAdManager rewardedVideoAd;
    private String contentType = "video";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);

        webView = (WebView) findViewById(R.id.feed_web);
        backButton = (ImageView) findViewById(R.id.img_back);
        headerText = (TextView) findViewById(R.id.tv_header);
        progressBar = (ProgressBar) findViewById(R.id.prgBar_BookingTab);

        Intent intent = getIntent();
        title = intent.getExtras().getString("title");
        content = intent.getExtras().getString("content");
        description = intent.getExtras().getString("discription");
        headerText.setText(title);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new FeedWebViewClient());
        // Replaces the plain WebChromeClient set two lines above, so only FeedChromeClient
        // receives progress updates.
        webView.setWebChromeClient(new FeedChromeClient());

        // With a null base URL, relative links in the content have nothing to resolve against. The
        // prepended styles cap image width at 100% of the view and let iframes size themselves.
        webView.loadDataWithBaseURL(null, "<style>img{display: inline; height: auto; max-width: 100%;} </style>\n" +
                "<style>iframe{ height: auto; width: auto;}</style>\n" + content, null, "utf-8", null);

        adFlag = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0");

        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        bannerAd = new BannerAdLoader();
        bannerAd.loadAppLovinBanner(this,bannerContainer);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadRewardedVideoAd();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page only when the web view has focus and history to return
        // to; otherwise the screen closes.
        if (webView.isFocused() && webView.canGoBack()) {
            webView.goBack();
        } else {
            // rewardedVideoAd is created in onCreate, so it is non-null here. When an ad is ready
            // it is shown and the activity finishes straight after, without waiting for the
            // reward.
            if (rewardedVideoAd.isAdReady()) {
                rewardedVideoAd.showRewardedAd(this);
                finish();
            } else {
                finish();
            }
        }
    }

    public void loadRewardedVideoAd() {
        rewardedVideoAd = new RewardedVideoAdManager();
        rewardedVideoAd.setListener(new RewardedVideoAdManager.RewardedAdListener() {

            @Override
            public void onRewardGranted() {
                // A granted reward also finishes the activity; the ready and unavailable callbacks
                // do nothing.
                finish();
            }

            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdUnavailable() {
            }
        });
        rewardedVideoAd.initialize(this);
    }

    class FeedWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Links load inside this same view rather than in a browser. The bar is shown at once, and
         * onPageStarted resets it to 0.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return false;
        }
    }

    class FeedChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Mirrors page load progress from 0 to 100; onPageFinished then hides the bar.
            progressBar.setProgress(newProgress);
        }
    }

}
