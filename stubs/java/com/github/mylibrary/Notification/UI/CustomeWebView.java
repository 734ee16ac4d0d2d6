// Stand-in for the notification library's web screen: a plain WebView showing the push's "link1".
package com.github.mylibrary.Notification.UI;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomeWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String link = getIntent().getStringExtra("link1");
        if (link != null) webView.loadUrl(link);
    }
}
