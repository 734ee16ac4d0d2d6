/*
 * Tests the live-TV screen, opened with the URL that HomeTest.openHome leaves in LiveActivity's
 * static field. It covers the share prompt, driven by a stored click counter against the node's
 * share count, and the 404 path that fetches a new stream URL and caches the reply. It also covers
 * the banner class chosen by the ad-network setting, and the poll timer ending when the screen is
 * destroyed.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.taldalio.CricketLiveLine.activity.LiveActivity;
import com.taldalio.CricketLiveLine.activity.LiveMatchTv;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveMatchTvTest extends ServerTest {

    /** Live TV as Match Info's Watch Now opens it: with the URL the home screen read from the live-TV node. */
    private LiveMatchTv open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatchTv.class)
                .putExtra("value", LiveActivity.liveTvUrl);
        return Robolectric.buildActivity(LiveMatchTv.class, intent).setup().get();
    }

    @Test
    public void shareDialogShowsWhenTheHomeSeededCounterReachesTheNodesShareCount() throws Exception {
        // openHome stores share count 5, and each open adds one to the click counter.
        AppPreferences preferences = new AppPreferences(HomeTest.openHome());
        // Four opens take the counter to 4, one short of 5, so no dialog shows yet.
        for (int i = 1; i < 5; i++) {
            open();
        }
        assertEquals("4", preferences.getString(preferences.shareDialogClickKey, ""));
        assertTrue(ShadowDialog.getLatestDialog() == null);
        // The fifth open reaches 5, so the prompt shows and the counter resets to 0.
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("0", preferences.getString(preferences.shareDialogClickKey, ""));
    }

    @Test
    public void theStreamPlaysAndANotFoundPageFetchesACachedNewUrl() throws Exception {
        HomeTest.openHome();
        WebView web = open().findViewById(R.id.webView);
        assertEquals("http://livestream.example/live/1", shadowOf(web).getLastLoadedUrl());

        // This is the JavaScript bridge registered as HTMLOUT. Calling its processHTML with a 404
        // body follows the same path the page's script would.
        Object page = shadowOf(web).getJavascriptInterface("HTMLOUT");
        // Each pass must end with the fetched URL loaded, and the second pass meets the row cached
        // by the first.
        for (int i = 0; i < 2; i++) {
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            ReflectionHelpers.callInstanceMethod(page, "processHTML",
                    ReflectionHelpers.ClassParameter.from(String.class, "<h1>404 Not Found</h1>"));
            await(() -> "http://stream.example/live/1".equals(shadowOf(web).getLastLoadedUrl()));
        }
        // Each reply is stored encrypted; the second finds the first row and replaces it.
        Context context = RuntimeEnvironment.getApplication();
        List<LiveDataItem> rows = new CricketDatabaseHelper(context).loadLiveData(context);
        assertEquals(1, rows.size());
        // showData is parsed as JSON, so loadLiveData hands the reply back readable.
        JSONObject reply = new JSONObject((String) ReflectionHelpers.getField(rows.get(0), "showData"));
        assertEquals("http://stream.example/live/1", reply.getJSONArray("Url").getJSONObject(0).getString("value"));
    }

    @Test
    public void adNetworkSettingChoosesTheBanner() throws Exception {
        HomeTest.openHome();
        LinearLayout banner = open().findViewById(R.id.banner_container);
        // With the default setting, the first child is the AdView from the com.google package.
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // Setting 1 switches screens opened afterwards to the other network's AdView.
        PrefsHelper.putString(AdConfig.AD_NETWORK_KEY, "1");
        banner = open().findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void leavingEndsItsAdTimer() {
        ActivityController<LiveMatchTv> controller = Robolectric.buildActivity(LiveMatchTv.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveMatchTv.class).putExtra("value", "http://stream.example/live/1")).setup();
        controller.pause().stop().destroy();
        // As on the live line, a cancelled timer rejects new tasks with IllegalStateException,
        // which shows it ended on destroy.
        Timer timer = ReflectionHelpers.getField(controller.get(), "pollTimer");
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }
}
