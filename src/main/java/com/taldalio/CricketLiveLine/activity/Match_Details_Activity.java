/*
 * Shows a live cricket score screen fed by a channel listener: each update reaches onDataChange,
 * which fills the score views, the run rate and the last-six-balls row, and plays a ball clip or
 * speaks through TextToSpeech when the match message changes. The listener is attached in onResume
 * and removed in onPause. pageState is "1" when created or resumed, "0" when paused and "2" once
 * isDestroyed is queried, and it steers a Timer that shows a wait dialog and then an interstitial
 * every five minutes. An embedded WebView plays LiveActivity.liveStreamUrl; when the loaded page
 * contains "404 Not Found", a new URL is requested, stored encrypted in the local match store and
 * loaded. onCreate also picks one of two ad loaders from a stored setting and counts launches for
 * a share prompt, and bindViews schedules a prompt offering the stream three minutes after start.
 */
package com.taldalio.CricketLiveLine.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.VideoEnabledWebView;
import com.taldalio.CricketLiveLine.AppConstants;
import com.taldalio.CricketLiveLine.ApiUrls;
import com.taldalio.CricketLiveLine.AdManager;
import com.taldalio.CricketLiveLine.ApiResponse;
import com.taldalio.CricketLiveLine.ApiError;
import com.taldalio.CricketLiveLine.ApiRequest;
import com.taldalio.CricketLiveLine.ApiClient;
import com.taldalio.CricketLiveLine.ConfigListener;
import com.taldalio.CricketLiveLine.AdConfig;
import com.taldalio.CricketLiveLine.InterstitialAd2;
import com.taldalio.CricketLiveLine.NativeAdLoader;
import com.taldalio.CricketLiveLine.BannerAdLoader;
import com.taldalio.CricketLiveLine.InterstitialAdManager;
import com.taldalio.CricketLiveLine.PrefsHelper;
import com.taldalio.CricketLiveLine.CricketDatabaseHelper;
import com.taldalio.CricketLiveLine.AesUtil;
import com.taldalio.CricketLiveLine.AppPreferences;
import com.taldalio.CricketLiveLine.NetworkUtil;
import com.taldalio.CricketLiveLine.VideoChromeClient;
import com.taldalio.CricketLiveLine.LiveDataItem;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.model.MatchData;
import com.taldalio.CricketLiveLine.ApiRequest2;
import com.taldalio.CricketLiveLine.RequestPriority;
import com.taldalio.CricketLiveLine.RequestError;
import com.taldalio.CricketLiveLine.JsonResponseListener;

import java.security.GeneralSecurityException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ConfigListener so that onDataChange and onCancelled receive live channel events.
 * Views are bound once in bindViews, and the other fields hold state shared by the update path,
 * the refresh timer, the sound pool and the speech callbacks.
 */
public class Match_Details_Activity extends BaseActivity implements ConfigListener {
    private ApiRequest dataChannel;
    /**
     * A fresh reference is taken in each onResume and this activity is removed from it in onPause,
     * which relies on onResume having run first in the lifecycle.
     */
    private ApiRequest liveChannel;

    /**
     * Overs value times six, set in onDataChange; a whole multiple of six marks the end of an
     * over.
     */
    private Float ballsBowled;
    /**
     * Halves of the latest score string, written by onDataChange and read later by the delayed
     * over-summary speech, so they hold whatever the newest update set.
     */
    private String runsPart, wicketsPart;

    private TextView  headerText, ballText6, ballText5, ballText4, ballText3, ballText2, ballText1, commentsText, requiredRunRateText, ballsRemainingText,
            runsNeededText, nonStrikerNameText, nonStrikerRunsText, bowlerNameText, strikerNameText, strikerRunsText, venueText, valueToDisplayText, battingTeamText,
            runsText, runsBText, oversText, teamBNameText, marketValueTeamAText, marketValueTeamBText, favouriteTeamText, crrText, sessionText, sessionOversText, oversInSessionText, runsXText, ballsXText, messageText;
    String androidId = "";
    String seasonKey = "";
    String matchName = "";
    /**
     * Stored ad setting: "0" selects the InterstitialAd2 path and any other value the
     * InterstitialAdManager path, both when loading in onCreate and when RefreshTask shows the ad.
     */
    private String adMode;
    private ImageView backButton;
    /**
     * Holds either an InterstitialAd2 or an InterstitialAdManager and is replaced by a new
     * instance after each ad closes; RefreshTask checks its type with instanceof before casting.
     */
    private Object adManager;
    private int launchCount = 0;
    /**
     * Kept in a field so the delayed step in RefreshTask can dismiss the same dialog that
     * showAdDialog opened.
     */
    private Dialog adDialog;
    /**
     * Created on the main thread and used for every delayed step here (ad display, watch prompt,
     * over summary); removeCallbacksAndMessages(null) on exit or destroy cancels all of them at
     * once.
     */
    private Handler handler = new Handler();
    private LinearLayout scrollContainer;
    private TextView loadingText;
    /**
     * Formats the save date stored next to the cached live URL response; month names follow the
     * default locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");

    private RelativeLayout liveLayout;
    private ImageView closeLiveButton;
    private LinearLayout adContainer;
    private BannerAdLoader bannerAds;
    private NativeAdLoader horizontalAds;

    /**
     * Timer tasks run on the Timer's own thread, so the body is posted to the UI thread before it
     * reads pageState or touches dialogs.
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (pageState.equals("1")) {  // 1 means the activity is in the foreground

                        // Shows the non-cancelable wait dialog, then 3000 ms later dismisses it
                        // and shows the interstitial only if the current manager reports a loaded
                        // ad. A paused activity (pageState "0") matches neither branch, so that
                        // tick does nothing.
                        showAdDialog();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adDialog.dismiss();

                                // Each ad mode is paired with the manager type that onCreate
                                // created for it, and the instanceof checks below keep a manager
                                // of the other type from being cast.
                                if (adMode.equals("0")) {

                                    if (adManager instanceof InterstitialAd2) {
                                        InterstitialAd2 interstitial = (InterstitialAd2) adManager;

                                        if (interstitial.isAdLoaded() ) {
                                            interstitial.showInterstitial(Match_Details_Activity.this);
                                        }
                                    }

                                }
                                else {

                                    if (adManager instanceof InterstitialAdManager) {

                                        InterstitialAdManager interstitial = (InterstitialAdManager) adManager;

                                        if (interstitial.isAdLoaded()) {
                                            interstitial.showInterstitial(Match_Details_Activity.this);
                                        }
                                    }


                                }


                            }
                        }, 3000);
                    }
                    else if (pageState.equals("2")) {  // 2 means the activity is being destroyed, so stop refreshing
                        refreshTimer.cancel();
                    }
                }
            });
        }


    }

    private int lastBallIndex = 0;
    private String lastOverRate = "0.0";

    /**
     * Scheduled in onCreate; cancelled by RefreshTask once pageState is "2" and again in
     * onDestroy.
     */
    Timer refreshTimer;
    RefreshTask refreshTask;
    /**
     * Shared counter bumped both by the TextToSpeech init callback and by every playBallSound
     * call. The thresholds (above 2 in onInit, above 1 in playBallSound) keep the earliest events
     * from playing or speaking.
     */
    private int speechCounter = 0;

    private AudioManager audioManager;
    /**
     * Sample IDs returned by SoundPool.load in loadSounds; playBallSound plays one of them per
     * ball message.
     */
    private int soundStart, soundDotBall, soundSingle, soundDouble, soundFour, soundThree, soundSix, soundWide, soundWicket, soundNoBall, soundFreeHit;
    /**
     * Music stream volume as a fraction of its maximum, measured once in loadSounds and used for
     * both channels.
     */
    private float volume;
    int lastSoundStreamId = 0;
    private SoundPool soundPool;
    /**
     * Mirrors the speech switch, where checked means not muted. It is set on each switch click and
     * again in each onResume.
     */
    boolean isMuted = false;
    /**
     * False while paused; playBallSound plays a clip only while it is true.
     */
    boolean isLive = false;
    private boolean isWhatsAppInstalled;

    /**
     * Latest match message, compared with the text on screen so that only a changed message leads
     * to sound or speech.
     */
    private String lastMessage = "";

    /** For Speech **/
    private TextToSpeech tts;
    /**
     * Gate for all spoken output and for ball sounds in onDataChange. It follows the switch and is
     * forced to false in onDestroy.
     */
    private boolean speechEnabled;
    private SwitchCompat speechSwitch;


    private AppPreferences prefs;
    private CricketDatabaseHelper matchStore;

    private VideoEnabledWebView webView;
    private VideoChromeClient videoClient;

    /**
     * "1" while created or resumed, "0" after onPause, "2" after isDestroyed is called;
     * RefreshTask acts on these values.
     */
    private String pageState = "1";
    /**
     * 1 while an over-end summary may still be spoken. The summary step sets it to 0 and the next
     * mid-over update sets it back to 1.
     */
    private int overSpeechPending = 1;
    NetworkReceiver networkReceiver = new NetworkReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A permit-all thread policy keeps StrictMode from flagging or penalising disk or network
        // work on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.detail_demo_new_test_card);
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /** Network Broadcast Receiver calling */
        registerNetworkReceiver();

        // With no stored value the setting reads as "0", which selects the InterstitialAd2 path.
        adMode = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY , "0");

        adContainer = (LinearLayout) findViewById(R.id.adView);
        bannerAds = new BannerAdLoader();

        // The interstitial loader chosen here must match adMode, because RefreshTask reads
        // adManager according to the same value.
        if (adMode.equals("0")) {
            // AdMob Ads
            showInterstitialAd();
            bannerAds.loadAdMobBanner(this, adContainer);
        }
        else {
            // FaceBook Ads
            showAlternateInterstitial();
            bannerAds.loadFacebookBanner(this, adContainer);
        }

        matchStore = new CricketDatabaseHelper(this);

        /** Checking for network Connection **/
        if (!NetworkUtil.isConnected(this)) {
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
            Match_Details_Activity.this.finish();
        }

        AdManager.initialize(this);
        dataChannel = ApiClient.getInstance().getRootReference();

        prefs = new AppPreferences(this);
        // The stored counter is a numeric string; a counter never saved counts from "0".
        launchCount = Integer.parseInt(prefs.getString(prefs.shareDialogClickKey,"0")) + 1;
        prefs.saveString(prefs.shareDialogClickKey,String.valueOf(launchCount));

        // Shows the share prompt when the incremented count equals the stored threshold. For
        // example, with a threshold of "5" the fifth launch shows it, and showShareDialog resets
        // the count to "0" so the cycle starts again.
        if (prefs.getString(prefs.shareDialogKey,"").equals(prefs.getString(prefs.shareDialogClickKey,""))){
            showShareDialog();
        }

        loadSounds();

        isLive = true;
        refreshTimer = new Timer();
        refreshTask = new RefreshTask();
        // The first tick comes 10000 ms after creation and the next ones every 300000 ms (five
        // minutes).
        refreshTimer.schedule(refreshTask, 10000, 300000);

        webView = (VideoEnabledWebView) findViewById(R.id.webView);

        // bindViews must run before setupWebView and before the header is set, since both use
        // views it binds.
        bindViews();
        setupWebView();

        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Extras from the launching intent. match_name fills the header until the first update
        // replaces it with the match header.
        seasonKey = getIntent().getStringExtra("season_key");
        matchName = getIntent().getStringExtra("match_name");

        headerText.setText(matchName);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Match_Details_Activity.this.onBackPressed();
            }
        });
        /**
         * Clicking on Close Image of liveLayout
         */
        closeLiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveLayout.setVisibility(View.GONE);
                webView.loadUrl("");
            }
        });

        // Checked once at creation; showShareDialog uses the result to choose between a direct
        // share and a chooser.
        isWhatsAppInstalled = isPackageInstalled("com.whatsapp");
    }


    /**
     * Listens only for one custom broadcast action, so the receiver fires only when that action is
     * sent with a status extra. A failed registration is printed and the screen carries on without
     * it.
     */
    private void registerNetworkReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.androiderstack.broadcastreceiverdemo.NetworkChangeReceiver");
            registerReceiver(networkReceiver, filter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates a SoundPool of up to 10 simultaneous streams on the music stream and loads each raw
     * clip, keeping the returned sample IDs. volume becomes the current-to-maximum ratio, so 9 of
     * 15 gives 0.6.
     */
    private void loadSounds() {

        // Set the hardware buttons to control the music
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Load the sound

        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        soundPool.setOnLoadCompleteListener(new SoundLoadListener());

        soundStart = soundPool.load(this, R.raw.chalu, 1);
        soundDotBall = soundPool.load(this, R.raw.khali, 1);
        soundSingle = soundPool.load(this, R.raw.single, 1);
        soundDouble = soundPool.load(this, R.raw.double_run, 1);
        soundFour = soundPool.load(this, R.raw.chauka, 1);
        soundThree = soundPool.load(this, R.raw.teen, 1);
        soundSix = soundPool.load(this, R.raw.six, 1);
        soundWide = soundPool.load(this, R.raw.wide, 1);
        soundWicket = soundPool.load(this, R.raw.wicket, 1);
        soundNoBall = soundPool.load(this, R.raw.noball, 1);
        soundFreeHit = soundPool.load(this, R.raw.freehit, 1);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Get the volume
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Get the maximum volume
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = volume / maxVolume;

    }

    class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        }
    }

    /**
     * Returns true when the package manager knows the name, using NameNotFoundException as the
     * signal that it is not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try  {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Installs a VideoChromeClient that swaps the normal layout for the video layout in
     * fullscreen, enables JavaScript, sets PageClient and loads LiveActivity.liveStreamUrl. It
     * runs in onCreate and again from the watch dialog, each time installing new clients and
     * reloading the stream.
     */
    private void setupWebView() {

        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        videoClient = new VideoChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {

            }
        };

        videoClient.setFullscreenListener(new VideoChromeClient.VideoFullscreenListener() {
            @Override
            public void onFullscreenToggled(boolean fullscreen) {
                // Entering fullscreen sets FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON and dims the
                // system bars; leaving clears both flags and restores visible system UI.
                if(fullscreen){
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);

                    // SYSTEM_UI_FLAG_LOW_PROFILE exists only from API 14, hence the version check.
                    if (Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                }else{
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);

                    if (Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        this.webView.setWebChromeClient(videoClient);
        webView.getSettings().setJavaScriptEnabled(true);
        // The JavaScript bridge is added only from Jelly Bean MR1 (where page script reaches only
        // @JavascriptInterface methods) to below KitKat. Newer versions read the page with
        // evaluateJavascript in onPageFinished instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.webView.addJavascriptInterface(new ScriptInterface(), "HTMLOUT");
        }

        // PageClient decides which URLs stay inside the WebView, and it checks finished pages for
        // a missing stream.
        webView.setWebViewClient(new PageClient());
        webView.loadUrl(LiveActivity.liveStreamUrl);
    }

    /** Bind views here **/
    private void bindViews() {
        // Binds every view, wires the speech switch, starts the native ad strip, schedules the
        // watch prompt and creates the TextToSpeech engine. onDataChange writes to the views bound
        // here, so this must run before any update arrives.
        headerText = (TextView) findViewById(R.id.tv_header);

        backButton =(ImageView)findViewById(R.id.img_back);

        speechSwitch = (SwitchCompat) findViewById(R.id.speech);
        speechSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // speechEnabled and isMuted change together on each click, so turning the switch
                // off both stops speech and mutes ball clips.
                speechEnabled = speechSwitch.isChecked();

                if (speechSwitch.isChecked()) {
                    isMuted = false;
                }
                else {
                    isMuted = true;
                }
            }
        });
        // Picks up the switch's initial state before any update arrives.
        speechEnabled = speechSwitch.isChecked();

        scrollContainer = (LinearLayout) findViewById(R.id.hscrollContainer);
        loadingText = (TextView) findViewById(R.id.text_load);

        horizontalAds = new NativeAdLoader();
        horizontalAds.loadNativeAd(this, scrollContainer, "2");

        horizontalAds.setListener(new NativeAdLoader.NativeAdListener2() {
            @Override
            public void onAdLoaded2() {

            }

            @Override
            public void onAdFailedToLoad2() {

                // The failure callback may come from another thread, so hiding the empty ad strip
                // is posted to the UI thread.
                Match_Details_Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollContainer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAdClosed2() {

            }

            @Override
            public void onAdClicked2() {

            }
        });

        venueText = (TextView) findViewById(R.id.venuDetails);
        valueToDisplayText = (TextView) findViewById(R.id.valueToDisplay);
        battingTeamText = (TextView) findViewById(R.id.battingTeam);
        runsText = (TextView) findViewById(R.id.runs);
        oversText = (TextView) findViewById(R.id.overs);

        teamBNameText = (TextView) findViewById(R.id.teamBName);
        runsBText = (TextView) findViewById(R.id.runsB);
        marketValueTeamAText = (TextView) findViewById(R.id.marketValueTeamA);
        marketValueTeamBText = (TextView) findViewById(R.id.marketValueTeamB);
        favouriteTeamText = (TextView) findViewById(R.id.favouriteTeam);

        crrText = (TextView) findViewById(R.id.crr);
        sessionText = (TextView) findViewById(R.id.session);
        sessionOversText = (TextView) findViewById(R.id.sessionOvers);
        oversInSessionText = (TextView) findViewById(R.id.OversInSession);

        runsXText = (TextView) findViewById(R.id.runsx);
        ballsXText = (TextView) findViewById(R.id.ballsx);

        strikerNameText = (TextView) findViewById(R.id.strikerName);
        strikerRunsText = (TextView) findViewById(R.id.strikerruns);

        nonStrikerNameText = (TextView) findViewById(R.id.nonStrikerName);
        nonStrikerRunsText = (TextView) findViewById(R.id.nonStrikerruns);
        bowlerNameText = (TextView) findViewById(R.id.bowlername);
        commentsText = (TextView) findViewById(R.id.comments);

        ballText1 = (TextView) findViewById(R.id.txtBall1);
        ballText2 = (TextView) findViewById(R.id.txtBall2);
        ballText3 = (TextView) findViewById(R.id.txtBall3);
        ballText4 = (TextView) findViewById(R.id.txtBall4);
        ballText5 = (TextView) findViewById(R.id.txtBall5);
        ballText6 = (TextView) findViewById(R.id.txtBall6);

        requiredRunRateText = (TextView) findViewById(R.id.rrr);
        ballsRemainingText = (TextView) findViewById(R.id.ballremaining);
        runsNeededText = (TextView) findViewById(R.id.runneeded);
        messageText = (TextView) findViewById(R.id.msg);
        liveLayout = (RelativeLayout) findViewById(R.id.live_layout);
        closeLiveButton=(ImageView)findViewById(R.id.img_close_livematch);

        handler = new Handler();
        // Three minutes (3*60*1000 = 180000 ms) after binding, the watch prompt appears only if
        // LiveActivity.liveTvStatus is "1" at that moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(LiveActivity.liveTvStatus.equals("1"))
                {
                    showWatchDialog();
                }

            }
        },3*60*1000);

        /** Live Speech **/
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                // A successful init bumps the shared speechCounter. The score is spoken right away
                // only when not muted and the counter already exceeds 2, that is, when at least
                // two playBallSound calls came first.
                if (status != TextToSpeech.ERROR) {

                    speechCounter++;
                    if (!isMuted && speechCounter > 2) {
                        speakScore();
                    }
                }
            }
        });
    }

    /**
     * Speaks the message now shown in valueToDisplayText in UK English. QUEUE_FLUSH drops anything
     * still queued, so a newer announcement cuts off an older one. It does nothing while
     * speechEnabled is false.
     */
    private void speakScore() {
        if (speechEnabled) {
            tts.setLanguage(Locale.UK);
            tts.speak(valueToDisplayText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * After 2000 ms, reads the overs text and the runs and wickets halves. With overs "5.0" and
     * score "30/2" it says "Over 5.0, 30 for 2 wicket"; with wickets "0" it says "for no loss"
     * instead.
     */
    private void speakOverSummary() {
        if (speechEnabled) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overSpeechPending = 0;

                    tts.setLanguage(Locale.UK);

                    if (wicketsPart.equals("0")) {
                        tts.speak("Over " + oversText.getText().toString() + ", " + runsPart + " for no loss", TextToSpeech.QUEUE_FLUSH, null);
                    }
                    else {
                        tts.speak("Over " + oversText.getText().toString() + ", " + runsPart + " for " + wicketsPart + " wicket", TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Maps a ball message to one clip, testing the branches in order so the first match wins. It
     * plays a clip only when not muted, live, and speechCounter is above 1 after this call's own
     * increment. The very first call (counter 1, no TTS init yet) therefore only speaks the score,
     * and an unrecognised message is spoken instead of played.
     */
    private void playBallSound(String message) {

        speechCounter++;

        if (!isMuted && speechCounter > 1 && isLive) {

            if (message.contains("Ball Started") || message.equals("BALL") || message.equals("Ball")) {
                lastSoundStreamId = soundPool.play(soundStart, volume, volume, 1, 0, 1f);
            }
            else if (message.contains("0 Run") || message.equals("0")) {
                lastSoundStreamId = soundPool.play(soundDotBall, volume, volume, 1, 0, 1f);
            }
            else if (message.contains("1 Run") || message.equals("1")) {
                lastSoundStreamId = soundPool.play(soundSingle, volume, volume, 1, 0, 1f);
            }
            else if (message.contains("2 Runs") || message.equals("2")) {
                lastSoundStreamId = soundPool.play(soundDouble, volume, volume, 1, 0, 1f);
            }
            else if (message.contains("3 Runs") || message.equals("3")) {
                lastSoundStreamId = soundPool.play(soundThree, volume, volume, 1, 0, 1f);
            }
            else if (message.contains("4 Runs") || message.equals("4-4-4") || message.equals("4-4-4-4") || message.equals("4")) {
                lastSoundStreamId = soundPool.play(soundFour, volume, volume, 1, 0, 1f);
            }
            else if (message.contains("6 Runs") || message.equals("6-6-6") || message.equals("6-6-6-6") || message.equals("6")) {
                lastSoundStreamId = soundPool.play(soundSix, volume, volume, 1, 0, 1f);
            }
            else if (message.contains("NB") || message.contains("0NB") || message.contains("1NB") || message.contains("2NB") || message.contains("3NB") || message.contains("4NB") || message.contains("6NB")) {
                lastSoundStreamId = soundPool.play(soundNoBall, volume, volume, 1, 0, 1f);
            }
            else if (message.contains("Wide") || message.contains("0 Wide") || message.contains("1 Wide") || message.contains("2 Wide") || message.contains("3 Wide") || message.contains("4 Wide")) {
                lastSoundStreamId = soundPool.play(soundWide, volume, volume, 1, 0, 1f);
            }
            else if (message.contains("Freehit")) {
                lastSoundStreamId = soundPool.play(soundFreeHit, volume, volume, 1, 0, 1f);
            }
            else if (message.contains("Out") || message.contains("out") || message.contains("WICKET") || message.contains("wicket") || message.contains("Wicket") || message.contains("Catch Out") || message.contains("L B W Out") || message.contains("Bowled Out") || message.contains("Out Stumpped") || message.contains("Hit-Wicket Out") || message.contains("Retired Hurt Out")) {
                lastSoundStreamId = soundPool.play(soundWicket, volume, volume, 1, 0, 1f);
            }
            else {
                speakScore();
            }
        }
        else if (!isMuted) {
            // Otherwise announce the score instead of playing a ball sound
            speakScore();
        }
    }

/**
 * Called for each live channel update while resumed. It deserialises MatchData, fills every score
 * view, plays a sound when the message text changes, speaks an over summary at over ends and
 * redraws the last-six-balls row. The overs value must parse as a float, since that parse is
 * outside any try block.
 */
@Override
public void onDataChange(final ApiResponse response) {

    final MatchData match = response.getValue(MatchData.class);

    headerText.setText(match.getHeader());
    venueText.setText(match.getTitle());

    lastMessage = match.getMessage();

    // Comparing with the text already on screen means that an update repeating the same message
    // leads to no sound or speech.
    if (!lastMessage.equals(valueToDisplayText.getText().toString())) {
        valueToDisplayText.setText(match.getMessage());
        if (speechEnabled) {
            String message = valueToDisplayText.getText().toString();
            isLive = true;
            playBallSound(message);
        }
    }
    battingTeamText.setText(match.getTeam_name_A());
    oversText.setText(match.getOver());

    // Checking for Overs..
    String scores[] = match.getScore().split("/");
    // For example, "120/3" gives runsPart "120" and wicketsPart "3".
    runsPart = scores[0];
    // A score with no slash, such as "0", has no wickets part and counts as no wicket down.
    wicketsPart = scores.length > 1 ? scores[1] : "0";

    // Overs are multiplied as a decimal. "5.0" gives 30, a multiple of 6, so the summary may be
    // spoken. "5.3" gives about 31.8, not a multiple, so the pending flag is set again for the
    // next over end. An overs value of "0" skips both branches.
    ballsBowled = (Float.parseFloat(match.getOver()) * 6.0f);

    if (ballsBowled != 0) {
        if (ballsBowled % 6 == 0) {
            if (overSpeechPending == 1) {
                if (speechEnabled) {
                    isLive = true;
                    speakOverSummary();
                }
            }
        }
        else {
            overSpeechPending = 1;
        }
    }

    runsText.setText(match.getScore());

    teamBNameText.setText(match.getTeam_name_B());
    runsBText.setText(match.getTeam_score_B());
    marketValueTeamAText.setText(match.getMarketrate_A());
    marketValueTeamBText.setText(match.getMarketrate_B());
    favouriteTeamText.setText(match.getFavourite());

    try {

        float currentRunRate = 0;

        if (!match.getScore().equals("0")) {
            // The current rate divides the runs part of the score by the overs value as floats.
            // For example, "30/2" with over "5.0" gives 6. A parse failure falls through to the
            // catch and shows "0.0".
            float runs = Float.valueOf(match.getScore().split("/")[0]);
            float overs = Float.valueOf(match.getOver());

            currentRunRate = runs / overs;
        }

        // At most two decimals are kept, so 45 runs in 7.0 overs (6.428…) shows as "6.43".
        DecimalFormat formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits(2);
        crrText.setText(formatter.format(currentRunRate));
    }
    catch (Exception ex) {
        crrText.setText("0.0");
    }

    sessionText.setText(match.getSession_A());
    sessionOversText.setText(match.getSession_B());
    oversInSessionText.setText(match.getSession_over());
    runsXText.setText(match.getRun_X());
    ballsXText.setText(match.getBall_X());

    strikerNameText.setText(match.getBatsman_name_1());
    strikerRunsText.setText(match.getBatsman_score_1());

    nonStrikerNameText.setText(match.getBatsman_name_2());
    nonStrikerRunsText.setText(match.getBatsman_score_2());

    bowlerNameText.setText(match.getBowler_name());
    commentsText.setText(match.getComment());

    // showLastSixBalls reads entries 0 to 5, so the string needs six slash-separated parts.
    // "1//4/6/0/2" gives six entries, with the empty one shown as "-". String.split drops trailing
    // empty parts, so a string ending in "/" yields fewer entries.
    String[] balls = match.getLast6balls().split("/");

    showLastSixBalls(balls);


    requiredRunRateText.setText(match.getRequire_rr());
    ballsRemainingText.setText(match.getBall_required());
    runsNeededText.setText(match.getRun_needed());
    // The message is rendered as HTML, and LinkMovementMethod makes any links in it tappable.
    messageText.setText(Html.fromHtml(match.getMsg()));
    messageText.setMovementMethod(LinkMovementMethod.getInstance());
}

    @Override
    public void onResume() {
        super.onResume();

        pageState = "1";
        // Resuming sets pageState back to "1" and isLive to true, so the timer's ad steps and the
        // ball clips take effect again.
        isLive = true;

        if (speechSwitch.isChecked()) {
            isMuted = false;
        }
        else {
            isMuted = true;
        }

        // The live channel listener is added on each resume and removed on pause, and
        // onDataChange receives its updates.
        liveChannel = ApiClient.getInstance().getReference("EA_Cricket_Line");

        liveChannel.addListener(this);
    }

    @Override
    public void onCancelled(ApiError error) {

    }

    /**
     * Any call to this query marks pageState "2", after which the next RefreshTask tick cancels
     * the timer; the returned value comes unchanged from the superclass.
     */
    @Override
    public boolean isDestroyed() {
        pageState = "2";

        return super.isDestroyed();
    }

    @Override
    public void onDestroy() {

        // Cleared first so that speakScore and speakOverSummary schedule nothing more during
        // teardown.
        speechEnabled = false;

        // tts is created in bindViews; stop ends the current utterance and shutdown releases the
        // engine.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        /**
         * Unregister Network Broadcast Receiver
         */
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The refresh timer, the delayed watch prompt, ad step and over summary, and the sounds
        // end with the activity.
        refreshTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        soundPool.release();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Sets pageState "0" so that timer ticks while paused do nothing, stops ball clips through
        // isLive, and detaches from the channel taken in onResume.
        super.onPause();

        pageState = "0";
        isLive = false;
        liveChannel.removeListener(this);
    }

    /**
     * Api Calling for getting LiveUrl
     */
    private void fetchLiveUrl(String keyId) {
        // Posts to the /getliveurl endpoint with the app type header and the key as a query
        // parameter. On success the raw response is encrypted with ApiUrls.getKey and stored: the
        // first cached row is updated with the date and data, or a new row is saved when none
        // exists. handleUrlResponse then loads the new URL. An encryption failure is printed and
        // the URL is still handled; request errors are only logged.
        ApiRequest2.post(ApiUrls.buildApiUrl("/getliveurl"))
                .addHeader(AppConstants.appType, "" + AppConstants.appTypeId)
                .addQueryParameter(AppConstants.apiKey, keyId)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        List<LiveDataItem> matchList = matchStore.loadLiveData(Match_Details_Activity.this);

                        LiveDataItem liveItems = null;

                        if (matchList != null && matchList.size() > 0 ) {
                            liveItems = matchList.get(0);
                        }

                        if(liveItems != null){
                            try {
                                matchStore.updateLiveData(liveItems.getId(),currentDateText(), AesUtil.encrypt(response.toString(),ApiUrls.getKey(Match_Details_Activity.this) ));
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            try {
                                matchStore.saveLiveData( currentDateText(), AesUtil.encrypt(response.toString(),ApiUrls.getKey(Match_Details_Activity.this) ));
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                        }
                        handleUrlResponse(response);
                    }

                    @Override
                    public void onError(RequestError error) {
                        Log.e("Error", ""+error);
                    }
                });
    }

    /**
     * Goes on only when ResponseState.error is the string "false". Each entry of the Url array
     * overwrites LiveActivity.liveStreamUrl with its value2, with backslashes turned into forward
     * slashes (a\b becomes a/b), clears the WebView cache and loads it, so with several entries
     * the last one stays loaded. Malformed JSON is printed and ignored.
     */
    private void handleUrlResponse(JSONObject response){
        try {
            JSONObject responseState = response.getJSONObject("ResponseState");
            if(responseState.getString("error").equals("false")){
                JSONArray jArray = response.getJSONArray("Url");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject urlEntry = jArray.getJSONObject(i);
                    urlEntry.getString("key");
                    LiveActivity.liveStreamUrl = urlEntry.getString("value2");
                    LiveActivity.liveStreamUrl = LiveActivity.liveStreamUrl.replace("\\","/");
                    webView.clearCache(true);
                    webView.loadUrl(LiveActivity.liveStreamUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only URLs that start with the livestream prefix inside the WebView and hands every
     * other URL to an ACTION_VIEW intent.
     */
    class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A page start outside the prefix also hides the stream panel before the external
            // viewer opens; a failed launch, such as no matching activity, is printed.
            try {
                    if (!url.startsWith("http://livestream.example")){
                        liveLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Both paths hand the page's HTML to checkPageContent, so a "404 Not Found" page is
            // handled the same way on every API level that has the bridge (see setupWebView).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The result arrives as a JSON-encoded string, which still contains the 404 text
                // when the page does.
                view.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String html) {
                        checkPageContent(html);
                    }
                });
            }
            else {
                // This javascript: URL calls processHTML on the HTMLOUT bridge with the page
                // markup wrapped in head tags.
                webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Returning true keeps the WebView from loading a URL already sent to another app,
                // and false lets the WebView load it. An exception while launching also ends in
                // false.
                if (!url.startsWith("http://livestream.example")){

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                else {
                    return false;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }
    }

    class ScriptInterface {
        @JavascriptInterface
        public void processHTML(String html) {
            checkPageContent(html);
        }
    }

    /**
     * A null page, or one without "404 Not Found", leaves the stream as it is. Otherwise the key
     * stored in the "GCM" preferences file is sent to fetchLiveUrl to get a replacement URL.
     */
    private void checkPageContent(String html) {
        if (html != null && html.contains("404 Not Found")){
            String keyId = getSharedPreferences("GCM", Context.MODE_PRIVATE).getString(AppConstants.apiKey, "");
            fetchLiveUrl(keyId);
        }
    }

    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a "status" extra on the broadcast: "NotConnected" shows a toast and hides
            // the stream panel, and other values do nothing.
            if (intent.getStringExtra("status").equals("NotConnected")) {
                Toast.makeText(Match_Details_Activity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                liveLayout.setVisibility(View.GONE);
            }
        }
    }

    /** Show Last Six Balls **/
    private void showLastSixBalls(String[] balls) {

        // Entries 0 to 5 fill ball views 1 to 6 in order, so the array must hold at least six
        // entries.
        setBallView(balls[0], ballText1);
        setBallView(balls[1], ballText2);
        setBallView(balls[2], ballText3);
        setBallView(balls[3], ballText4);
        setBallView(balls[4], ballText5);
        setBallView(balls[5], ballText6);
    }

    /**
     * Entries from String.split are never null, so only the literal text "null" or an empty entry
     * shows the blank "-" marker. Matching ignores case: "W" and the listed two-letter codes get
     * the red ball, "4" the blue one, "6" the green one, and anything else the plain ball with its
     * own text.
     */
    void setBallView(String ball, TextView textView) {

        if ("null".equals(ball) || ball.length() <= 0) {
            textView.setText("-");
            textView.setBackgroundResource(R.drawable.ic_ball);
            textView.setTextColor(getResources().getColor(R.color.dark_gray_2));
        }
        else {
            textView.setText(ball);

            if (ball.equalsIgnoreCase("W")) {
                textView.setBackgroundResource(R.drawable.ic_ball_red);
                textView.setTextColor(getResources().getColor(R.color.black));

            }else if(ball.equalsIgnoreCase("HW") || ball.equalsIgnoreCase("HW") || ball.equalsIgnoreCase("LB") || ball.equalsIgnoreCase("CO") || ball.equalsIgnoreCase("BO") || ball.equalsIgnoreCase("RO") || ball.equalsIgnoreCase("SO")){
                textView.setBackgroundResource(R.drawable.ic_ball_red);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setText("W");
            }
            else if (ball.equalsIgnoreCase("4")) {

                textView.setBackgroundResource(R.drawable.ic_ball_blue);
                textView.setTextColor(getResources().getColor(R.color.black));
            }
            else if (ball.equalsIgnoreCase("6")) {

                textView.setBackgroundResource(R.drawable.ic_ball_green);
                textView.setTextColor(getResources().getColor(R.color.dark_gray_2));
            }
            else {
                textView.setBackgroundResource(R.drawable.ic_ball);
                textView.setTextColor(getResources().getColor(R.color.dark_gray_2));
            }
        }
    }

    /**
     * Creates a new InterstitialAdManager, stores it in adManager and starts loading. When an ad
     * is dismissed, the listener calls this method again, so later RefreshTask ticks find a fresh
     * manager.
     */
    public void showAlternateInterstitial(){

        adManager = new InterstitialAdManager();

        InterstitialAdManager interstitial = (InterstitialAdManager)adManager;

        interstitial.setListener(new InterstitialAdManager.InterstitialAdListener2() {
            @Override
            public void onAdLoaded2() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            @Override
            public void onError2() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            @Override
            public void onInterstitialDismissed2() {
                Log.e("TAG", "Interstitial ad Close.");
                showAlternateInterstitial();
            }

            @Override
            public void onInterstitialDisplayed2() {
                Log.e("TAG", "Interstitial ad Open.");
            }
        });

        interstitial.loadInterstitial(this);
    }

    /**
     * Same cycle for InterstitialAd2: create, store in adManager, load, and create again from
     * onAdClosed so the next timer tick has a new ad to check.
     */
    public void showInterstitialAd(){

        adManager = new InterstitialAd2();

        InterstitialAd2 interstitial = (InterstitialAd2)adManager;

        interstitial.setListener(new InterstitialAd2.AdmobInterstitialListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            @Override
            public void onAdFailedToLoad() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            @Override
            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }

            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                showInterstitialAd();
            }
        });

        interstitial.loadInterstitial(this);
    }

    @Override
    public void onBackPressed() {
        // While the stream panel is visible, back asks for confirmation instead of leaving.
        if (liveLayout.getVisibility() == View.VISIBLE) {
            showExitDialog();
        }
        else {
            super.onBackPressed();
            // After the normal back handling, the WebView is loaded with an empty URL and all
            // pending handler steps are cancelled.
            webView.loadUrl("");
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Formats the current time with dateFormat (two-digit day, short month name, four-digit year)
     * and echoes the raw time to standard output.
     */
    private String currentDateText() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        return dateFormat.format(c.getTime());
    }

    /**
     * Cancelable confirmation dialog. Yes loads the WebView with an empty URL, cancels pending
     * handler steps and finishes the activity; No only cancels the dialog.
     */
    public void showExitDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.exit_dialog);
        TextView noButton = (TextView) dialog.findViewById(R.id.txtNoExit);
        TextView yesButton = (TextView)dialog.findViewById(R.id.txtYesExit);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                webView.loadUrl("");
                handler.removeCallbacksAndMessages(null);
                Match_Details_Activity.this.finish();

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Non-cancelable, so the user cannot dismiss it. Each call creates and stores a new dialog,
     * which RefreshTask dismisses 3000 ms later.
     */
    public void showAdDialog(){
        adDialog = new Dialog(this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setCancelable(false);
        adDialog.setContentView(R.layout.showing_ad);
        adDialog.show();
    }

    private void showShareDialog() {
        // Resets the launch counter to "0" first, so the next prompt comes after the same number
        // of launches again.
        prefs.saveString(prefs.shareDialogClickKey, "0");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_dialog);

        TextView shareBtn = (TextView) dialog.findViewById(R.id.txtRateNow);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Both branches share the sharing string plus the app's store link as plain text;
                // when the package found by isWhatsAppInstalled is present the intent is limited
                // to it, otherwise the chooser lists any app that accepts text.
                if (isWhatsAppInstalled) {
                    Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Title Of The Post");
                    String sAux = getString(R.string.sharing) + " https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(sendIntent, "Share link!"));
                }
                else {
                    Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Title Of The Post");
                    String sAux = getString(R.string.sharing) + " https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(sendIntent, "Share link!"));
                }
            }
        });

        dialog.show();
    }

    /**
     * Transparent, and not dismissed by touches outside it. Its button either opens the stream
     * panel or reports a busy server.
     */
    private void showWatchDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.watch_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView shareBtn = (TextView) dialog.findViewById(R.id.txtRateNow);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // liveTvStatus is checked again at click time, since it may have changed while the
                // prompt was open. "1" reruns setupWebView and shows the panel.
                if(LiveActivity.liveTvStatus.equals("1"))
                {
                    setupWebView();
                    liveLayout.setVisibility(View.VISIBLE);

                }
                else
                {
                    liveLayout.setVisibility(View.GONE);
                    Toast.makeText(Match_Details_Activity.this,"Server is busy, due to heavy traffic",Toast.LENGTH_SHORT).show();
                }

            }
        });

        dialog.show();
    }
}
