/*
 * Opens FeedActivity with a title, HTML content and an empty "discription" extra. It checks the
 * title bar text, the HTML passed to the WebView, and that the back icon finishes the screen.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.activity.FeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Test
    public void theArticleShowsItsTitleAndHtmlAndBackLeavesWithNoAdReady() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedActivity.class)
                .putExtra("title", "India chase 169").putExtra("content", "<p>Kulkarni leads the reply.</p>")
                .putExtra("discription", "");
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
        assertEquals("India chase 169", ((TextView) feed.findViewById(R.id.tv_header)).getText().toString());
        String html = shadowOf((WebView) feed.findViewById(R.id.feed_web)).getLastLoadDataWithBaseURL().data;
        // The page is a style block for img tags followed by the content exactly as given.
        assertTrue(html.startsWith("<style>img{") && html.endsWith("<p>Kulkarni leads the reply.</p>"));

        // With no ad loaded, tapping the back icon finishes the screen at once.
        feed.findViewById(R.id.img_back).performClick();
        assertTrue(feed.isFinishing());
    }
}
