package com.taldalio.CricketLiveLine;

import java.util.ArrayList;

/**
 * Lists shared by the screens: the home screen's live-match cards and the match-info rows.
 * Each screen clears its list before refilling it.
 */
public class MatchCache {
    /**
     * Static, so the contents outlive any one screen until that screen clears them.
     */
    public static ArrayList<Object> liveMatches = new ArrayList<>();
    public static ArrayList<HistoryItem> historyItems = new ArrayList<>();
}
