/*
 * Checks that the offers screen loads its page in a WebView and closes on its button, and that
 * with no active network it loads nothing and shows a toast instead.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.taldalio.CricketLiveLine.activity.NewOffersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewOffersActivityTest {

    @Test
    public void opensTheOffersPageAndCloses() {
        NewOffersActivity activity = Robolectric.setupActivity(NewOffersActivity.class);
        WebView web = activity.findViewById(R.id.web);
        assertEquals("http://api.example/offers/", shadowOf(web).getLastLoadedUrl());

        // The close button must finish the activity.
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsTheNoticeInstead() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to code that checks connectivity
        // through this manager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NewOffersActivity activity = Robolectric.setupActivity(NewOffersActivity.class);
        // No URL is loaded at all, so the last loaded URL stays null.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
    }
}
