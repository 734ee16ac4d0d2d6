/*
 * Sets up the process-wide services before any activity runs. MultiDex is installed while the base
 * context is attached. Then app init, preferences, the ad SDK and a connectivity broadcast
 * receiver are set up in onCreate. PrefsHelper must be initialized here because activities such as
 * LiveMatchTv read from it in their own onCreate.
 */
package com.taldalio.CricketLiveLine.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.facebook.ads.AudienceNetworkAds;
import com.taldalio.CricketLiveLine.AppInitializer;
import com.taldalio.CricketLiveLine.PrefsHelper;
import com.taldalio.CricketLiveLine.Utils.NetworkChangeReceiver;
import android.support.multidex.MultiDex;
import com.taldalio.CricketLiveLine.BaseApplication;

public class MyApplication extends BaseApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed while the base context is attached, before onCreate, so classes in secondary
        // dex files can load for the initializers below.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
        PrefsHelper.init(getApplicationContext());
        AudienceNetworkAds.initialize(this);
        // Registered on the application context for the whole process lifetime, so it is never
        // unregistered.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
