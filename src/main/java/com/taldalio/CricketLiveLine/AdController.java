package com.taldalio.CricketLiveLine;

/**
 * Created by the match-info tab beside its ad container; it has no members.
 */
public class AdController {
}
