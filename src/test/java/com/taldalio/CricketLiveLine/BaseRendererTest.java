/*
 * Tests BaseRenderer's rules, using a subclass that exposes readSource and a SampleStream whose
 * next result each test sets. The tests check the enable, start, stop and disable order, that a
 * stream marked final cannot be replaced, and how reads are shifted by the stream offset given at
 * enable.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

public class BaseRendererTest {

    /**
     * Exposes the protected readSource, with formatRequired fixed at false.
     */
    static class Renderer extends BaseRenderer {
        Renderer() {
            super(1);
        }

        int read(FormatHolder holder, DecoderInputBuffer buffer) {
            return readSource(holder, buffer, false);
        }
    }

    /** Hands out one queued result per read: a buffer, a format, or the end of the stream. */
    static class Stream implements SampleStream {
        /**
         * readData returns result as given. A value of -5 writes format into the holder; any other
         * value writes timeUs and end into the buffer.
         */
        int result;
        long timeUs;
        Format format;
        boolean end;

        /**
         * Always ready and never failing, so the renderer's own rules alone decide each outcome.
         */
        public boolean isReady() {
            return true;
        }

        public void maybeThrowError() throws IOException {
        }

        public int readData(FormatHolder holder, DecoderInputBuffer buffer, boolean formatRequired) {
            if (result == -5) {
                holder.format = format;
            } else {
                buffer.timeUs = timeUs;
                buffer.endOfStream = end;
            }
            return result;
        }

        public void skipData(long positionUs) {
        }
    }

    @Test
    public void statesMoveOnlyInOrder() throws Exception {
        Renderer renderer = new Renderer();
        try {
            // Starting a renderer that was never enabled throws IllegalStateException.
            renderer.start();
            fail("started while disabled");
        } catch (IllegalStateException expected) {
        }
        renderer.enable(new RendererConfiguration(), new Format[0], new Stream(), 0, false, 0);
        // getState reports 0 before enable, 1 after enable, 2 after start, and 0 again after stop
        // and disable.
        assertEquals(1, renderer.getState());
        renderer.start();
        assertEquals(2, renderer.getState());
        try {
            // Disabling while started throws, so stop must come first.
            renderer.disable();
            fail("disabled while started");
        } catch (IllegalStateException expected) {
        }
        renderer.stop();
        renderer.disable();
        assertEquals(0, renderer.getState());
    }

    @Test
    public void aFinalStreamCannotBeReplaced() throws Exception {
        Renderer renderer = new Renderer();
        renderer.enable(new RendererConfiguration(), new Format[0], new Stream(), 0, false, 0);
        // Once the stream is final, replaceStream throws until resetPosition clears the final
        // mark.
        renderer.setCurrentStreamFinal();
        try {
            renderer.replaceStream(new Format[0], new Stream(), 0);
            fail("replaced a final stream");
        } catch (IllegalStateException expected) {
        }
        renderer.resetPosition(0);
        renderer.replaceStream(new Format[0], new Stream(), 0);
    }

    @Test
    public void readsAreShiftedByTheStreamOffsetAndEndOfANonFinalStreamReadsAsNothing() throws Exception {
        Renderer renderer = new Renderer();
        Stream stream = new Stream();
        // The last argument, 1000000, is the stream offset that the reads below are shifted by.
        renderer.enable(new RendererConfiguration(), new Format[0], stream, 0, false, 1000000);
        FormatHolder holder = new FormatHolder();
        DecoderInputBuffer buffer = new DecoderInputBuffer();

        stream.result = -4;
        stream.timeUs = 500000;
        assertEquals(-4, renderer.read(holder, buffer));
        // 500000 from the stream plus the 1000000 offset gives 1500000.
        assertEquals(1500000, buffer.timeUs);

        stream.result = -5;
        stream.format = new Format(200);
        assertEquals(-5, renderer.read(holder, buffer));
        // The format's subsampleOffsetUs is shifted too: 200 + 1000000 = 1000200.
        assertEquals(1000200, holder.format.subsampleOffsetUs);
        stream.format = new Format(Long.MAX_VALUE);
        renderer.read(holder, buffer);
        // Long.MAX_VALUE is passed on unshifted, so the sum never wraps.
        assertEquals(Long.MAX_VALUE, holder.format.subsampleOffsetUs);

        stream.result = -4;
        stream.end = true;
        // Reaching the end of a stream not yet marked final returns -3 and sets
        // hasReadStreamToEnd.
        assertEquals(-3, renderer.read(holder, buffer));
        assertTrue(renderer.hasReadStreamToEnd());
        renderer.setCurrentStreamFinal();
        // After setCurrentStreamFinal, the same end-of-stream read returns -4.
        assertEquals(-4, renderer.read(holder, buffer));
    }
}
