/*
 * Checks three geometry helpers against values worked out by hand.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathUtilsTest {

    @Test
    public void farthestCornerInterpolationAndReach() {
        // Both calls expect 5, the long side of a 3 by 4 right triangle; lerp at 0.25 gives 10
        // plus 0.25 times 10, which is 12.5.
        assertEquals(5f, MathUtils.maxCornerDistance(0, 0, 0, 0, 3, 4), 1e-6);
        assertEquals(5f, MathUtils.maxCornerDistance(3, 4, 0, 0, 3, 4), 1e-6);
        assertEquals(12.5f, MathUtils.lerp(10, 20, 0.25f), 1e-6);
        assertTrue(MathUtils.isWithinReach(3, 5, 2));
        assertFalse(MathUtils.isWithinReach(3, 5.1f, 2));
    }
}
