package com.taldalio.CricketLiveLine;

/**
 * Math utlis class for figuring out Circles and Rectangles
 */

public final class MathUtils {

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * This method accepts a point and four corners of the rect
     * as args and returns the distance between the point
     * and the corner that is farthest among the four corners
     */
    public static float maxCornerDistance(float cX, float cY,
                                          float left, float top, float right, float bottom) {
        // Distances to all four corners, e.g. point (0,0) in rect 0..3 by 0..4 gives 0, 3, 5, 4
        // and returns 5.
        float d1 = distance(cX, cY, left, top);
        float d2 = distance(cX, cY, right, top);
        float d3 = distance(cX, cY, right, bottom);
        float d4 = distance(cX, cY, left, bottom);
        return maxOfFour(d1, d2, d3, d4);
    }

    /**
     * This linear interpolation method takes the mix value
     * and derives value between x and y according to the mix
     * put simply, mix can be seen as a ratio and the
     * method returns a value between start and end in that ratio
     */
    public static float lerp(float start, float end, float mix) {
        // mix 0 yields start, 1 yields end; e.g. lerp(10, 20, 0.25) = 12.5. mix outside 0..1
        // extrapolates.
        return start * (1f - mix) + end * mix;
    }

    /**
     * A helper method that returns the max value
     * out of four values
     */
    private static float maxOfFour(float a, float b, float c, float d) {
        // Ties fall through to later values, which is harmless since equal values are returned
        // either way.
        if (a > b && a > c && a > d) return a;
        else if (b > c && b > d) return b;
        else return c > d ? c : d;
    }

    /**
     * Returns true only if circleC and rectC are within the reach of each other
     *
     * @param reach The approx distance between the center of the rect and the circle
     *              that s required in order to start animating the rect out
     */
    public static boolean isWithinReach(float reach, float distance, float circleRadius) {
        // Inclusive, so touching exactly at distance == reach + radius counts as within reach.
        return (reach + circleRadius) >= distance;
    }
}
