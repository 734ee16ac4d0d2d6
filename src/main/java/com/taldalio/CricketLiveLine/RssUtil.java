package com.taldalio.CricketLiveLine;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date formats of the news list.
 */
public class RssUtil {
    /**
     * The feed's pubDate, e.g. "Thu, 12 Dec 2024 10:00:00 GMT".
     */
    public static final DateFormat INPUT_DATE_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
    /**
     * The date shown in the list. Its text sorts in time order, which the home screen's
     * newest-first sort of the formatted dates relies on.
     */
    public static final DateFormat OUTPUT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
}
