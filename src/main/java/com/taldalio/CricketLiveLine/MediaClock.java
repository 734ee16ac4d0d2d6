/*
 * An empty interface; Renderer.getMediaClock returns a value of this type.
 */
package com.taldalio.CricketLiveLine;

public interface MediaClock {
}
