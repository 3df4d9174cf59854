/*
 * A process-wide holder for the bytes to serve: one shared instance whose volatile field lets a
 * server thread see the latest setFileData without locking.
 */
package com.evtebex.printer.httpserver;

/**
 * The file the HTTP server hands out (HttpFileHandler), set by HttpServer.setOTAFileByPath.
 */
public class FileParam {
    private static final FileParam instance = new FileParam();
    private volatile byte[] fileData;

    public static FileParam getInstance() {
        return instance;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }
}
