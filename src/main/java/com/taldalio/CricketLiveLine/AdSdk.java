package com.taldalio.CricketLiveLine;

/**
 * Created by the rankings screen beside its banner container; it has no members.
 */
public class AdSdk {
}
