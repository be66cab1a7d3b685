/*
 * Reads lines of text from an InputStream through its own byte buffer, splitting on '\n' and
 * dropping a '\r' directly before it. readLine first scans the buffered bytes between pos and end.
 * If no newline is there, it copies them into a growing ByteArrayOutputStream and refills until
 * one appears. readLine and close both lock on the stream, and a null buf marks the reader as
 * closed.
 */
package com.ralredor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    public final Charset charset;
    public byte[] buf;
    public int pos;
    public int end;
    public final InputStream stream;

    public LineReader(InputStream stream, Charset charset) {
        this(stream, 8192, charset);
    }

    public LineReader(InputStream stream, int capacity, Charset charset) {
        if (stream == null || charset == null) {
            // throw null raises a NullPointerException when the stream or charset is missing.
            throw null;
        } else if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (!charset.equals(Charsets.DEFAULT)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.stream = stream;
            this.charset = charset;
            this.buf = new byte[capacity];
        }
    }

    @Override
    public void close() throws IOException {
        synchronized(this.stream) {
            // A second close sees buf already null and does not close the stream again.
            if (this.buf != null) {
                this.buf = null;
                this.stream.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized(this.stream) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            } else {
                // An exhausted buffer, at the start or after the previous line used it up, is
                // refilled first. At end of stream fillBuffer throws EOFException instead of
                // readLine returning null.
                if (this.pos >= this.end) {
                    this.fillBuffer();
                }

                for(int i = this.pos; i != this.end; ++i) {
                    if (this.buf[i] == 10) {
                        // a '\r' directly before the '\n' is not part of the line
                        int lineEnd = i != this.pos && this.buf[i - 1] == 13 ? i - 1 : i;
                        // For example, buffer "ab\r\ncd" with pos 0 finds '\n' at index 3, so
                        // lineEnd is 2, the method returns "ab" and pos moves to 4.
                        String res = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                        this.pos = i + 1;
                        return res;
                    }
                }

                // Handles a line that spans refills: out collects the pieces, with 80 bytes of
                // spare room beyond the leftover bytes.
                ByteArrayOutputStream out = new ByteArrayOutputStream(this.end - this.pos + 80) {
                    @Override
                    public String toString() {
                        int length = this.count;
                        // The '\r' may have been the last byte of an earlier buffer, so it is
                        // stripped here from the joined bytes instead of during the scan.
                        if (length > 0 && this.buf[length - 1] == 13) {
                            --length;
                        }
                        try {
                            return new String(this.buf, 0, length, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };

                while(true) {
                    out.write(this.buf, this.pos, this.end - this.pos);
                    // end is set to -1 before refilling, so if fillBuffer throws EOFException
                    // here, isEndOfStream reports true.
                    this.end = -1;
                    this.fillBuffer();

                    for(int I = this.pos; I != this.end; ++I) {
                        if (this.buf[I] == 10) {
                            // A newline at the very start of the new buffer adds no bytes, so the
                            // line is made only of the earlier pieces.
                            if (I != this.pos) {
                                out.write(this.buf, this.pos, I - this.pos);
                            }

                            this.pos = I + 1;
                            return out.toString();
                        }
                    }
                }
            }
        }
    }

    public final void fillBuffer() throws IOException {
        int result = this.stream.read(this.buf, 0, this.buf.length);
        if (result == -1) {
            throw new EOFException();
        } else {
            this.pos = 0;
            this.end = result;
        }
    }

    /**
     * end becomes -1 only in readLine's loop for lines that span refills. The refill at the start
     * of readLine leaves end unchanged when it throws.
     */
    public boolean isEndOfStream() {
        return this.end == -1;
    }
}
