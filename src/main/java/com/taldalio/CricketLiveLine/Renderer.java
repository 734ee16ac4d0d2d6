/*
 * The contract for a media renderer. enable hands it formats and a SampleStream at a position and
 * offset, start and stop move it between the enabled and started states, replaceStream swaps its
 * stream, and disable returns it to state 0. Most of these calls can throw PlaybackException, and
 * stream errors surface as IOException.
 */
package com.taldalio.CricketLiveLine;

import java.io.IOException;

/**
 * A media renderer driven through the states 0 (disabled), 1 (enabled) and 2 (started).
 */
public interface Renderer {
  int getTrackType();

  void setIndex(int index);

  int getState();

  void enable(RendererConfiguration configuration, Format[] formats, SampleStream stream, long positionUs, boolean joining, long offsetUs)
    throws PlaybackException;

  void start() throws PlaybackException;

  void replaceStream(Format[] formats, SampleStream stream, long offsetUs) throws PlaybackException;

  SampleStream getStream();

  boolean hasReadStreamToEnd();

  void setCurrentStreamFinal();

  boolean isCurrentStreamFinal();

  void maybeThrowStreamError() throws IOException;

  void resetPosition(long positionUs) throws PlaybackException;

  void stop() throws PlaybackException;

  void disable();

  RendererCapabilities getCapabilities();

  MediaClock getMediaClock();

  void handleMessage(int messageType, Object message) throws PlaybackException;
}
