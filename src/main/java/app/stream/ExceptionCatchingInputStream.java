/*
 * Forwards reads to a wrapped stream but catches IOExceptions from read and skip, storing the
 * exception in a field and reporting end of stream instead. Callers check exception after reading
 * to tell a failure from a real end. Instances go back into the static POOL through release, which
 * clears both fields. mark, reset, close and available still let their exceptions through.
 */
package app.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public class ExceptionCatchingInputStream extends InputStream {
    /**
     * ArrayDeque is not thread-safe, so release locks on the queue itself before offering.
     */
    public static final Queue<ExceptionCatchingInputStream> POOL;
    public IOException exception;
    public InputStream wrapped;

    static {
        POOL = new ArrayDeque<>(0);
    }

    @Override
    public int available() throws IOException {
        return this.wrapped.available();
    }

    @Override
    public void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public void mark(int readLimit) {
        this.wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public int read(byte[] buffer) {
        int read;
        try {
            read = this.wrapped.read(buffer);
        } catch (IOException e) {
            this.exception = e;
            // A failed read looks like end of stream, and exception keeps the cause.
            read = -1;
        }
        return read;
    }

    public void release() {
        // Clearing the fields first means a pooled instance holds no reference to its old stream;
        // wrapped must be set again before reuse, or every forwarding call throws
        // NullPointerException.
        this.exception = null;
        this.wrapped = null;
        Queue<ExceptionCatchingInputStream> queue = POOL;
        synchronized (queue) {
            queue.offer(this);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        this.wrapped.reset();
    }

    @Override
    public long skip(long count) {
        long skipped;
        try {
            skipped = this.wrapped.skip(count);
        } catch (IOException e) {
            this.exception = e;
            // A failed skip reports zero bytes skipped.
            skipped = 0;
        }
        return skipped;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        int read;
        try {
            read = this.wrapped.read(buffer, offset, length);
        } catch (IOException e) {
            this.exception = e;
            read = -1;
        }
        return read;
    }

    @Override
    public int read() {
        int read;
        try {
            read = this.wrapped.read();
        } catch (IOException e) {
            this.exception = e;
            read = -1;
        }
        return read;
    }
}
