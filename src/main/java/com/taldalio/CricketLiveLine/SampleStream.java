package com.taldalio.CricketLiveLine;

import java.io.IOException;

/**
 * readData returns -4 when a buffer was read, -5 when a format was read, -3 when nothing was read.
 */
public interface SampleStream {
  boolean isReady();

  void maybeThrowError() throws IOException;

  /**
   * Fills formatHolder or buffer, and the return code says which. -3 means neither changed.
   */
  int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired);

  void skipData(long positionUs);
}
