/*
 * Mutable record of three progress values, an int length, an int ptr and a long time. The
 * constructor sets all three together, and each value has its own getter and setter.
 */
package com.evtebex.printer.httpserver.notify;

public class ProgressObject {
    private int length;
    private int ptr;
    private long time;

    public ProgressObject(int length, int ptr, long time) {
        this.length = length;
        this.ptr = ptr;
        this.time = time;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getPtr() {
        return ptr;
    }

    public void setPtr(int ptr) {
        this.ptr = ptr;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
