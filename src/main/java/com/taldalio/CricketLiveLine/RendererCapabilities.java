/*
 * Reports a renderer's track type and its adaptive support; the adaptive-support query may throw
 * PlaybackException.
 */
package com.taldalio.CricketLiveLine;

public interface RendererCapabilities {
  int getTrackType();

  int getAdaptiveSupport() throws PlaybackException;
}
