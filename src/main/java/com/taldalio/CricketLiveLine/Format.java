package com.taldalio.CricketLiveLine;

/**
 * A media format; 9223372036854775807L (Long.MAX_VALUE) as subsampleOffsetUs means no subsample offset.
 */
public final class Format {
  public final long subsampleOffsetUs;

  public Format(long subsampleOffsetUs) {
    this.subsampleOffsetUs = subsampleOffsetUs;
  }

  /**
   * Returns a new Format rather than changing this one, since the field is final.
   */
  public Format copyWithSubsampleOffsetUs(long subsampleOffsetUs) {
    return new Format(subsampleOffsetUs);
  }
}
