/*
 * Serves a byte array in order, tracking the position in ptr and reporting progress on every read.
 * Each download needs its own instance, since ptr never resets.
 */
package com.evtebex.printer.httpserver;

import com.evtebex.printer.httpserver.notify.ProgressObject;
import com.evtebex.printer.httpserver.notify.ProgressObservable;

import java.io.InputStream;

/**
 * The served firmware as a stream: each read tells ProgressObservable how far the client has got
 * (total length, bytes read so far, milliseconds since the stream was made).
 */
public class OTAInputStream extends InputStream {
    private final byte[] data;
    private final long start = System.currentTimeMillis();
    private int ptr;

    public OTAInputStream(byte[] data) {
        this.data = data;
    }

    @Override
    public int available() {
        return data.length - ptr;
    }

    @Override
    public int read() {
        byte[] one = new byte[1];
        // Routed through the array read so single bytes also report progress; & 0xff keeps a byte
        // such as -1 from looking like end of stream.
        return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (ptr >= data.length) return -1;
        // E.g. with 1000 bytes, ptr 900 and len 512: n is 100, ptr becomes 1000, and the next call
        // returns -1.
        int n = Math.min(len, data.length - ptr);
        System.arraycopy(data, ptr, b, off, n);
        ptr += n;
        ProgressObservable.getInstance().notifyDataChange(
                new ProgressObject(data.length, ptr, System.currentTimeMillis() - start));
        return n;
    }
}
