/*
 * Builds a home screen with three sections: a swipeable pager of live matches, a list of fixture
 * series and a news list parsed from an RSS feed, plus native and interstitial ads. onCreate works
 * out country and language codes and starts the news request through a Volley queue that is
 * created on first use. It then reads a key from the "GCM" preferences and sends it as a header on
 * the live-match and fixture requests. A live TV lookup registers this activity as a
 * ConfigListener, so onDataChange fills the static live TV fields. The fixture and ranking icons
 * show a loaded interstitial first, and its close callback loads the next ad and opens the screen
 * chosen by THIS_ACTIVITY.
 */
package com.taldalio.CricketLiveLine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldalio.CricketLiveLine.FixtureModule.Activity.FixturesActivity;
import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.RankingModule.RankingsActivity;
import com.taldalio.CricketLiveLine.AppConstants;
import com.taldalio.CricketLiveLine.ApiUrls;
import com.taldalio.CricketLiveLine.AdManager;
import com.taldalio.CricketLiveLine.ApiResponse;
import com.taldalio.CricketLiveLine.ApiError;
import com.taldalio.CricketLiveLine.ApiRequest;
import com.taldalio.CricketLiveLine.ApiClient;
import com.taldalio.CricketLiveLine.ConfigListener;
import com.taldalio.CricketLiveLine.ConnectivityHelper;
import com.taldalio.CricketLiveLine.AdConfig;
import com.taldalio.CricketLiveLine.InterstitialAd2;
import com.taldalio.CricketLiveLine.NativeAdLoader;
import com.taldalio.CricketLiveLine.BannerAdLoader;
import com.taldalio.CricketLiveLine.InterstitialAdManager;
import com.taldalio.CricketLiveLine.PrefsHelper;
import com.taldalio.CricketLiveLine.LiveSeriesAdapter;
import com.taldalio.CricketLiveLine.SeriesItem;
import com.taldalio.CricketLiveLine.CricketDatabaseHelper;
import com.taldalio.CricketLiveLine.AppPreferences;
import com.taldalio.CricketLiveLine.NetworkUtil;
import com.taldalio.CricketLiveLine.MatchCache;
import com.taldalio.CricketLiveLine.LiveLinePagerAdapter;
import com.taldalio.CricketLiveLine.NewsAdapter;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.model.LiveLineListModel;
import com.taldalio.CricketLiveLine.model.LiveTV;
import android.support.v7.widget.DividerItemDecoration;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.taldalio.CricketLiveLine.ApiRequest2;
import com.taldalio.CricketLiveLine.RequestPriority;
import com.taldalio.CricketLiveLine.RequestError;
import com.taldalio.CricketLiveLine.JsonResponseListener;
import com.taldalio.CricketLiveLine.BaseFragment2;
import com.taldalio.CricketLiveLine.RssItem;
import com.taldalio.CricketLiveLine.RssUtil;

import ir.alirezabdn.wp7progress.WP7ProgressBar;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class LiveActivity extends BaseActivity implements ConfigListener {
    /**
     * Static, so other screens can read it without a reference to this activity; it holds "0"
     * until onDataChange stores the server value, and fetchLiveTvStatus sets it back to "0" when
     * there is no connection.
     */
    public static String liveTvStatus = "0";
    /**
     * Static and null until onDataChange copies the URL from the LiveTV record.
     */
    public static String liveStreamUrl;
    public static String liveTvUrl;
    private ImageView img_ranking;
    private ImageView img_liveline;
    private ImageView img_fixture;
    private CricketDatabaseHelper database;
    private AppPreferences preferences;
    private ApiRequest currentRequest;
    private ApiRequest liveTVRequest;
    /**
     * Ad network choice read from PrefsHelper in onCreate; "0" selects the InterstitialAd2 path
     * and any other value selects the InterstitialAdManager path.
     */
    private String ads_nw;
    /**
     * Holds an InterstitialAd2 or an InterstitialAdManager, depending on ads_nw; it is typed
     * Object, so each click handler checks the type with instanceof before casting.
     */
    private Object interstitialAdHelper;
    private LinearLayout adContainer;
    private BannerAdLoader adManager;
    private TextView txtNoData;
    private WP7ProgressBar wp7ProgressBar;
    /**
     * Created only by getRequestQueue on first use and stopped in onDestroy; it stays null if no
     * news request was ever queued.
     */
    private RequestQueue mRequestQueue;
    /**
     * Filled in onCreate from the SIM country, then the locale country, then "US", with lower- and
     * upper-case copies kept side by side.
     */
    private String countryCodeValue, country_code_upper, country_code_lower, language_code_value;
    private ConnectivityHelper connectivityHelper;
    private NewsAdapter newsAdapter;
    /**
     * Receive the title and link of the feed's channel-level record, that is a
     * title/link/description triple completed outside any item.
     */
    private String title, link;
    private String Rss_Feed3_Url = "";
    /**
     * Last text seen in any "url" element while parsing the feed; it is logged once parsing ends.
     */
    private String googleImageUrl = null;
    private String descriptionString;
    private NestedScrollView scrollView;
    private LinearLayout hscrollView;
    private TextView txt_load;
    private NativeAdLoader bannerLoader;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ProgressBar progressbar1, progressbar2, progressbar3;
    private ViewPager scoresView;
    private TabLayout tabs;
    private LiveLinePagerAdapter lineAdapter;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    private String GCMid;
    /**
     * Pager position of the last parsed match whose "order" is 0; it is a field, so it keeps its
     * old value when a later response has no such match.
     */
    private int sliderIndex = 0;
    /**
     * Series from every key of the Fixtures object are appended here in iteration order, and the
     * series adapter is rebuilt on this same list.
     */
    private ArrayList<SeriesItem> list_item = new ArrayList<>();
    private String Rss_Feed1_Url = "https://feed.livehindustan.com/rss/3127";
    /**
     * 0 means the fixtures screen and 1 means the rankings screen; an icon tap sets it before
     * showing an interstitial, so the close callback knows where to navigate.
     */
    private int THIS_ACTIVITY = 0;
    boolean isLoading = false;
    private List<Object> items = new ArrayList<>();
    /**
     * Used as a log tag and as the fallback request tag in addToRequestQueue.
     */
    private String TAG = BaseFragment2.class.getSimpleName();
    /**
     * Replaced with a new list on each load instead of being cleared; after a successful parse it
     * ends with a null entry.
     */
    private ArrayList<RssItem> rssFeed_list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // permitAll turns off every StrictMode check for the main thread, so disk or network work
        // done there raises no policy violation.
        android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The feature must be requested before setContentView, or the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_fragement);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The news list is the RecyclerView bound to the news adapter below.
        recyclerView = (RecyclerView) findViewById(R.id.list);
        scrollView = (NestedScrollView) findViewById(R.id.scroll);
        // An immediate scroll and a smooth scroll to the top are both requested, so the screen
        // opens at its first section.
        scrollView.scrollTo(0, 0);
        scrollView.smoothScrollTo(0, 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // WP7 progress bar (indeterminate)
        wp7ProgressBar = (WP7ProgressBar) findViewById(R.id.wp7progressBar);
        // Change the indicator color
        wp7ProgressBar.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        connectivityHelper = new ConnectivityHelper();
        txtNoData = (TextView) findViewById(R.id.txtNoData);

        // getSimCountryIso can return an empty string when no SIM is present; any exception is
        // only logged, and the locale fallback below takes over.
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            countryCodeValue = tm.getSimCountryIso();
        } catch (Exception e) {
            Log.e("TelephonyManager:- ", e.getMessage());
        }

        // Example: with no SIM and a device locale of en_IN the code becomes "IN"; if the locale
        // country is also empty it becomes "US".
        Locale cloc = Locale.getDefault();
        if (TextUtils.isEmpty(countryCodeValue)) {
            countryCodeValue = cloc.getCountry();
            if (TextUtils.isEmpty(countryCodeValue)) {
                countryCodeValue = "US";
            }
        }

        // An empty locale language falls back to "en".
        String language_code = cloc.getLanguage();
        if (TextUtils.isEmpty(language_code))
            language_code = "en";

        // Example: "in" is stored as the lower-case copy and "IN" as the upper-case one.
        country_code_lower = countryCodeValue.toLowerCase();
        country_code_upper = countryCodeValue.toUpperCase();
        language_code_value =  language_code;
        // The adapter is set before loadNewsFeed runs, because the offline path calls
        // updateNewsView at once and needs an adapter to receive updateItems.
        newsAdapter = new NewsAdapter(rssFeed_list, this);
        recyclerView.setAdapter(newsAdapter);
        loadNewsFeed();

        // Key saved under AppConstants.apiKey in the private "GCM" preferences; it is the empty
        // string if none was saved, and it is sent as a header by both API requests.
        SharedPreferences prefs = getSharedPreferences("GCM", MODE_PRIVATE);
        GCMid = prefs.getString(AppConstants.apiKey, "");

        // Register the test device for Facebook ads
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // initHelpers must run before any live TV result arrives, because onDataChange writes
        // through the preferences object it creates.
        initHelpers();

        ads_nw = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0");
        adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adManager = new BannerAdLoader();

        // One interstitial is loaded here at start-up, so it can be ready when an icon is tapped;
        // each close callback then loads the next one.
        if (ads_nw.equals("0")) {
            reloadAdmobInterstitial();
        } else {
            reloadFacebookInterstitial();
        }

        hscrollView = (LinearLayout) findViewById(R.id.hscrollContainer);
        txt_load = (TextView) findViewById(R.id.text_load);
        // Requests a native ad into the horizontal container with the argument "3"; the listener
        // set next has empty callbacks, so load results change nothing on screen.
        bannerLoader = new NativeAdLoader();
        bannerLoader.loadNativeAd(this, hscrollView, "3");
        bannerLoader.setListener(new NativeAdLoader.NativeAdListener2() {
            @Override
            public void onAdFailedToLoad2() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onAdLoaded2() {

            }

            @Override
            public void onAdClosed2() {

            }

            @Override
            public void onAdClicked2() {

            }

        });

        // Click handlers read ads_nw and mFirebaseAnalytics, and both are assigned above this
        // call.
        setupClickListeners();

        progressbar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressbar2 = (ProgressBar) findViewById(R.id.progressBar2);
        progressbar3 = (ProgressBar) findViewById(R.id.progressBar3);
        scoresView = (ViewPager) findViewById(R.id.scores_pager);
        tabs = (TabLayout) findViewById(R.id.tab_layout);
        // Keeps one match page on each side of the current one alive while swiping.
        scoresView.setOffscreenPageLimit(1);
        // The tabs mirror the pager's pages, and true makes them refresh when the pager's adapter
        // changes.
        tabs.setupWithViewPager(scoresView, true);

        recyclerView2 = (RecyclerView) findViewById(R.id.list_series);

        // Vertical list placed inside the NestedScrollView; turning nested scrolling off lets the
        // outer scroll view move it as one piece.
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView2.setNestedScrollingEnabled(false);

        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(
                recyclerView2.getContext(), LinearLayoutManager.VERTICAL);
        recyclerView2.addItemDecoration(dividerItemDecoration);

        // Both network calls start last, because their callbacks hide progressbar1 and
        // progressbar2 and set adapters on scoresView and recyclerView2, all of which are looked
        // up above.
        loadLiveMatchesIfOnline(GCMid);
        loadFixturesSeries();
    }


    /**
     * Creates a new InterstitialAdManager on each call and replaces interstitialAdHelper with it,
     * then starts loading; the fixture and ranking handlers later check isAdLoaded on this object.
     */
    public void reloadFacebookInterstitial() {

        interstitialAdHelper = new InterstitialAdManager();
        InterstitialAdManager ad_helper = (InterstitialAdManager) interstitialAdHelper;
        ad_helper.setListener(new InterstitialAdManager.InterstitialAdListener2() {

            @Override
            public void onInterstitialDismissed2() {
                Log.e("TAG", "Interstitial ad Close.");
                // The next ad starts loading before navigation, so another can be ready when the
                // user comes back and taps again.
                reloadFacebookInterstitial();
                // THIS_ACTIVITY was set by the icon that showed the ad: 0 opens fixtures and 1
                // opens rankings, and both are started with adsVisibility false.
                if (THIS_ACTIVITY == 0) {
                    startActivity(new Intent(LiveActivity.this, FixturesActivity.class)
                            .putExtra("adsVisibility", false));
                } else {
                    startActivity(new Intent(LiveActivity.this, RankingsActivity.class)
                            .putExtra("adsVisibility", false));
                }
            }

            @Override
            public void onError2() {
                // A failed load only logs, so isAdLoaded stays false and later taps navigate
                // straight to the target screen.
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
        ad_helper.loadInterstitial(this);

    }

    /**
     * Same flow as reloadFacebookInterstitial, but with an InterstitialAd2 stored in
     * interstitialAdHelper.
     */
    public void reloadAdmobInterstitial() {
        interstitialAdHelper = new InterstitialAd2();
        InterstitialAd2 ad_helper = (InterstitialAd2) interstitialAdHelper;
        ad_helper.setListener(new InterstitialAd2.AdmobInterstitialListener() {

            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                // Loads the replacement ad before navigating, so a later tap can show an ad again.
                reloadAdmobInterstitial();

                // 0 routes to FixturesActivity and any other value to RankingsActivity, following
                // the icon that was tapped.
                if (THIS_ACTIVITY == 0) {

                    startActivity(new Intent(LiveActivity.this, FixturesActivity.class)
                            .putExtra("adsVisibility", false));
                } else {
                    startActivity(new Intent(LiveActivity.this, RankingsActivity.class)
                            .putExtra("adsVisibility", false));
                }
            }

            @Override
            public void onAdFailedToLoad() {
                // Only logs; the click handlers then see isAdLoaded false and open the target
                // screen directly.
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
        ad_helper.loadInterstitial(this);
    }


    private void initHelpers() {
        database = new CricketDatabaseHelper(this);
        preferences = new AppPreferences(this);

        // Runs once per install: the first-run flag is set, and the share dialog click value
        // starts at "0".
        if (!preferences.getBoolean(preferences.firstRunKey, false)) {
            preferences.saveBoolean(preferences.firstRunKey, true);
            preferences.saveString(preferences.shareDialogClickKey, "0");
        }

        AdManager.initialize(this);

        currentRequest = ApiClient.getInstance().getRootReference();
        // Called after preferences is assigned, because the onDataChange that this lookup triggers
        // saves the share count through it.
        fetchLiveTvStatus();
    }


    /**
     * Requests the live TV status when a connection is available.
     */
    private void fetchLiveTvStatus() {
        // When offline, the status is reset to "0" and no listener is registered, so onDataChange
        // is never called for this screen.
        if (!NetworkUtil.isConnected(this)) {
            LiveActivity.liveTvStatus = "0";
        } else {
            // Looks up the "MII_Livetv" reference and registers this activity, which then gets
            // onDataChange on success or onCancelled on failure.
            liveTVRequest = ApiClient.getInstance().getReference("MII_Livetv");
            liveTVRequest.addListener(this);
        }
    }

    /**
     * Receives the live TV data and stores its status, URLs and share count.
     */
    @Override
    public void onDataChange(ApiResponse apiResponse) {

        // Maps the response into a LiveTV object; the status and both URLs go into static fields,
        // and the share count is saved under shareDialogKey.
        LiveTV liveTV = apiResponse.getValue(LiveTV.class);
        liveTvStatus = liveTV.getLiveTvStatus();
        liveStreamUrl = liveTV.getLiveUrl();
        liveTvUrl = liveTV.getLiveUrl();
        preferences.saveString(preferences.shareDialogKey, liveTV.getShare_Count());

    }


    private void setupClickListeners() {
        img_liveline = (ImageView) findViewById(R.id.img_liveline);
        img_fixture = (ImageView) findViewById(R.id.img_fixture);
        img_ranking = (ImageView) findViewById(R.id.img_ranking);

        // Starts a new instance of this screen and finishes the current one, so every section
        // loads again from scratch.
        img_liveline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("btn_LA_LiveLine", "btn_LA_LiveLine");
                mFirebaseAnalytics.logEvent("LiveActivity", bundle);
                Intent intent = new Intent(LiveActivity.this, LiveActivity.class);
                startActivity(intent);
                finish();
            }
        });

        img_fixture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("btn_LA_MFixture", "btn_LA_MFixture");
                mFirebaseAnalytics.logEvent("LiveActivity", bundle);

                // Set before the ad is shown, because navigation after a shown ad happens in the
                // close callback, which reads this value.
                THIS_ACTIVITY = 0;
                if (ads_nw.equals("0")) {
                    if (interstitialAdHelper instanceof InterstitialAd2) {

                        // A loaded ad is shown, and navigation waits for its close callback;
                        // without a loaded ad the fixtures screen opens at once.
                        if (((InterstitialAd2) interstitialAdHelper).isAdLoaded()) {
                            ((InterstitialAd2) interstitialAdHelper).showInterstitial(LiveActivity.this);

                        } else {
                            startActivity(new Intent(LiveActivity.this, FixturesActivity.class)
                                    .putExtra("adsVisibility", false));
                        }
                    }
                } else {
                    if (interstitialAdHelper instanceof InterstitialAdManager) {
                        if (((InterstitialAdManager) interstitialAdHelper).isAdLoaded()) {
                            ((InterstitialAdManager) interstitialAdHelper).showInterstitial(LiveActivity.this);

                        } else {
                            startActivity(new Intent(LiveActivity.this, FixturesActivity.class)
                                    .putExtra("adsVisibility", false));
                        }
                    }
                }

            }
        });

        img_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("btn_LA_MRanking", "btn_LA_MRanking");
                mFirebaseAnalytics.logEvent("LiveActivity", bundle);
                // 1 makes the close callback open RankingsActivity instead of FixturesActivity.
                THIS_ACTIVITY = 1;
                if (ads_nw.equals("0")) {
                    if (interstitialAdHelper instanceof InterstitialAd2) {
                        // A loaded ad is shown, and its close callback opens rankings; otherwise
                        // rankings opens directly.
                        if (((InterstitialAd2) interstitialAdHelper).isAdLoaded()) {
                            ((InterstitialAd2) interstitialAdHelper).showInterstitial(LiveActivity.this);

                        } else {
                            startActivity(new Intent(LiveActivity.this, RankingsActivity.class)
                                    .putExtra("adsVisibility", false));
                        }
                    }
                } else {
                    if (interstitialAdHelper instanceof InterstitialAdManager) {

                        if (((InterstitialAdManager) interstitialAdHelper).isAdLoaded()) {
                            ((InterstitialAdManager) interstitialAdHelper).showInterstitial(LiveActivity.this);

                        } else {
                            startActivity(new Intent(LiveActivity.this, RankingsActivity.class)
                                    .putExtra("adsVisibility", false));
                        }
                    }
                }

            }
        });

    }


    private void loadFixturesSeries() {

        // Asks for page 0 of all fixtures grouped by series, and sends the stored key as the API
        // key header.
        ApiRequest2.get(ApiUrls.buildApiUrl("/fixtures"))
                .addQueryParameter(AppConstants.appType, AppConstants.appTypeId)
                .addQueryParameter("wise", "series")
                .addQueryParameter("type", "all")
                .addQueryParameter("page", String.valueOf(0))
                .addHeader(AppConstants.apiKeyHeader, GCMid)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The response must hold a "Fixtures" object whose values are arrays
                            // of series objects with id, series_name and time_period fields.
                            JSONObject fixtures = response.getJSONObject("Fixtures");

                            Iterator<String> stringIterator = fixtures.keys();
                            while (stringIterator.hasNext()) {
                                final String key = stringIterator.next();
                                try {
                                    // A key whose value is not an array throws here and is skipped
                                    // without logging.
                                    JSONArray jsonArray = fixtures.getJSONArray(key);
                                    // Empty arrays are skipped, so they neither rebuild the
                                    // adapter nor hide progressbar2.
                                    if (jsonArray.length() > 0) {

                                        try {
                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                JSONObject jsonObj = jsonArray.getJSONObject(i);

                                                SeriesItem seriesItem = new SeriesItem();

                                                // A missing field throws out of the loop: series
                                                // added earlier stay in list_item, the rest of this
                                                // array is skipped, and the adapter is not rebuilt
                                                // for this key.
                                                seriesItem.setId(jsonObj.getString("id"));
                                                seriesItem.setName(jsonObj.getString("series_name"));
                                                seriesItem.setTimeRange(jsonObj.getString("time_period"));
                                                list_item.add(seriesItem);
                                            }
                                            // The adapter is rebuilt after each non-empty key with
                                            // everything gathered so far; after the last key it
                                            // holds every series, and progressbar2 hides after the
                                            // first one.
                                            recyclerView2.setAdapter(new LiveSeriesAdapter(list_item, LiveActivity.this));
                                            progressbar2.setVisibility(View.GONE);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                } catch (JSONException e) {
                                    // Ignored.
                                }
                            }


                        } catch (JSONException e) {
                            // Without a "Fixtures" object, nothing is listed and only the spinner
                            // is hidden.
                            e.printStackTrace();
                            progressbar2.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(RequestError responseError) {
                        Log.e("Error", "" + responseError);
                        // On a request error, the spinner is hidden and the list keeps whatever it
                        // showed before.
                        progressbar2.setVisibility(View.GONE);
                    }
                });

    }


    /**
     * Loads the live matches when a connection is available.
     */
    private void loadLiveMatchesIfOnline(final String gcmId) {
        // Offline, only a toast is shown; progressbar1 and the pager are left unchanged.
        if (!NetworkUtil.isConnected(this)) {
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        } else {
            loadLiveMatches(gcmId);
        }
    }

    /**
     * Fetches live matches with the given key as a header; a null response is ignored, and errors
     * are only logged.
     */
    public void loadLiveMatches(final String gcmId) {

        ApiRequest2.get(ApiUrls.buildApiUrl("/livematches"))
                .addQueryParameter(AppConstants.appType, AppConstants.appTypeId)
                .addHeader(AppConstants.apiKeyHeader, gcmId)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            parseLiveMatches(jsonObject);
                        }
                    }

                    @Override
                    public void onError(RequestError responseError) {
                        Log.e("Error", "" + responseError);
                    }
                });
    }

    private void parseLiveMatches(JSONObject response) {
        int iCounter = 0;
        JSONObject matchJsonObj;


        try {
            // Continues only when ResponseState.error is exactly the string "false"; any other
            // value leaves the cache and the pager unchanged.
            JSONObject responseState = response.getJSONObject("ResponseState");
            String error = responseState.getString("error");
            if (error.equals("false")) {
                JSONObject liveMatchesJson = response.getJSONObject("LiveMatches");
                // The shared static cache is emptied before refilling, so the pager shows only the
                // matches in this response.
                MatchCache.liveMatches.clear();
                Iterator<?> keys = liveMatchesJson.keys();

                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    try {
                        // Each match is parsed on its own; a failure is logged and skipped without
                        // adding it, and iCounter does not advance, so indexes count only added
                        // matches.
                        matchJsonObj = liveMatchesJson.getJSONObject(key);
                        LiveLineListModel mlm = new LiveLineListModel();

                        mlm.setFKey(matchJsonObj.getString("f_key"));
                        mlm.setComment(matchJsonObj.getString("comment"));
                        mlm.setDate(matchJsonObj.getString("date"));
                        mlm.setFlage1(matchJsonObj.getString("flag1"));
                        mlm.setFlage2(matchJsonObj.getString("flag2"));
                        mlm.setMatchNumber(matchJsonObj.getString("match_number"));
                        mlm.setOrder(matchJsonObj.getString("order"));

                        // getInt also accepts a numeric string. Example: matches A with order 1, B
                        // with 0 and C with 0 give sliderIndex 2, the last match with order 0.
                        if (matchJsonObj.getInt("order") == 0) {
                            sliderIndex = iCounter;
                        }

                        mlm.setSeriesName(matchJsonObj.getString("series_name"));
                        mlm.setStatus(matchJsonObj.getString("status"));
                        mlm.setT1sort(matchJsonObj.getString("t1"));
                        mlm.setT2sort(matchJsonObj.getString("t2"));
                        mlm.setT1full(matchJsonObj.getString("team1"));
                        mlm.setT2Full(matchJsonObj.getString("team2"));
                        mlm.setTitle(matchJsonObj.getString("title"));
                        mlm.setVenue(matchJsonObj.getString("venue"));
                        MatchCache.liveMatches.add(mlm);
                        iCounter++;

                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }

                }

                // Runs after the loop even when the response held no matches, giving the pager an
                // empty adapter, then moves it to sliderIndex.
                progressbar1.setVisibility(View.GONE);
                lineAdapter = new LiveLinePagerAdapter(LiveActivity.this, MatchCache.liveMatches);
                scoresView.setAdapter(lineAdapter);
                scoresView.setCurrentItem(sliderIndex);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Left empty, so a failed live TV lookup keeps liveTvStatus and the URLs at their earlier
     * values.
     */
    @Override
    public void onCancelled(ApiError error) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers only if getRequestQueue ever created it.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    public void loadNewsFeed() {

        // Offline: shows the no-data text, gives the adapter a new empty list, hides the spinner
        // and shows a toast; no request is made.
        if (!NetworkUtil.isConnected(this)) {// Not connected
            // show the error view
            txtNoData.setVisibility(View.VISIBLE);
            rssFeed_list = new ArrayList<RssItem>();           // Clear the arrayList
            updateNewsView();
            hideLoader();
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else {    // Connected

            // hide or dismiss the error view
            txtNoData.setVisibility(View.GONE);
            // display progress bar
            wp7ProgressBar.setVisibility(View.VISIBLE);
            wp7ProgressBar.showProgressBar();
            // String.format with no arguments returns the feed address unchanged before
            // ApiUrls.hostUrl processes it.
            String requestURL = ApiUrls.hostUrl(String.format("https://news.google.com/rss/search?q=Cricket&hl=en-US&gl=US&ceid=US:en"));
            Log.e("WebRequest_String requestUrl", " " + requestURL);

            // Volley calls both listeners on the main thread, so they can update views directly.
            StringRequest request = new StringRequest(Request.Method.GET, requestURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            if (result != null) {
                                try {
                                    Log.e("WebRequest_String result", " " + result);
                                    // A new list is made for each response, and the adapter
                                    // receives it in updateNewsView.
                                    rssFeed_list = new ArrayList<RssItem>();    // Clear the old arrayList
                                    if (!TextUtils.isEmpty(result)) {

                                        InputStream in_s = null;
                                        // The text is turned into UTF-8 bytes, and the null
                                        // encoding passed to setInput lets the parser work out the
                                        // encoding itself.
                                        in_s = new ByteArrayInputStream(result.getBytes("UTF-8"));
                                        List<RssItem> rssfeedlist = new ArrayList<RssItem>();
                                        try {

                                            String text = "", imgURL = "";
                                            String title = null, link = null, description = null;
                                            int event;
                                            boolean insideItem = false;

                                            XmlPullParser parser = Xml.newPullParser();
                                            // With namespace processing off, element names keep
                                            // their prefix, so "media:content" is matched as that
                                            // literal text.
                                            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                                            parser.setInput(in_s, null);
                                            // Moves the parser to the root start tag before the
                                            // loop reads the events after it.
                                            parser.nextTag();
                                            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                                                event = parser.getEventType();
                                                String name = parser.getName();
                                                // Text and other events without a name are skipped
                                                // here.
                                                if (name == null) {
                                                    continue;
                                                }
                                                // Every end tag is skipped here, so the end-tag branch below never runs
                                                if (event == XmlPullParser.END_TAG) {
                                                    continue;
                                                } else if (event == XmlPullParser.START_TAG && name.equalsIgnoreCase("image")) {
                                                    // Only the image start tag is skipped; its child
                                                    // elements still reach the code below, so the
                                                    // image's url element sets googleImageUrl.
                                                    continue;
                                                }


                                                if (event == XmlPullParser.END_TAG) {
                                                    if (name.equalsIgnoreCase("item")) {
                                                        insideItem = false;
                                                    }
                                                    continue;
                                                } else if (event == XmlPullParser.START_TAG
                                                        && name.equalsIgnoreCase("item")) {
                                                    // An item start tag marks the fields that follow as
                                                    // belonging to an item instead of the channel.
                                                    insideItem = true;
                                                    continue;
                                                }

                                                Log.d("MyXmlParser",
                                                        "Parsing name ==> " + name);
                                                // If the next token is text, it becomes the value
                                                // and the parser moves to the element's end tag; an
                                                // element with no text gives "".
                                                String elementText = "";
                                                if (parser.next() == XmlPullParser.TEXT) {
                                                    elementText = parser.getText();
                                                    parser.nextTag();
                                                }

                                                if (name.equalsIgnoreCase("url")) {
                                                    googleImageUrl = elementText;
                                                }

                                                if (name.equalsIgnoreCase("title")) {
                                                    title = elementText;
                                                } else if (name.equalsIgnoreCase("link")) {
                                                    link = elementText;

                                                } else if (name.equalsIgnoreCase("description")) {
                                                    description = elementText;
                                                } else if (name.equalsIgnoreCase("pubDate")) {
                                                    text = elementText;
                                                } else if (name.equalsIgnoreCase("media:content")) {
                                                    imgURL = parser.getAttributeValue(null, "url");
                                                    Log.e("imageURL", imgURL);
                                                }

                                                // A record is complete once title, link and
                                                // description are all set. Example: an item ordered
                                                // title, link, pubDate, description becomes an
                                                // RssItem that includes its date, but a pubDate
                                                // placed after the description is left out.
                                                if (title != null && link != null && description != null) {
                                                    if (insideItem) {
                                                        RssItem rssItem = new RssItem(title, link, description, text, imgURL);
                                                        rssfeedlist.add(rssItem);
                                                    } else {
                                                        LiveActivity.this.title = title;
                                                        LiveActivity.this.link = link;
                                                        descriptionString = description;
                                                    }

                                                    title = null;
                                                    link = null;
                                                    description = null;
                                                    imgURL = null;
                                                    text = null;
                                                    // Every field is reset, including insideItem, so
                                                    // elements after a completed triple count as outside
                                                    // any item until the next item start tag.
                                                    insideItem = false;
                                                }
                                            }

                                        } finally {
                                            // The stream is closed even when parsing throws; the
                                            // exception then reaches the outer catch, and the list
                                            // stays empty.
                                            in_s.close();
                                        }


                                        Log.e("RssFeedModel items", "" + rssfeedlist.size());

                                        // Items are copied into rssFeed_list only here, after each
                                        // date has been turned into the output format.
                                        if (rssfeedlist.size() > 0) {
                                            for (int i = 0; i < rssfeedlist.size(); i++) {
                                                RssItem rssFeedModel = rssfeedlist.get(i);

                                                Log.e("i ", "" + i);
                                                Log.e("title ", "" + rssFeedModel.title);
                                                Log.e("link ", "" + rssFeedModel.link);
                                                Log.e("pubDate ", "" + rssFeedModel.pubDate);
                                                Log.e("description ", "" + rssFeedModel.description);
                                                Log.e("img_url ", "" + rssFeedModel.imageUrl);


                                                // Each pubDate is converted from the input to the
                                                // output format. An item whose date is missing or
                                                // fails to parse is kept undated, and sorts last.
                                                try {
                                                    Date date = RssUtil.INPUT_DATE_FORMAT.parse(rssFeedModel.pubDate);
                                                    rssFeedModel.pubDate = RssUtil.OUTPUT_DATE_FORMAT.format(date);
                                                } catch (Exception e) {
                                                    rssFeedModel.pubDate = "";
                                                }

                                                Log.e("rssFeedModel.pubDate ", "" + rssFeedModel.pubDate);
                                                rssFeed_list.add(rssFeedModel);
                                            }
                                        }

                                        Log.e("Google imageURL", "" + googleImageUrl);
                                    }

                                    // Sorts in descending order of the formatted date text,
                                    // ignoring case; undated items hold "", which sorts after any
                                    // non-empty date.
                                    Collections.sort(rssFeed_list, new Comparator<RssItem>() {
                                        @Override
                                        public int compare(RssItem lhs, RssItem rhs) {
                                            return compareByPubDate(lhs, rhs);
                                        }

                                        public int compareByPubDate(RssItem lhs, RssItem rhs) {
                                            // Reversing the arguments gives the descending order;
                                            // no item can be null here, because the null entry is
                                            // added only after the sort.
                                            return rhs.pubDate.compareToIgnoreCase(lhs.pubDate);
                                        }
                                    });

                                    // Added after the sort so the comparator never sees it;
                                    // updateNewsView counts it, so a feed parsed with no items
                                    // still gives a size of 1.
                                    rssFeed_list.add(null);
                                } catch (Exception e) {
                                    try {
                                        Log.e("RssFeedModel ", "" + e.toString());
                                    } catch (Exception ee) {
                                        Log.e("onRequestCompleted:", result.toString());
                                    }
                                }
                            }

                            // The view is refreshed and the spinner hidden even for a null result;
                            // cancelAll then drops any other queued request with the news tag.
                            updateNewsView();
                            hideLoader();
                            getRequestQueue().cancelAll("TAG_REQ_News");
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error, the adapter gets rssFeed_list as it was before, because only the
                    // success path replaces it.
                    updateNewsView();
                    hideLoader();
                    getRequestQueue().cancelAll("TAG_REQ_News");
                }
            });


            // Add the request to the queue
            addToRequestQueue(request, "TAG_REQ_News");
        }
    }

    public void updateNewsView() {

        Log.e(TAG, "setOnDownloadListener rssFeed_list: " + rssFeed_list.size());

        // Both branches give the same list to the adapter; only the visibility of the no-data text
        // depends on whether the list is empty.
        if (rssFeed_list.size() <= 0) {
            txtNoData.setVisibility(View.VISIBLE);
            newsAdapter.updateItems(rssFeed_list);
        } else {
            txtNoData.setVisibility(View.GONE);
            newsAdapter.updateItems(rssFeed_list);
        }

    }

    /**
     * Hides loader.
     */
    public void hideLoader() {
        // The null check lets this run safely even if the progress bar was never looked up.
        if (wp7ProgressBar != null) {
            wp7ProgressBar.hideProgressBar();
            wp7ProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the request queue instance.
     */
    public RequestQueue getRequestQueue() {
        // The queue is created on first use with this activity as its context, and later calls
        // reuse it.
        if (mRequestQueue == null) {
            // Create the request queue on first use.
            mRequestQueue = Volley.newRequestQueue(this);
        }

        return mRequestQueue;
    }

    /**
     * Adds a request to the queue.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        // DefaultRetryPolicy takes the initial timeout in milliseconds, the maximum number of
        // retries and the backoff multiplier, here 0, 1 and 1.
        req.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        getRequestQueue().add(req);
    }
}
