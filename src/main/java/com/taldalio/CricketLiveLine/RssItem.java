package com.taldalio.CricketLiveLine;

/**
 * One news item of the RSS feed.
 */
public class RssItem {
    /**
     * The constructor stores its arguments unchecked, so any field may be null.
     */
    public String title;
    public String link;
    public String description;
    /**
     * The feed's date text until the home screen converts it to RssUtil.OUTPUT_DATE_FORMAT.
     */
    public String pubDate;
    public String imageUrl;

    public RssItem(String title, String link, String description, String pubDate, String imageUrl) {
        this.title = title;
        this.link = link;
        this.description = description;
        this.pubDate = pubDate;
        this.imageUrl = imageUrl;
    }
}
