/*
 * Checks the natural ordering of LiveMatchModel: sorting puts earlier start dates first and a null
 * start date after all dated ones.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldalio.CricketLiveLine.model.LiveMatchModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LiveMatchModelTest {

    private static LiveMatchModel match(String startDate) {
        LiveMatchModel match = new LiveMatchModel();
        match.setStart_date(startDate);
        return match;
    }

    @Test
    public void matchesSortByStartDateWithUndatedOnesLast() {
        // Order 16, null, 15 forces both a swap of the dates and the null moving from the middle
        // to the end.
        List<LiveMatchModel> matches = new ArrayList<>(Arrays.asList(match("2025-03-16"), match(null), match("2025-03-15")));
        Collections.sort(matches);
        assertEquals("2025-03-15", matches.get(0).getStart_date());
        assertEquals("2025-03-16", matches.get(1).getStart_date());
        assertNull(matches.get(2).getStart_date());
    }
}
