/*
 * Drives the player rankings screen with the extras the rankings front page sends and reads rows
 * off the visible list. open must run first, because it stores the current page's list in the
 * field that row and scrollTo read. The tests cover a second batch of ten loading when scrolling
 * reaches the end, switching between the batting and bowling lists, a double tap listing the first
 * page only once, and a failed load clearing the previous rows.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.RankingModule.PlayerRankings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerRankingsTest extends ServerTest {

    /**
     * Set by open; read by row and scrollTo.
     */
    private ListView list;

    /** The screen's current page, opened as the rankings front page opens it. */
    private View open(String gender, String type, String play) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerRankings.class)
                .putExtra("category", "player").putExtra("gender", gender).putExtra("type", type)
                .putExtra("play", play).putExtra("adsVisibility", false);
        FragmentActivity activity = Robolectric.buildActivity(PlayerRankings.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.player_ranking_pager);
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and
        // position, which finds the page on screen.
        View page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.player_ranking_pager + ":" + pager.getCurrentItem()).getView();
        list = page.findViewById(R.id.player_ranking_list);
        return page;
    }

    /** The row on screen that shows the given rank: "rank name team rating". */
    private String row(int rank) {
        // Only rows on screen are searched, so a rank scrolled out of view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.item_position)).getText().toString().equals("" + rank)) {
                return rank + " " + ((TextView) row.findViewById(R.id.item_name)).getText() + " "
                        + ((TextView) row.findViewById(R.id.item_team)).getText() + " "
                        + ((TextView) row.findViewById(R.id.item_rating)).getText();
            }
        }
        return null;
    }

    /**
     * Scrolls the list smoothly until the row at position shows. Under Robolectric a smooth scroll
     * now and then never starts, so the gesture is repeated while the list stands still.
     */
    private void scrollTo(final int position) throws Exception {
        // A one-element array, because the lambda can capture only effectively final variables but
        // needs a counter it can change.
        final int[] frames = {0};
        final int start = list.getFirstVisiblePosition();
        await(() -> {
            // Every 40th poll, if the list still has not moved from where it started, the scroll
            // is issued again; a list that is already moving is left alone.
            if (frames[0]++ % 40 == 0 && list.getFirstVisiblePosition() == start) {
                list.smoothScrollToPosition(position);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // position is zero-based and ranks start at 1, so position 9 waits for rank 10.
            return row(position + 1) != null;
        });
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        open("men", "test", "batting");
        await(() -> row(1) != null);
        assertEquals("1 Liam Hartley Australia 889", row(1));
        // The first page holds ten rows.
        assertEquals(10, list.getAdapter().getCount());

        scrollTo(9);
        assertEquals("10 Harry Fenwick England 690", row(10));
        // Reaching rank 10 must load the next page, raising the adapter count from 10 to 20.
        await(() -> list.getAdapter().getCount() == 20);
        scrollTo(10);
        assertEquals("11 Bilal Siddiqui Pakistan 655", row(11));
    }

    @Test
    public void tabButtonsSwitchTheList() throws Exception {
        View page = open("women", "t20", "bowling");
        TextView batting = page.findViewById(R.id.batting_btn);
        // In the women's list the batting button reads BATSWOMAN.
        assertEquals("BATSWOMAN", batting.getText().toString());
        await(() -> row(1) != null);
        assertEquals("1 Chloe Fairbairn Australia Women 760", row(1));

        batting.performClick();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return "1 Grace Holloway Australia Women 801".equals(row(1));
        });
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void twoQuickTapsOnATabListItsFirstPageOnce() throws Exception {
        View page = open("women", "odi", "batting");
        await(() -> row(1) != null);
        page.findViewById(R.id.batting_btn).performClick();
        page.findViewById(R.id.batting_btn).performClick();
        await(() -> row(1) != null);
        // Page 1 holds 10 of the 12 batswomen, page 2 the other 2.
        scrollTo(9);
        // A count of exactly 12, the first ten plus the last two, shows the first page was listed
        // only once.
        await(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void aTabThatFailsToLoadShowsNoRowsOfTheLastTab() throws Exception {
        View page = open("men", "odi", "batting");
        await(() -> row(1) != null);
        // Points the cricket.host property at the server's /down path, so the bowling load is
        // expected to fail.
        System.setProperty("cricket.host", server.url() + "/down");
        page.findViewById(R.id.bowling_btn).performClick();
        final View progress = page.findViewById(R.id.progress_bar);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Passes only when the spinner has stopped and no row is left on screen, including the
            // batting rows shown before.
            return progress.getVisibility() == View.GONE && list.getChildCount() == 0;
        });
    }
}
