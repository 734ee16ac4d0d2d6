/*
 * Shows player rankings in tabs whose number and labels depend on the gender extra. "men" gets
 * TEST, ODI and T20; any other gender gets ODI and T20. onCreate reads the extras, sets up ads and
 * Firebase Analytics, builds the pager and tabs from PlayerPagerAdapter, then sets the heading and
 * opens the page matching the incoming type. Tab selection and back presses each log a
 * "RankingActivity" analytics event. Back navigation shows a loaded interstitial instead of
 * leaving, and the ad's close callback finishes the activity.
 */
package com.taldalio.CricketLiveLine.RankingModule;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldalio.CricketLiveLine.AdConfig;
import com.taldalio.CricketLiveLine.BannerAdLoader;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.BaseFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import com.taldalio.CricketLiveLine.InterstitialAd2;
import com.taldalio.CricketLiveLine.InterstitialAdManager;
import com.taldalio.CricketLiveLine.PlayerRankingFragment;
import com.taldalio.CricketLiveLine.PrefsHelper;
import com.taldalio.CricketLiveLine.R;

public class PlayerRankings extends BaseActivity {

    PlayerPagerAdapter pagerAdapter;
    /**
     * Not read anywhere in this class.
     */
    String initialTab = "1";
    ViewPager viewPager;
    /**
     * Filled from the intent extras. gender and type are compared with equals in onCreate and the
     * adapter, so both are needed here.
     */
    String category, gender,type,play;
    boolean adsVisible = true;
    /**
     * Assigned in onCreate before the tab listener is attached, because onTabSelected and
     * onBackPressed both log through it.
     */
    private FirebaseAnalytics analytics;


    //Interstitial
    private String adsState;
    private BannerAdLoader bannerAd;
    private LinearLayout bannerLayout;
    /**
     * Holds either ad class, depending on adsState; onBackPressed checks the runtime type before
     * casting.
     */
    private Object interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Unlike the team-ranking screens, the extras are read here without a null check.
        category = getIntent().getExtras().getString("category");
        gender = getIntent().getExtras().getString("gender");
        type = getIntent().getExtras().getString("type");
        play = getIntent().getExtras().getString("play");
        // Bundle.getBoolean gives false when the key is absent, so the true initial value only
        // holds if the extra is never read.
        adsVisible = getIntent().getExtras().getBoolean("adsVisibility");
        setContentView(R.layout.activity_player_rankings);

        TextView playerRankingHeading = (TextView)findViewById(R.id.heading_player_ranking);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.player_ranking_tab_layout);

        viewPager = (ViewPager)findViewById(R.id.player_ranking_pager);

        //Interstitial
        adsState = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0");
        bannerLayout = (LinearLayout) findViewById(R.id.banner);
        bannerAd = new BannerAdLoader();
        // Set before the tab listener is attached below, so an early tab selection can already log
        // an event.
        analytics = FirebaseAnalytics.getInstance(this);
        if (adsState.equals("0")) {
            showAltInterstitial();
            bannerAd.loadAdMobBanner(PlayerRankings.this,bannerLayout);

        }
        else {
            showInterstitial();
            bannerAd.loadFacebookBanner(PlayerRankings.this, bannerLayout);
        }

        // The adapter takes its page count and titles from gender, so gender must be set before
        // this point.
        pagerAdapter = new PlayerPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Adds one tab per adapter page: three for "men", two for any other gender.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(pagerAdapter.getPageTitle(i)));
        }
        // Swipes re-select the matching tab. Because of this, selecting a page, including the
        // setCurrentItem calls below, can reach PlayerTabListener and log a tab event.
        viewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new PlayerTabListener());


        // Page indexes differ by gender because the women's list has no TEST page. For example, a
        // "men" request for "t20" opens page 2, while a "women" request for "t20" opens page 1.
        // Unmatched values keep page 0.
        if(gender.equals("men")) {
            playerRankingHeading.setText("Men's Player Rankings");
            if (type.equals("test"))
                viewPager.setCurrentItem(0);
            else if (type.equals("odi"))
                viewPager.setCurrentItem(1);
            else if (type.equals("t20"))
                viewPager.setCurrentItem(2);
        }
        else if(gender.equals("women")){
            playerRankingHeading.setText("Women's Player Rankings");

            if (type.equals("odi"))
                viewPager.setCurrentItem(0);
            else if (type.equals("t20"))
                viewPager.setCurrentItem(1);
        }

    }

    //Interstitial
    public void showInterstitial(){
        // Replaces any previous ad object, so onBackPressed checks the instance loaded last.
        interstitialAd = new InterstitialAdManager();
        ((InterstitialAdManager) interstitialAd).setListener(new InterstitialAdManager.InterstitialAdListener2() {

            @Override
            public void onInterstitialDismissed2() {
                // On dismissal, this stores a fresh InterstitialAdManager and starts loading it,
                // then finishes the activity. That completes the back navigation the ad replaced.
                PlayerRankings.this.showInterstitial();
                PlayerRankings.this.finish();
            }

            @Override
            public void onError2() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            @Override
            public void onAdLoaded2() {

            }

            @Override
            public void onInterstitialDisplayed2() {
                Log.e("TAG", "Interstitial ad Open.");
            }
        });
        ((InterstitialAdManager) interstitialAd).loadInterstitial(this);
    }

    public void showAltInterstitial(){
        // Same flow as showInterstitial, but for the InterstitialAd2 path. Load failures and
        // successes need no action, because onBackPressed only checks isAdLoaded.
        interstitialAd = new InterstitialAd2();
        ((InterstitialAd2) interstitialAd).setListener(new InterstitialAd2.AdmobInterstitialListener() {
            @Override
            public void onAdClosed() {
                // Stores and starts loading a new InterstitialAd2 before finishing, mirroring
                // onInterstitialDismissed2.
                PlayerRankings.this.showAltInterstitial();
                PlayerRankings.this.finish();
            }

            @Override
            public void onAdFailedToLoad() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }
        });
        ((InterstitialAd2) interstitialAd).loadInterstitial(this);
    }

    /**
     * Lets a layout onClick handler follow the same analytics-and-ad path as the system back key.
     */
    public void back_button(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The event is logged on every back press, before deciding whether to show an ad or leave.
        Bundle bundle = new Bundle();
        bundle.putString("btn_RA_backpress", "btn_RA_backpress");
        analytics.logEvent("RankingActivity", bundle);
        // A loaded ad is shown and the activity stays open until its close callback finishes it;
        // otherwise default back handling runs at once.
        if(adsState.equals("0")) {
            if(interstitialAd instanceof InterstitialAd2){
                if(((InterstitialAd2) interstitialAd).isAdLoaded())
                    ((InterstitialAd2) interstitialAd).showInterstitial(this);
                else{
                    super.onBackPressed();
                }
            }

        }
        else{
            if(interstitialAd instanceof InterstitialAdManager){
                if(((InterstitialAdManager) interstitialAd).isAdLoaded())
                    ((InterstitialAdManager) interstitialAd).showInterstitial(this);
                else{
                    super.onBackPressed();
                }
            }
        }
    }

    class PlayerTabListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Each tab selection logs a "RankingActivity" event whose single parameter is named
            // and valued "btn_RA_tablayout".
            Bundle bundle = new Bundle();
            bundle.putString("btn_RA_tablayout", "btn_RA_tablayout");
            analytics.logEvent("RankingActivity", bundle);
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }


    class PlayerPagerAdapter extends FragmentPagerAdapter {

        public PlayerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {

            if(gender.equals("men")) {

                BaseFragment playerRankingFragment = null;
                Bundle bundle;
                switch (position) {

                    case 0:
                        playerRankingFragment = new PlayerRankingFragment();
                        bundle = new Bundle();
                        bundle.putString("category", category);
                        bundle.putString("gender", gender);
                        bundle.putString("type", "test");
                        bundle.putString("play", play);
                        bundle.putBoolean("adsVisibility",adsVisible);
                        playerRankingFragment.setArguments(bundle);
                        return playerRankingFragment;
                    case 1:
                        playerRankingFragment = new PlayerRankingFragment();
                        bundle = new Bundle();
                        bundle.putString("category", category);
                        bundle.putString("gender", gender);
                        bundle.putString("type", "odi");
                        bundle.putString("play", play);
                        bundle.putBoolean("adsVisibility",adsVisible);
                        playerRankingFragment.setArguments(bundle);
                        return playerRankingFragment;
                    case 2:
                        playerRankingFragment = new PlayerRankingFragment();
                        bundle = new Bundle();
                        bundle.putString("category", category);
                        bundle.putString("gender", gender);
                        bundle.putString("type", "t20");
                        bundle.putString("play", play);
                        bundle.putBoolean("adsVisibility",adsVisible);
                        playerRankingFragment.setArguments(bundle);
                        return playerRankingFragment;

                }
                // Positions past 2 return null; getCount keeps the pager within range.
                return null;
            }
            else{

                // Any gender other than "men" takes this two-page branch, so position 1 maps to
                // "t20" rather than "odi".
                switch (position) {

                    case 0:
                        PlayerRankingFragment playerRankingFragment = new PlayerRankingFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("category", category);
                        bundle.putString("gender", gender);
                        bundle.putString("type", "odi");
                        bundle.putString("play", play);
                        bundle.putBoolean("adsVisibility",adsVisible);
                        playerRankingFragment.setArguments(bundle);
                        return playerRankingFragment;
                    case 1:
                        playerRankingFragment = new PlayerRankingFragment();
                        bundle = new Bundle();
                        bundle.putString("category", category);
                        bundle.putString("gender", gender);
                        bundle.putString("type", "t20");
                        bundle.putString("play", play);
                        bundle.putBoolean("adsVisibility",adsVisible);
                        playerRankingFragment.setArguments(bundle);
                        return playerRankingFragment;

                }

                return null;
            }
        }

        @Override
        public int getCount() {
            // Must agree with getItem and getPageTitle, which use the same gender test to choose
            // three or two pages.
            if(gender.equals("men"))
                return 3;
            else
                return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same gender split as getItem, so each tab label matches the type
            // placed in that page's arguments.
            if(gender.equals("men")){
                switch (position) {
                    case 0:
                        return "TEST";
                    case 1:
                        return "ODI";
                    case 2:
                        return "T20";
                }
                return null;
            }
            else{
                switch (position) {
                    case 0:
                        return "ODI";
                    case 1:
                        return "T20";
                }
                return null;
            }
        }
    }
}
