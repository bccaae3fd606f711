/*
 * Static helpers that copy an InputStream in 4096-byte chunks into another stream or a byte array,
 * and close streams while ignoring errors.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    private StreamUtils() {
    }

    public static void closeStream(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException closex) {
        }
    }

    /**
     * Returns null when the input is null, holds no bytes, or fails with IOException. Only the
     * in-memory buffer is closed; the caller still owns and must close the input.
     */
    public static byte[] readStream(InputStream in) {
        byte[] data = null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            long count = StreamUtils.readStream(in, stream);
            if (count > 0) {
                data = stream.toByteArray();
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
        } finally {
            StreamUtils.closeStream(stream);
        }
        return data;
    }

    /**
     * Returns -1 when either stream is null, otherwise the number of bytes copied; neither stream
     * is closed or flushed.
     */
    public static long readStream(InputStream in, OutputStream out)
            throws IOException {
        long count = -1;
        if (in != null && out != null) {
            count = 0;

            byte[] buffer = new byte[4096];
            for (int read = 0; (read = in.read(buffer)) != -1; count += read) {
                out.write(buffer, 0, read);
            }

        }
        return count;
    }

}
