/*
 * Opens one TCP connection on a new thread and wraps the socket in a SocketTransceiver whose
 * received text and disconnects are forwarded to the abstract callbacks a subclass implements.
 * connect must come first, because run reads the hostIP and port it stores. The connected flag and
 * the transceiver field are volatile because the worker thread writes them while other threads
 * call isConnected, getTransceiver and disconnect.
 */
package com.evtebex.printer.manager;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP client for the printer's Wi-Fi module (port 35001): connect opens the socket on a worker
 * thread and reports onConnect / onConnectFailed there; replies come to onReceive as text on the
 * reading thread.
 */
public abstract class TcpClient2 implements Runnable {
    /** Setting (Java system property) for the module's port in place of the one given; tests use the stand-in's. */
    public static final String PORT_SETTING = "printer.module.port";
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private String hostIP;
    private int port;
    private volatile boolean connected;
    private volatile SocketTransceiver transceiver;

    public void connect(String hostIP, int port) {
        this.hostIP = hostIP;
        // Integer.getInteger uses the system property when it is set and parses as an int, and
        // otherwise the port passed in; with the property at 9100, connect(host, 35001) dials
        // 9100.
        this.port = Integer.getInteger(PORT_SETTING, port);
        // Each call starts its own thread, so neither the blocking connect nor onConnect or
        // onConnectFailed runs on the caller's thread.
        new Thread(this, "tcp-client").start();
    }

    @Override
    public void run() {
        try {
            Socket socket = new Socket();
            // Blocks for at most CONNECT_TIMEOUT_MS (5 s); a timeout or unreachable host throws
            // and ends in onConnectFailed.
            socket.connect(new InetSocketAddress(hostIP, port), CONNECT_TIMEOUT_MS);
            // The anonymous subclass routes the transceiver's events to this client's callbacks
            // and passes itself as the transceiver argument.
            transceiver = new SocketTransceiver(socket) {
                @Override
                public void onReceive(String s) {
                    TcpClient2.this.onReceive(this, s);
                }

                @Override
                public void onDisconnect() {
                    connected = false;
                    TcpClient2.this.onDisconnect(this);
                }
            };
            // connected is set before start so that text arriving right after start already finds
            // isConnected true and getTransceiver non-null.
            connected = true;
            transceiver.start();
            onConnect(transceiver);
        } catch (Exception e) {
            e.printStackTrace();
            connected = false;
            onConnectFailed();
        }
    }

    public void disconnect() {
        // Without a transceiver this does nothing, so calling it twice or before connect is
        // harmless; connected is cleared only by the transceiver's onDisconnect or a failed
        // connect, not here.
        if (transceiver != null) {
            transceiver.stop();
            transceiver = null;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public SocketTransceiver getTransceiver() {
        // Returns null while not connected, even if the field still holds an earlier transceiver.
        return isConnected() ? transceiver : null;
    }

    public abstract void onConnect(SocketTransceiver transceiver);

    public abstract void onDisconnect(SocketTransceiver transceiver);

    public abstract void onConnectFailed();

    public abstract void onReceive(SocketTransceiver transceiver, String s);
}
