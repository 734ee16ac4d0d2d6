/*
 * Shows team rankings as a single TeamRankingFragment, with no tabs, placed into frame_layout. The
 * fragment receives the intent's category, gender, type, play and ads flag unchanged. Ads follow
 * the same pattern as the other ranking screens: adsState selects a banner and an interstitial. On
 * back, a loaded interstitial is shown, and its close callback finishes the activity.
 */
package com.taldalio.CricketLiveLine.RankingModule;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.taldalio.CricketLiveLine.AdConfig;
import com.taldalio.CricketLiveLine.BannerAdLoader;
import com.taldalio.CricketLiveLine.BaseActivity;
import android.support.v4.app.FragmentManager;
import com.taldalio.CricketLiveLine.InterstitialAd2;
import com.taldalio.CricketLiveLine.InterstitialAdManager;
import com.taldalio.CricketLiveLine.PrefsHelper;
import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.TeamRankingFragment;

public class WomensTeamRanking extends BaseActivity {

    String category, gender,type,play;
    /**
     * Starts as true but is overwritten with getBoolean's result when extras exist, which is false
     * if the key is missing.
     */
    boolean adsVisible = true;

    //Interstitial
    private String adsState;
    private BannerAdLoader bannerAd;
    private LinearLayout bannerLayout;
    private Object interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras, every string field stays null and is forwarded to the fragment as a null
        // argument.
        if(getIntent().getExtras()!=null) {
            category = getIntent().getExtras().getString("category");
            gender = getIntent().getExtras().getString("gender");
            type = getIntent().getExtras().getString("type");
            play = getIntent().getExtras().getString("play");
            adsVisible = getIntent().getExtras().getBoolean("adsVisibility");
        }

        setContentView(R.layout.activity_womens_team_ranking);

        //Interstitial
        adsState = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0");
        bannerLayout = (LinearLayout) findViewById(R.id.banner);
        bannerAd = new BannerAdLoader();
        if (adsState.equals("0")) {
            showAltInterstitial();
            bannerAd.loadAdMobBanner(WomensTeamRanking.this,bannerLayout);

        }
        else {
            showInterstitial();
            bannerAd.loadFacebookBanner(WomensTeamRanking.this, bannerLayout);
        }

        // Unlike MensTeamRanking, the incoming type is passed straight through rather than being
        // fixed per tab.
        TeamRankingFragment womenRankingFragment = new TeamRankingFragment();
        Bundle womenRankingBundle = new Bundle();
        womenRankingBundle.putString("category", category);
        womenRankingBundle.putString("gender",gender);
        womenRankingBundle.putString("type",type);
        womenRankingBundle.putString("play", play);
        womenRankingBundle.putBoolean("adsVisibility",adsVisible);
        womenRankingFragment.setArguments(womenRankingBundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace removes whatever fragment already sits in frame_layout, so each onCreate leaves
        // exactly this new fragment there.
        fragmentManager.beginTransaction().replace(R.id.frame_layout, womenRankingFragment).commit();
    }

    //Interstitial
    public void showInterstitial(){
        interstitialAd = new InterstitialAdManager();
        ((InterstitialAdManager) interstitialAd).setListener(new InterstitialAdManager.InterstitialAdListener2() {

            @Override
            public void onInterstitialDismissed2() {
                // Stores and starts loading a fresh InterstitialAdManager, then finishes the
                // activity to complete the back navigation the ad replaced.
                WomensTeamRanking.this.showInterstitial();
                WomensTeamRanking.this.finish();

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
        interstitialAd = new InterstitialAd2();
        ((InterstitialAd2) interstitialAd).setListener(new InterstitialAd2.AdmobInterstitialListener() {
            @Override
            public void onAdClosed() {
                // Same as the other listener, for the InterstitialAd2 path: it loads a new
                // instance, then finishes.
                WomensTeamRanking.this.showAltInterstitial();
                WomensTeamRanking.this.finish();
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

    public void back_button(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // A loaded ad is shown in place of leaving; otherwise the default back handling closes the
        // screen.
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
}
