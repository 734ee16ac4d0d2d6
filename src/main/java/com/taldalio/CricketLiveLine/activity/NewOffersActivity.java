/*
 * Shows a fullscreen offers web page with a Facebook banner and a close button. The banner is
 * created and loaded first, and onDestroy releases it. If there is no network, only a toast is
 * shown and the activity stays open with a blank page, unlike LiveMatchTv, which finishes.
 */
package com.taldalio.CricketLiveLine.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.NetworkUtil;
import com.taldalio.CricketLiveLine.BaseActivity;

public class NewOffersActivity extends BaseActivity {
    private WebView offersWebView;
    private AdView adView;
    private ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.offer_activity);

        loadBannerAd();

        closeButton = (ImageView) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        offersWebView =(WebView) findViewById(R.id.web);

        if (!NetworkUtil.isConnected(this)) {
            Toast.makeText(NewOffersActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        } else {
            // Loaded with the WebView's default settings, so JavaScript is off and links use the
            // default WebView handling.
            offersWebView.loadUrl("http://api.example/offers/");
        }
    }

    public void loadBannerAd() {
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        // Uses the placement id from the string resources with a fixed height of 50.
        adView = new AdView(this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy. The banner is created in onCreate, so it is set by the
        // time this runs.
        adView.destroy();
        super.onDestroy();
    }
}
