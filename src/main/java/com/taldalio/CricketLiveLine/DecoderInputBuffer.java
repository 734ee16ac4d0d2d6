/*
 * Carries one sample's timestamp and an end-of-stream flag, which isEndOfStream reads.
 */
package com.taldalio.CricketLiveLine;

public class DecoderInputBuffer {
  public long timeUs;
  public boolean endOfStream;

  public boolean isEndOfStream() {
    return endOfStream;
  }
}
