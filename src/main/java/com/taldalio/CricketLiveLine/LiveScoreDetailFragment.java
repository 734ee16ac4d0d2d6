/*
 * Shows one cricket match's live line: a realtime data listener fills the scorecard, plays ball
 * sounds and drives spoken commentary, while an embedded WebView shows a live stream whose address
 * is fetched again when the page reports not found. A once-a-second timer spends the stored coin
 * balance, 100 coins for every five counted minutes, and rewarded video ads add coins back;
 * coinsExhausted pauses that count. onCreateView builds the views, ads, sounds, timer and web
 * page, onResume attaches the data listeners and onPause detaches them, so those two must stay
 * paired. Listeners, the ticker and handler callbacks share state through instance fields and the
 * static webView, liveLayout and handler.
 */
package com.taldalio.CricketLiveLine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldalio.CricketLiveLine.CustomUIControl.CustomTextViewComfortaaRegular;
import com.taldalio.CricketLiveLine.activity.LiveActivity;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ConfigListener so the fragment itself receives live match updates in onDataChange;
 * the separate message listener is an anonymous ConfigListener kept in messageListener.
 */
public class LiveScoreDetailFragment extends BaseFragment implements ConfigListener {
    /**
     * Static, so it holds the view of the most recently created instance and is reachable without
     * an instance; each onCreateView replaces it.
     */
    public static VideoEnabledWebView webView;
    /**
     * Static for the same reason as webView; the close button, the page client, the network
     * receiver and the watch dialog all toggle its visibility.
     */
    public static RelativeLayout liveLayout;
    /**
     * Shared by every instance; initViews swaps in a new Handler, and onDestroy clears every
     * pending callback on the current one, including ticker posts, the delayed watch prompt and
     * any pending over summary.
     */
    public static Handler handler = new Handler();
    String androidId = "";
    /**
     * Empty means no match key was passed, in which case onResume listens to the general line path
     * instead of a per-match path.
     */
    String matchId = "";
    String matchName = "";
    private TextView headerText;
    private TextView valueToDisplay;
    private TextView battingTeam;
    private TextView runs;
    private TextView overs;
    private TextView teamBName;
    private TextView runsB;
    private TextView marketValueTeamA;
    private TextView marketValueTeamB;
    private TextView favouriteTeam;
    private TextView currentRunRate;
    private TextView session;
    private TextView sessionOvers;
    private TextView oversInSession;
    private TextView runsX;
    private TextView ballsX;
    private TextView strikerName;
    private TextView strikerRuns;
    private TextView nonStrikerName;
    private TextView nonStrikerRuns;
    private TextView bowlerName;
    private TextView comments;
    private TextView ballOne;
    private TextView ballTwo;
    private TextView ballThree;
    private TextView ballFour;
    private TextView ballFive;
    private TextView ballSix;
    private TextView requiredRunRate;
    private TextView ballsRemaining;
    private TextView runsNeeded;
    private TextView messageText;
    private TextView venueDetails;
    private ImageView backButton;
    /**
     * Read from the DOPEN preference; true only until the coin explanation dialog has been shown
     * once.
     */
    private boolean firstOpen = true;
    /**
     * Ratio of current to maximum music stream volume, captured once in initSounds and used as
     * both channel volumes for every ball sound.
     */
    private float volume;
    private LinearLayout scrollContainer;
    private LinearLayout scrollContainer1;
    private TextView loadText1;
    private TextView loadText;
    private NativeAdLoader scrollAds1;
    private NativeAdLoader scrollAds2;
    /**
     * The reported over figure multiplied by six; it is a whole multiple of six only at the end of
     * an over, e.g. 2.0 gives 12 while 2.3 gives about 13.8.
     */
    private Float overValue;
    /**
     * Left half of the score string split on the slash; read by the delayed over summary.
     */
    private String runsScore;
    /**
     * Right half of the score string, or "0" when the score has no slash.
     */
    private String wicketsScore;
    private String matchStatus;
    private String team1;
    private String flag1;
    private String flag2;
    private ApiRequest messageProvider;
    private ConfigListener messageListener;
    private String adMode;
    private LinearLayout bannerContainer;
    private Object adHelper;
    private BannerAdLoader bannerAdLoader;
    private ApiRequest dataProvider;
    private String team2;
    private String team2Full;
    private ApiRequest liveDataProvider;
    private TextView loadText4;
    private String team1Full;
    private SwitchCompat speakEnabled;
    private boolean speechEnabled;
    private TextToSpeech tts;
    private SoundPool soundPool;
    private int soundChalu;
    private int soundKhali;
    private int soundSingle;
    private int soundDoubleRun;
    private int soundChauka;
    private int soundTeen;
    private int soundSix;
    private int soundWide;
    private int soundWicket;
    private int soundNoBall;
    private int soundFreeHit;
    private NativeAdLoader scrollAds3;
    private View rootView;
    private CustomTextViewComfortaaRegular coinCount;
    private ImageView coinButton;
    private ImageView aboutCoinButton;
    private RewardedVideoAd rewardedAd;
    /**
     * In-memory copy of the stored balance; addCoins and deductCoins reload it from PrefsHelper
     * before changing it, with 100 as the default when nothing is stored.
     */
    private int coins;
    private LinearLayout scrollContainer4;
    private ImageView refreshButton;
    /**
     * While true the ticker stops adding to elapsedTime, so no coins are spent; set when the
     * balance runs out and while a rewarded video plays.
     */
    private boolean coinsExhausted = false;
    private ProgressBar progressBar;
    private FirebaseAnalytics analytics;
    /**
     * Drives ClockTickTask once a second; it is cancelled only when the check_ad preference reads
     * "2".
     */
    Timer timer;
    ClockTickTask ttObj;
    SharedPreferences.Editor editor;
    private VideoChromeClient videoChromeClient;
    private ImageView close_live_details;
    private AppPreferences appPreferences;
    private boolean appInstalled;
    private CricketDatabaseHelper dbHelper;
    private ImageView soundButton;
    /**
     * 1 when the next completed over should be announced; the delayed summary sets it to 0 and any
     * update in mid-over sets it back to 1.
     */
    private int overSpeechPending = 1;
    SharedPreferences prefs;
    Context context;
    SimpleDateFormat dfDate = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Number of screen openings since the share dialog last appeared, kept as a string in
     * AppPreferences.
     */
    private int launchCount = 0;
    private int count = 0;
    private String defaultRate = "0.0";
    /**
     * Incremented by the speech engine's init callback and by every playBallSound call; ball
     * sounds need it above 1 and the init callback speaks only above 2.
     */
    private int speechCounter = 0;
    /**
     * True from resume to pause; playBallSound plays sounds only while it is set.
     */
    boolean onLiveStatus = false;
    private int commentCount = 0;
    private TextView timerText;
    /**
     * Milliseconds counted toward the next charge; advances by 1000 per tick unless coins are
     * exhausted.
     */
    long elapsedTime = 0;
    /**
     * Five minutes in milliseconds; each time elapsedTime reaches it, 100 coins are charged and
     * the count restarts from zero.
     */
    long maxDuration = 300000;

    /**
     * Stores a context usable before onCreate runs; onCreate replaces it with the host activity.
     */
    @SuppressLint("ValidFragment")
    public LiveScoreDetailFragment(Context context) {
        this.context = context;
    }

    /**
     * The no-argument form lets the framework recreate the fragment, with its arguments restored
     * from the saved Bundle.
     */
    public LiveScoreDetailFragment() {
    }

    /**
     * Builds and returns a separate fragment and leaves the receiver untouched; the Bundle keys
     * written here are exactly the ones onCreateView reads, so a renamed key must change in both
     * places.
     */
    public LiveScoreDetailFragment newInstance(String key, String team1, String team2, String team1_full, String team2_full, String flag1, String flag2, String status, Context context) {
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putString("team1", team1);
        args.putString("team2", team2);
        args.putString("team1_full", team1_full);
        args.putString("team2_full", team2_full);
        args.putString("flag1", flag1);
        args.putString("flag2", flag2);
        args.putString("status", status);
        LiveScoreDetailFragment fragment = new LiveScoreDetailFragment(context);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on context is the host activity, which dialogs, preferences and the data
        // helpers all use.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detail_demo_new_test_card, container, false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Keeps the screen on while this window shows; the fullscreen listener in initWebView
        // clears the flag again when video leaves fullscreen.
        Objects.requireNonNull(getActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        analytics = FirebaseAnalytics.getInstance(context);
        prefs = context.getSharedPreferences("GCM", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Setting check_ad to "1" is what lets ClockTickTask count time; without it the ticker
        // neither counts nor charges.
        editor.putString("check_ad", "1");
        editor.apply();
        // Defaults to true, so the explanation dialog appears on the very first opening and the
        // flag is then stored as false.
        firstOpen = PrefsHelper.getBoolean("DOPEN", true);

        if (firstOpen) {
            showWhatAreCoinsDialog();
            PrefsHelper.putBoolean("DOPEN", false);
        } else {
            PrefsHelper.putBoolean("DOPEN", false);
        }
        scrollContainer4 = (LinearLayout) rootView.findViewById(R.id.hscrollContainer4);
        loadText4 = (TextView) rootView.findViewById(R.id.text_load4);
        // Native ad placement in the fourth scroll container; its listener callbacks take no
        // action.
        scrollAds3 = new NativeAdLoader();
        scrollAds3.loadNativeAd(context, scrollContainer4, "3");
        scrollAds3.setListener(new NativeAdLoader.NativeAdListener2() {
            @Override
            public void onAdLoaded2() {

            }

            @Override
            public void onAdFailedToLoad2() {
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onAdClicked2() {

            }

            @Override
            public void onAdClosed2() {

            }
        });
        coinButton = (ImageView) rootView.findViewById(R.id.img_coin);
        aboutCoinButton = (ImageView) rootView.findViewById(R.id.img_about);
        // Each tap logs an analytics event under the shared Details_pager_Activity name and then
        // offers the rewarded video.
        coinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("btn_LMF_Earn_Coin", "btn_LMF_Earn_Coin");
                analytics.logEvent("Details_pager_Activity", bundle);
                showCoinDialog();
            }
        });
        aboutCoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("btn_LMF_ABOUTUS", "btn_LMF_ABOUTUS");
                analytics.logEvent("Details_pager_Activity", bundle);
                showWhatAreCoinsDialog();
            }
        });
        // Without arguments every match field stays at its default, and matchId stays empty, which
        // sends onResume to the general line path.
        if (getArguments() != null) {
            matchId = getArguments().getString("key");
            team1 = getArguments().getString("team1");
            team2 = getArguments().getString("team2");
            team1Full = getArguments().getString("team1_full");
            team2Full = getArguments().getString("team2_full");
            flag1 = getArguments().getString("flag1");
            flag2 = getArguments().getString("flag2");
            matchStatus = getArguments().getString("status");
            // Used as the header and venue text when an update lacks those fields.
            matchName = team1Full + " Vs " + team2Full;
        }
        AdManager.initialize(context);
        dataProvider = ApiClient.getInstance().getRootReference();
        Log.e("keyDetail1", matchId);

        // Registered on the context and unregistered in onDestroy; both calls are wrapped so a
        // failure is only logged.
        registerNetworkBroadcastForNougat();

        dbHelper = new CricketDatabaseHelper(context);
        // Only warns; setup continues, and the WebView and listeners still start without a
        // connection.
        if (!NetworkUtil.isConnected(context)) {
            Toast.makeText(context, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
        appPreferences = new AppPreferences(context);
        // Increments the stored opening count, e.g. a stored "4" becomes launchCount 5 and is
        // saved as "5".
        launchCount = Integer.parseInt(appPreferences.getString(appPreferences.shareDialogClickKey, "0")) + 1;
        appPreferences.saveString(appPreferences.shareDialogClickKey, String.valueOf(launchCount));
        // The share dialog shows when the count equals the stored threshold, e.g. threshold "5" on
        // the fifth opening; the dialog then resets the count to "0".
        if (appPreferences.getString(appPreferences.shareDialogKey, "").equals(appPreferences.getString(appPreferences.shareDialogClickKey, ""))) {
            showShareDialog();
        }
        // Sounds are loaded before views exist so their ids are ready for the first data update.
        initSounds();
        onLiveStatus = true;
        initScrollAds();
        timerText = (TextView) rootView.findViewById(R.id.timer);
        // A balance of zero or less blocks counting at once and shows the non-cancelable earn
        // dialog.
        coins = PrefsHelper.getInt(AdConfig.coinsKey, 100);
        if (coins <= 0) {
            showCoinsExhaustedDialog();
            coinsExhausted = true;
        }
        // First tick after one second, then every second on the timer's own thread; each tick only
        // posts work to the handler.
        timer = new Timer();
        ttObj = new ClockTickTask();
        timer.schedule(ttObj, 1000, 1000);
        // Assigned before initViews and initWebView because initWebView configures this static
        // view directly.
        webView = (VideoEnabledWebView) rootView.findViewById(R.id.webView);
        initViews(rootView);
        initWebView(rootView);
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        close_live_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the live stream panel only; the WebView keeps its page.
                liveLayout.setVisibility(View.GONE);
            }
        });
        coinCount = (CustomTextViewComfortaaRegular) rootView.findViewById(R.id.coin);
        // Shows the stored balance, defaulting to 100 when nothing is stored.
        coinCount.setText("" + PrefsHelper.getInt(AdConfig.coinsKey, 100));
        // "0" selects the fallback interstitial loader; any other stored value selects
        // InterstitialAdManager.
        adMode = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0");
        bannerContainer = (LinearLayout) rootView.findViewById(R.id.banner);
        bannerAdLoader = new BannerAdLoader();
        if (adMode.equals("0")) {
            showFallbackInterstitial();
        } else {
            showInterstitialAd();
        }
        // Decides whether the share dialog targets one specific package or offers a general
        // chooser.
        appInstalled = appInstalled("com.whatsapp");
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // A loaded video lets the countdown run again.
                coinsExhausted = false;
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {
                // Pauses the coin countdown while the video plays, so watching the ad costs
                // nothing.
                coinsExhausted = true;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Requests the next video, then re-checks the balance, which onRewarded may
                // already have raised.
                loadRewardedAd();
                if (coins <= 0) {
                    showCoinsExhaustedDialog();
                    coinsExhausted = true;
                } else {
                    coinsExhausted = false;
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Rewards go through addCoins, which reloads the stored balance before adding.
                addCoins(rewardItem.getAmount());
                Toast.makeText(context, "Wow ! You Just Earn " + rewardItem.getAmount() + " Coins.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Retries the load straight away and keeps the countdown running.
                loadRewardedAd();
                coinsExhausted = false;
            }

            @Override
            public void onRewardedVideoCompleted() {
                coinsExhausted = false;
            }
        });
        // Preloads a video so the coin dialogs can show one as soon as the user asks.
        loadRewardedAd();
        return rootView;
    }

    /**
     * Every caller reuses the same rewarded instance; the listener set in onCreateView stays
     * attached across loads.
     */
    private void loadRewardedAd() {
        rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
    }

    /**
     * Reloads the stored balance before adding so the result matches storage, e.g. stored 40 plus
     * a reward of 100 saves and shows 140.
     */
    private void addCoins(int add) {
        coins = PrefsHelper.getInt(AdConfig.coinsKey, 100);
        coins = coins + add;
        coinCount.setText("" + coins);
        PrefsHelper.putInt(AdConfig.coinsKey, coins);
    }

    /**
     * With the in-memory balance already at zero or below, only the dialog appears and storage is
     * untouched; otherwise the stored balance is reloaded, reduced only when positive, saved, and
     * checked again, e.g. 150 minus 100 leaves 50 while 100 minus 100 leaves 0 and shows the
     * dialog.
     */
    private void deductCoins(int remove) {
        if (coins <= 0) {
            showCoinsExhaustedDialog();
            coinsExhausted = true;
        } else {
            coins = PrefsHelper.getInt(AdConfig.coinsKey, 100);
            if (coins <= 0) {
                coinCount.setText("" + coins);
            } else {
                coins = coins - remove;
            }
            coinCount.setText("" + coins);
            PrefsHelper.putInt(AdConfig.coinsKey, coins);
            if (coins <= 0) {
                showCoinsExhaustedDialog();
                coinsExhausted = true;
            }
        }
    }

    /**
     * Closing the dialog always happens first; a video shows only if one has finished loading,
     * otherwise the tap just closes the dialog.
     */
    public void showCoinDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.coin_dialog);
        ImageView okButton = (ImageView) dialog.findViewById(R.id.thanks);
        TextView descriptionTV = dialog.findViewById(R.id.description);
        TextView titleTV = dialog.findViewById(R.id.title);
        descriptionTV.setText("To earn free 100 coins, click on below button now.");
        titleTV.setText("Earn Coin");
        okButton.setImageResource(R.drawable.watchnow);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (rewardedAd.isLoaded()) {
                    rewardedAd.show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Not cancelable, so the only way out is the button, which shows a video when one is loaded.
     */
    public void showCoinsExhaustedDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("btn_LMF_MustWatch", "btn_LMF_MustWatch");
        analytics.logEvent("Details_pager_Activity", bundle);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.coin_dialog);
        ImageView okButton = (ImageView) dialog.findViewById(R.id.thanks);
        TextView descriptionTV = dialog.findViewById(R.id.description);
        TextView titleTV = dialog.findViewById(R.id.title);
        descriptionTV.setText("You will need coins to continue getting live match update. \nClick on below button to earn coins now.");
        titleTV.setText("Coins Exhausted");
        okButton.setImageResource(R.drawable.watchnow);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (rewardedAd.isLoaded()) {
                    rewardedAd.show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Explains the coin rules in HTML rendered by Html.fromHtml; it reuses coin_dialog with a
     * different header, image and button.
     */
    public void showWhatAreCoinsDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.coin_dialog);
        ImageView headerImage = (ImageView) dialog.findViewById(R.id.header);
        ImageView okButton = (ImageView) dialog.findViewById(R.id.thanks);
        TextView descriptionTV = dialog.findViewById(R.id.description);
        TextView titleTV = dialog.findViewById(R.id.title);
        LinearLayout headerLayout = dialog.findViewById(R.id.headerw);
        descriptionTV.setText(Html.fromHtml("<ul>\n" +
                "<li>\n" +
                "<h4><strong>&nbsp;</strong><strong>Coins are rewards to you, it allows you to WATCH fastest Live Cricket updates</strong></h4>\n" +
                "</li>\n" +
                "<li>\n" +
                "<h4><strong>&nbsp;Each 100 coins leads to 5 minutes</strong></h4>\n" +
                "</li>\n" +
                "<li>\n" +
                "<h4><strong>&nbsp;To earn coins you need to watch Video Ad by clicking on Coin icon</strong></h4>\n" +
                "</li>\n" +
                "<li>\n" +
                "<h4><strong>&nbsp;You can earn unlimited coins by watching free Video Ads</strong></h4>\n" +
                "</li>\n" +
                "<li>\n" +
                "<h4><strong>&nbsp;100 coins will be debited after each 5 minutes</strong></h4>\n" +
                "</li>\n" +
                "<li>\n" +
                "<h4><strong>&nbsp;Coins will be debited only if you are in Detail Screen</strong></h4>\n" +
                "</li>\n" +
                "<li>\n" +
                "<h4><strong>&nbsp;ENJOY ! KEEP EARNINGs!!!</strong></h4>\n" +
                "</li>\n" +
                "</ul>"));
        titleTV.setText("What are Coins ?");
        okButton.setImageResource(R.drawable.ok);
        headerLayout.setBackground(getResources().getDrawable(R.drawable.ic_boxhead));
        headerImage.setImageResource(R.drawable.cric);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Loads two native ad placements into the first two scroll containers; both listeners take no
     * action.
     */
    private void initScrollAds() {
        scrollContainer = (LinearLayout) rootView.findViewById(R.id.hscrollContainer);
        scrollContainer1 = (LinearLayout) rootView.findViewById(R.id.hscrollContainer1);
        loadText = (TextView) rootView.findViewById(R.id.text_load);
        loadText1 = (TextView) rootView.findViewById(R.id.text_load1);
        scrollAds1 = new NativeAdLoader();
        scrollAds1.loadNativeAd(context, scrollContainer, "2");
        scrollAds1.setListener(new NativeAdLoader.NativeAdListener2() {
            @Override
            public void onAdLoaded2() {

            }

            @Override
            public void onAdFailedToLoad2() {

            }

            @Override
            public void onAdClicked2() {

            }

            @Override
            public void onAdClosed2() {

            }

        });
        scrollAds2 = new NativeAdLoader();
        scrollAds2.loadNativeAd(context, scrollContainer1, "2");
        scrollAds2.setListener(new NativeAdLoader.NativeAdListener2() {
            @Override
            public void onAdLoaded2() {

            }

            @Override
            public void onAdFailedToLoad2() {

            }

            @Override
            public void onAdClicked2() {

            }

            @Override
            public void onAdClosed2() {

            }

        });
    }

    /**
     * adHelper always holds the latest loader; each dismissal calls this method again, so a fresh
     * ad is loaded after every closed one.
     */
    public void showInterstitialAd() {
        adHelper = new InterstitialAdManager();
        InterstitialAdManager manager = (InterstitialAdManager) adHelper;
        manager.setListener(new InterstitialAdManager.InterstitialAdListener2() {
            @Override
            public void onInterstitialDismissed2() {
                showInterstitialAd();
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
        manager.loadInterstitial(getContext());
    }

    /**
     * Same reload-on-close pattern as showInterstitialAd, using InterstitialAd2; a failed load is
     * not retried.
     */
    public void showFallbackInterstitial() {
        adHelper = new InterstitialAd2();
        InterstitialAd2 manager = (InterstitialAd2) adHelper;
        manager.setListener(new InterstitialAd2.AdmobInterstitialListener() {
            @Override
            public void onAdClosed() {
                showFallbackInterstitial();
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
        manager.loadInterstitial(getContext());
    }

    /**
     * Listens for the custom action string below rather than a system connectivity broadcast, so
     * only code sending that action reaches NetworkChangeReceiver.
     */
    private void registerNetworkBroadcastForNougat() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.androiderstack.broadcastreceiverdemo.NetworkChangeReceiver");
            context.registerReceiver(networkReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Music stream volume keys control these sounds; the pool mixes at most 10 streams, and each
     * load returns the id that playBallSound later passes to play.
     */
    private void initSounds() {
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous and this listener does nothing, so a sound requested before its
        // load completes does not play.
        soundPool.setOnLoadCompleteListener(new SoundLoadListener());
        soundChalu = soundPool.load(context, R.raw.chalu, 1);
        soundKhali = soundPool.load(context, R.raw.khali, 1);
        soundSingle = soundPool.load(context, R.raw.single, 1);
        soundDoubleRun = soundPool.load(context, R.raw.double_run, 1);
        soundChauka = soundPool.load(context, R.raw.chauka, 1);
        soundTeen = soundPool.load(context, R.raw.teen, 1);
        soundSix = soundPool.load(context, R.raw.six, 1);
        soundWide = soundPool.load(context, R.raw.wide, 1);
        soundWicket = soundPool.load(context, R.raw.wicket, 1);
        soundNoBall = soundPool.load(context, R.raw.noball, 1);
        soundFreeHit = soundPool.load(context, R.raw.freehit, 1);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, a stream at 7 of 15 gives about 0.47 for both channels; later volume
        // changes are not picked up.
        volume = actualVolume / maxVolume;
    }

    /**
     * Looks the package up with the package manager; a NameNotFoundException means it is not
     * installed and returns false.
     */
    private boolean appInstalled(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The loading view is inflated without a parent and handed to VideoChromeClient, which decides
     * where it appears; its progress bar tracks page load percentage.
     */
    private void initWebView(View view) {
        View nonVideoLayout = view.findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) view.findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater()
                .inflate(R.layout.view_loading_video, null);
        progressBar = (ProgressBar) loadingView.findViewById(R.id.progress);
        videoChromeClient = new VideoChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
            }
        };
        videoChromeClient.setFullscreenListener(new VideoChromeClient.VideoFullscreenListener() {
            @Override
            public void onFullscreenToggled(boolean fullscreen) {
                // Entering fullscreen sets the fullscreen and keep-screen-on flags and dims system
                // bars; leaving clears both flags, including the keep-screen-on flag set in
                // onCreateView.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        //noinspection all
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        //noinspection all
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }

        });
        webView.setWebChromeClient(videoChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        // Below Jelly Bean MR1 page script could reach every method of the bridge, so it is
        // added only from there on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The name HTMLOUT must match the script injected in onPageFinished; on older versions
            // that script finds no target.
            webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        }
        webView.setWebViewClient(new MyWebViewClient());
        // Loads whatever address is currently stored in LiveActivity.liveStreamUrl;
        // loadUrlFromResponse may replace it later.
        webView.loadUrl(LiveActivity.liveStreamUrl);
    }

    private void initViews(View view) {
        headerText = (TextView) view.findViewById(R.id.tv_header);
        headerText.setText(matchName);
        backButton = (ImageView) view.findViewById(R.id.img_back);
        soundButton = (ImageView) view.findViewById(R.id.market_sound);
        speakEnabled = (SwitchCompat) view.findViewById(R.id.speech);
        // Each toggle logs an event and keeps speechEnabled and speechStopped as opposites, which
        // gate score speech and ball sounds.
        speakEnabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("btn_LMF_Switchonoff", "btn_LMF_Switchonoff");
                analytics.logEvent("Details_pager_Activity", bundle);
                speechEnabled = speakEnabled.isChecked();
                if (speakEnabled.isChecked()) {
                    speechStopped = false;
                } else {
                    speechStopped = true;
                }
            }
        });
        // Initial state comes from the layout's checked value; onResume sets speechStopped from it
        // again.
        speechEnabled = speakEnabled.isChecked();
        venueDetails = (TextView) view.findViewById(R.id.venuDetails);
        valueToDisplay = (TextView) view.findViewById(R.id.valueToDisplay);
        battingTeam = (TextView) view.findViewById(R.id.battingTeam);
        runs = (TextView) view.findViewById(R.id.runs);
        overs = (TextView) view.findViewById(R.id.overs);
        teamBName = (TextView) view.findViewById(R.id.teamBName);
        runsB = (TextView) view.findViewById(R.id.runsB);
        marketValueTeamA = (TextView) view.findViewById(R.id.marketValueTeamA);
        marketValueTeamB = (TextView) view.findViewById(R.id.marketValueTeamB);
        favouriteTeam = (TextView) view.findViewById(R.id.favouriteTeam);
        currentRunRate = (TextView) view.findViewById(R.id.crr);
        session = (TextView) view.findViewById(R.id.session);
        sessionOvers = (TextView) view.findViewById(R.id.sessionOvers);
        oversInSession = (TextView) view.findViewById(R.id.OversInSession);
        runsX = (TextView) view.findViewById(R.id.runsx);
        ballsX = (TextView) view.findViewById(R.id.ballsx);
        strikerName = (TextView) view.findViewById(R.id.strikerName);
        strikerRuns = (TextView) view.findViewById(R.id.strikerruns);
        nonStrikerName = (TextView) view.findViewById(R.id.nonStrikerName);
        nonStrikerRuns = (TextView) view.findViewById(R.id.nonStrikerruns);
        bowlerName = (TextView) view.findViewById(R.id.bowlername);
        comments = (TextView) view.findViewById(R.id.comments);
        ballOne = (TextView) view.findViewById(R.id.txtBall1);
        ballTwo = (TextView) view.findViewById(R.id.txtBall2);
        ballThree = (TextView) view.findViewById(R.id.txtBall3);
        ballFour = (TextView) view.findViewById(R.id.txtBall4);
        ballFive = (TextView) view.findViewById(R.id.txtBall5);
        ballSix = (TextView) view.findViewById(R.id.txtBall6);
        requiredRunRate = (TextView) view.findViewById(R.id.rrr);
        ballsRemaining = (TextView) view.findViewById(R.id.ballremaining);
        runsNeeded = (TextView) view.findViewById(R.id.runneeded);
        messageText = (TextView) view.findViewById(R.id.msg);
        liveLayout = (RelativeLayout) view.findViewById(R.id.live_layout);
        close_live_details = (ImageView) view.findViewById(R.id.img_close_livematch);
        refreshButton = (ImageView) view.findViewById(R.id.img_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isConnected(context)) {
                    // Reloading reruns onPageFinished, which checks the page again for a not-found
                    // response.
                    webView.reload();
                }
            }
        });
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("btn_LMF_Sountonoff", "btn_LMF_Sountonoff");
                analytics.logEvent("Details_pager_Activity", bundle);
                // soundOn gates only the spoken market rates; ball sounds and score speech depend
                // on the speech switch.
                if (!soundOn) {
                    soundOn = true;
                    soundButton.setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_sound_on));
                } else {
                    soundOn = false;
                    soundButton.setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_sound_off));
                }
            }
        });

        // Replacing the static handler here means later posts, including ticker posts, go to this
        // new handler.
        handler = new Handler();
        // Four minutes after the views are built, the watch dialog appears only if live TV status
        // is "1" at that moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LiveActivity.liveTvStatus.equals("1")) {
                    showWatchDialog();
                }
            }
        }, 240000);

        // On successful init the shared speechCounter rises; the current score is spoken only once
        // it is above 2 and speech is not stopped.
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    speechCounter++;
                    if (!speechStopped) {
                        if (speechCounter > 2) {
                            speakScore();
                        }
                    }
                }
            }
        });
    }

    /**
     * Speaks the displayed message text; QUEUE_FLUSH drops anything still being spoken.
     */
    private void speakScore() {
        if (speechEnabled) {
            tts.setLanguage(Locale.UK);
            tts.speak(valueToDisplay.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Used for market rates and gated by soundOn rather than speechEnabled.
     */
    private void speak(String data) {
        if (soundOn) {
            tts.setLanguage(Locale.UK);
            tts.speak(data, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Stream id returned by the most recent play call.
     */
    int lastSoundId = 0;
    private AudioManager audioManager;
    /**
     * The message text from the latest update, compared with the displayed text to detect a new
     * ball.
     */
    private String lastMessage = "";
    boolean speechStopped = false;

    /**
     * Runs two seconds after the call and reads the over and score fields as they are then, e.g.
     * overs 10, runs 85, wickets 0 gives "Over 10, 85 for no loss".
     */
    private void speakOverSummary() {
        if (speechEnabled) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overSpeechPending = 0;
                    tts.setLanguage(Locale.UK);
                    // A match status of "2" suppresses the summary, though overSpeechPending is
                    // still cleared.
                    if (!matchStatus.equals("2")) {
                        if (wicketsScore.equals("0")) {
                            tts.speak("Over " + overs.getText().toString() + ", " + runsScore + " for no loss", TextToSpeech.QUEUE_FLUSH, null);
                        } else {
                            tts.speak("Over " + overs.getText().toString() + ", " + runsScore + " for " + wicketsScore + " wicket", TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }
                }
            }, 2000);
        }
    }

    /**
     * Checks run in order and the first match wins, so order decides the result: "Not Out"
     * contains "Not" and is spoken as the score before the wicket check is reached. Before the
     * counter passes 1, or while not live, the score is spoken instead.
     */
    private void playBallSound(String comments) {
        speechCounter++;
        if (!speechStopped && speechCounter > 1 && onLiveStatus) {
            // "Ball Started" or a bare "Ball" marks the start of a delivery.
            if (comments.contains("Ball Started") || comments.equals("BALL") || comments.equals("Ball")) {
                lastSoundId = soundPool.play(soundChalu, volume, volume, 1, 0, 1f);
            } else if (comments.contains("0 Run") || comments.equals("0")) {
                lastSoundId = soundPool.play(soundKhali, volume, volume, 1, 0, 1f);
            } else if (comments.contains("1 Run") || comments.equals("1")) {
                lastSoundId = soundPool.play(soundSingle, volume, volume, 1, 0, 1f);
            } else if (comments.contains("2 Runs") || comments.equals("2")) {
                lastSoundId = soundPool.play(soundDoubleRun, volume, volume, 1, 0, 1f);
            } else if (comments.contains("3 Runs") || comments.equals("3")) {
                lastSoundId = soundPool.play(soundTeen, volume, volume, 1, 0, 1f);
            } else if (comments.contains("4 Runs") || comments.equals("4-4-4") || comments.equals("4-4-4-4") || comments.equals("4")) {
                lastSoundId = soundPool.play(soundChauka, volume, volume, 1, 0, 1f);
            } else if (comments.contains("6 Runs") || comments.equals("6-6-6") || comments.equals("6-6-6-6") || comments.equals("6")) {
                lastSoundId = soundPool.play(soundSix, volume, volume, 1, 0, 1f);
            } else if (comments.contains("NB") || comments.contains("0NB") || comments.contains("1NB") ||
                    comments.contains("2NB") || comments.contains("3NB") || comments.contains("4NB") || comments.contains("6NB")) {
                lastSoundId = soundPool.play(soundNoBall, volume, volume, 1, 0, 1f);
            } else if (comments.contains("Wide") || comments.contains("0 Wide") || comments.contains("1 Wide") ||
                    comments.contains("2 Wide") || comments.contains("3 Wide") || comments.contains("4 Wide")) {
                lastSoundId = soundPool.play(soundWide, volume, volume, 1, 0, 1f);
            } else if (comments.contains("Freehit")) {
                lastSoundId = soundPool.play(soundFreeHit, volume, volume, 1, 0, 1f);
            } else if (comments.contains("Not") || comments.contains("NOT") || comments.contains("not")) {
                speakScore();
            } else if (comments.contains("Time") || comments.contains("TIME") || comments.contains("time")) {
                speakScore();
            } else if (comments.contains("won") || comments.contains("WON") || comments.contains("Won")) {
                speakScore();
            } else if (comments.contains("Out") || comments.contains("out") || comments.contains("WICKET") || comments.contains("wicket") || comments.contains("Wicket") || comments.contains("Catch Out") ||
                    comments.contains("L B W Out") || comments.contains("Bowled Out") || comments.contains("Out Stumpped") || comments.contains("Hit-Wicket Out") || comments.contains("Retired Hurt Out")) {
                lastSoundId = soundPool.play(soundWicket, volume, volume, 1, 0, 1f);
            } else {
                speakScore();
            }
        } else if (!speechStopped) {
            speakScore();
        }
    }

    /**
     * Every field comes from a key in the update; any missing key or bad number throws into the
     * outer catch, which drops the rest of that update. Only header and title have their own
     * fallback.
     */
    @Override
    public void onDataChange(ApiResponse response) {
        try {
            if (response.getValue() != null) {
                try {
                    // A missing header falls back to the team names.
                    headerText.setText(response.get("header").getValue().toString());
                } catch (Exception e) {
                    headerText.setText(matchName);
                }
                try {
                    venueDetails.setText(response.get("title").getValue().toString());
                } catch (Exception e) {
                    venueDetails.setText(matchName);
                }
                lastMessage = response.get("message").getValue().toString();
                // Sounds and speech fire only when the message text differs from what is shown, so
                // repeated updates with the same message stay silent.
                if (!lastMessage.equals(valueToDisplay.getText().toString())) {
                    valueToDisplay.setText(response.get("message").getValue().toString());
                    if (speechEnabled) {
                        String comment = valueToDisplay.getText().toString();
                        onLiveStatus = true;
                        playBallSound(comment);
                    }
                }
                // "145/3" gives runs "145" and wickets "3"; "145" alone gives wickets "0".
                String[] score = response.get("score").getValue().toString().split("/");
                runsScore = score[0];
                wicketsScore = score.length > 1 ? score[1] : "0";
                // A non-numeric over string throws and skips the rest of the update.
                overValue = Float.parseFloat(response.get("over").getValue().toString()) * 6;
                // Zero overs means nothing has been bowled, so no summary and no change to the
                // pending flag.
                if (overValue != 0) {

                    // A whole over such as 12.0 announces once, while the flag is 1; any mid-over
                    // value re-arms it for the next completed over.
                    if (overValue % 6 == 0) {
                        if (overSpeechPending == 1) {
                            if (speechEnabled) {
                                onLiveStatus = true;
                                speakOverSummary();
                            }
                        }
                    } else {
                        overSpeechPending = 1;
                    }
                }
                battingTeam.setText(response.get("team_name_A").getValue().toString());
                overs.setText(response.get("over").getValue().toString());
                runs.setText(response.get("score").getValue().toString());
                teamBName.setText(response.get("team_name_B").getValue().toString());
                runsB.setText(response.get("team_score_B").getValue().toString());
                String markA = response.get("marketrate_A").getValue().toString();
                String markB = response.get("marketrate_B").getValue().toString();
                // A change in either rate, compared with the shown values before they are
                // overwritten below, speaks both rates together.
                if (!marketValueTeamA.getText().toString().equals(markA)) {
                    if (soundOn) {
                        speak(response.get("marketrate_A").getValue().toString() + " " + response.get("marketrate_B").getValue().toString());
                    }
                } else if (!marketValueTeamB.getText().toString().equals(markB)) {
                    if (soundOn) {
                        speak(response.get("marketrate_A").getValue().toString() + " " + response.get("marketrate_B").getValue().toString());
                    }
                }
                marketValueTeamA.setText(response.get("marketrate_A").getValue().toString());
                marketValueTeamB.setText(response.get("marketrate_B").getValue().toString());
                favouriteTeam.setText(response.get("favourite").getValue().toString());
                currentRunRate.setText("" + response.get("current_rr").getValue().toString());
                session.setText(response.get("session_A").getValue().toString());
                sessionOvers.setText(response.get("session_B").getValue().toString());
                oversInSession.setText(response.get("session_over").getValue().toString());
                runsX.setText(response.get("run_X").getValue().toString());
                ballsX.setText(response.get("ball_X").getValue().toString());
                strikerName.setText(response.get("batsman_name_1").getValue().toString());
                strikerRuns.setText(response.get("batsman_score_1").getValue().toString());
                nonStrikerName.setText(response.get("batsman_name_2").getValue().toString());
                nonStrikerRuns.setText(response.get("batsman_score_2").getValue().toString());
                bowlerName.setText(response.get("bowler_name").getValue().toString());
                comments.setText(response.get("comment").getValue().toString());
                // The -1 limit keeps trailing empty entries, so "1/4//W//" gives six entries;
                // fewer than six throws and skips the fields after this line.
                showLast6Balls(response.get("last6balls").getValue().toString().split("/", -1));
                requiredRunRate.setText(response.get("require_rr").getValue().toString());
                ballsRemaining.setText(response.get("ball_required").getValue().toString());
                runsNeeded.setText(response.get("run_needed").getValue().toString());
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Created with the fragment; registered in onCreateView and unregistered in onDestroy.
     */
    NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();

    /**
     * Each resume attaches new listeners, which onPause removes, so the two must stay paired to
     * avoid duplicate updates.
     */
    @Override
    public void onResume() {
        super.onResume();
        onLiveStatus = true;
        if (speakEnabled.isChecked()) {
            speechStopped = false;
        } else {
            speechStopped = true;
        }
        // A match key listens to that match's own path; no key falls back to the general line
        // path.
        if (!matchId.equals("")) {
            liveDataProvider = ApiClient.getInstance().getReference("MII_Multiple_LiveLine/" + matchId);
            liveDataProvider.addListener(this);
        } else {
            liveDataProvider = ApiClient.getInstance().getReference("MII_Cricket_Line");
            liveDataProvider.addListener(this);
        }
        // The stored listener is the same instance onPause removes.
        messageProvider = ApiClient.getInstance().getReference("MII_Cricket_Line").getChild("msg");
        messageProvider.addListener(messageListener = new ConfigListener() {
            @Override
            public void onDataChange(ApiResponse response) {
                // The message is rendered as HTML, with links made clickable by
                // LinkMovementMethod.
                String message = response.getValue().toString();
                messageText.setText(Html.fromHtml(message));
                messageText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onCancelled(ApiError error) {

            }
        });
    }

    /**
     * Silences speech and market sounds before shutting down the speech engine so no late callback
     * speaks.
     */
    @Override
    public void onDestroy() {
        speechEnabled = false;
        soundOn = false;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        try {
            context.unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The delayed watch prompt and over summary, and the sounds, end with the fragment.
        handler.removeCallbacksAndMessages(null);
        if (soundPool != null) {
            soundPool.release();
        }
        super.onDestroy();
    }

    /**
     * Clearing onLiveStatus stops ball sounds, and both listeners added in onResume are removed.
     */
    @Override
    public void onPause() {
        super.onPause();
        onLiveStatus = false;
        liveDataProvider.removeListener(this);
        messageProvider.removeListener(messageListener);
    }

    /**
     * Satisfies SoundPool's load listener without acting on completions.
     */
    class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        }
    }

    /**
     * Cancellation of the live data listener is ignored.
     */
    @Override
    public void onCancelled(ApiError error) {
    }

    /**
     * Formats the current moment with dfDate as day, abbreviated month and year; it is stored with
     * the cached response.
     */
    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        return dfDate.format(c.getTime());
    }

    /**
     * Posts the stored key to the live URL endpoint; on success the JSON response is cached and
     * then applied, and on error it is only logged.
     */
    private void fetchLiveUrl(String data) {
        ApiRequest2.post(ApiUrls.buildApiUrl("/getliveurl")).addHeader(AppConstants.appType, "" + AppConstants.appTypeId)
                .addQueryParameter(AppConstants.apiKey, data)
                .setPriority(RequestPriority.MEDIUM).build().getAsJSONObject(new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                LiveDataItem dataItem = null;
                // Only the first cached row is reused; with none, a new row is saved.
                List<LiveDataItem> list = dbHelper.loadLiveData(context);
                if (list != null && list.size() > 0) {
                    dataItem = list.get(0);
                }
                if (dataItem != null) {
                    try {
                        // The response is stored encrypted with the key from ApiUrls; an
                        // encryption failure skips storing but the URL is still applied below.
                        dbHelper.updateLiveData(dataItem.getId(), getCurrentTime(), AesUtil.encrypt(response.toString(), ApiUrls.getKey(context)));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        dbHelper.saveLiveData(getCurrentTime(), AesUtil.encrypt(response.toString(), ApiUrls.getKey(context)));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                }
                loadUrlFromResponse(response);
            }

            @Override
            public void onError(RequestError error) {
                Log.e("Error", "" + error);
            }
        });
    }

    /**
     * Applies URLs only when the error field is the string "false"; a missing field or bad JSON is
     * logged and nothing loads.
     */
    private void loadUrlFromResponse(JSONObject response) {
        try {
            String error = response.getJSONObject("ResponseState").getString("error");
            if (error.equals("false")) {
                JSONArray jsonArray = response.getJSONArray("Url");
                // Each entry overwrites the stored address and loads it, so with several entries
                // the last one is what stays.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    jsonObject.getString("key");
                    LiveActivity.liveStreamUrl = jsonObject.getString("value2");
                    // Backslash separators in value2 become forward slashes before loading.
                    LiveActivity.liveStreamUrl = LiveActivity.liveStreamUrl.replace("\\", "/");
                    webView.clearCache(true);
                    webView.loadUrl(LiveActivity.liveStreamUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the timer thread and posts its work to the handler with a 100 ms delay, so counting
     * and text updates happen on the handler's thread.
     */
    class ClockTickTask extends TimerTask {
        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String check = prefs.getString("check_ad", "0");
                    if (check.equals("1")) {
                        if (!coinsExhausted) {
                            elapsedTime = elapsedTime + 1000;
                        }
                        // Remaining time shown as minutes and seconds, e.g. 299000 ms left gives
                        // "4 : 59".
                        long millis = maxDuration - elapsedTime;
                        timerText.setText("" + String.format("%d : %02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));
                        // Steps of exactly 1000 land on 300000, so equality works; a charge then
                        // restarts the count.
                        if (maxDuration == elapsedTime) {
                            deductCoins(100);
                            elapsedTime = 0;
                        }
                    } else if (check.equals("2")) {
                        // A stored "2" stops the timer permanently for this fragment.
                        timer.cancel();
                    }
                }
            }, 100);
        }
    }

    /**
     * processHTML runs on the WebView's script bridge thread, not the main thread, and receives
     * the page markup from onPageFinished.
     */
    class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(String html) {
            // A not-found page triggers a new URL fetch using the key saved in the GCM
            // preferences.
            if (html.contains("404 Not Found")) {
                SharedPreferences sp = context.getSharedPreferences("GCM", 0);
                String keyId = sp.getString(AppConstants.apiKey, "");
                fetchLiveUrl(keyId);
            }
        }
    }

    /**
     * Keeps addresses with the stream prefix inside the WebView and sends all others to an
     * external viewer.
     */
    class MyWebViewClient extends WebViewClient {
        private MyWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try {
                // A page outside the prefix hides the live panel and opens in another app;
                // failures are only logged.
                if (!url.startsWith("http://livestream.example")) {
                    liveLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After every load the page's markup is passed back through HTMLOUT so processHTML can
            // spot a not-found response.
            webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Returning false lets the WebView load the stream address itself; returning true
                // means the intent took over.
                if (url.startsWith("http://livestream.example")) {
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Expects six entries; a shorter array throws, and onDataChange's catch skips the rest of that
     * update.
     */
    private void showLast6Balls(String[] lastSixBalls) {
        setBallView(lastSixBalls[0], ballOne);
        setBallView(lastSixBalls[1], ballTwo);
        setBallView(lastSixBalls[2], ballThree);
        setBallView(lastSixBalls[3], ballFour);
        setBallView(lastSixBalls[4], ballFive);
        setBallView(lastSixBalls[5], ballSix);
    }

    /**
     * The text "null" or an empty entry shows "-" on a plain ball; wicket codes are relabelled "W"
     * on a red ball, 4 is blue, 6 is green and anything else is plain, always with black text.
     */
    void setBallView(String ball, TextView textView) {
        if (!"null".equals(ball) && ball.length() > 0) {
            textView.setText(ball);
            if (ball.equalsIgnoreCase("W")) {
                textView.setBackgroundResource(R.drawable.ic_ball_red);
                textView.setTextColor(getResources().getColor(R.color.black));
            } else if (ball.equalsIgnoreCase("W")
                    || ball.equalsIgnoreCase("HW")
                    || ball.equalsIgnoreCase("LB")
                    || ball.equalsIgnoreCase("CO")
                    || ball.equalsIgnoreCase("BO")
                    || ball.equalsIgnoreCase("RO")
                    || ball.equalsIgnoreCase("SO")) {
                textView.setBackgroundResource(R.drawable.ic_ball_red);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setText("W");
            } else if (ball.equalsIgnoreCase("4")) {
                textView.setBackgroundResource(R.drawable.ic_ball_blue);
                textView.setTextColor(getResources().getColor(R.color.black));
            } else if (ball.equalsIgnoreCase("6")) {
                textView.setBackgroundResource(R.drawable.ic_ball_green);
                textView.setTextColor(getResources().getColor(R.color.black));
            } else {
                textView.setBackgroundResource(R.drawable.ic_ball);
                textView.setTextColor(getResources().getColor(R.color.black));
            }
        } else {
            textView.setText("-");
            textView.setBackgroundResource(R.drawable.ic_ball);
            textView.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Off by default, so market rates stay silent until the sound button is tapped.
     */
    private boolean soundOn = false;

    private void showShareDialog() {
        // Resetting the count starts the next cycle toward the share threshold.
        appPreferences.saveString(appPreferences.shareDialogClickKey, "0");
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_dialog);
        TextView rateNowTV = (TextView) dialog.findViewById(R.id.txtRateNow);
        rateNowTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // When the package checked in onCreateView is installed, the share intent is
                // limited to it; otherwise any app that handles plain text can be chosen.
                if (appInstalled) {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Title Of The Post");
                    String sAux = getString(R.string.sharing) + " https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(shareIntent, "Share link!"));

                } else {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Title Of The Post");
                    String sAux = getString(R.string.sharing) + " https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(shareIntent, "Share link!"));
                }
            }
        });
        dialog.show();
    }

    /**
     * The status extra must be present, since equals is called on it directly; "NotConnected"
     * warns and hides the live panel.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String status = intent.getStringExtra("status");
            if (status.equals("NotConnected")) {
                Toast.makeText(context, "Please Connect Internet",
                        Toast.LENGTH_SHORT).show();
                liveLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tapping outside does not close it; live TV status is checked again on the tap, so a change
     * since the prompt is honoured.
     */
    private void showWatchDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.watch_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView rateNowTV = (TextView) dialog.findViewById(R.id.txtRateNow);
        rateNowTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("btn_LMF_Livetv", "btn_LMF_Livetv");
                analytics.logEvent("Details_pager_Activity", bundle);
                dialog.dismiss();
                if (LiveActivity.liveTvStatus.equals("1")) {
                    liveLayout.setVisibility(View.VISIBLE);
                } else {
                    liveLayout.setVisibility(View.GONE);
                    Toast.makeText(context, "Server is busy, due to heavy traffic", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

}
