/*
 * Checks the match detail screen's pager: which tab each match status opens, what the scorecard
 * shows with and without score data, how back behaves with and without the live stream open, and
 * that the live tab loads again after the activity is recreated. Its static helpers open, tab and
 * text are also used by the live score and match info tests, so changing them affects those tests
 * too.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.activity.Detail_Pager_Activity;
import com.taldalio.CricketLiveLine.activity.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest extends ServerTest {

    /** Opens the detail screen as a match card does, after what the home screen stores on its first run. */
    static ActivityController<Detail_Pager_Activity> open(String key, String status) {
        // The screen reads these stored and static values on start; setting them here gives each
        // test a known share state and a live stream URL.
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.saveString(preferences.shareDialogClickKey, "0");
        LiveActivity.liveTvStatus = "1";
        LiveActivity.liveTvUrl = LiveActivity.liveStreamUrl = "http://livestream.example/live/1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detail_Pager_Activity.class)
                .putExtra("key", key).putExtra("team1", "IND").putExtra("team2", "ENG")
                .putExtra("team1_full", "India").putExtra("team2_full", "England")
                .putExtra("flag1", "").putExtra("flag2", "").putExtra("status", status).putExtra("adsVisibility", true);
        // setup() runs the activity through create, start, resume and visible, so its fragments
        // exist when this returns.
        return Robolectric.buildActivity(Detail_Pager_Activity.class, intent).setup();
    }

    static <T extends Fragment> T tab(Detail_Pager_Activity activity, Class<T> type) {
        // Returns the first fragment of the given type that the activity's fragment manager holds;
        // the AssertionError names the missing type instead of failing later on null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(Fragment fragment, int id) {
        // Needs the fragment's view to exist and the id to be a TextView.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void statusTwoOpensOnTheScorecardWithTheNodesScores() throws Exception {
        Detail_Pager_Activity activity = open("m105", "2").get();
        // Status "2" opens page 2, the scorecard.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        ScorecardFragment scorecard = tab(activity, ScorecardFragment.class);
        // Each team line is the short name, two spaces, then the score and the overs in brackets,
        // as in "IND  92/2 (10.3)".
        await(() -> text(scorecard, R.id.tv_team_a).equals("IND  92/2 (10.3)"));
        assertEquals("ENG  168/6 (20.0)", text(scorecard, R.id.tv_team_b));
        assertEquals("Bowler: Charlie Bream", text(scorecard, R.id.tv_bowler));
    }

    @Test
    public void aMatchWithNoScoreNodeSaysSoOnTheScorecard() throws Exception {
        // m101 has no score node, so the scorecard falls back to its notice.
        ScorecardFragment scorecard = tab(open("m101", "2").get(), ScorecardFragment.class);
        await(() -> text(scorecard, R.id.tv_comment).equals("Scorecard not available"));
    }

    @Test
    public void backWithNoAdLoadedLeavesAtOnce() {
        Detail_Pager_Activity activity = open("m105", "1").get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithTheLiveStreamOpenAsksFirstAndOkLeavesWithNoAd() {
        Detail_Pager_Activity activity = open("m105", "1").get();
        // liveLayout is static, so making it visible here is what the back handler sees.
        LiveScoreDetailFragment.liveLayout.setVisibility(View.VISIBLE);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_exit_cancel).performClick();
        // Cancel must close the dialog and keep the activity open.
        assertFalse(dialog.isShowing() || activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScreenComesBackAfterARotation() throws Exception {
        ActivityController<Detail_Pager_Activity> controller = open("m105", "1");
        // recreate() destroys and rebuilds the activity, so the tab is looked up on the new
        // instance.
        controller.recreate();
        LiveScoreDetailFragment live = tab(controller.get(), LiveScoreDetailFragment.class);
        await(() -> text(live, R.id.runs).equals("92/2"));
    }
}
