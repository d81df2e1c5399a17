/*
 * Scans an image's encoded bytes one at a time with a small state machine. The machine checks that
 * the stream begins with bytes 255 then 216, skips length-prefixed segments, and counts each 218
 * or 217 byte that follows a 255. fill opens a fresh stream over the image, skips the bytes
 * already scanned and hands it to scan. position, state and the counters persist between calls, so
 * each fill resumes where the last one stopped. State 6 is terminal: once it is reached, fill and
 * scan return false without reading.
 */
package app.imagecodec;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Throwables;
import com.facebook.common.internal.Closeables;

import com.facebook.common.memory.PooledByteArrayBufferedInputStream;

import com.facebook.imagepipeline.image.EncodedImage;

import com.facebook.common.memory.ByteArrayPool;

import java.io.IOException;
import java.util.Objects;

import com.facebook.common.util.StreamUtil;

public final class MarkerScanner {

    /**
     * Bytes consumed from the start of the image, including skipped segment bodies; fill skips
     * this many before scanning again.
     */
    public int position;
    /**
     * The previous byte read; state 5 uses it as the high half of a segment length.
     */
    public int lastByte;
    public final ByteArrayPool source;

    /**
     * State codes: 0 expects 255, 1 expects 216, 2 waits for 255, 3 reads the byte after a 255, 4
     * and 5 read a two-byte length, and 6 stops for good.
     */
    public int state;
    /**
     * Number of 218 or 217 bytes counted after a 255; previousIndex holds the count as it stood
     * just before the latest one.
     */
    public int markerCount;
    /**
     * Offset of the 255 that precedes the latest counted byte; it is set only from the second
     * counted byte onward.
     */
    public int markerOffset;
    public int previousIndex;
    /**
     * Set by a 217; the next byte read then forces state 6.
     */
    public boolean eof;

    public MarkerScanner(ByteArrayPool pool) {
        // getClass() throws NullPointerException for a null pool before the pool is stored.
        pool.getClass();
        this.source = pool;
        this.position = 0;
        this.lastByte = 0;
        this.markerCount = 0;
        this.markerOffset = 0;
        this.previousIndex = 0;
        this.state = 0;
    }

    /**
     * Returns true only when this call moved previousIndex and did not end in state 6. It returns
     * false when the stream ends without a new count.
     */
    public final boolean scan(PooledByteArrayBufferedInputStream stream) {
        int oldPreviousIndex = this.previousIndex;
        int currentState = this.state;
        try {
            while (currentState != 6) {
                int read = stream.read();
                if (read == -1) {
                    break;
                }
                // offset is the index of the byte just read; position moves past it.
                int offset = this.position;
                this.position = offset + 1;
                // Any byte read after a 217 ends scanning for good, clears the flag and reports
                // false, even if this call counted something earlier.
                if (eof) {
                    this.state = 6;
                    eof = false;
                    return false;
                }
                int current = this.state;
                if (current == 0) {
                    if (read == 255) {
                        this.state = 1;
                    } else {
                        this.state = 6;
                    }
                } else if (current == 1) {
                    if (read == 216) {
                        this.state = 2;
                    } else {
                        this.state = 6;
                    }
                } else if (current == 2) {
                    if (read == 255) {
                        this.state = 3;
                    }
                } else if (current == 3) {
                    if (read == 255) {
                        this.state = 3;
                    } else if (read == 0) {
                        this.state = 2;
                    } else if (read == 217) {
                        this.eof = true;
                        // offset - 1 points at the 255 before this byte: a 255 at offset 40
                        // followed by a 217 at 41 gives 40.
                        int markerPosition = offset - 1;
                        int scanNumber = this.markerCount;
                        if (scanNumber > 0) {
                            this.markerOffset = markerPosition;
                        }
                        this.markerCount = scanNumber + 1;
                        // Takes the count before the increment, so the first counted byte leaves
                        // previousIndex at 0. A call whose only new count is that first one
                        // therefore returns false.
                        this.previousIndex = scanNumber;
                        this.state = 2;
                    } else {
                        if (read == 218) {
                            int markerPosition = offset - 1;
                            int scanNumber = this.markerCount;
                            if (scanNumber > 0) {
                                this.markerOffset = markerPosition;
                            }
                            this.markerCount = scanNumber + 1;
                            this.previousIndex = scanNumber;
                        }
                        // Bytes 1 and 208 to 215, like 216, carry no length and go straight back
                        // to waiting; any other byte starts a two-byte length.
                        if (read == 1 || (read >= 208 && read <= 215)) {
                            this.state = 2;
                        } else {
                            if (read == 217 || read == 216) {
                                this.state = 2;
                            } else {
                                this.state = 4;
                            }
                        }
                    }
                } else if (current == 4) {
                    // Consumes the high length byte; lastByte keeps it for state 5.
                    this.state = 5;
                } else if (current != 5) {
                    Preconditions.checkState(false);
                } else {
                    // Subtracts 2 from the length: a high byte of 0 and a low byte of 16 skip 14
                    // further bytes.
                    int segmentLength = ((lastByte << 8) + read) - 2;
                    StreamUtil.skip(stream, segmentLength);
                    // Keeps position in step with the skipped bytes, so a later fill resumes past
                    // the segment body.
                    this.position += segmentLength;
                    this.state = 2;
                }
                // Saved after every state, so state 5 sees the byte that was read in state 4.
                this.lastByte = read;
                currentState = this.state;
            }
        } catch (IOException e) {
            // Rethrows the IOException as an unchecked exception.
            Throwables.propagate(e);
            throw null;
        }
        int finalState = this.state;
        if (finalState == 6 || this.previousIndex == oldPreviousIndex) {
            return false;
        }
        return true;
    }

    /**
     * Returns scan's result. It returns false without reading when state is 6 or the image has no
     * bytes beyond position.
     */
    public final boolean fill(EncodedImage encodedImage) {
        if (this.state == 6) {
            return false;
        }
        if (encodedImage.getSize() <= this.position) {
            return false;
        }
        // Builds a new stream on each call over the image's input stream, buffered by a 16384-byte
        // array taken from the pool. requireNonNull throws if the image has no stream.
        PooledByteArrayBufferedInputStream stream = new PooledByteArrayBufferedInputStream(Objects.requireNonNull(encodedImage.getInputStream()),
                (byte[]) source.get(16384), source);

        boolean found;
        try {
            // Skips the bytes earlier calls already consumed, so scanning restarts exactly at
            // position.
            StreamUtil.skip(stream, position);
            found = scan(stream);
        } catch (IOException e) {
            Throwables.propagate(e);
            throw null;
        } finally {
            // Closes the stream whether scan returns or throws; the stream was given the pool
            // along with its pooled buffer.
            Closeables.closeQuietly(stream);
        }

        return found;
    }
}
