package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssUtilTest {

    /** The feed's dates become text that sorts by time (the feed's own text does not), and the list reads it back. */
    @Test
    public void feedDatesBecomeTimeOrderedTextTheListReadsBack() throws Exception {
        String olderFeedDate = "Thu, 31 Oct 2024 23:30:00 GMT";
        String newerFeedDate = "Fri, 01 Nov 2024 08:05:00 GMT";
        // As text, the Friday date sorts before the Thursday one, the wrong way round for time.
        assertTrue(newerFeedDate.compareToIgnoreCase(olderFeedDate) < 0);

        String older = RssUtil.OUTPUT_DATE_FORMAT.format(RssUtil.INPUT_DATE_FORMAT.parse(olderFeedDate));
        String newer = RssUtil.OUTPUT_DATE_FORMAT.format(RssUtil.INPUT_DATE_FORMAT.parse(newerFeedDate));
        assertTrue(newer.compareToIgnoreCase(older) > 0);
        // The output format parses its own text back to the same text.
        assertEquals(newer, RssUtil.OUTPUT_DATE_FORMAT.format(RssUtil.OUTPUT_DATE_FORMAT.parse(newer)));
    }
}
