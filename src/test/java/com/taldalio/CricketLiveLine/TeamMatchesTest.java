package com.taldalio.CricketLiveLine;

import static com.taldalio.CricketLiveLine.FixturesTest.serveADayWithNoFixtures;
import static com.taldalio.CricketLiveLine.FixturesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.taldalio.CricketLiveLine.FixtureModule.Activity.TeamMatchesActivity;
import com.taldalio.CricketLiveLine.activity.Detail_Pager_Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeamMatchesTest extends ServerTest {

    private TeamMatchesActivity activity;

    /** As a row of the fixtures' team list opens it. */
    private RecyclerView open(String id, String team) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamMatchesActivity.class)
                .putExtra("id", id).putExtra("team", team).putExtra("adsVisibility", false);
        activity = Robolectric.buildActivity(TeamMatchesActivity.class, intent).setup().get();
        return activity.findViewById(R.id.team_matches_recyclerview);
    }

    @Test
    public void scrollingLoadsTheEarlierPageAndNoPageRepeats() throws Exception {
        final RecyclerView list = open("indw", "India Women");
        assertEquals("India Women", ((TextView) activity.findViewById(R.id.team_name_in_team_matches_bar)).getText().toString());
        await(() -> texts(list).containsAll(Arrays.asList("SUN, 16 MAR", "ENG-W", "IND-W", "TUE, 18 MAR")));

        // A scroll down and back to the top asks for the earlier page. It repeats inside the wait
        // because a load starts only on a scroll.
        await(() -> {
            list.scrollBy(0, 1);
            list.scrollBy(0, -100000);
            return texts(list).containsAll(Arrays.asList("SAT, 8 MAR", "WED, 12 MAR"));
        });
        // the pages before and after these are empty: scrolling on adds nothing
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 100000);
            list.scrollBy(0, -100000);
            // Lets any page request started by these scrolls be answered before the next round.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Eight items in all; a page loaded twice would raise the count.
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageLoadsOnTheNextScroll() throws Exception {
        final RecyclerView list = open("indw", "India Women");
        await(() -> texts(list).contains("SUN, 16 MAR"));
        // The earlier page's request now fails and logs under "Error".
        System.setProperty("cricket.host", server.url() + "/down");
        await(() -> {
            list.scrollBy(0, 1);
            list.scrollBy(0, -100000);
            return ShadowLog.getLogsForTag("Error").size() > 0;
        });

        // With the host restored, a later scroll must ask for the same page again, so the failure
        // did not count the page as loaded.
        System.setProperty("cricket.host", server.url());
        await(() -> {
            list.scrollBy(0, 1);
            list.scrollBy(0, -100000);
            return texts(list).containsAll(Arrays.asList("SAT, 8 MAR", "WED, 12 MAR"));
        });
    }

    @Test
    public void aDayWithNoMatchesIsSkipped() throws Exception {
        // Stopped in finally, so the server goes away even when the wait times out.
        HttpServer http = serveADayWithNoFixtures();
        try {
            final RecyclerView list = open("eng", "England");
            await(() -> texts(list).containsAll(Arrays.asList("SUN, 16 MAR", "1st T20I T20", "ENG")));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void aMatchWithNoDetailShowsATip() throws Exception {
        final RecyclerView list = open("pak", "Pakistan");
        await(() -> texts(list).containsAll(Arrays.asList("SAT, 5 APR", "South Africa tour of Pakistan 2025", "1st T20I T20")));

        // tap gives null because no activity starts; a toast shows instead.
        assertNull(tap(list, "1st T20I T20"));
        assertEquals("Match unavailable", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPageLeavesTheShownMatchesWorkingAndBackLeaves() throws Exception {
        final RecyclerView list = open("indw", "India Women");
        await(() -> texts(list).contains("SUN, 16 MAR"));
        System.setProperty("cricket.host", server.url() + "/down");
        await(() -> {
            list.scrollBy(0, 1);
            list.scrollBy(0, -1);
            return ShadowLog.getLogsForTag("Error").size() > 0;
        });

        // Rows shown before the failed page still open their detail with the match key.
        Intent detail = tap(list, "ENG-W");
        assertEquals(Detail_Pager_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m304", detail.getStringExtra("key"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
