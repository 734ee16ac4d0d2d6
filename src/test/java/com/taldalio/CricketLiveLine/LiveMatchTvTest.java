package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.taldalio.CricketLiveLine.activity.LiveMatchTv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveMatchTvTest {

    private AppPreferences preferences;

    @Before
    public void setUp() {
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // What the home screen stores: the counter seeded on the first run, the share count from
        // the live-TV node.
        preferences.saveString(preferences.shareDialogClickKey, "0");
        preferences.saveString(preferences.shareDialogKey, "2");
    }

    private LiveMatchTv open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatchTv.class)
                .putExtra("value", "http://livestream.example/tv");
        return Robolectric.buildActivity(LiveMatchTv.class, intent).setup().get();
    }

    @Test
    public void shareDialogShowsWhenTheSeededCounterReachesTheShareCount() {
        open();
        assertEquals("1", preferences.getString(preferences.shareDialogClickKey, ""));
        assertTrue(ShadowDialog.getLatestDialog() == null);
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("0", preferences.getString(preferences.shareDialogClickKey, ""));
    }

    @Test
    public void adNetworkSettingChoosesTheBanner() {
        LinearLayout banner = open().findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        PrefsHelper.putString(AdConfig.AD_NETWORK_KEY, "1");
        banner = open().findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
    }
}
