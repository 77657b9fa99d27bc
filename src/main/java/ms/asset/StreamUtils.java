/*
 * Static stream helpers: a buffered copy that counts bytes and a close that ignores IOException.
 */
package ms.asset;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class StreamUtils {
    /** Copies everything from in to out and returns the byte count. */
    static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        // read returns -1 only at end of stream; neither stream is flushed or closed here, so the
        // caller owns both.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    /** Closes quietly; null is allowed. */
    static void close(Closeable closeable) {
        // Only IOException is swallowed below; runtime exceptions from close still propagate.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
