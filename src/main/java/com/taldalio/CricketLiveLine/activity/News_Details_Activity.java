/*
 * Loads one news page in a WebView under an optional title bar, and makes back step through that
 * page's history before it closes the screen.
 */
package com.taldalio.CricketLiveLine.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.R;

/**
 * One news story: the page at "news_url", under a title bar with "news_title" when "Header_Show"
 * is true.
 */
public class News_Details_Activity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        // getExtras() is used without a check, so the starting intent must carry extras; if
        // "Header_Show" is missing it reads as false and the bar is hidden.
        Bundle extras = getIntent().getExtras();
        findViewById(R.id.header).setVisibility(extras.getBoolean("Header_Show") ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_header)).setText(extras.getString("news_title"));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = (WebView) findViewById(R.id.news_web);
        // Setting a plain WebViewClient makes links open inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(extras.getString("news_url"));
    }

    @Override
    public void onBackPressed() {
        // Back first returns to earlier pages within the WebView and only leaves the screen once
        // none remain.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
