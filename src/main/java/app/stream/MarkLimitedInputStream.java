/*
 * Caps reads and skips after mark so that no more than the mark's read limit can be consumed,
 * which keeps reset valid. bytesAllowed trims each request to the remaining budget,
 * consumeMarkLimit subtracts what was actually consumed, and reset removes the cap.
 */
package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MarkLimitedInputStream extends FilterInputStream {
    // Integer.MIN_VALUE means no mark is set
    public int markLimit = Integer.MIN_VALUE;

    public MarkLimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public int available() throws IOException {
        int limit = this.markLimit;
        // With a mark set, this reports no more than the bytes left in the budget.
        return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
    }

    public final long bytesAllowed(long requested) {
        int limit = this.markLimit;
        // A spent budget returns -1, which read turns into end of stream and skip turns into zero.
        if (limit == 0) {
            return -1;
        }
        // Example: after mark(10), a request for 25 bytes is trimmed to 10; after those 10 are
        // read the budget is 0, and further reads return -1.
        return (limit == Integer.MIN_VALUE || requested <= ((long) limit)) ? requested : (long) limit;
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.markLimit = readLimit;
    }

    public final void consumeMarkLimit(long consumed) {
        int limit = this.markLimit;
        // A -1 end-of-stream result leaves the budget unchanged.
        if (limit != Integer.MIN_VALUE && consumed != -1) {
            this.markLimit = (int) (((long) limit) - consumed);
        }
    }

    @Override
    public int read() throws IOException {
        if (bytesAllowed(1) == -1) {
            return -1;
        }
        int read = super.read();
        consumeMarkLimit(1);
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // Resetting the underlying stream uses up its mark, so the local cap is dropped as well.
        this.markLimit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long count) throws IOException {
        long bytesAllowed = bytesAllowed(count);
        if (bytesAllowed == -1) {
            return 0;
        }
        long skip = super.skip(bytesAllowed);
        consumeMarkLimit(skip);
        return skip;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        long bytesAllowed = bytesAllowed((long) length);
        if (bytesAllowed == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, (int) bytesAllowed);
        consumeMarkLimit((long) read);
        return read;
    }
}
