/*
 * Opens Match_Details_Activity with its live panel shown, then fakes network changes. Each change
 * sets the shadow ConnectivityManager's active network and sends a CONNECTIVITY_ACTION broadcast.
 * Losing the network must hide the panel and show a toast, and regaining it must leave the panel
 * open. After each test, the screen's private refresh timer is cancelled.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.taldalio.CricketLiveLine.activity.Match_Details_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Match_Details_Activity screen;
    private View liveLayout;

    @Before
    public void openTheLiveLineScreen() {
        AppPreferences preferences = new AppPreferences(app);
        // These share-dialog values are saved before the activity is built, so they are already
        // set when the screen starts.
        preferences.saveString(preferences.shareDialogClickKey, "0");
        preferences.saveString(preferences.shareDialogKey, "5");
        Intent intent = new Intent(app, Match_Details_Activity.class)
                .putExtra("season_key", "1").putExtra("match_name", "A v B");
        screen = Robolectric.buildActivity(Match_Details_Activity.class, intent).setup().get();
        liveLayout = screen.findViewById(R.id.live_layout);
        // The test makes the panel visible itself, so each test starts from a shown panel.
        liveLayout.setVisibility(View.VISIBLE);
    }

    /** The screen's refresh timer outlives it; stopped here so that it cannot fire into the next test. */
    @After
    public void stopTheRefreshTimer() {
        // Reads the private field "refreshTimer" by reflection, so renaming that field breaks this
        // cleanup.
        ReflectionHelpers.<Timer>getField(screen, "refreshTimer").cancel();
    }

    /** What the system does when the active network changes. */
    private void networkChanges(boolean connected) {
        // The active network is replaced before the broadcast, so any receiver that asks for the
        // state sees the new value.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast receivers run on the main looper, and idling it delivers this broadcast before
        // the caller's assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void losingConnectivityClosesTheLivePanelOfTheOpenScreen() {
        networkChanges(false);
        assertEquals(View.GONE, liveLayout.getVisibility());
        // The toast text is compared exactly, so any change to the message must be made here too.
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void regainingConnectivityLeavesTheLivePanelOpen() {
        networkChanges(true);
        assertEquals(View.VISIBLE, liveLayout.getVisibility());
    }
}
