/*
 * Provides the shared lifecycle for a media renderer: it tracks state, holds the current sample
 * stream and shifts timestamps by that stream's offset. Callers must follow the order enable,
 * start, stop, disable, with replaceStream and resetPosition allowed in between. Each transition
 * asserts the expected state and then calls an on* hook that subclasses override. Subclasses read
 * media only through readSource, skipSource and isSourceReady, which apply the offset and the
 * end-of-stream rules.
 */
package com.taldalio.CricketLiveLine;

import java.io.IOException;

public abstract class BaseRenderer implements Renderer, RendererCapabilities {
  private RendererConfiguration configuration;
  private int index;
  private boolean readEndOfStream;
  private boolean streamFinal;
  /**
   * 0 is disabled, 1 is enabled and 2 is started, as enforced by the assertions in enable, start,
   * stop and disable.
   */
  private int state;
  private SampleStream stream;
  private final int trackType;
  private long streamOffset;

  public BaseRenderer(int trackType)
  {
    this.trackType = trackType;
    // Starting as true lets isSourceReady return streamFinal without touching the stream before
    // one is set.
    this.readEndOfStream = true;
  }

  @Override
  public final int getTrackType()
  {
    return this.trackType;
  }

  @Override
  public final void setIndex(int index)
  {
    this.index = index;
  }

  @Override
  public final int getState()
  {
    return this.state;
  }

  @Override
  public final void enable(RendererConfiguration configuration, Format[] formats, SampleStream stream, long positionUs, boolean joining, long offsetUs)
    throws PlaybackException
  {
    Assertions.checkState(this.state == 0);
    this.configuration = configuration;
    this.state = 1;
    // The hooks run in a fixed order: onEnabled first, then onStreamChanged through replaceStream,
    // then onPositionReset with the start position.
    onEnabled(joining);
    replaceStream(formats, stream, offsetUs);
    onPositionReset(positionUs, joining);
  }

  @Override
  public final void start()
    throws PlaybackException
  {
    Assertions.checkState(this.state == 1);
    this.state = 2;
    onStarted();
  }

  @Override
  public final void replaceStream(Format[] formats, SampleStream stream, long offsetUs)
    throws PlaybackException
  {
    // Once the current stream is marked final, no replacement is accepted until resetPosition or
    // disable clears the flag.
    Assertions.checkState(!this.streamFinal);
    this.stream = stream;
    this.readEndOfStream = false;
    this.streamOffset = offsetUs;
    onStreamChanged(formats);
  }

  @Override
  public final SampleStream getStream() {
    return this.stream;
  }

  @Override
  public final boolean hasReadStreamToEnd() {
    return this.readEndOfStream;
  }

  @Override
  public final void setCurrentStreamFinal() {
    this.streamFinal = true;
  }

  @Override
  public final boolean isCurrentStreamFinal() {
    return this.streamFinal;
  }

  @Override
  public final void maybeThrowStreamError()
    throws IOException
  {
    this.stream.maybeThrowError();
  }

  @Override
  public final void resetPosition(long positionUs)
    throws PlaybackException
  {
    this.streamFinal = false;
    this.readEndOfStream = false;
    onPositionReset(positionUs, false);
  }

  @Override
  public final void stop()
    throws PlaybackException
  {
    Assertions.checkState(this.state == 2);
    this.state = 1;
    onStopped();
  }

  @Override
  public final void disable() {
    Assertions.checkState(this.state == 1);
    this.state = 0;
    this.stream = null;
    // readEndOfStream is left as it is here. The next enable clears it through replaceStream.
    this.streamFinal = false;
    onDisabled();
  }

  @Override
  public void handleMessage(int messageType, Object message)
    throws PlaybackException
  {
  }

  protected void onPositionReset(long positionUs, boolean joining)
    throws PlaybackException
  {
  }

  protected void onEnabled(boolean joining)
    throws PlaybackException
  {
  }

  protected void onStreamChanged(Format[] formats)
    throws PlaybackException
  {
  }

  protected final RendererConfiguration getConfiguration()
  {
    return this.configuration;
  }

  protected final int getIndex()
  {
    return this.index;
  }

  @Override
  public final RendererCapabilities getCapabilities() {
    return this;
  }

  @Override
  public MediaClock getMediaClock() {
    return null;
  }

  @Override
  public int getAdaptiveSupport() throws PlaybackException {
    return 0;
  }

  protected void onStarted() throws PlaybackException {
  }

  protected void onStopped() throws PlaybackException {
  }

  protected void onDisabled() {
  }

  // Returns -4 when a buffer was read, -5 when a format was read, -3 when nothing was read
  protected final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired)
  {
    int result = this.stream.readData(formatHolder, buffer, formatRequired);
    if (result == -4) {
      if (buffer.isEndOfStream()) {
        this.readEndOfStream = true;
        // An end-of-stream buffer counts as "nothing read" (-3) unless the stream is final, so a
        // renderer keeps waiting for a replacement stream rather than finishing.
        return !this.streamFinal ? -3 : -4;
      }
      // Converts stream time to renderer time. With an offset of 1,000,000 us, a sample at 500,000
      // us is delivered at 1,500,000 us.
      buffer.timeUs += this.streamOffset;
    } else if (result == -5) {
      Format format = formatHolder.format;
      // A subsample offset equal to Long.MAX_VALUE is passed through unchanged; any other value is
      // shifted by the same stream offset as the buffers.
      if (format.subsampleOffsetUs != Long.MAX_VALUE) {
        formatHolder.format = format.copyWithSubsampleOffsetUs(format.subsampleOffsetUs + this.streamOffset);
      }
    }
    return result;
  }

  protected void skipSource(long positionUs) {
    // Reverses the shift applied in readSource, so a renderer position of 1,500,000 us with a
    // 1,000,000 us offset skips to 500,000 us in the stream.
    this.stream.skipData(positionUs - this.streamOffset);
  }

  protected final boolean isSourceReady()
  {
    return this.readEndOfStream ? this.streamFinal : this.stream.isReady();
  }
}
