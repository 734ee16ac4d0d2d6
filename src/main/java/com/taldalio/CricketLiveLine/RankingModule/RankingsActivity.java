/*
 * Shows a summary of cricket rankings fetched from the server and opens the detailed ranking
 * screens when their entries are tapped. The summary covers the leading team for each format and
 * the leading batter, bowler and all-rounder for each format and gender. onCreate sets up the ads,
 * starts both ranking lists collapsed and calls loadRankings. The response handler fills the views
 * through fillRankings, then calls both dropdown toggles so the lists expand. The two collapse
 * flags are the shared state: each toggle flips its flag and animates one list, and inner listener
 * classes finish the visibility and alpha changes when the animation ends. One interstitial held
 * in currentAd is rebuilt each time it closes, and the blinking gift icon can show it, open two
 * other screens or open a share dialog.
 */
package com.taldalio.CricketLiveLine.RankingModule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.activity.NewOffersActivity;
import com.taldalio.CricketLiveLine.AppConstants;
import com.taldalio.CricketLiveLine.ApiUrls;
import com.taldalio.CricketLiveLine.AdConfig;
import com.taldalio.CricketLiveLine.InterstitialAd2;
import com.taldalio.CricketLiveLine.NativeAdLoader;
import com.taldalio.CricketLiveLine.AdSdk;
import com.taldalio.CricketLiveLine.InterstitialAdManager;
import com.taldalio.CricketLiveLine.PrefsHelper;
import com.taldalio.CricketLiveLine.exit.RecommandedAppsActivity;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.ApiRequest2;
import com.taldalio.CricketLiveLine.RequestPriority;
import com.taldalio.CricketLiveLine.RequestError;
import com.taldalio.CricketLiveLine.JsonResponseListener;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingsActivity extends BaseActivity {
    ImageButton mensDropdownButton, womensDropdownButton;
    LinearLayout mensRankings, womensRankings;
    /**
     * mensCollapsed and womensCollapsed hold 1 for a collapsed list and 0 for an expanded one.
     * onCreate sets both to 1, and each dropdown method flips its own flag when it starts an
     * animation, not when the animation ends.
     */
    int clickCount = 0,mensCollapsed=0 ,womensCollapsed=0;
    RelativeLayout animateMen, animateWomen;

    private LinearLayout scrollContainer;
    private LinearLayout scrollContainer2;
    private TextView loadingText;
    private TextView loadingText2;
    /**
     * adLoader fills scrollContainer and adLoader2 fills scrollContainer2, each with its own
     * loader instance and listener.
     */
    private NativeAdLoader adLoader;
    private NativeAdLoader adLoader2;
    /**
     * Read once from the launching intent and passed unchanged as the adsVisibility extra by every
     * ranking launcher below. It stays false when the intent carries no extras.
     */
    boolean showAds;

    /**
     * The ad network choice read in onCreate. It decides which interstitial class currentAd holds,
     * and the gift handler checks it again before casting currentAd.
     */
    private String adType;
    /**
     * Holds an InterstitialAd2 when adType is "0" and an InterstitialAdManager otherwise. It is
     * replaced by a fresh, loading instance each time the shown ad is closed or dismissed.
     */
    private Object currentAd;

    /**
     * Read from the GCM preferences in onCreate and sent as the apiKey query parameter with every
     * rankings request, including retries.
     */
    private String gcmId;
    Context appContext;

    /**
     * Loaded from R.anim.blink and started on the gift icon once in onCreate.
     */
    private Animation blinkAnimation;
    private ImageView giftIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rankings);
        // When no id has been stored, gcmId is the empty string,
        // and that value is still sent as a query parameter by loadRankings().
        SharedPreferences pref = getSharedPreferences("GCM", Context.MODE_PRIVATE);
        gcmId = pref.getString(AppConstants.apiKey, "");
        if (getIntent().getExtras() != null) {
            // getBoolean gives false when extras exist but lack the adsVisibility key, the same
            // result as having no extras at all.
            showAds = getIntent().getExtras().getBoolean("adsVisibility");
        }
        appContext = getApplicationContext();
        // Defaults to "0" when nothing is stored, which sends the code down the interstitial path
        // below.
        adType = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0");

        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.banner);
        new AdSdk();

        // "0" selects the interstitial ad, anything else the video ad
        if (adType.equals("0")) {
            // Either call assigns currentAd and starts a load, so currentAd is non-null by the
            // time the gift icon can be tapped.
            showInterstitialAd();
        } else {
            showVideoAd();
        }

        scrollContainer = (LinearLayout) findViewById(R.id.hscrollContainer);
        scrollContainer2 = (LinearLayout) findViewById(R.id.hscrollContainer2);
        loadingText = (TextView) findViewById(R.id.text_load);
        loadingText2 = (TextView) findViewById(R.id.text_load2);

        // The load call comes before setListener. None of the listener's callbacks change this
        // activity's fields or views; onAdLoaded2 posts a runnable with an empty body to the UI
        // thread.
        adLoader = new NativeAdLoader();
        adLoader.loadNativeAd(this, scrollContainer, "2");
        adLoader.setListener(new NativeAdLoader.NativeAdListener2() {
            @Override
            public void onAdLoaded2() {
                RankingsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onAdClosed2() {

            }

            @Override
            public void onAdFailedToLoad2() {

            }

            @Override
            public void onAdClicked2() {

            }
        });


        // Same setup for the second horizontal container, with a separate loader instance and a
        // separate listener.
        adLoader2 = new NativeAdLoader();
        adLoader2.loadNativeAd(this, scrollContainer2, "2");
        adLoader2.setListener(new NativeAdLoader.NativeAdListener2() {
            @Override
            public void onAdLoaded2() {

                RankingsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onAdClosed2() {

            }

            @Override
            public void onAdFailedToLoad2() {

            }

            @Override
            public void onAdClicked2() {

            }
        });

        mensDropdownButton = (ImageButton) findViewById(R.id.mens_dropdown_button);
        womensDropdownButton = (ImageButton) findViewById(R.id.womens_dropdown_button);

        mensRankings = (LinearLayout) findViewById(R.id.mens_rankings);
        womensRankings = (LinearLayout) findViewById(R.id.womens_rankings);
        animateMen = (RelativeLayout) findViewById(R.id.animate_men);
        animateWomen = (RelativeLayout) findViewById(R.id.animate_women);

        // Both lists start collapsed. The views are not laid out yet inside onCreate, so
        // getHeight() returns 0 and these two animations only fade the lists to alpha 0, without
        // moving them. Setting both flags to 1 makes the first toggle call expand the list.
        womensDropdownButton.setImageResource(R.drawable.arrow_down);
        womensRankings.animate().alpha(0.0f).translationY(-womensRankings.getHeight());
        mensRankings.animate().alpha(0.0f).translationY(-mensRankings.getHeight());
        animateWomen.setVisibility(View.GONE);
        womensCollapsed = 1;

        mensDropdownButton.setImageResource(R.drawable.arrow_down);
        animateMen.setVisibility(View.GONE);
        mensCollapsed = 1;

        // The response handler toggles both lists, so with both flags at 1 they expand once data
        // arrives. If the user taps a dropdown before then, that flag becomes 0 first, and the
        // response's toggle then collapses that list instead.
        loadRankings();
        // The retry view is shown only by the request error path in loadRankings.
        findViewById(R.id.rankingRetry).setOnClickListener(new RetryClickListener());


        giftIcon = (ImageView) findViewById(R.id.ic_gift);
        // The animation resource is loaded through the application context and started at once.
        // Nothing in this class stops it.
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        giftIcon.startAnimation(blinkAnimation);

        // the gift icon picks one of four actions at random
        Random random = new Random();
        // One Random instance is created per onCreate and captured by the listener, so successive
        // taps draw from the same sequence. Each of the four actions has an equal chance.
        giftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nextInt(4) returns 0..3, so choice is 1..4. 1 opens the recommended apps, 2 opens
                // offers, 3 shows the current interstitial, and 4 opens the share dialog.
                int choice = random.nextInt(4) + 1;
                if (choice == 1) {
                    Intent rtg = new Intent(RankingsActivity.this, RecommandedAppsActivity.class);
                    startActivity(rtg);
                } else if (choice == 2) {
                    Intent newOffer = new Intent(RankingsActivity.this, NewOffersActivity.class);
                    startActivity(newOffer);
                } else if (choice == 3) {

                    // Choice 3 shows an ad only when currentAd holds the class that matches adType
                    // and that ad reports it has loaded; otherwise the tap does nothing. adType
                    // never changes after onCreate, and onCreate chose the class from it, so the
                    // instanceof test fails only if currentAd holds the other class.
                    if (adType.equals("0")) {
                        if (currentAd instanceof InterstitialAd2) {
                            InterstitialAd2 interstitialAd2 = (InterstitialAd2) currentAd;
                            if (interstitialAd2.isAdLoaded())
                                interstitialAd2.showInterstitial(RankingsActivity.this);
                        }
                    } else {

                        if (currentAd instanceof InterstitialAdManager) {
                            InterstitialAdManager interstitialAdManager = (InterstitialAdManager) currentAd;
                            if (interstitialAdManager.isAdLoaded())
                                interstitialAdManager.showInterstitial(RankingsActivity.this);
                        }
                    }
                } else {
                    showShareDialog();
                }
            }
        });
    }

    /**
     * Fetches the front-page rankings. The progress bar is hidden when the response parses; a
     * request error swaps it for the retry view, and a JSON error leaves it visible.
     */
    private void loadRankings() {
        // Each call issues a new GET to the /rankingfront path, with the app type as a header,
        // gcmId as a query parameter and medium priority. A retry therefore repeats the whole
        // request.
        ApiRequest2.get(ApiUrls.buildApiUrl("/rankingfront"))
                .addHeader(AppConstants.appType, AppConstants.appTypeId)
                .addQueryParameter(AppConstants.apiKey, gcmId)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // If the response has no RankingsFront object, this throws and everything
                    // below is skipped. The lists stay collapsed and the progress bar stays
                    // visible.
                    JSONObject rankingsFront = jsonObject.getJSONObject("RankingsFront");
                    // fillRankings catches its own JSON errors. A bad field inside the summary
                    // stops the filling early, but the lists still expand and the progress bar is
                    // still hidden.
                    fillRankings(rankingsFront);

                    // The toggle methods ignore their View argument, so a new View is created only
                    // to match their signature. With both flags at 1, these two calls expand both
                    // lists.
                    mens_dropdown_btn(new View(RankingsActivity.this));
                    womens_dropdown_btn(new View(RankingsActivity.this));

                    findViewById(R.id.rankingProgressBar).setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(RequestError requestError) {
                // Concatenating with the empty string turns the error into text through its
                // toString. A null error becomes the text "null" instead of throwing.
                Log.e("Error", "" + requestError);
                // Replaces the progress bar with the retry view. RetryClickListener swaps them
                // back before it requests again.
                findViewById(R.id.rankingProgressBar).setVisibility(View.GONE);
                findViewById(R.id.rankingRetry).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Copies the summary into fixed views. Each team topper supplies a name, a rating shown after
     * "Rating: " and a flag image; each player leader supplies a name, a team and a photo.
     * getJSONObject and getString throw on a missing key, so the first missing field stops all
     * later assignments, and those views keep their layout values. For example, if "t20_topper"
     * has no "rating", the T20 team name is set, but its rating, its flag and every entry after it
     * stay unfilled.
     */
    private void fillRankings(JSONObject rankingsFront) {
        try {
            TextView top_test_teamname = (TextView) findViewById(R.id.top_test_teamname);
            top_test_teamname.setText(rankingsFront.getJSONObject("test_topper").getString("name"));
            TextView top_test_teamrating = (TextView) findViewById(R.id.top_test_teamrating);
            top_test_teamrating.setText("Rating: " + rankingsFront.getJSONObject("test_topper").getString("rating"));
            // The image is loaded only when the string is non-blank after trimming. "" or "  "
            // leaves the image view as the layout set it; any other string is passed to
            // setImageURI unchanged.
            if (!rankingsFront.getJSONObject("test_topper").getString("flag").trim().equals("")) {
                SimpleDraweeView top_team_test = (SimpleDraweeView) findViewById(R.id.top_team_test);
                top_team_test.setImageURI(rankingsFront.getJSONObject("test_topper").getString("flag"));
            }

            TextView top_t20_teamname = (TextView) findViewById(R.id.top_t20_teamname);
            top_t20_teamname.setText(rankingsFront.getJSONObject("t20_topper").getString("name"));
            TextView top_t20_teamrating = (TextView) findViewById(R.id.top_t20_teamrating);
            top_t20_teamrating.setText("Rating: " + rankingsFront.getJSONObject("t20_topper").getString("rating"));
            if (!rankingsFront.getJSONObject("t20_topper").getString("flag").trim().equals("")) {
                SimpleDraweeView top_team_t20 = (SimpleDraweeView) findViewById(R.id.top_team_t20);
                top_team_t20.setImageURI(rankingsFront.getJSONObject("t20_topper").getString("flag"));
            }

            TextView top_odi_teamname = (TextView) findViewById(R.id.top_odi_teamname);
            top_odi_teamname.setText(rankingsFront.getJSONObject("odi_topper").getString("name"));
            TextView top_odi_teamrating = (TextView) findViewById(R.id.top_odi_teamrating);
            top_odi_teamrating.setText("Rating: " + rankingsFront.getJSONObject("odi_topper").getString("rating"));
            if (!rankingsFront.getJSONObject("odi_topper").getString("flag").trim().equals("")) {
                SimpleDraweeView top_team_odi = (SimpleDraweeView) findViewById(R.id.top_team_odi);
                top_team_odi.setImageURI(rankingsFront.getJSONObject("odi_topper").getString("flag"));
            }

            // The women's section has a single team topper, w_topper, with the same name, rating
            // and flag fields as the men's format toppers.
            TextView top_teamname_women = (TextView) findViewById(R.id.top_teamname_women);
            top_teamname_women.setText(rankingsFront.getJSONObject("w_topper").getString("name"));
            TextView top_teamrating_women = (TextView) findViewById(R.id.top_teamrating_women);
            top_teamrating_women.setText("Rating: " + rankingsFront.getJSONObject("w_topper").getString("rating"));
            if (!rankingsFront.getJSONObject("w_topper").getString("flag").trim().equals("")) {
                SimpleDraweeView top_team_women = (SimpleDraweeView) findViewById(R.id.top_team_women);
                top_team_women.setImageURI(rankingsFront.getJSONObject("w_topper").getString("flag"));
            }

            // Player entries use the name, team and img keys instead of the team fields, and each
            // image is guarded by the same trim check.
            TextView test_batsman_name = (TextView) findViewById(R.id.test_batsman_name);
            test_batsman_name.setText(rankingsFront.getJSONObject("test_batting").getString("name"));
            TextView test_batsman_country = (TextView) findViewById(R.id.test_batsman_country);
            test_batsman_country.setText(rankingsFront.getJSONObject("test_batting").getString("team"));
            if (!rankingsFront.getJSONObject("test_batting").getString("img").trim().equals("")) {
                SimpleDraweeView test_batsman_img = (SimpleDraweeView) findViewById(R.id.test_batsman_img);
                test_batsman_img.setImageURI(rankingsFront.getJSONObject("test_batting").getString("img"));
            }

            TextView test_bowler_name = (TextView) findViewById(R.id.test_bowler_name);
            test_bowler_name.setText(rankingsFront.getJSONObject("test_bowling").getString("name"));
            TextView test_bowler_country = (TextView) findViewById(R.id.test_bowler_country);
            test_bowler_country.setText(rankingsFront.getJSONObject("test_bowling").getString("team"));
            if (!rankingsFront.getJSONObject("test_bowling").getString("img").trim().equals("")) {
                SimpleDraweeView test_bowler_img = (SimpleDraweeView) findViewById(R.id.test_bowler_img);
                test_bowler_img.setImageURI(rankingsFront.getJSONObject("test_bowling").getString("img"));
            }

            TextView test_allrounder_name = (TextView) findViewById(R.id.test_allrounder_name);
            test_allrounder_name.setText(rankingsFront.getJSONObject("test_allrounder").getString("name"));
            TextView test_allrounder_country = (TextView) findViewById(R.id.test_allrounder_country);
            test_allrounder_country.setText(rankingsFront.getJSONObject("test_allrounder").getString("team"));
            if (!rankingsFront.getJSONObject("test_allrounder").getString("img").trim().equals("")) {
                SimpleDraweeView test_allrounder_img = (SimpleDraweeView) findViewById(R.id.test_allrounder_img);
                test_allrounder_img.setImageURI(rankingsFront.getJSONObject("test_allrounder").getString("img"));
            }

            TextView odi_batsman_name = (TextView) findViewById(R.id.odi_batsman_name);
            odi_batsman_name.setText(rankingsFront.getJSONObject("odi_batting").getString("name"));
            TextView odi_batsman_country = (TextView) findViewById(R.id.odi_batsman_country);
            odi_batsman_country.setText(rankingsFront.getJSONObject("odi_batting").getString("team"));
            if (!rankingsFront.getJSONObject("odi_batting").getString("img").trim().equals("")) {
                SimpleDraweeView odi_batsman_img = (SimpleDraweeView) findViewById(R.id.odi_batsman_img);
                odi_batsman_img.setImageURI(rankingsFront.getJSONObject("odi_batting").getString("img"));
            }

            TextView odi_bowler_name = (TextView) findViewById(R.id.odi_bowler_name);
            odi_bowler_name.setText(rankingsFront.getJSONObject("odi_bowling").getString("name"));
            TextView odi_bowler_country = (TextView) findViewById(R.id.odi_bowler_country);
            odi_bowler_country.setText(rankingsFront.getJSONObject("odi_bowling").getString("team"));
            if (!rankingsFront.getJSONObject("odi_bowling").getString("img").trim().equals("")) {
                SimpleDraweeView odi_bowler_img = (SimpleDraweeView) findViewById(R.id.odi_bowler_img);
                odi_bowler_img.setImageURI(rankingsFront.getJSONObject("odi_bowling").getString("img"));
            }

            TextView odi_allrounder_name = (TextView) findViewById(R.id.odi_allrounder_name);
            odi_allrounder_name.setText(rankingsFront.getJSONObject("odi_allrounder").getString("name"));
            TextView odi_allrounder_country = (TextView) findViewById(R.id.odi_allrounder_country);
            odi_allrounder_country.setText(rankingsFront.getJSONObject("odi_allrounder").getString("team"));
            if (!rankingsFront.getJSONObject("odi_allrounder").getString("img").trim().equals("")) {
                SimpleDraweeView odi_allrounder_img = (SimpleDraweeView) findViewById(R.id.odi_allrounder_img);
                odi_allrounder_img.setImageURI(rankingsFront.getJSONObject("odi_allrounder").getString("img"));
            }

            TextView t20_batsman_name = (TextView) findViewById(R.id.t20_batsman_name);
            t20_batsman_name.setText(rankingsFront.getJSONObject("t20_batting").getString("name"));
            TextView t20_batsman_country = (TextView) findViewById(R.id.t20_batsman_country);
            t20_batsman_country.setText(rankingsFront.getJSONObject("t20_batting").getString("team"));
            if (!rankingsFront.getJSONObject("t20_batting").getString("img").trim().equals("")) {
                SimpleDraweeView t20_batsman_img = (SimpleDraweeView) findViewById(R.id.t20_batsman_img);
                t20_batsman_img.setImageURI(rankingsFront.getJSONObject("t20_batting").getString("img"));
            }

            TextView t20_bowler_name = (TextView) findViewById(R.id.t20_bowler_name);
            t20_bowler_name.setText(rankingsFront.getJSONObject("t20_bowling").getString("name"));
            TextView t20_bowler_country = (TextView) findViewById(R.id.t20_bowler_country);
            t20_bowler_country.setText(rankingsFront.getJSONObject("t20_bowling").getString("team"));
            if (!rankingsFront.getJSONObject("t20_bowling").getString("img").trim().equals("")) {
                SimpleDraweeView t20_bowler_img = (SimpleDraweeView) findViewById(R.id.t20_bowler_img);
                t20_bowler_img.setImageURI(rankingsFront.getJSONObject("t20_bowling").getString("img"));
            }

            TextView t20_allrounder_name = (TextView) findViewById(R.id.t20_allrounder_name);
            t20_allrounder_name.setText(rankingsFront.getJSONObject("t20_allrounder").getString("name"));
            TextView t20_allrounder_country = (TextView) findViewById(R.id.t20_allrounder_country);
            t20_allrounder_country.setText(rankingsFront.getJSONObject("t20_allrounder").getString("team"));
            if (!rankingsFront.getJSONObject("t20_allrounder").getString("img").trim().equals("")) {
                SimpleDraweeView t20_allrounder_img = (SimpleDraweeView) findViewById(R.id.t20_allrounder_img);
                t20_allrounder_img.setImageURI(rankingsFront.getJSONObject("t20_allrounder").getString("img"));
            }

            // Women's player leaders come only from the w_odi_* and w_t20_* keys. There is no
            // women's Test player entry.
            TextView batsman_odi_women_name = (TextView) findViewById(R.id.batsman_odi_women_name);
            batsman_odi_women_name.setText(rankingsFront.getJSONObject("w_odi_batting").getString("name"));
            TextView batsman_odi_women_country = (TextView) findViewById(R.id.batsman_odi_women_country);
            batsman_odi_women_country.setText(rankingsFront.getJSONObject("w_odi_batting").getString("team"));
            if (!rankingsFront.getJSONObject("w_odi_batting").getString("img").trim().equals("")) {
                SimpleDraweeView batsman_odi_women_img = (SimpleDraweeView) findViewById(R.id.batsman_odi_women_img);
                batsman_odi_women_img.setImageURI(rankingsFront.getJSONObject("w_odi_batting").getString("img"));
            }

            TextView bowler_odi_women_name = (TextView) findViewById(R.id.bowler_odi_women_name);
            bowler_odi_women_name.setText(rankingsFront.getJSONObject("w_odi_bowling").getString("name"));
            TextView bowler_odi_women_country = (TextView) findViewById(R.id.bowler_odi_women_country);
            bowler_odi_women_country.setText(rankingsFront.getJSONObject("w_odi_bowling").getString("team"));
            if (!rankingsFront.getJSONObject("w_odi_bowling").getString("img").trim().equals("")) {
                SimpleDraweeView bowler_odi_women_img = (SimpleDraweeView) findViewById(R.id.bowler_odi_women_img);
                bowler_odi_women_img.setImageURI(rankingsFront.getJSONObject("w_odi_bowling").getString("img"));
            }

            TextView allrounder_odi_women_name = (TextView) findViewById(R.id.allrounder_odi_women_name);
            allrounder_odi_women_name.setText(rankingsFront.getJSONObject("w_odi_allrounder").getString("name"));
            TextView allrounder_odi_women_country = (TextView) findViewById(R.id.allrounder_odi_women_country);
            allrounder_odi_women_country.setText(rankingsFront.getJSONObject("w_odi_allrounder").getString("team"));
            if (!rankingsFront.getJSONObject("w_odi_allrounder").getString("img").trim().equals("")) {
                SimpleDraweeView allrounder_odi_women_img = (SimpleDraweeView) findViewById(R.id.allrounder_odi_women_img);
                allrounder_odi_women_img.setImageURI(rankingsFront.getJSONObject("w_odi_allrounder").getString("img"));
            }

            TextView batsman_t20_women_name = (TextView) findViewById(R.id.batsman_t20_women_name);
            batsman_t20_women_name.setText(rankingsFront.getJSONObject("w_t20_batting").getString("name"));
            TextView batsman_t20_women_country = (TextView) findViewById(R.id.batsman_t20_women_country);
            batsman_t20_women_country.setText(rankingsFront.getJSONObject("w_t20_batting").getString("team"));
            if (!rankingsFront.getJSONObject("w_t20_batting").getString("img").trim().equals("")) {
                SimpleDraweeView batsman_t20_women_img = (SimpleDraweeView) findViewById(R.id.batsman_t20_women_img);
                batsman_t20_women_img.setImageURI(rankingsFront.getJSONObject("w_t20_batting").getString("img"));
            }

            TextView bowler_t20_women_name = (TextView) findViewById(R.id.bowler_t20_women_name);
            bowler_t20_women_name.setText(rankingsFront.getJSONObject("w_t20_bowling").getString("name"));
            TextView bowler_t20_women_country = (TextView) findViewById(R.id.bowler_t20_women_country);
            bowler_t20_women_country.setText(rankingsFront.getJSONObject("w_t20_bowling").getString("team"));
            if (!rankingsFront.getJSONObject("w_t20_bowling").getString("img").trim().equals("")) {
                SimpleDraweeView bowler_t20_women_img = (SimpleDraweeView) findViewById(R.id.bowler_t20_women_img);
                bowler_t20_women_img.setImageURI(rankingsFront.getJSONObject("w_t20_bowling").getString("img"));
            }

            TextView allrounder_t20_women_name = (TextView) findViewById(R.id.allrounder_t20_women_name);
            allrounder_t20_women_name.setText(rankingsFront.getJSONObject("w_t20_allrounder").getString("name"));
            TextView allrounder_t20_women_country = (TextView) findViewById(R.id.allrounder_t20_women_country);
            allrounder_t20_women_country.setText(rankingsFront.getJSONObject("w_t20_allrounder").getString("team"));
            if (!rankingsFront.getJSONObject("w_t20_allrounder").getString("img").trim().equals("")) {
                SimpleDraweeView allrounder_t20_women_img = (SimpleDraweeView) findViewById(R.id.allrounder_t20_women_img);
                allrounder_t20_women_img.setImageURI(rankingsFront.getJSONObject("w_t20_allrounder").getString("img"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The men's team launchers pass category "team", gender "men", the format in type, and the
     * adsVisibility flag to MensTeamRanking.
     */
    public void men_team_test(View view){
        startActivity(new Intent(this, MensTeamRanking.class).putExtra("category", "team").putExtra("gender", "men").putExtra("type", "test").putExtra("adsVisibility", showAds));
    }
    public void men_team_odi(View view){
        startActivity(new Intent(this, MensTeamRanking.class).putExtra("category", "team").putExtra("gender", "men").putExtra("type", "odi").putExtra("adsVisibility", showAds));
    }
    public void men_team_t20(View view){
        startActivity(new Intent(this, MensTeamRanking.class).putExtra("category", "team").putExtra("gender", "men").putExtra("type", "t20").putExtra("adsVisibility", showAds));
    }

    /**
     * Uses the same extras as men_team_test, so the full men's team list opens on the test format.
     */
    public void mens_team_viewall(View view) {
        startActivity(new Intent(this, MensTeamRanking.class).putExtra("category", "team").putExtra("gender", "men").putExtra("type", "test").putExtra("adsVisibility", showAds));
    }

    /**
     * The player view-all launchers fix play to "batting", so the full player list opens on
     * batting for the chosen gender and format.
     */
    public void mens_playertest_viewall(View view) {

        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "men").putExtra("type", "test").putExtra("play", "batting").putExtra("adsVisibility", showAds));

    }

    public void mens_playerodi_viewall(View view) {

        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "men").putExtra("type", "odi").putExtra("play", "batting").putExtra("adsVisibility", showAds));

    }

    public void mens_playert20_viewall(View view) {
        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "men").putExtra("type", "t20").putExtra("play", "batting").putExtra("adsVisibility", showAds));
    }

    /**
     * The women's team screen is a separate activity and gets no type extra, unlike the men's team
     * launchers.
     */
    public void women_team_viewall(View view) {
        startActivity(new Intent(this, WomensTeamRanking.class).putExtra("category", "team").putExtra("gender", "women").putExtra("adsVisibility", showAds));
    }

    public void women_playerodi_viewall(View view) {

        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "women").putExtra("type", "odi").putExtra("play", "batting").putExtra("adsVisibility", showAds));

    }

    public void women_playert20_viewall(View view) {

        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "women").putExtra("type", "t20").putExtra("play", "batting").putExtra("adsVisibility", showAds));

    }

    /**
     * Toggles the men's list. A collapsed list (flag 1) has its container made visible, then moves
     * back to translation 0 while fading in over 650 ms. An expanded list (flag 0) slides up by
     * its own height while fading out over 650 ms, and its container is hidden only when that
     * animation ends.
     */
    public void mens_dropdown_btn(View view) {


        if (mensCollapsed==0) {

            mensDropdownButton.setImageResource(R.drawable.arrow_down_white);
            // Translating by minus the list's own height moves it up by exactly its measured
            // height. For example, a list 400 px tall ends at translationY -400.
            mensRankings.animate()
                    .setDuration(650)
                    .alpha(0.0f)
                    .translationY(-mensRankings.getHeight())
                    .setListener(new HideMenListListener());
            mensCollapsed=1;
        } else {
            mensDropdownButton.setImageResource(R.drawable.arrow_up_white);
            // The container must be made visible first, because HideMenListListener set it to GONE
            // at the end of the last collapse.
            animateMen.setVisibility(View.VISIBLE);
            mensRankings.animate()
                    .setDuration(650)
                    .alpha(1.0f)
                    .translationY(0.0f)
                    .setListener(new ResetMenAlphaListener());
            mensCollapsed=0;

        }
    }

    /**
     * Runs when a collapse animation ends. Setting the men's container to GONE removes it from
     * layout, so the hidden list takes up no space.
     */
    class HideMenListListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            animateMen.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when an expand animation ends and sets the men's list alpha to 1 directly.
     */
    class ResetMenAlphaListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            mensRankings.setAlpha(1.0f);
        }
    }

    /**
     * Works like mens_dropdown_btn for the women's list, but with a 600 ms duration and its own
     * flag and listener classes.
     */
    public void womens_dropdown_btn(View view) {
        if (womensCollapsed ==0) {
            womensDropdownButton.setImageResource(R.drawable.arrow_down_white);
            womensRankings.animate()
                    .setDuration(600)
                    .alpha(0.0f)
                    .translationY(-womensRankings.getHeight())
                    .setListener(new HideWomenListListener());
            womensCollapsed =1;
        } else {
            womensDropdownButton.setImageResource(R.drawable.arrow_up_white);
            animateWomen.setVisibility(View.VISIBLE);
            womensRankings.animate()
                    .setDuration(600)
                    .alpha(1.0f)
                    .translationY(0.0f)
                    .setListener(new ResetWomenAlphaListener());
            womensCollapsed =0;
        }
    }

    /**
     * Runs when the women's collapse animation ends and removes the women's container from layout.
     */
    class HideWomenListListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            animateWomen.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the women's expand animation ends and sets the list alpha to 1 directly.
     */
    class ResetWomenAlphaListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            womensRankings.setAlpha(1.0f);
        }
    }


    /**
     * The men's player launchers each pass gender "men", a format in type and a discipline in play
     * ("batting", "bowling" or "allrounder") to PlayerRankings.
     */
    public void m_player_test_batting(View view) {
        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "men").putExtra("type", "test").putExtra("play", "batting").putExtra("adsVisibility", showAds));
    }

    public void m_player_test_bowling(View view) {
        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "men").putExtra("type", "test").putExtra("play", "bowling").putExtra("adsVisibility", showAds));
    }

    public void m_player_test_allround(View view) {
        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "men").putExtra("type", "test").putExtra("play", "allrounder").putExtra("adsVisibility", showAds));
    }

    public void m_player_odi_batting(View view) {
        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "men").putExtra("type", "odi").putExtra("play", "batting").putExtra("adsVisibility", showAds));
    }

    public void m_player_odi_bowling(View view) {
        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "men").putExtra("type", "odi").putExtra("play", "bowling").putExtra("adsVisibility", showAds));
    }

    public void m_player_odi_allround(View view) {
        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "men").putExtra("type", "odi").putExtra("play", "allrounder").putExtra("adsVisibility", showAds));
    }

    public void m_player_t20_batting(View view) {
        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "men").putExtra("type", "t20").putExtra("play", "batting").putExtra("adsVisibility", showAds));
    }

    public void m_player_t20_bowling(View view) {

        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "men").putExtra("type", "t20").putExtra("play", "bowling").putExtra("adsVisibility", showAds));

    }

    public void m_player_t20_allround(View view) {
        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "men").putExtra("type", "t20").putExtra("play", "allrounder").putExtra("adsVisibility", showAds));
    }

    /**
     * Uses the same extras as women_team_viewall.
     */
    public void women_team(View view) {

        startActivity(new Intent(this, WomensTeamRanking.class).putExtra("category", "team").putExtra("gender", "women").putExtra("adsVisibility", showAds));

    }

    /**
     * The women's player launchers cover ODI and T20 only. They pass the same extras as the men's
     * launchers, with gender "women".
     */
    public void w_player_odi_batting(View view) {

        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "women").putExtra("type", "odi").putExtra("play", "batting").putExtra("adsVisibility", showAds));
    }

    public void w_player_odi_bowling(View view) {

        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "women").putExtra("type", "odi").putExtra("play", "bowling").putExtra("adsVisibility", showAds));
    }

    public void w_player_odi_allround(View view) {

        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "women").putExtra("type", "odi").putExtra("play", "allrounder").putExtra("adsVisibility", showAds));
    }

    public void w_player_t20_batting(View view) {

        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "women").putExtra("type", "t20").putExtra("play", "batting").putExtra("adsVisibility", showAds));
    }

    public void w_player_t20_bowling(View view) {

        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "women").putExtra("type", "t20").putExtra("play", "bowling").putExtra("adsVisibility", showAds));
    }

    public void w_player_t20_allround(View view) {

        startActivity(new Intent(this, PlayerRankings.class).putExtra("category", "player").putExtra("gender", "women").putExtra("type", "t20").putExtra("play", "allrounder").putExtra("adsVisibility", showAds));
    }

    /**
     * Builds a cancelable dialog with no title from share_dialog and shows it. Only txtRateNow
     * gets a click handler here; tapping it dismisses the dialog before opening the share chooser.
     */
    private void showShareDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(RankingsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.share_dialog);

        TextView txtRateNow = (TextView) dialog.findViewById(R.id.txtRateNow);
        txtRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                // A plain-text send intent. Its text is the sharing string followed by the app's
                // store listing link, which is built from this app's package name at run time.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);


                share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                String sAux = getString(R.string.sharing);
                sAux = sAux + " :- https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                share.putExtra(Intent.EXTRA_TEXT, sAux);

                // Wrapping the intent in a chooser makes the system ask which app to share with
                // each time, instead of using a default app.
                startActivity(Intent.createChooser(share, "Share link!"));
            }
        });

        dialog.show();
    }

    /**
     * Restores the loading state and requests again. A GONE view takes no clicks, so this listener
     * fires only after the error path has shown the retry view.
     */
    class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            findViewById(R.id.rankingProgressBar).setVisibility(View.VISIBLE);
            findViewById(R.id.rankingRetry).setVisibility(View.GONE);
            loadRankings();
        }
    }


    /**
     * Creates a fresh InterstitialAdManager, stores it in currentAd and starts loading it. When
     * the ad is dismissed, the method calls itself, so currentAd is replaced by a new loading
     * instance, and choice 3 on the gift icon waits until that instance reports isAdLoaded. A load
     * error does not start another load.
     */
    public void showVideoAd() {

        currentAd = new InterstitialAdManager();
        InterstitialAdManager interstitialAdManager = (InterstitialAdManager) currentAd;
        interstitialAdManager.setListener(new InterstitialAdManager.InterstitialAdListener2() {
            @Override
            public void onInterstitialDismissed2() {
                // load the next ad
                showVideoAd();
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
     * Follows the same cycle as showVideoAd, but with InterstitialAd2, and reloads from
     * onAdClosed. It is used when adType is "0".
     */
    public void showInterstitialAd() {

        currentAd = new InterstitialAd2();
        InterstitialAd2 interstitialAd2 = (InterstitialAd2) currentAd;
        interstitialAd2.setListener(new InterstitialAd2.AdmobInterstitialListener() {
            @Override
            public void onAdClosed() {
                // load the next ad
                showInterstitialAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        interstitialAd2.loadInterstitial(this);
    }
}
