/*
 * Shows one series, picked by the "id" and "name" extras, as three tabs for matches, squads and
 * points table, each fragment receiving the series id and the adsVisibility flag. As on the
 * fixtures screen, the stored ad network setting picks an interstitial wrapper and a banner, and
 * the interstitial is kept in currentAd. Back shows a loaded interstitial before leaving, and any
 * dismissal of that ad finishes the activity.
 */
package com.taldalio.CricketLiveLine.FixtureModule.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.AdConfig;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.BaseFragment;
import com.taldalio.CricketLiveLine.BannerAdLoader;
import android.support.v4.app.FragmentManager;
import com.taldalio.CricketLiveLine.InterstitialAd2;
import com.taldalio.CricketLiveLine.InterstitialAdManager;
import com.taldalio.CricketLiveLine.PointsTableFragment;
import com.taldalio.CricketLiveLine.PrefsHelper;
import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.SeriesMatchesFragment;
import com.taldalio.CricketLiveLine.SquadsFragment;
import android.support.v4.app.FragmentStatePagerAdapter;

public class SeriesActivity extends BaseActivity {

    String seriesId;
    ViewPager viewPager;
    boolean adsVisible;
    private SeriesPagerAdapter pagerAdapter;
    private String adsType;
    private LinearLayout bannerLayout;
    private BannerAdLoader bannerAds;
    private Object currentAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);

        // adsVisible stays false when there are no extras, but the lines after this read "id" and
        // "name" from the same bundle without a check, so the launching intent must carry them.
        if(getIntent().getExtras()!=null) {
            adsVisible = this.getIntent().getExtras().getBoolean("adsVisibility");
        }

        Bundle extra = getIntent().getExtras();
        seriesId = extra.getString("id");

        TabLayout tabLayout = (TabLayout) findViewById(R.id.series_tab_layout);
        TextView seriesNameTv = (TextView) findViewById(R.id.series_name_bar);
        seriesNameTv.setText(extra.getString("name"));

        viewPager = (ViewPager) findViewById(R.id.series_viewpager);
        // Keeps up to three pages on each side of the current one alive, which covers all three
        // tabs, so switching tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new SeriesPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        for (int i = 0; i < pagerAdapter.getCount(); i++)
            tabLayout.addTab(tabLayout.newTab().setText(pagerAdapter.getPageTitle(i)));

        // ads type preferences
        adsType = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0");

        bannerLayout = (LinearLayout) findViewById(R.id.banner);
        bannerAds = new BannerAdLoader();

        // adsType "0", or an unset preference, picks InterstitialAd2 with the AdMob banner; any
        // other value picks InterstitialAdManager with the Facebook banner, matching the type
        // onBackPressed expects in currentAd.
        if (adsType.equals("0")) {
            // load interstitial according to ad type
            loadFallbackInterstitial();

            bannerAds.loadAdMobBanner(this,bannerLayout);
        } else {
            // load interstitial according to ad type
            loadInterstitial();

            bannerAds.loadFacebookBanner(this,bannerLayout);
        }
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing those
        // added in the loop above, and links tab taps with swipes.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Loads an InterstitialAdManager into currentAd. Since the ad is shown only from
     * onBackPressed, a dismissal starts another load and then finishes the activity.
     */
    public void loadInterstitial() {
        currentAd = new InterstitialAdManager();
        ((InterstitialAdManager) currentAd).setListener(new InterstitialAdManager.InterstitialAdListener2() {
            @Override
            public void onAdLoaded2() {

            }

            @Override
            public void onInterstitialDismissed2() {
                loadInterstitial();
                finish();
            }

            @Override
            public void onInterstitialDisplayed2() {
                Log.e("TAG", "Interstitial ad Open.");
            }

            @Override
            public void onError2() {
                Log.e("TAG", "Interstitial ad Failed.");
            }
        });
        ((InterstitialAdManager) currentAd).loadInterstitial(SeriesActivity.this);
    }

    /**
     * InterstitialAd2 counterpart of loadInterstitial, used for adsType "0": closing the ad starts
     * another load and finishes the activity.
     */
    public void loadFallbackInterstitial() {
        currentAd = new InterstitialAd2();
        ((InterstitialAd2) currentAd).setListener(new InterstitialAd2.AdmobInterstitialListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                loadFallbackInterstitial();
                finish();
            }

            @Override
            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }

            @Override
            public void onAdFailedToLoad() {

            }
        });
        ((InterstitialAd2) currentAd).loadInterstitial(SeriesActivity.this);
    }


    /**
     * Sends the on-screen back control through onBackPressed, so it gets the same interstitial
     * handling as the system back key.
     */
    public void back_button(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A loaded ad is shown, and leaving waits for its dismissal callback; when no ad is
        // loaded, the activity closes normally.
        if (adsType.equals("0")) {
            if (currentAd instanceof InterstitialAd2) {
                InterstitialAd2 ad = (InterstitialAd2) currentAd;
                if (ad.isAdLoaded()) {
                    ad.showInterstitial(SeriesActivity.this);
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            if (currentAd instanceof InterstitialAdManager) {
                InterstitialAdManager ad = (InterstitialAdManager) currentAd;
                if (ad.isAdLoaded()) {
                    ad.showInterstitial(SeriesActivity.this);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }


    /**
     * As a FragmentStatePagerAdapter, it may let off-screen pages be destroyed with their state
     * saved, but with an offscreen limit of 3 all three pages stay alive here.
     */
    class SeriesPagerAdapter extends FragmentStatePagerAdapter {

        public SeriesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("id", seriesId);
            bundle.putBoolean("adsVisibility", adsVisible);
            switch (position){
                case 0:
                    SeriesMatchesFragment seriesMatchesFragment = new SeriesMatchesFragment();
                    seriesMatchesFragment.setArguments(bundle);
                    return seriesMatchesFragment;
                case 1:
                    SquadsFragment squadsFragment = new SquadsFragment();
                    squadsFragment.setArguments(bundle);
                    return squadsFragment;
                default:
                    PointsTableFragment pointsTableFragment = new PointsTableFragment();
                    pointsTableFragment.setArguments(bundle);
                    return pointsTableFragment;
            }
        }

        @Override
        public int getCount() {
            // Three pages; the default branches of getItem and getPageTitle serve position 2.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "MATCHES";
                case 1:
                    return "SQUADS";
                default:
                    return "POINT TABLE";
            }
        }
    }
}
