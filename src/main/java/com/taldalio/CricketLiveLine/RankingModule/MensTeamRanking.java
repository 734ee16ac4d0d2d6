/*
 * Shows team rankings in three swipeable tabs (TEST, ODI, T20), each backed by a
 * TeamRankingFragment that receives the intent's category, gender, play and ads flag plus its own
 * fixed type. onCreate reads the extras, builds the pager and tabs, opens the page matching the
 * incoming type, and starts loading a banner and an interstitial. The stored adsState chooses
 * which pair of ad classes is used. The same value later steers onBackPressed: if that
 * interstitial has loaded, it is shown instead of leaving, and its close callback finishes the
 * activity.
 */
package com.taldalio.CricketLiveLine.RankingModule;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.taldalio.CricketLiveLine.AdConfig;
import com.taldalio.CricketLiveLine.BannerAdLoader;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.BaseFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import com.taldalio.CricketLiveLine.InterstitialAd2;
import com.taldalio.CricketLiveLine.InterstitialAdManager;
import com.taldalio.CricketLiveLine.PrefsHelper;
import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.TeamRankingFragment;

public class MensTeamRanking extends BaseActivity {

    MensTeamPagerAdapter pagerAdapter;
    /**
     * The three fragments are created once in onCreate, and getItem hands back these same
     * instances, so a tab always maps to one fixed fragment object.
     */
    TeamRankingFragment testFragment, odiFragment, t20Fragment;
    ImageButton backButton;
    ViewPager viewPager;
    String category, gender,type,play;
    /**
     * Starts as true but is overwritten whenever extras exist; Bundle.getBoolean returns false
     * when the key is missing.
     */
    boolean adsVisible = true;

    //Interstitial
    private String adsState;
    private BannerAdLoader bannerAd;
    private LinearLayout bannerLayout;
    /**
     * Holds either an InterstitialAd2 or an InterstitialAdManager, depending on adsState;
     * onBackPressed checks the runtime type before casting.
     */
    private Object interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the intent carries no extras, these fields stay null and are passed to the
        // fragments as null arguments.
        if(getIntent().getExtras()!=null) {
            category = getIntent().getExtras().getString("category");
            gender = getIntent().getExtras().getString("gender");
            type = getIntent().getExtras().getString("type");
            play = getIntent().getExtras().getString("play");
            adsVisible = getIntent().getExtras().getBoolean("adsVisibility");
        }

        setContentView(R.layout.activity_mens_team_ranking);

        testFragment = new TeamRankingFragment();
        odiFragment = new TeamRankingFragment();
        t20Fragment = new TeamRankingFragment();
        backButton=(ImageButton)findViewById(R.id.backstack_ranking);
        viewPager = (ViewPager)findViewById(R.id.mens_team_ranking_pager);
        // The adapter reads category, gender, play and adsVisible from this activity, so it must
        // be created after the extras have been copied.
        pagerAdapter = new MensTeamPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.mens_team_ranking_tab_layout);
        // Tab labels come from getPageTitle, so tab i and page i always carry the same title
        // across the adapter's three positions.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(pagerAdapter.getPageTitle(i)));
        }
        // The two listeners keep the views in step: swiping updates the selected tab, and tapping
        // a tab moves the pager through MensTeamTabListener.
        viewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new MensTeamTabListener());
        // Maps the incoming type to a page. For example, "odi" opens page 1 (ODI). Any other value
        // leaves the pager on page 0 (TEST).
        if(type.equals("test"))
            viewPager.setCurrentItem(0);
        else if(type.equals("odi"))
            viewPager.setCurrentItem(1);
        else if(type.equals("t20"))
            viewPager.setCurrentItem(2);

        //Interstitial
        adsState = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0");
        bannerLayout = (LinearLayout) findViewById(R.id.banner);
        bannerAd = new BannerAdLoader();
        if (adsState.equals("0")) {
            showAltInterstitial();
            bannerAd.loadAdMobBanner(MensTeamRanking.this,bannerLayout);

        }
        else {
            showInterstitial();
            bannerAd.loadFacebookBanner(MensTeamRanking.this, bannerLayout);
        }
    }

    //Interstitial
    public void showInterstitial(){
        // Replaces any earlier ad object, so onBackPressed always inspects the most recently
        // loaded instance.
        interstitialAd = new InterstitialAdManager();
        ((InterstitialAdManager) interstitialAd).setListener(new InterstitialAdManager.InterstitialAdListener2() {

            @Override
            public void onInterstitialDismissed2() {
                Log.e("TAG", "Interstitial ad Close.");
                // Closing the ad completes the back navigation that onBackPressed skipped when it
                // chose to show the ad.
                MensTeamRanking.this.finish();
            }

            @Override
            public void onError2() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            @Override
            public void onAdLoaded2() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            @Override
            public void onInterstitialDisplayed2() {
                Log.e("TAG", "Interstitial ad Open.");
            }
        });
        ((InterstitialAdManager) interstitialAd).loadInterstitial(this);
    }


    public void showAltInterstitial(){
        interstitialAd = new InterstitialAd2();
        ((InterstitialAd2) interstitialAd).setListener(new InterstitialAd2.AdmobInterstitialListener() {
            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                MensTeamRanking.this.finish();
            }


            @Override
            public void onAdFailedToLoad() {
                Log.e("TAG", "Interstitial ad Failed.");
            }


            @Override
            public void onAdLoaded() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }


            @Override
            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }
        });
        ((InterstitialAd2) interstitialAd).loadInterstitial(this);
    }

    /**
     * The View parameter lets this method serve as a layout onClick handler. Routing through
     * onBackPressed keeps the interstitial check on the back-button path.
     */
    public void back_button(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // If the ad has loaded, it is shown and the activity stays open until the close callback
        // calls finish. If not, default back handling runs straight away.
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


    class MensTeamTabListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Keeps the pager in step with a tapped tab; unselect and reselect need no action.
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    class MensTeamPagerAdapter extends FragmentPagerAdapter {

        public MensTeamPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each call rebuilds a fresh argument bundle from the activity fields, with the type fixed
         * by position, and sets it on the stored fragment before returning it.
         */
        @Override
        public BaseFragment getItem(int position) {
            switch (position) {
                case 0:
                    Bundle testBundle = new Bundle();
                    testBundle.putString("category", category);
                    testBundle.putString("gender",gender);
                    testBundle.putString("type","test");
                    testBundle.putString("play", play);
                    testBundle.putBoolean("adsVisibility",adsVisible);

                    testFragment.setArguments(testBundle);
                    return testFragment;
                case 1:
                    Bundle odiBundle = new Bundle();
                    odiBundle.putString("category", category);
                    odiBundle.putString("gender",gender);
                    odiBundle.putString("type","odi");
                    odiBundle.putString("play", play);
                    odiBundle.putBoolean("adsVisibility",adsVisible);
                    odiFragment.setArguments(odiBundle);
                    return odiFragment;
                case 2:
                    Bundle t20Bundle = new Bundle();
                    t20Bundle.putString("category", category);
                    t20Bundle.putString("gender",gender);
                    t20Bundle.putString("type","t20");
                    t20Bundle.putString("play", play);
                    t20Bundle.putBoolean("adsVisibility",adsVisible);
                    t20Fragment.setArguments(t20Bundle);
                    return t20Fragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must match the number of cases in getItem and getPageTitle, since onCreate adds
            // exactly this many tabs.
            return 3;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "TEST";
                case 1:
                    return "ODI";
                case 2:
                    return "T20";
            }
            // Positions outside 0 to 2 have no title; getCount keeps the pager from asking for
            // them.
            return null;
        }

    }
}
