/*
 * Wraps a stream whose total length is known and counts every byte read, so that an early end of
 * stream becomes an IOException instead of a silent short read. Every read path passes its result
 * through onBytesRead.
 */
package app.stream;

import app.util.SpecialEffectsHelper;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    public final long limit;
    public int bytesRead;

    public LimitedInputStream(InputStream inputStream, long limit) {
        super(inputStream);
        this.limit = limit;
    }

    @Override
    public synchronized int available() throws IOException {
        long limit;
        limit = this.limit;
        return (int) Math.max(limit - ((long) this.bytesRead), this.in.available());
    }

    // Counts the bytes read and fails when the stream ends before the expected length.
    public final int onBytesRead(int count) throws IOException {
        // Non-negative counts add up, and -1 means end of stream. Example: with limit 100 and 60
        // bytes read, a -1 throws "expected: 100, but read: 60"; once 100 bytes have been read,
        // the -1 is returned unchanged.
        if (count >= 0) {
            this.bytesRead += count;
        } else if (this.limit - ((long) this.bytesRead) > 0) {
            throw new IOException(SpecialEffectsHelper.newBuilderFrom("Failed to read all expected data, expected: ")
                    .append(this.limit)
                    .append(", but read: ")
                    .append(this.bytesRead)
                    .toString());
        }
        return count;
    }

    @Override
    public synchronized int read() throws IOException {
        int read = super.read();
        // A byte value counts as one byte, and end of stream is passed on as -1 so that the length
        // check runs.
        onBytesRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Delegates so that bytes are counted once, by the three-argument read.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        return onBytesRead(super.read(buffer, offset, length));
    }
}
