package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.RankingModule.MensTeamRanking;
import com.taldalio.CricketLiveLine.RankingModule.WomensTeamRanking;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TeamRankingTest extends ServerTest {

    /** The rows the list shows: "position name matches points rating". */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.item_position)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.item_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.item_matches)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.item_points)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.item_rating)).getText()).append('\n');
        }
        return rows.toString();
    }

    /**
     * Only a page the pager has created has a fragment under the "android:switcher:<pager
     * id>:<position>" tag. Every page uses the mens_testteam_ranking_list id for its list.
     */
    private static ListView listOfPage(ViewPager pager, int page) {
        return (ListView) ((FragmentActivity) pager.getContext()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mens_team_ranking_pager + ":" + page)
                .getView().findViewById(R.id.mens_testteam_ranking_list);
    }

    @Test
    public void eachMensTabListsItsTeams() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MensTeamRanking.class)
                .putExtra("category", "team").putExtra("gender", "men").putExtra("type", "odi")
                .putExtra("adsVisibility", false);
        Activity activity = Robolectric.buildActivity(MensTeamRanking.class, intent).setup().get();
        final ViewPager pager = activity.findViewById(R.id.mens_team_ranking_pager);
        // Opening with type "odi" starts on page 1.
        assertEquals(1, pager.getCurrentItem());

        TabLayout tabs = activity.findViewById(R.id.mens_team_ranking_tab_layout);
        // The first row of pages 0, 1 and 2, in order.
        String[] firstRows = {"1 Australia 28 3472 124", "1 India 38 4598 121", "1 India 52 13884 267"};
        for (int page = 0; page < 3; page++) {
            tabs.getTabAt(page).select();
            assertEquals(page, pager.getCurrentItem());
            final int p = page;
            // Six rows is the full list the server gives for each page.
            await(() -> listOfPage(pager, p).getChildCount() == 6);
            assertEquals(firstRows[page], rows(listOfPage(pager, page)).split("\n")[0]);
        }
        // Page 1 listed in full, ranked by rating from 121 down to 102.
        assertEquals("1 India 38 4598 121\n2 Australia 34 3944 116\n3 South Africa 29 3190 110\n"
                + "4 Pakistan 31 3317 107\n5 New Zealand 30 3150 105\n6 England 33 3366 102\n",
                rows(listOfPage(pager, 1)));
    }

    @Test
    public void womensScreenListsTheWomensTeams() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WomensTeamRanking.class)
                .putExtra("category", "team").putExtra("gender", "women").putExtra("adsVisibility", false);
        final Activity activity = Robolectric.buildActivity(WomensTeamRanking.class, intent).setup().get();
        // The women's screen has a single list and no pager.
        await(() -> !rows((ListView) activity.findViewById(R.id.mens_testteam_ranking_list)).isEmpty());
        assertEquals("1 Australia Women 29 4843 167\n2 England Women 31 3875 125\n3 India Women 31 3751 121\n",
                rows((ListView) activity.findViewById(R.id.mens_testteam_ranking_list)));
    }

    @Test
    public void aTeamWithoutAFlagStillGetsItsRow() throws Exception {
        // Port 0 takes any free port.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/v1/rankings", exchange -> {
            // The row has no flag and no position field.
            byte[] body = "{\"Rankings\":[{\"name\":\"Ireland\",\"rating\":\"98\",\"points\":\"1960\",\"matches\":\"20\"}]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        host.start();
        // ServerTest points the host back at the shared server before the next test.
        System.setProperty("cricket.host", "http://127.0.0.1:" + host.getAddress().getPort());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WomensTeamRanking.class)
                    .putExtra("category", "team").putExtra("gender", "women").putExtra("adsVisibility", false);
            final ListView list = Robolectric.buildActivity(WomensTeamRanking.class, intent).setup().get()
                    .findViewById(R.id.mens_testteam_ranking_list);
            await(() -> !rows(list).isEmpty());
            // The position 1 comes from the row's place in the list, not from the response.
            assertEquals("1 Ireland 20 1960 98\n", rows(list));
        } finally {
            host.stop(0);
        }
    }
}
