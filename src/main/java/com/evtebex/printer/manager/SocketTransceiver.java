/*
 * Call start once after construction: it marks the object running and launches run on its own
 * thread. stop may come from any thread, and closing the socket unblocks the pending read. When
 * the loop ends, run calls stop itself and then onDisconnect, so subclasses hear of every
 * disconnect, local or remote.
 */
package com.evtebex.printer.manager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One open socket of TcpClient2: a thread reads what comes in and hands each piece on as text;
 * send queues bytes for a writer thread, so callers on the main thread never wait on the socket.
 */
public abstract class SocketTransceiver implements Runnable {
    protected final Socket socket;
    /**
     * A single thread, so writes reach the socket in the order send was called and never
     * interleave.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile boolean running;

    public SocketTransceiver(Socket socket) {
        this.socket = socket;
    }

    public void start() {
        running = true;
        new Thread(this, "socket-transceiver").start();
    }

    public void stop() {
        running = false;
        // After shutdown the executor rejects new tasks, so send after stop throws
        // RejectedExecutionException.
        writer.shutdown();
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void send(final byte[] data) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(data);
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = socket.getInputStream();
            int n;
            // read returns -1 at end of stream, ending the loop; each chunk of up to 1024 bytes is
            // decoded on its own.
            while (running && (n = in.read(buffer)) > 0) {
                onReceive(new String(buffer, 0, n, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // closed
        }
        stop();
        onDisconnect();
    }

    public abstract void onReceive(String s);

    public abstract void onDisconnect();
}
