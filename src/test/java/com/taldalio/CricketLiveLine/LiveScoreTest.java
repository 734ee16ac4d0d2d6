/*
 * Drives the live score tab of the match detail screen for match m105 against the test server.
 * Each test changes fields under the match's node and checks what the tab shows, speaks, plays,
 * charges or opens. Before each test the node's whole JSON is read, and afterwards it is written
 * back, so one test's changes are undone before the next. The live helper opens the screen on
 * status 1 and waits for the starting score 92/2, so every test begins from a loaded tab. Timers
 * are mostly driven by advancing the main looper's clock instead of waiting in real time.
 */
package com.taldalio.CricketLiveLine;

import static com.taldalio.CricketLiveLine.MatchDetailTest.open;
import static com.taldalio.CricketLiveLine.MatchDetailTest.tab;
import static com.taldalio.CricketLiveLine.MatchDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.activity.Detail_Pager_Activity;

import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveScoreTest extends ServerTest {

    /**
     * Path of the match's node; the put calls below append a field name to it, as in NODE +
     * "/score".
     */
    private static final String NODE = "MII_Multiple_LiveLine/m105";
    private String original;

    @Before
    public void keepTheNode() throws Exception {
        // A Scanner with the \A delimiter reads the whole stream as one token, so original holds
        // the node's full JSON text.
        try (Scanner in = new Scanner(new URL(server.url() + "/v1/" + NODE + ".json").openStream(), "UTF-8")) {
            original = in.useDelimiter("\\A").next();
        }
    }

    @After
    public void restoreTheNode() throws Exception {
        // Writes the saved text back whole, which also undoes fields a test added.
        put(NODE, original);
    }

    private static LiveScoreDetailFragment live() throws Exception {
        Detail_Pager_Activity activity = open("m105", "1").get();
        // Status "1" must open the pager on page 1, the live score tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        LiveScoreDetailFragment live = tab(activity, LiveScoreDetailFragment.class);
        // Data arrives asynchronously, so the helper waits for the runs view instead of reading it
        // at once.
        await(() -> text(live, R.id.runs).equals("92/2"));
        return live;
    }

    /**
     * Needs the dialog's layout to have a TextView with id title.
     */
    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theScoreFollowsTheNodeIntoANewOver() throws Exception {
        LiveScoreDetailFragment live = live();
        put(NODE + "/score", "\"98/2\"");
        put(NODE + "/run_needed", "\"71\"");
        // "6/////" holds one ball, 6, and five empty slots; the test expects the first ball view
        // to show 6 and the sixth a dash.
        put(NODE + "/last6balls", "\"6/////\"");
        // Advances the main looper's clock three seconds, so work the fragment posted with a delay
        // runs now.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await(() -> text(live, R.id.runneeded).equals("71"));
        assertEquals("98/2", text(live, R.id.runs));
        assertEquals("6", text(live, R.id.txtBall1));
        assertEquals("-", text(live, R.id.txtBall6));
    }

    @Test
    public void withSpeechOnBallsPlayTheirSoundAndTheRestIsSpoken() throws Exception {
        LiveScoreDetailFragment live = live();
        TextToSpeech tts = ReflectionHelpers.getField(live, "tts");
        SoundPool sounds = ReflectionHelpers.getField(live, "soundPool");
        // The shadow speech engine never reports readiness by itself, so the init listener is
        // called with SUCCESS by hand before speech is switched on.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        live.getView().findViewById(R.id.speech).performClick();
        live.getView().findViewById(R.id.market_sound).performClick();

        put(NODE + "/message", "\"Rain stops play\"");
        put(NODE + "/marketrate_A", "\"50\"");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After the rate change the spoken text is "50 48", so the test waits for that and then
        // checks that the message was also spoken.
        await(() -> shadowOf(tts).getSpokenTextList().contains("50 48"));
        assertTrue(shadowOf(tts).getSpokenTextList().contains("Rain stops play"));

        // A message naming a six goes to the sound pool instead of the speech engine; the test
        // expects the six sound to play.
        put(NODE + "/message", "\"6 Runs\"");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await(() -> shadowOf(sounds).wasResourcePlayed(R.raw.six));
    }

    @Test
    public void coinsAreExplainedOnFirstOpenAndFiveMinutesCost100() throws Exception {
        LiveScoreDetailFragment live = live();
        // Right after the first open, the coin explainer is the latest dialog and the balance
        // reads 100.
        assertEquals("What are Coins ?", title(ShadowDialog.getLatestDialog()));
        assertEquals("100", text(live, R.id.coin));
        live.getView().findViewById(R.id.img_coin).performClick();
        Dialog earn = ShadowDialog.getLatestDialog();
        assertEquals("Earn Coin", title(earn));
        earn.findViewById(R.id.thanks).performClick();

        // Leaves one second of the timed span, so a few looper advances finish it without
        // simulating minutes.
        live.elapsedTime = live.maxDuration - 1000;
        await(() -> {
            // Each poll moves the clock 100 ms, letting the fragment's timer tick until the
            // balance reads 0.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return text(live, R.id.coin).equals("0");
        });
        assertEquals("Coins Exhausted", title(ShadowDialog.getLatestDialog()));
        // The empty balance is also stored; the read uses -1 as default, so a missing key fails
        // the check.
        assertEquals(0, PrefsHelper.getInt(AdConfig.coinsKey, -1));
    }

    @Test
    public void afterFourMinutesTheWatchDialogOpensTheLiveStream() throws Exception {
        LiveScoreDetailFragment live = live();
        // Four minutes of looper time bring up the watch prompt; its txtRateNow button shows the
        // static liveLayout.
        ShadowLooper.idleMainLooper(240, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtRateNow).performClick();
        assertEquals(View.VISIBLE, LiveScoreDetailFragment.liveLayout.getVisibility());
        live.getView().findViewById(R.id.img_close_livematch).performClick();
        assertEquals(View.GONE, LiveScoreDetailFragment.liveLayout.getVisibility());
    }

    @Test
    public void theShareDialogComesAtTheShareCountAndSharesTheStoreLink() throws Exception {
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // open() stores the click key as "0"; setting the dialog key to "1" here makes the share
        // dialog the one shown on open.
        preferences.saveString(preferences.shareDialogKey, "1");
        LiveScoreDetailFragment live = live();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtRateNow).performClick();
        Intent chooser = shadowOf(live.getActivity()).getNextStartedActivity();
        // The started intent is a chooser whose EXTRA_INTENT carries the actual ACTION_SEND
        // intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.taldalio.CricketLiveLine"));
    }

    @Test
    public void aNotFoundStreamPageFetchesTheLiveUrlAndCachesItEncrypted() throws Exception {
        live();
        Context app = RuntimeEnvironment.getApplication();
        // The WebView and this interface are static on the fragment; page HTML reaches the
        // fragment through the interface registered as HTMLOUT.
        LiveScoreDetailFragment.MyJavaScriptInterface page = (LiveScoreDetailFragment.MyJavaScriptInterface)
                shadowOf(LiveScoreDetailFragment.webView).getJavascriptInterface("HTMLOUT");
        for (int i = 0; i < 2; i++) {
            LiveScoreDetailFragment.webView.loadUrl("http://livestream.example/gone");
            // Feeds a 404 page as if the loaded page had reported its HTML, which makes the
            // fragment fetch the live URL and load it.
            page.processHTML("<head></head><body><h1>404 Not Found</h1></body>");
            await(() -> "http://livestream.example/live/1".equals(shadowOf(LiveScoreDetailFragment.webView).getLastLoadedUrl()));
        }
        // The second reply was written over the first, which the fragment read back to find.
        List<LiveDataItem> cache = new CricketDatabaseHelper(app).loadLiveData(app);
        assertEquals(1, cache.size());
        // showData holds the cached reply as JSON text; the first entry of its Url array carries
        // the stream address in value2.
        JSONObject reply = new JSONObject((String) ReflectionHelpers.getField(cache.get(0), "showData"));
        assertEquals("http://livestream.example/live/1", reply.getJSONArray("Url").getJSONObject(0).getString("value2"));
    }

    @Test
    public void leftOtherThanByBackItFollowsNoUpdatesAndShowsNoWatchPrompt() throws Exception {
        ActivityController<Detail_Pager_Activity> controller = open("m105", "1");
        TextView runs = tab(controller.get(), LiveScoreDetailFragment.class).getView().findViewById(R.id.runs);
        await(() -> runs.getText().toString().equals("92/2"));
        Dialog shown = ShadowDialog.getLatestDialog();
        // Ends the activity through its lifecycle instead of back, then changes the score and lets
        // four minutes of looper time pass.
        controller.pause().stop().destroy();
        put(NODE + "/score", "\"98/2\"");
        ShadowLooper.idleMainLooper(240, TimeUnit.SECONDS);
        // A real pause gives any background thread time to post its result, and the second idle
        // runs what it posted.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("92/2", runs.getText().toString());
        // The same dialog instance means no watch prompt or other dialog appeared after the screen
        // went away.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}
