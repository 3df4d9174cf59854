/*
 * Routes /ota on a NanoHTTPD server to HttpFileHandler and loads the firmware bytes into the
 * shared FileParam, which the handler reads on each request. Calling setOTAFileByPath again
 * replaces what is served.
 */
package com.evtebex.printer.httpserver;

import com.mx.norvaNo.Utils.RBQLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.router.RouterNanoHTTPD;

/**
 * The app's own HTTP server: the printer's Wi-Fi module fetches its new firmware from it
 * (http://&lt;phone&gt;:SERVER_PORT/REQ_OTA_PATH), served by HttpFileHandler from FileParam.
 */
public class HttpServer extends RouterNanoHTTPD {
    /** Setting (Java system property) for the port, read once; tests give a free one. */
    public static final String PORT_SETTING = "printer.ota.server.port";
    /**
     * Read once at class load; a missing or non-numeric property gives 8088.
     */
    public static final int SERVER_PORT = Integer.getInteger(PORT_SETTING, 8088);
    public static final String REQ_OTA_PATH = "ota";

    public HttpServer(int port) {
        super(port);
        addRoute("/" + REQ_OTA_PATH, HttpFileHandler.class);
    }

    /** Loads the file to serve; a file that can't be read leaves nothing to serve (404). */
    public void setOTAFileByPath(String path) {
        File file = new File(path);
        // The array is sized from the file length up front, and the loop then fills it, since one
        // read may return fewer bytes than asked.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            FileParam.getInstance().setFileData(data);
        } catch (IOException e) {
            RBQLog.e("setOTAFileByPath " + path + ": " + e.getMessage());
            // Clearing here keeps an earlier file from being served after a failed load.
            FileParam.getInstance().setFileData(null);
        }
    }
}
