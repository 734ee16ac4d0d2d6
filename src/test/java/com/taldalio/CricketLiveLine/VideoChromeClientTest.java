package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoChromeClientTest {

    /** A page's fullscreen video takes the video layout's place and gives it back, telling the listener each time. */
    @Test
    public void fullscreenVideoSwapsTheLayoutsAndTellsTheListener() {
        // A plain Activity is enough to host the views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View nonVideoLayout = new View(activity);
        FrameLayout videoLayout = new FrameLayout(activity);
        final List<Boolean> toggles = new ArrayList<>();
        final boolean[] hidden = {false};
        VideoChromeClient client = new VideoChromeClient(nonVideoLayout, videoLayout, new View(activity), null);
        client.setFullscreenListener(new VideoChromeClient.VideoFullscreenListener() {
            public void onFullscreenToggled(boolean fullscreen) { toggles.add(fullscreen); }
        });

        // Showing the page's view puts it in videoLayout and makes the other layout INVISIBLE.
        client.onShowCustomView(new View(activity), new WebChromeClient.CustomViewCallback() {
            public void onCustomViewHidden() { hidden[0] = true; }
        });
        assertTrue(client.isCustomViewShowing());
        assertEquals(1, videoLayout.getChildCount());
        assertEquals(View.INVISIBLE, nonVideoLayout.getVisibility());

        // Hiding must also call the callback the page gave with the view.
        client.onHideCustomView();
        assertFalse(client.isCustomViewShowing());
        assertEquals(0, videoLayout.getChildCount());
        assertEquals(View.VISIBLE, nonVideoLayout.getVisibility());
        assertTrue(hidden[0]);
        // One call per change: true on showing, false on hiding.
        assertEquals("[true, false]", toggles.toString());
    }
}
