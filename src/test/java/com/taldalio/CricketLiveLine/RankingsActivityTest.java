/*
 * Checks the rankings front page: the top team and player for each format and gender after
 * loading, the rows that open team or player rankings with matching extras, and the gift button's
 * random choice among recommended apps, offers and the share dialog. It also checks the retry view
 * after a failed load and that retry loads the page. Every test turns ads off through the
 * adsVisibility extra.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.RankingModule.MensTeamRanking;
import com.taldalio.CricketLiveLine.RankingModule.PlayerRankings;
import com.taldalio.CricketLiveLine.RankingModule.RankingsActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RankingsActivityTest extends ServerTest {

    private RankingsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingsActivity.class)
                .putExtra("adsVisibility", false);
        // setup() takes the activity from create to visible before the tests read its views.
        return Robolectric.buildActivity(RankingsActivity.class, intent).setup().get();
    }

    private static String text(RankingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void frontPageShowsTheToppers() throws Exception {
        final RankingsActivity activity = open();
        // The progress bar going away marks the end of loading, after which every topper field
        // should be filled.
        await(() -> activity.findViewById(R.id.rankingProgressBar).getVisibility() == View.GONE);
        assertEquals("Australia", text(activity, R.id.top_test_teamname));
        assertEquals("Rating: 124", text(activity, R.id.top_test_teamrating));
        assertEquals("India", text(activity, R.id.top_t20_teamname));
        assertEquals("Australia Women", text(activity, R.id.top_teamname_women));
        assertEquals("Liam Hartley", text(activity, R.id.test_batsman_name));
        assertEquals("Australia", text(activity, R.id.test_batsman_country));
        assertEquals("Grace Holloway", text(activity, R.id.batsman_odi_women_name));
        // The men's and women's animation views are shown once the data is in.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animate_men).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animate_women).getVisibility());
    }

    @Test
    public void rowsOpenTheirRankings() {
        RankingsActivity activity = open();
        ((View) activity.findViewById(R.id.top_team_odi).getParent()).performClick();
        Intent team = shadowOf(activity).getNextStartedActivity();
        assertEquals(MensTeamRanking.class.getName(), team.getComponent().getClassName());
        // The extras are joined with spaces so category, gender and type are compared in one
        // check.
        assertEquals("team men odi", team.getStringExtra("category") + " " + team.getStringExtra("gender") + " " + team.getStringExtra("type"));

        ((View) activity.findViewById(R.id.bowler_t20_women_img).getParent()).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerRankings.class.getName(), player.getComponent().getClassName());
        assertEquals("player women t20 bowling", player.getStringExtra("category") + " " + player.getStringExtra("gender")
                + " " + player.getStringExtra("type") + " " + player.getStringExtra("play"));
    }

    @Test
    public void giftOpensRecommendedAppsOffersOrTheShareDialog() {
        RankingsActivity activity = open();
        Set<String> seen = new HashSet<>();
        // Each tap picks one of four actions at random; 60 taps see each of them.
        for (int i = 0; i < 60; i++) {
            activity.findViewById(R.id.ic_gift).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own tap started; a tap that shows a dialog or starts nothing gives null.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                seen.add(started.getComponent().getShortClassName());
            }
        }
        // Only the recommended apps and offers actions start an activity; the share dialog is
        // checked below.
        assertEquals(new HashSet<>(Arrays.asList(".exit.RecommandedAppsActivity", ".activity.NewOffersActivity")), seen);

        // After 60 taps the latest dialog is the share dialog, which the random choice is expected
        // to have shown.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.txtRateNow).performClick();
        // Tapping share must dismiss the dialog as well as start the chooser.
        assertFalse(share.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the sharing string, then " :- ", then the app's store link.
        assertEquals(activity.getString(R.string.sharing) + " :- https://play.google.com/store/apps/details?id=com.taldalio.CricketLiveLine",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void serverErrorShowsTheRetryViewAndRetryLoads() throws Exception {
        // With the host pointed at the server's /down path, the load fails and the retry view
        // takes the place of the spinner.
        System.setProperty("cricket.host", server.url() + "/down");
        final RankingsActivity activity = open();
        final View retry = activity.findViewById(R.id.rankingRetry);
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rankingProgressBar).getVisibility());

        // Restores the host before the retry so that it loads real data.
        System.setProperty("cricket.host", server.url());
        retry.performClick();
        // Retry hides itself at once, before any data arrives.
        assertEquals(View.GONE, retry.getVisibility());
        await(() -> "Australia".equals(text(activity, R.id.top_test_teamname)));
    }
}
