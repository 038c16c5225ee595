/*
 * Copies bytes from one stream to another through buffered wrappers, can report progress, and
 * closes both given streams whether or not the copy succeeds. closeQuietly accepts null and
 * swallows any IOException from close.
 */
package com.obdefen.support.helpers;

import com.obdefen.support.webservices.ProgressListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    @SuppressWarnings({"unused", "UnusedDeclaration"})
    private static final String TAG = "b";

    /**
     * Private constructor to prevent from being instantiated.
     */
    private StreamUtils() {
    }

    public static void closeQuietly(Closeable closable) {
        try {
            if (closable != null) {
                closable.close();
            }
        } catch (IOException e) {
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        copyWithProgress(in, out, 0, null);
    }

    public static void copyWithProgress(InputStream in, OutputStream out, long length, ProgressListener progressListener) throws IOException {
        try {
            BufferedInputStream bi = new BufferedInputStream(in);
            BufferedOutputStream bo = new BufferedOutputStream(out);

            if (progressListener != null) {
                progressListener.onStart(length);
            }

            byte[] buffer = new byte[4096];
            int byteCount = 0;
            long totalByteCount = 0;
            int iterationCount = 0;
            // The loop ends on the first read that returns 0 or -1, and each read takes at most
            // 4096 bytes.
            while ((byteCount = bi.read(buffer)) > 0) {
                iterationCount++;
                bo.write(buffer, 0, byteCount);
                if (progressListener != null) {
                    totalByteCount += byteCount;

                    // progress is reported every 10 reads
                    if (iterationCount % 10 == 0) {
                        progressListener.onProgress(totalByteCount);
                    }
                }
            }
            // This flush is needed because the finally block closes only the raw output stream,
            // which would leave the bytes held in bo unwritten.
            bo.flush();

            if (progressListener != null) {
                progressListener.onFinish();
            }
        } finally {
            // If a read, a write or a listener call throws, onFinish is skipped but both streams
            // are still closed, the output stream first.
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }

}
