/*
 * A checked exception thrown by Renderer and RendererCapabilities calls.
 */
package com.taldalio.CricketLiveLine;

public class PlaybackException extends Exception {
}
