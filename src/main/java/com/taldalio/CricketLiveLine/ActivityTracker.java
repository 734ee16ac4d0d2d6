package com.taldalio.CricketLiveLine;

/**
 * Held by the screens that load from the API, one per screen or list; made by TrackerFactory.
 */
public class ActivityTracker {
}
