/*
 * Wraps the stream given to writeTo in a counting filter, so the listener hears the running byte
 * total after each write while the multipart body is sent. Each writeTo call makes a new counter,
 * so every send reports from zero.
 */
package com.solvezo.zhenlipai.common.utils.common;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart request body that reports how many bytes have been written while it is sent.
 */
public class CustomMultipartEntity extends MultipartEntity {

    public interface ProgressListener {
        void transferred(long num);
    }

    private final ProgressListener mListener;

    public CustomMultipartEntity(ProgressListener listener) {
        super(HttpMultipartMode.BROWSER_COMPATIBLE);
        mListener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new CountingOutputStream(outstream, mListener));
    }

    private static final class CountingOutputStream extends FilterOutputStream {
        private final ProgressListener mListener;
        private long mTransferred;

        CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            mListener = listener;
        }

        /**
         * Passes the whole range on in one call instead of FilterOutputStream's default of one
         * byte at a time, then adds len to the total. For example, writes of 4096 and 100 bytes
         * report 4096 and then 4196.
         */
        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            mTransferred += len;
            if (mListener != null) {
                mListener.transferred(mTransferred);
            }
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            mTransferred++;
            if (mListener != null) {
                mListener.transferred(mTransferred);
            }
        }
    }
}
