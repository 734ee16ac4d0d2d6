/*
 * Shows one team's fixtures as a list of series headers and matches, with banner and interstitial
 * ads. The team comes from the launching intent. The list grows in both directions as the user
 * scrolls. onCreate picks the ad network from a stored preference, sets up the list and requests
 * page 0. The scroll listener then asks loadPage for the page past either end; loadPage inserts a
 * placeholder row, posts the request, and its callback replaces the placeholder with parsed rows.
 * loadedPages, pendingPages and insertPosition are shared between the listener and these
 * callbacks.
 */
package com.taldalio.CricketLiveLine.FixtureModule.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.FixtureModule.DataModel.FixtureMatchData;
import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.AppConstants;
import com.taldalio.CricketLiveLine.ApiUrls;
import com.taldalio.CricketLiveLine.AdConfig;
import com.taldalio.CricketLiveLine.InterstitialAd2;
import com.taldalio.CricketLiveLine.BannerAdLoader;
import com.taldalio.CricketLiveLine.InterstitialAdManager;
import com.taldalio.CricketLiveLine.PrefsHelper;
import com.taldalio.CricketLiveLine.MatchListAdapter;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.ActivityTracker;
import com.taldalio.CricketLiveLine.TrackerFactory;
import com.taldalio.CricketLiveLine.ApiRequest2;
import com.taldalio.CricketLiveLine.RequestPriority;
import com.taldalio.CricketLiveLine.RequestError;
import com.taldalio.CricketLiveLine.JsonResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamMatchesActivity extends BaseActivity
{
    MatchListAdapter adapter;
    boolean adsVisible;
    /**
     * Row index of the placeholder for the request in flight; the response callback removes it and
     * inserts new rows from here, which holds because loadPage allows only one pending request.
     */
    int insertPosition = 0;
    /**
     * Page numbers already shown, plus the sentinels 100000 and -100000 once a direction returns
     * nothing; the max and min of this list decide the next page to request.
     */
    ArrayList<Integer> loadedPages = new ArrayList();
    /**
     * Pages requested but not yet answered; loadPage keeps this to at most one entry.
     */
    ArrayList<Integer> pendingPages = new ArrayList();
    RecyclerView recyclerView;
    ActivityTracker tracker;
    /**
     * Starts empty and gets the intent's id appended in onCreate; sent as the id parameter of
     * every page request.
     */
    String teamId = "";

    /**
     * Rows behind the adapter in display order: placeholders, series headers and matches; loadPage
     * and its callbacks edit it in place and notify the adapter of each change.
     */
    ArrayList<FixtureMatchData> matches = new ArrayList();

    private BannerAdLoader bannerAd;
    private LinearLayout bannerLayout;

    /**
     * Holds an InterstitialAd2 or an InterstitialAdManager depending on adType, so onBackPressed
     * checks the type before casting.
     */
    private Object interstitialAd;
    /**
     * Read in onCreate with "0" as the default; "0" selects loadInterstitial with loadAdMobBanner,
     * any other value loadAltInterstitial with loadFacebookBanner.
     */
    private String adType;


    /**
     * Creates the alternate interstitial and starts loading it now so it can be shown on back;
     * dismissing it finishes the activity, so the ad takes the place of the back navigation it
     * interrupted.
     */
    public void loadAltInterstitial() {

        interstitialAd = new InterstitialAdManager();

        InterstitialAdManager altAd = (InterstitialAdManager) interstitialAd;


        altAd.setListener(new InterstitialAdManager.InterstitialAdListener2() {

            @Override
            public void onInterstitialDisplayed2() {
                Log.e("TAG", "Interstitial ad Open.");
            }

            @Override
            public void onInterstitialDismissed2() {
                Log.e("TAG", "Interstitial ad Close.");

                finish();
            }

            @Override
            public void onError2() {
                Log.e("TAG", "Interstitial ad Failed.");
            }


            @Override
            public void onAdLoaded2() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

        });

        altAd.loadInterstitial(this);
    }


    /**
     * Same flow as loadAltInterstitial but with InterstitialAd2: load at creation, show on back,
     * finish when closed.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd2();

        InterstitialAd2 admobAd = (InterstitialAd2) interstitialAd;


        admobAd.setListener(new InterstitialAd2.AdmobInterstitialListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            @Override
            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }

            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                finish();
            }

            @Override
            public void onAdFailedToLoad() {
                Log.e("TAG", "Interstitial ad Failed.");
            }
        });


        //Load interstitial ad here

        admobAd.loadInterstitial(this);

    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_matches);
        Bundle bundle = getIntent().getExtras();
        this.teamId += bundle.getString("id");
        TextView text_view = findViewById(R.id.team_name_in_team_matches_bar);
        text_view.setText(bundle.getString("team"));
        this.tracker = TrackerFactory.create(this);

        adsVisible = getIntent().getExtras().getBoolean("adsVisibility");
        adType = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0");



        bannerLayout = findViewById(R.id.banner);

        bannerAd = new BannerAdLoader();


        if(adType.equals("0")){

            // loading interstitial ad
            loadInterstitial();

            bannerAd.loadAdMobBanner(this, bannerLayout);

        }else{


            // loading interstitial ad
            loadAltInterstitial();

            bannerAd.loadFacebookBanner(this, bannerLayout);

        }



        recyclerView = findViewById(R.id.team_matches_recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is given the matches list itself, so edits made in loadPage appear after the
        // matching notify calls.
        adapter = new MatchListAdapter(matches,adsVisible);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Within three rows of the end, request the page after the highest loaded one; an
                // empty loadedPages makes Collections.max throw, and page 0 is requested instead.
                // After the sentinel 100000 is added this asks for 100001, which loadPage rejects.
                if (layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 3) {
                    try {
                        loadPage(Collections.max(loadedPages) + 1);
                    } catch (NoSuchElementException nE) {
                        loadPage(0);
                    }
                }
                // With fewer than three rows above the first fully visible one, request the page
                // before the lowest loaded one, so negative pages fill in above; the sentinel
                // -100000 likewise turns this into -100001 and stops it.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() < 3) {
                    try {
                        loadPage(Collections.min(loadedPages) - 1);
                    } catch (NoSuchElementException nE) {
                        loadPage(0);
                    }
                }
            }
        });

        // First request; every later page is requested only by scrolling.
        loadPage(0);
    }

    /**
     * Requests one page of fixtures and shows a placeholder row where its rows will go: at the end
     * for page 0 and above, at the top for negative pages.
     */
    public void loadPage(final int page) {
        // Rejects pages beyond ±99999 (including the sentinel-derived ±100001), pages already
        // loaded or pending, and any call while another request is pending.
        if (page > 99999 || page < -99999 || loadedPages.contains(page) || pendingPages.contains(page) || pendingPages.size() >= 1)
            return;
        pendingPages.add(page);
        if (page >= 0) {
            matches.add(new FixtureMatchData());
            adapter.notifyItemInserted(matches.size() - 1);
            insertPosition = matches.size() - 1;
        }
        else {
            matches.add(0, new FixtureMatchData());
            adapter.notifyItemInserted(0);
            insertPosition = 0;
        }
        // The key header value comes from the "GCM" shared preferences and is empty if never
        // stored.
        String token = getSharedPreferences("GCM", MODE_PRIVATE).getString(AppConstants.apiKey, "");
        ApiRequest2.post(ApiUrls.buildApiUrl("/team_matches"))
                .addBodyParameter(AppConstants.appType, AppConstants.appTypeId)
                .addBodyParameter("id", teamId)
                .addBodyParameter("page", String.valueOf(page))
                .addHeader(AppConstants.apiKeyHeader, token)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                // only the first page jumps to the first match with status "1"
                boolean found = page != 0;
                try {
                    // Drops the placeholder this request inserted; it is still at insertPosition
                    // because no other request could change the list meanwhile.
                    if (matches != null && matches.size() > insertPosition) {
                        matches.remove(insertPosition);
                        adapter.notifyItemRemoved(insertPosition);
                    }
                    // p is the next insertion index; each header and match goes in at p and p
                    // advances, so rows keep server order starting where the placeholder was.
                    int p = insertPosition;
                    JSONObject matches_data = response.getJSONObject("Fixtures");
                    Iterator<String> series = matches_data.keys();
                    int scrollPosition = 0;
                    int isStartOfScroll = 0;
                    int newMatchesBeingLoaded = 0;
                    while (series.hasNext()) {
                        String seriesName = series.next();
                        JSONObject seriesObject = null;
                        try {
                            seriesObject = matches_data.getJSONObject(seriesName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // a value that is not an object (an empty one may come as []) has no matches
                            continue;
                        }
                        // A header row is added only for a series with at least one match-number
                        // key.
                        if (seriesObject.length() > 0) {
                            matches.add(p, new FixtureMatchData(seriesName));
                            p++;
                        }

                        try {
                            Iterator<String> MatNos = seriesObject.keys();
                            while (MatNos.hasNext()) {
                                String matchNo = MatNos.next();
                                // Each series maps a match-number key to an array of matches, and
                                // the key goes into each row's constructor. A missing field throws
                                // here, which ends this series at the rows already inserted while
                                // later series still load.
                                JSONArray matchesArray = seriesObject.getJSONArray(matchNo);
                                for (int mat = 0; mat < matchesArray.length(); mat++) {
                                    JSONObject match = matchesArray.getJSONObject(mat);
                                    matches.add(p++, new FixtureMatchData(match.getString("match_number"), match.getString("t20"), match.getString("result"), match.getString("status"), match.getString("test"), match.getString("odi"), matchNo, match.getString("international"), match.getString("league"), match.getString("venue"), match.getString("women"), match.getString("domestic"), match.getString("id"), match.getString("men"), match.getString("date_time"), match.getString("team1"), match.getString("team2"), match.getString("team1_flag"), match.getString("team2_flag"), match.getString("f_key"), match.getString("t1_short_name"), match.getString("t2_short_name")));
                                    newMatchesBeingLoaded++;
                                    if (!found) {
                                        // p - 1 is the row just inserted, so scrollPosition p - 2
                                        // puts the row before it at the top. Example:
                                        // insertPosition 0, header at 0, first match at 1 with
                                        // status 1, so p is 2 and the list scrolls to 0, showing
                                        // the header above that match.
                                        if (matches.get(p-1).getStatus().trim().equals("1")) {
                                            isStartOfScroll = 1;
                                            scrollPosition = p - 2;
                                            found = true;
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // an empty page marks this direction as exhausted
                    if (newMatchesBeingLoaded == 0) {
                        // An empty page 0 adds no sentinel, so both directions can still be tried.
                        if (page < 0) {
                            loadedPages.add(-100000);
                        }
                        if (page > 0) {
                            loadedPages.add(100000);
                        }
                    }
                    // The page counts as loaded only after a successful parse; on an error it
                    // leaves pendingPages without loading, so a later scroll asks for it again.
                    loadedPages.add(page);
                    pendingPages.remove(new Integer(page));
                    // Reports every row from insertPosition up to p in one call; a page with one
                    // series of two matches gives three rows.
                    adapter.notifyItemRangeInserted(insertPosition, p - insertPosition);
                    if (isStartOfScroll == 1) {
                        // Only page 0 can set isStartOfScroll, since found starts true for every
                        // other page.
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        linearLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
                    }
                } catch (JSONException e) {
                    // Reached when the response has no "Fixtures" object; the placeholder was
                    // already removed above and the page stays unloaded.
                    e.printStackTrace();
                    pendingPages.remove(new Integer(page));
                }
            }

            @Override
            public void onError(RequestError e) {
                Log.e("Error", e + "");
                // the placeholder goes and the page may be asked for again
                if (matches.size() > insertPosition && matches.get(insertPosition).isLoad()) {
                    matches.remove(insertPosition);
                    adapter.notifyItemRemoved(insertPosition);
                }
                pendingPages.remove(new Integer(page));
            }
        });
    }



    /**
     * Routes a view's click through onBackPressed so the same interstitial check applies.
     */
    public void back_button(View v)
    {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {

        // if interstitial ad is loaded then show ad
        // on return from ad interstitial
        // exit current activity

        if(adType.equals("0")){

            // The instanceof checks guard the casts, because interstitialAd holds whichever type
            // onCreate created.
            if (interstitialAd instanceof InterstitialAd2) {

                InterstitialAd2 admobAd = (InterstitialAd2) interstitialAd;

                // If no ad has loaded, normal back handling runs and the activity closes without
                // an ad.
                if (admobAd.isAdLoaded()) {
                    admobAd.showInterstitial(this);
                } else {
                    super.onBackPressed();
                }
            }

        }else{

            if (interstitialAd instanceof InterstitialAdManager) {

                InterstitialAdManager altAd = (InterstitialAdManager) interstitialAd;

                if (altAd.isAdLoaded()) {
                    altAd.showInterstitial(this);
                } else {
                    super.onBackPressed();
                }

            }

        }

    }
}
