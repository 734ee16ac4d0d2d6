/*
 * Exercises the live-line match screen against the seeded test server. It covers score fields
 * filled from the node, the stream reload when the page reports 404, live updates on the score
 * node, and what stops once the screen is left. openLine builds the screen with season and match
 * extras, and tests wait for the runs text to read 92/2 as the sign the first update arrived.
 * Tests that rewrite the score node restore it in finally, since later tests expect 92/2.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.activity.LiveActivity;
import com.taldalio.CricketLiveLine.activity.Match_Details_Activity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveLineTest extends ServerTest {

    /**
     * The cast is unchecked, so the id must name a TextView in the activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theLiveLineShowsTheNodeAndANotFoundStreamFetchesACachedNewUrl() throws Exception {
        // Opening the home screen first stores the live-TV URL that this screen's web view loads.
        HomeTest.openHome();
        ActivityController<Match_Details_Activity> controller = openLine();
        Match_Details_Activity line = controller.get();
        await(() -> text(line, R.id.runs).equals("92/2"));
        assertEquals("India vs England, 2nd T20I", text(line, R.id.tv_header));
        assertEquals("4 Runs", text(line, R.id.valueToDisplay));
        assertEquals("Rohan Kulkarni", text(line, R.id.strikerName));
        assertEquals("W", text(line, R.id.txtBall4));
        // The rate is the runs over the overs figure, as the screen computes it: 92 / 10.3.
        assertEquals("8.93", text(line, R.id.crr));

        WebView web = line.findViewById(R.id.webView);
        assertEquals("http://livestream.example/live/1", shadowOf(web).getLastLoadedUrl());
        // Simulates the page finishing. The screen then reads the page through JavaScript, and the
        // captured callback is fed a not-found body.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://livestream.example/live/1");
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("<h1>404 Not Found</h1>");
        // The cleared cache marks that a new URL was fetched, while the last loaded URL here is
        // still the node's.
        await(() -> shadowOf(web).wasClearCacheCalled());
        assertEquals("http://livestream.example/live/1", shadowOf(web).getLastLoadedUrl());
        Context context = RuntimeEnvironment.getApplication();
        // One cached row shows the fetched reply was written to the local database.
        assertEquals(1, new CricketDatabaseHelper(context).loadLiveData(context).size());
        // Paused, its five-minute ad timer shows nothing over later tests.
        controller.pause().stop().destroy();
    }

    private static ActivityController<Match_Details_Activity> openLine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Match_Details_Activity.class)
                .putExtra("season_key", "s1").putExtra("match_name", "India vs England");
        return Robolectric.buildActivity(Match_Details_Activity.class, intent).setup();
    }

    @Test
    public void opensBeforeAnyShareCountIsSavedAndShowsAScoreOfZero() throws Exception {
        // No openHome here, so the screen opens before any share count has been saved.
        Match_Details_Activity line = openLine().get();
        await(() -> text(line, R.id.runs).equals("92/2"));
        try {
            // A bare 0 carries no wickets or overs; the runs field shows it as is and the rate
            // shows 0.
            put("EA_Cricket_Line/score", "\"0\"");
            // Advancing the main looper three seconds gives a timed refresh the chance to pick up
            // the change.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            await(() -> text(line, R.id.runs).equals("0"));
            assertEquals("0", text(line, R.id.crr));
        } finally {
            put("EA_Cricket_Line/score", "\"92/2\"");
        }
    }

    @Test
    public void leftOtherThanByBackItFollowsNoUpdatesAndShowsNoPromptAndItsTimerEnds() throws Exception {
        LiveActivity.liveTvStatus = "1";
        ActivityController<Match_Details_Activity> controller = openLine();
        Match_Details_Activity line = controller.get();
        await(() -> text(line, R.id.runs).equals("92/2"));
        // The screen is left through the lifecycle, not back, before the score changes.
        controller.pause().stop().destroy();
        try {
            put("EA_Cricket_Line/score", "\"98/2\"");
            // Three minutes of looper time, a real second for background timers, then another
            // idle, so any late update or dialog would have landed by the checks.
            ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("92/2", text(line, R.id.runs));
            assertNull(ShadowDialog.getLatestDialog());
            // The private timer is read reflectively. Timer.schedule throws IllegalStateException
            // once a timer is cancelled, which shows the timer was stopped on destroy.
            Timer timer = ReflectionHelpers.getField(line, "refreshTimer");
            assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 0));
        } finally {
            put("EA_Cricket_Line/score", "\"92/2\"");
        }
    }
}
