/*
 * Serves the bytes held by the FileParam singleton as the body of a NanoHTTPD router response, and
 * handles POST exactly like GET. When no data is held, or building the response throws, the client
 * gets a plain-text 404 instead.
 */
package com.evtebex.printer.httpserver;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.router.RouterNanoHTTPD;

public class HttpFileHandler  extends RouterNanoHTTPD.DefaultHandler {


    public static final String TAG = "HttpFileHandler";

    /**
     * The get below builds its own responses and does not read getMimeType, getText or getStatus.
     */
    @Override
    public String getMimeType() {
        return null;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public NanoHTTPD.Response.IStatus getStatus() {
        return NanoHTTPD.Response.Status.OK;
    }


    @Override
    public NanoHTTPD.Response post(RouterNanoHTTPD.UriResource uriResource, Map<String, String> urlParams, NanoHTTPD.IHTTPSession session) {

        return get(uriResource, urlParams, session);
    }

    @Override
    public NanoHTTPD.Response get(RouterNanoHTTPD.UriResource uriResource, Map<String, String> urlParams, NanoHTTPD.IHTTPSession session) {

        FileParam fileparm = FileParam.getInstance();

        try {

            // A null buffer means nothing is stored to serve, so the request ends with 404.
            if (fileparm.getFileData() == null)
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "No File found");

            OTAInputStream fileinput = new OTAInputStream(fileparm.getFileData());
            // The fixed response length is whatever available() on the wrapping stream reports at
            // this moment, taken before any byte is read.
            NanoHTTPD.Response r = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "*/*", fileinput, fileinput.available());
            return r;
        } catch (Exception e) {
            // Any exception is only printed and then falls through to the same 404 reply used when
            // no data is stored.
            e.printStackTrace();
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "No File found");
    }

}
