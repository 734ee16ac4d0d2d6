/*
 * Checks the match info tab: its key-value rows from the match info node, the oops view shown
 * while that node is empty, the watch button that starts the live TV screen, and that a destroyed
 * screen attaches nothing when the node is written later. Tests on m999 write that node and set it
 * back to null in finally, so it is empty again for the next test.
 */
package com.taldalio.CricketLiveLine;

import static com.taldalio.CricketLiveLine.MatchDetailTest.open;
import static com.taldalio.CricketLiveLine.MatchDetailTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.activity.Detail_Pager_Activity;
import com.taldalio.CricketLiveLine.activity.LiveMatchTv;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MatchInfoTest extends ServerTest {

    /**
     * Reads the i-th row on screen, not the i-th adapter item, as "key: value"; the row must
     * already be laid out.
     */
    private static String row(RecyclerView list, int i) {
        View row = list.getChildAt(i);
        return ((TextView) row.findViewById(R.id.tv_key)).getText() + ": " + ((TextView) row.findViewById(R.id.tv_value)).getText();
    }

    @Test
    public void statusZeroOpensOnTheInfoRowsAndWatchNowOpensLiveTv() throws Exception {
        Detail_Pager_Activity activity = open("m105", "0").get();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        View info = tab(activity, MatchInfoFragment.class).getView();
        RecyclerView list = info.findViewById(R.id.rv_history);
        await(() -> list.getChildCount() > 0);
        assertEquals("Match: India vs England, 2nd T20I", row(list, 0));
        assertEquals("Venue: Wankhede Stadium, Mumbai", row(list, 5));
        // Each row spans the list's full width.
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        assertEquals(View.GONE, info.findViewById(R.id.progress_HistoryLoader).getVisibility());

        info.findViewById(R.id.watch_now).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveMatchTv.class.getName(), started.getComponent().getClassName());
        // The extra carries the live stream URL that open() set as a static value.
        assertEquals("http://livestream.example/live/1", started.getStringExtra("value"));
    }

    @Test
    public void noInfoYetShowsOopsUntilTheNodeIsWritten() throws Exception {
        View info = tab(open("m999", "0").get(), MatchInfoFragment.class).getView();
        await(() -> info.findViewById(R.id.ll_oops).getVisibility() == View.VISIBLE);
        try {
            // Writing the node while the tab is open must replace the oops view with a single row.
            put("MII_Multiple_MatchInfo/m999", "{\"Match Details\": {\"Venue\": \"Eden Gardens, Kolkata\"}}");
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            RecyclerView list = info.findViewById(R.id.rv_history);
            await(() -> list.getChildCount() == 1);
            assertEquals("Venue: Eden Gardens, Kolkata", row(list, 0));
            assertEquals(View.GONE, info.findViewById(R.id.ll_oops).getVisibility());
        } finally {
            put("MII_Multiple_MatchInfo/m999", "null");
        }
    }

    @Test
    public void leftBeforeItsAdReportsOrItsNodeIsWrittenTheScreenIsDone() throws Exception {
        ActivityController<Detail_Pager_Activity> controller = open("m999", "2");
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = tab(controller.get(), MatchInfoFragment.class).getView().findViewById(R.id.rv_history);
        controller.pause().stop().destroy();
        try {
            put("MII_Multiple_MatchInfo/m999", "{\"Match Details\": {\"Venue\": \"Eden Gardens, Kolkata\"}}");
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // The real sleep lets any background delivery post its result, and the following idle
            // runs it.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            // A null adapter means nothing was attached after the destroy.
            assertNull(list.getAdapter());
        } finally {
            put("MII_Multiple_MatchInfo/m999", "null");
        }
    }
}
