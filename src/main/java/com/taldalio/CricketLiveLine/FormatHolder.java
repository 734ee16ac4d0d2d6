/*
 * A mutable slot in which a SampleStream read can place the Format it read.
 */
package com.taldalio.CricketLiveLine;

public final class FormatHolder {
  public Format format;
}
