/*
 * Tests FixturesActivity against the class's HTTP server: the day-by-day list that loads more
 * pages when scrolled either way, the type tabs, the series and team lists, recovery after server
 * errors, and the gift icon. Helpers open the screen, find a pager page's fragment, tap a visible
 * row by its text, and start a separate HTTP server with its own answers. Most checks poll with
 * await, because replies arrive on other threads.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.taldalio.CricketLiveLine.FixtureModule.Activity.FixturesActivity;
import com.taldalio.CricketLiveLine.FixtureModule.Activity.SeriesActivity;
import com.taldalio.CricketLiveLine.FixtureModule.Activity.TeamMatchesActivity;
import com.taldalio.CricketLiveLine.FixtureModule.DataModel.FixtureMatchData;
import com.taldalio.CricketLiveLine.activity.Detail_Pager_Activity;
import com.taldalio.CricketLiveLine.activity.NewOffersActivity;
import com.taldalio.CricketLiveLine.exit.RecommandedAppsActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FixturesTest extends ServerTest {

    /**
     * Kept so that tests can run the screen through pause, stop, restart and resume.
     */
    private ActivityController<FixturesActivity> controller;

    /** As the home screen opens it when no ad is loaded. */
    private FixturesActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixturesActivity.class).putExtra("adsVisibility", false);
        controller = Robolectric.buildActivity(FixturesActivity.class, intent).setup();
        return controller.get();
    }

    private FixtureFragment page(int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this returns null until the page has been created.
        return (FixtureFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fixtures_viewpager + ":" + position);
    }

    /** Taps the row on screen that shows text; returns the screen it starts. */
    static Intent tap(RecyclerView list, String text) {
        // Only rows laid out on screen are children, so text that has scrolled off cannot be
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                // Returns the intent of the activity the tap started, or null if the tap started
                // none.
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /**
     * A server of the test's own that answers page 0 with a day that has no fixtures, sent as [] as
     * a PHP server encodes an empty map, then a day with one match; other pages are empty.
     */
    static HttpServer serveADayWithNoFixtures() throws IOException {
        final byte[] page0 = ("{\"Fixtures\":{\"2025/03/15\":[],\"2025/03/16\":{\"Tri-Nation Series\":[{\"match_number\":\"1st T20I\","
                + "\"t20\":\"1\",\"result\":\"\",\"status\":\"0\",\"test\":\"0\",\"odi\":\"0\",\"international\":\"1\",\"league\":\"0\","
                + "\"venue\":\"Lord's\",\"women\":\"0\",\"domestic\":\"0\",\"id\":\"x1\",\"men\":\"1\",\"date_time\":\"2025-03-16 10:00:00\","
                + "\"team1\":\"England\",\"team2\":\"India\",\"team1_flag\":\"\",\"team2_flag\":\"\",\"f_key\":\"\","
                + "\"t1_short_name\":\"ENG\",\"t2_short_name\":\"IND\"}]}}}").getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // The "\\A" delimiter reads the whole body as one token; an empty body gives hasNext
            // false and adds nothing.
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            // The URI and body are joined with "&", so "page=0" matches whether it comes in the
            // query or in a form body. For example, "/x&page=0" matches, but "page=01" does not,
            // because the 0 must be followed by "&" or the end.
            String request = exchange.getRequestURI() + "&" + (body.hasNext() ? body.next() : "");
            byte[] reply = request.matches(".*[?&]page=0(&.*)?") ? page0 : "{\"Fixtures\":{}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        http.start();
        // Points the app at this server; the caller must stop it, as aDayWithNoFixturesIsSkipped
        // does in its finally block.
        System.setProperty("cricket.host", "http://127.0.0.1:" + http.getAddress().getPort());
        return http;
    }

    private static List<String> days(FixtureFragment fixtures) {
        List<String> days = new ArrayList<>();
        // Only date header rows are counted; match rows are skipped.
        for (FixtureMatchData row : fixtures.dateMatches) {
            if (row.isDate()) {
                days.add(row.getDate_time());
            }
        }
        return days;
    }

    @Test
    public void theDateListOpensAtTheLiveMatchPagesBothWaysAndAMatchOpensItsDetail() throws Exception {
        open();
        final RecyclerView list = page(0).recyclerView;
        await(() -> texts(list).contains("THU, 13 MAR") && texts(list).contains("2nd Test TEST"));

        await(() -> {
            // Each large scroll to the bottom can ask for the next page, and the loop repeats
            // until April appears.
            list.scrollBy(0, 100000);
            return texts(list).contains("WED, 9 APR");
        });
        await(() -> {
            list.scrollBy(0, -100000);
            return texts(list).contains("SAT, 8 FEB");
        });
        List<String> days = days(page(0));
        // Day strings like "2025/03/16" sort in date order. A TreeSet sorts them and drops
        // repeats, so equality means every day is unique and in order.
        List<String> inOrder = new ArrayList<>(new TreeSet<>(days));
        assertEquals("each day once, in order", inOrder, days);
        assertEquals(25, days.size());

        // The extras checked below are the key, the short and full team names, and the status that
        // the tapped match row sends to Detail_Pager_Activity.
        Intent detail = tap(list, "India won by 45 runs");
        assertEquals(Detail_Pager_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m401", detail.getStringExtra("key"));
        assertEquals("IND", detail.getStringExtra("team1"));
        assertEquals("Pakistan", detail.getStringExtra("team2_full"));
        assertEquals("2", detail.getStringExtra("status"));
    }

    @Test
    public void anEarlierPageThatAnswersAfterAPauseKeepsEveryDayOnce() throws Exception {
        open();
        final FixtureFragment fixtures = page(0);
        final RecyclerView list = fixtures.recyclerView;
        await(() -> {
            // The real pause lets the background replies arrive before each check.
            Thread.sleep(300);
            return texts(list).contains("THU, 13 MAR") && !fixtures.dateLoading;
        });
        List<String> before = days(fixtures);

        list.scrollBy(0, -100000);
        // Scrolling to the top must request an earlier page at once, which the test then leaves
        // waiting.
        assertTrue("an earlier page is asked for", fixtures.dateLoading);
        // The lifecycle is run through while that request is still open, to show that its late
        // reply does not duplicate or lose days.
        controller.pause().stop().start().resume();
        await(() -> {
            Thread.sleep(300);
            return !fixtures.dateLoading;
        });
        List<String> after = days(fixtures);
        assertTrue(before + " kept in " + after, after.containsAll(before) && after.size() > before.size());
        assertEquals("each day once, in order", new ArrayList<>(new TreeSet<>(after)), after);
    }

    @Test
    public void aDayWithNoFixturesIsSkipped() throws Exception {
        HttpServer http = serveADayWithNoFixtures();
        try {
            open();
            final RecyclerView list = page(0).recyclerView;
            await(() -> texts(list).containsAll(Arrays.asList("SUN, 16 MAR", "1st T20I T20", "ENG")));
            // The empty "2025/03/15" day, sent as [], gets no header; only the day with a match is
            // listed.
            assertEquals(Arrays.asList("2025/03/16"), days(page(0)));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void eachTypeTabListsOnlyMatchesOfItsType() throws Exception {
        FixturesActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.fixtures_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("ALL", "INTERNATIONAL", "ODI", "T20", "LEAGUE", "WOMEN", "TEST"), titles);

        // Tab 0 is ALL, so only tabs 1 to 6 are checked.
        for (int i = 1; i < 7; i++) {
            tabs.getTabAt(i).select();
            final int position = i;
            await(() -> page(position) != null && page(position).dateMatches.size() > 1 && !page(position).dateLoading);
            for (FixtureMatchData row : page(i).dateMatches) {
                // The flags are ordered like the tab titles, so flags[i] is the flag that tab i
                // filters on; index 0 is never read.
                String[] flags = {null, row.getInternational(), row.getOdi(), row.getT20(), row.getLeague(), row.getWomen(), row.getTest()};
                // Date header rows are exempt, and every match row must have "1" in its tab's
                // flag.
                assertTrue(titles.get(i) + " lists " + row.getSeries_name(), row.isDate() || "1".equals(flags[i]));
            }
        }
    }

    @Test
    public void theSeriesListPagesByMonthAndASeriesOpensItsScreen() throws Exception {
        open();
        FixtureFragment fixtures = page(0);
        fixtures.seriesButton.performClick();
        final RecyclerView list = fixtures.recyclerView;
        await(() -> texts(list).containsAll(Arrays.asList("March 2025", "England tour of India 2025", "Mar 01 - Mar 15, 2025")));
        await(() -> {
            list.scrollBy(0, 100000);
            // Scrolling down loads later months until April's header appears.
            return texts(list).contains("April 2025");
        });

        Intent series = tap(list, "South Africa tour of Pakistan 2025");
        assertEquals(SeriesActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("s6", series.getStringExtra("id"));
        assertEquals("South Africa tour of Pakistan 2025", series.getStringExtra("name"));
        // The false adsVisibility that open() gave this screen is passed on to the series screen.
        assertFalse(series.getBooleanExtra("adsVisibility", true));
    }

    @Test
    public void theTeamListOpensATeamsMatches() throws Exception {
        open();
        page(0).teamButton.performClick();
        final RecyclerView list = page(0).recyclerView;
        await(() -> texts(list).contains("Australia"));

        Intent team = tap(list, "Australia");
        assertEquals(TeamMatchesActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("aus", team.getStringExtra("id"));
        assertEquals("Australia", team.getStringExtra("team"));
        assertFalse(team.getBooleanExtra("adsVisibility", true));
    }

    @Test
    public void afterAServerErrorTheListLoadsWhenTheUserComesBack() throws Exception {
        // Requests to the "/down" host fail, and the screen logs each failure under the tag
        // "Error".
        System.setProperty("cricket.host", server.url() + "/down");
        open();
        await(() -> ShadowLog.getLogsForTag("Error").size() > 0 && !page(0).dateLoading);
        assertEquals(0, page(0).recyclerView.getAdapter().getItemCount());

        System.setProperty("cricket.host", server.url());
        // Coming back to the screen reloads the list, now from the working host.
        controller.pause().stop().restart().start().resume();
        final RecyclerView list = page(0).recyclerView;
        await(() -> texts(list).contains("2nd Test TEST"));
    }

    @Test
    public void afterAServerErrorATapLoadsTheDateAndSeriesListsAgain() throws Exception {
        System.setProperty("cricket.host", server.url() + "/down");
        open();
        final FixtureFragment fixtures = page(0);
        final RecyclerView list = fixtures.recyclerView;
        await(() -> ShadowLog.getLogsForTag("Error").size() > 0 && !fixtures.dateLoading);
        fixtures.seriesButton.performClick();
        // Requiring a second error shows that the series request failed too, not only the date
        // list.
        await(() -> ShadowLog.getLogsForTag("Error").size() > 1 && !fixtures.seriesLoading);
        assertEquals(0, list.getAdapter().getItemCount());

        System.setProperty("cricket.host", server.url());
        // After a failure, tapping the same button again sends a new request.
        fixtures.seriesButton.performClick();
        await(() -> !fixtures.seriesLoading && fixtures.seriesList.size() > 1);
        assertEquals("England tour of India 2025", fixtures.seriesList.get(1).getSeriesName());
        fixtures.dateButton.performClick();
        await(() -> texts(list).contains("2nd Test TEST"));
    }

    @Test
    public void theGiftOpensAppsOffersOrShareAndWithNoAdBackLeaves() throws Exception {
        FixturesActivity activity = open();
        Set<String> opened = new HashSet<>();
        // The gift does not open the same thing on every tap, so it is tapped up to 200 times,
        // until both screens have opened and a dialog exists.
        for (int i = 0; i < 200 && (opened.size() < 2 || ShadowDialog.getLatestDialog() == null); i++) {
            activity.findViewById(R.id.ic_gift).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                opened.add(next.getComponent().getClassName());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(RecommandedAppsActivity.class.getName(), NewOffersActivity.class.getName())), opened);

        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.txtRateNow).performClick();
        // Tapping txtRateNow closes the dialog and starts a chooser that wraps a send intent.
        assertFalse(share.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with a store link to this app's package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.taldalio.CricketLiveLine"));

        activity.onBackPressed();
        // With no ad loaded, back finishes the screen at once.
        assertTrue(activity.isFinishing());
    }
}
