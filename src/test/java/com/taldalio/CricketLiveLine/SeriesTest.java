package com.taldalio.CricketLiveLine;

import static com.taldalio.CricketLiveLine.FixturesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.FixtureModule.Activity.SeriesActivity;
import com.taldalio.CricketLiveLine.activity.Detail_Pager_Activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SeriesTest extends ServerTest {

    private SeriesActivity activity;

    /** As the series rows of the fixtures and home screens open it. */
    private SeriesActivity open(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesActivity.class)
                .putExtra("id", id).putExtra("name", name).putExtra("adsVisibility", false);
        return activity = Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
    }

    /**
     * Selects the tab, then returns the first attached fragment of the type. Throws if none is
     * attached.
     */
    private <T extends Fragment> T tab(int position, Class<T> type) {
        ((TabLayout) activity.findViewById(R.id.series_tab_layout)).getTabAt(position).select();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theMatchesTabListsTheSeriesMatchesAndAMatchOpensItsDetail() throws Exception {
        open("s4", "Champions Cup 2025");
        assertEquals("Champions Cup 2025", ((TextView) activity.findViewById(R.id.series_name_bar)).getText().toString());
        final SeriesMatchesFragment matches = tab(0, SeriesMatchesFragment.class);
        // The tab fills from the server, so the test waits for the text rather than checking once.
        await(() -> texts(matches.fixturesRecycler).containsAll(Arrays.asList("India Vs Pakistan", "Match 1 ODI", "India won by 45 runs")));

        Intent detail = tap(matches.fixturesRecycler, "India Vs Pakistan");
        assertEquals(Detail_Pager_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m401", detail.getStringExtra("key"));
        assertEquals("PAK", detail.getStringExtra("team2"));
        assertEquals("India", detail.getStringExtra("team1_full"));
    }

    @Test
    public void thePointTableListsEachGroupsTeamsByPoints() throws Exception {
        open("s4", "Champions Cup 2025");
        final PointsTableFragment table = tab(2, PointsTableFragment.class);
        await(() -> texts(table.pointsRecycler).contains("Group A"));
        List<String> rows = texts(table.pointsRecycler);
        assertEquals("Group A", rows.get(0));
        // Index 0 is the group name and 1 to 8 are the eight headings. After them come eight cells
        // per team.
        assertEquals(Arrays.asList("Team", "P", "W", "L", "NR", "Pts", "NRR", "Cup"), rows.subList(1, 9));
        // The ninth value, India, starts the second team's row, so New Zealand on 4 points heads
        // Group A.
        assertEquals(Arrays.asList("New Zealand", "2", "2", "0", "0", "4", "+0.244", "5.00", "India"), rows.subList(9, 18));
        assertTrue(rows.indexOf("Pakistan") > rows.indexOf("India"));
    }

    @Test
    public void theSquadsTabShowsATeamsPlayersWhenOpened() throws Exception {
        open("s5", "Premier T20 League 2025");
        final SquadsFragment squads = tab(1, SquadsFragment.class);
        await(() -> texts(squads.squadListView).equals(Arrays.asList("Mumbai Mariners", "Chennai Chargers", "Delhi Dynamos", "Kolkata Knights")));

        squads.squadListView.expandGroup(1);
        await(() -> texts(squads.squadListView).containsAll(Arrays.asList("Vikram Sethi", "Finn Rawiri", "Ethan Crowley", "Usman Rafiq")));
        // Only one copy of a player's row may appear after expanding group 1.
        assertEquals(1, Collections.frequency(texts(squads.squadListView), "Vikram Sethi"));
    }

    @Test
    public void withTheServerDownTheTabsKeepTheirLoadingRowsAndBackLeaves() throws Exception {
        // Every request under /down fails.
        System.setProperty("cricket.host", server.url() + "/down");
        open("s4", "Champions Cup 2025");
        // Wait for three failures to be logged before looking at the tabs.
        await(() -> ShadowLog.getLogsForTag("Error").size() == 3);
        // The matches and point-table lists each keep a single row, while the squads list stays
        // empty.
        assertEquals(1, tab(0, SeriesMatchesFragment.class).fixturesRecycler.getAdapter().getItemCount());
        assertEquals(0, tab(1, SquadsFragment.class).squadListView.getCount());
        assertEquals(1, tab(2, PointsTableFragment.class).pointsRecycler.getAdapter().getItemCount());

        // Back still finishes the screen after the failed loads.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
