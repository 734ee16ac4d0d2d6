/*
 * Drives the home screen under Robolectric against the test server inherited from ServerTest. Each
 * test seeds or breaks what the screen reads, builds the activity, and waits for asynchronous
 * loads to reach views or preferences. It then clicks and checks the next started intent and its
 * extras. openHome, row and next are the shared steps, and other test classes reuse openHome to
 * put the live-TV values and share count in place first. Static fields on LiveActivity and the
 * cricket.host property carry state between app and tests, so some tests reset them before
 * building the screen.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.FixtureModule.Activity.FixturesActivity;
import com.taldalio.CricketLiveLine.FixtureModule.Activity.SeriesActivity;
import com.taldalio.CricketLiveLine.RankingModule.RankingsActivity;
import com.taldalio.CricketLiveLine.activity.Detail_Pager_Activity;
import com.taldalio.CricketLiveLine.activity.FirstScreenActivity;
import com.taldalio.CricketLiveLine.activity.LiveActivity;
import com.taldalio.CricketLiveLine.activity.News_Details_Activity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    /** The home screen, once the live-TV node has been read (the share count is stored from it). */
    static LiveActivity openHome() throws Exception {
        // Share_Count 5 is the value openHome waits for, and this LiveUrl is the one the live-line
        // and live-TV tests expect their web views to load.
        put("MII_Livetv", "{\"LiveTvStatus\":\"1\",\"LiveUrl\":\"http://livestream.example/live/1\",\"Share_Count\":\"5\"}");
        LiveActivity home = Robolectric.buildActivity(LiveActivity.class).setup().get();
        AppPreferences preferences = new AppPreferences(home);
        // Waiting on the stored share count shows the node has been read before any test clicks or
        // opens another screen. Without it, the static live-TV fields could still hold older
        // values.
        await(() -> "5".equals(preferences.getString(preferences.shareDialogKey, "")));
        return home;
    }

    /** The row of a list or pager showing text in the view id, once it is laid out. */
    private static View row(ViewGroup list, int id, String text) throws Exception {
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the matching view back out.
        View[] found = new View[1];
        await(() -> {
            // Only children currently attached are scanned, so the target must be laid out. Rows
            // without the id are skipped, and if several match, the last one found wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(id);
                if (view != null && text.equals(view.getText().toString())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent next(LiveActivity home, Class<?> screen) {
        // Each call consumes one queued started intent, so successive calls check successive
        // launches in order. If nothing was started, the intent is null and the next line throws.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theLauncherOpensTheHomeScreen() {
        FirstScreenActivity first = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        assertEquals(LiveActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void liveTvStatusAndUrlComeFromTheRealtimeNode() throws Exception {
        // Resetting to 0 first means the later 1 can only have come from the node seeded next, not
        // from an earlier test's static value.
        LiveActivity.liveTvStatus = "0";
        put("MII_Livetv", "{\"LiveTvStatus\":\"1\",\"LiveUrl\":\"http://livestream.example/live/2\",\"Share_Count\":\"3\"}");
        LiveActivity home = Robolectric.buildActivity(LiveActivity.class).setup().get();
        AppPreferences preferences = new AppPreferences(home);
        // Share count 3 tells this node apart from openHome's 5, so the wait cannot be satisfied
        // by a leftover preference.
        await(() -> "3".equals(preferences.getString(preferences.shareDialogKey, "")));
        assertEquals("1", LiveActivity.liveTvStatus);
        assertEquals("http://livestream.example/live/2", LiveActivity.liveTvUrl);
        // Both the TV URL and the stream URL take the node's LiveUrl.
        assertEquals("http://livestream.example/live/2", LiveActivity.liveStreamUrl);
    }

    @Test
    public void aLiveCardOpensTheMatchDetail() throws Exception {
        LiveActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.scores_pager);
        View card = row(pager, R.id.tv_titel, "Australia vs New Zealand, 2nd Test");
        assertEquals("Live", ((TextView) card.findViewById(R.id.tv_matchwon)).getText().toString());
        assertEquals("AUS 245/4 (68.2 ov)", ((TextView) card.findViewById(R.id.tv_matchovers_a)).getText().toString());

        // The click goes to the inner layout of the card, not the card root.
        card.findViewById(R.id.linearLayout2).performClick();
        Intent detail = next(home, Detail_Pager_Activity.class);
        // The default of true for adsVisibility makes a missing extra fail the check, so false
        // proves the screen sent it with no ad loaded.
        assertEquals("m202", detail.getStringExtra("key"));
        assertEquals("AUS", detail.getStringExtra("team1"));
        assertEquals("New Zealand", detail.getStringExtra("team2_full"));
        assertTrue(detail.getStringExtra("flag2").endsWith("/img/nz.png"));
        assertEquals("1", detail.getStringExtra("status"));
        assertFalse(detail.getBooleanExtra("adsVisibility", true));
    }

    @Test
    public void aNewsItemOpensItsStory() throws Exception {
        LiveActivity home = openHome();
        View item = row((RecyclerView) home.findViewById(R.id.list), R.id.txt_title,
                "India chase 169 against England in the 2nd T20I at Wankhede");
        // The date is matched only against a day-and-minute pattern, not an exact value, so the
        // check does not depend on the time zone used to format it.
        assertTrue(((TextView) item.findViewById(R.id.txt_pubDate)).getText().toString().matches("2025-03-1\\d \\d\\d:\\d\\d"));

        item.performClick();
        Intent story = next(home, News_Details_Activity.class);
        // The story screen is built from the captured intent itself, so the URL the home screen
        // put in is what the web view must load.
        News_Details_Activity page = Robolectric.buildActivity(News_Details_Activity.class, story).setup().get();
        assertEquals("https://news.example/cricket/india-england-2nd-t20i",
                shadowOf((WebView) page.findViewById(R.id.news_web)).getLastLoadedUrl());
    }

    @Test
    public void storiesWithoutADateOrATitleStillGetTheirRows() throws Exception {
        LiveActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.list);
        View undated = row(list, R.id.txt_title, "County season fixtures announced");
        // An undated story keeps its row with an empty date field, and the list still counts all
        // six items.
        assertEquals("", ((TextView) undated.findViewById(R.id.txt_pubDate)).getText().toString());
        assertEquals(6, list.getAdapter().getItemCount());

        // The adapter is built directly, with a first item whose opening field is empty followed
        // by a null element, to check that a holder with a title view can still be created.
        NewsAdapter untitledFirst = new NewsAdapter(new ArrayList<>(Arrays.asList(
                new RssItem("", "https://news.example/cricket/untitled", "No title", "", ""), null)), home);
        assertNotNull(untitledFirst.onCreateViewHolder(list, 0).itemView.findViewById(R.id.txt_title));
    }

    @Test
    public void aSeriesRowOpensTheSeries() throws Exception {
        LiveActivity home = openHome();
        row((RecyclerView) home.findViewById(R.id.list_series), R.id.series_name_in_fixtures, "England tour of India 2025")
                .performClick();
        Intent series = next(home, SeriesActivity.class);
        assertEquals("s1", series.getStringExtra("id"));
        assertEquals("England tour of India 2025", series.getStringExtra("name"));
        // As with match cards, the series id and name travel as extras and the ad flag is false
        // when no ad is ready.
        assertFalse(series.getBooleanExtra("adsVisibility", true));
    }

    @Test
    public void theButtonsOpenFixturesAndRankingsWhenNoAdIsLoaded() throws Exception {
        LiveActivity home = openHome();
        // With no interstitial loaded, each button starts its screen at once and passes
        // adsVisibility false.
        home.findViewById(R.id.img_fixture).performClick();
        assertFalse(next(home, FixturesActivity.class).getBooleanExtra("adsVisibility", true));
        home.findViewById(R.id.img_ranking).performClick();
        assertFalse(next(home, RankingsActivity.class).getBooleanExtra("adsVisibility", true));
        // The live-line button starts the home screen again and finishes the current one.
        home.findViewById(R.id.img_liveline).performClick();
        next(home, LiveActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void anOfflineStartShowsTheNoDataText() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat itself as offline from the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LiveActivity home = Robolectric.buildActivity(LiveActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtNoData).getVisibility());
        assertEquals("0", LiveActivity.liveTvStatus);
    }

    @Test
    public void aServerErrorLeavesTheListsEmptyWithTheirLoadersStopped() throws Exception {
        // Points the app at a path under the test server that this test expects to fail, so every
        // list request errors.
        System.setProperty("cricket.host", server.url() + "/down");
        LiveActivity home = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Both progress bars must reach GONE, showing each loader stops on error instead of
        // spinning.
        await(() -> home.findViewById(R.id.wp7progressBar).getVisibility() == View.GONE
                && home.findViewById(R.id.progressBar2).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtNoData).getVisibility());
        // Navigation still works while the lists are empty.
        home.findViewById(R.id.img_fixture).performClick();
        next(home, FixturesActivity.class);
    }
}
