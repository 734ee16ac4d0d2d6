package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.exit.RecommandedAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecommandedAppsActivityTest extends ServerTest {

    @Test
    public void listsTheRecommendedAppsAndOpensOnesLink() throws Exception {
        RecommandedAppsActivity activity = Robolectric.buildActivity(RecommandedAppsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommandedAppsActivity.class)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recommended_apps_list);
        // The list fills only after the server answers, so wait for all three rows before reading
        // their names.
        await(() -> list.getChildCount() == 3);
        String[] names = {"Score Keeper", "Fantasy Eleven Planner", "Cricket Quiz"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.key_RecomendedAppsAdapter)).getText().toString());
        }

        // Row 2 is "Cricket Quiz"; its card view is what takes the click.
        list.getChildAt(2).findViewById(R.id.cardview_VoterCardAdapter).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.cricketquiz"), opened.getData());

        // With no app for the link, the store app opens the app's page instead.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.cricketquiz"));
        // A resolver for the market intent makes the store app look installed.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        // From here startActivity throws for any intent that nothing resolves. The https link then
        // fails, and only the market intent registered above can start.
        shadowOf(activity.getApplication()).checkActivities(true);
        list.getChildAt(2).findViewById(R.id.cardview_VoterCardAdapter).performClick();
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
