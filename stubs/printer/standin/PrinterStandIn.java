package standin;

import com.mx.norvaNo.CRC16;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.TransportProtocol;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the printer (an MX-06 on the local network), for tests and the start example only: a TCP server on
 * 127.0.0.1 that speaks ConnectManager's framing (command and payload length, two bytes each, high byte first, then
 * the payload), and a UDP socket on 127.0.0.1 answering ConnectManager's discovery question. It answers each command
 * from its own state, keeps what commands 2, 5 and 18 set, and takes logo, firmware and print transfers packet by
 * packet (checking the packet head, its inverse and the CRC16, asking again for a bad packet), keeping what arrived.
 * A third socket is the Wi-Fi module's side channel (port 35001 on a printer, frames 0xAA cmd len payload 0x99):
 * 0x38 asks for the module's version (answered with JSON {"version":..}), 0x39 gives {"url","port","timeout"} of a
 * firmware file, which it then fetches over HTTP from that address and port, keeping what arrived.
 * The ports are chosen by the system; point ConnectManager's settings (and TcpClient2's for the module) at them.
 */
public class PrinterStandIn implements Closeable {
    public final String name = "MX-06";
    public final String mac = "02:00:00:00:06:01";
    public final String serialNumber = "MX06000001";
    public volatile String mcuVersion = "MX-06_22_HW2_1.1.0";
    public final String hardwareVersion = "HW2";
    public volatile String wifiVersion = "MX-06_WIFI_1.0.2";

    public volatile int battery = 4;
    /** Command 2's payload as sent: head, p_pix (2), l_pix (2), distance (4), direction, direction count. */
    public volatile byte[] parameters = {0, 0x58, 0x02, 0x58, 0x02, 0, 0, 0, 0, 0, 0};
    public volatile int circulation = -1;
    public volatile int repeatTime = 1;
    public volatile int temperature = 0;
    public volatile byte[] direction = {1, 0, 0, 0};
    public volatile int cleanings;

    /** What the transfers brought: the last logo, the last firmware, and every print row in order. */
    public volatile byte[] logo;
    public volatile byte[] firmware;
    /** The Wi-Fi module's firmware as fetched after a 0x39 frame. */
    public volatile byte[] wifiFirmware;
    public final List<byte[]> printRows = Collections.synchronizedList(new ArrayList<>());
    public final List<Boolean> printRowsCompressed = Collections.synchronizedList(new ArrayList<>());
    /** Packets that arrived spoiled (and were asked for again). */
    public volatile int resendRequests;
    /** Index of a packet to spoil on its way in, once (as a bad line would); -1 for none. */
    public volatile int spoilPacket = -1;

    private final ServerSocket server;
    private final DatagramSocket discovery;
    private final ServerSocket module;
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<>());

    public PrinterStandIn() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        server = new ServerSocket();
        server.bind(new InetSocketAddress(loopback, 0));
        discovery = new DatagramSocket(new InetSocketAddress(loopback, 0));
        module = new ServerSocket();
        module.bind(new InetSocketAddress(loopback, 0));
        thread("stand-in-module-accept", this::acceptModule);
        thread("stand-in-accept", this::accept);
        thread("stand-in-discovery", this::answerDiscovery);
    }

    public int port() {
        return server.getLocalPort();
    }

    public int discoveryPort() {
        return discovery.getLocalPort();
    }

    /** The Wi-Fi module's side channel (35001 on a printer). */
    public int modulePort() {
        return module.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
        discovery.close();
        module.close();
        synchronized (clients) {
            for (Socket s : clients) s.close();
        }
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void answerDiscovery() {
        byte[] buf = new byte[512];
        while (!discovery.isClosed()) {
            try {
                DatagramPacket question = new DatagramPacket(buf, buf.length);
                discovery.receive(question);
                if (question.getLength() < 4 || ((buf[0] & 0xff) << 8 | (buf[1] & 0xff)) != ConnectManager.CMD_DISCOVER) continue;
                byte[] answer = ConnectManager.frame(ConnectManager.CMD_DISCOVER,
                        (name + "\n" + mac + "\n" + port()).getBytes(StandardCharsets.UTF_8));
                discovery.send(new DatagramPacket(answer, answer.length, question.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                clients.add(s);
                thread("stand-in-link", () -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void acceptModule() {
        while (!module.isClosed()) {
            try {
                Socket s = module.accept();
                clients.add(s);
                thread("stand-in-module", () -> serveModule(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveModule(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                if (in.readUnsignedByte() != 0xAA) continue;
                int cmd = in.readUnsignedByte();
                byte[] p = new byte[in.readUnsignedByte()];
                in.readFully(p);
                if (in.readUnsignedByte() != 0x99) continue;
                if (cmd == 0x38) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("version", wifiVersion);
                    out.write(answer.toString().getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } else if (cmd == 0x39) {
                    JsonObject order = JsonParser.parseString(new String(p, StandardCharsets.UTF_8)).getAsJsonObject();
                    URL url = new URL(order.get("url").getAsString());
                    URL file = new URL(url.getProtocol(), url.getHost(), order.get("port").getAsInt(), url.getFile());
                    thread("stand-in-module-fetch", () -> fetch(file, order.get("timeout").getAsInt()));
                }
            }
        } catch (IOException e) {
            // the app closed the channel
        } finally {
            clients.remove(s);
        }
    }

    private void fetch(URL file, int timeoutMs) {
        try {
            HttpURLConnection c = (HttpURLConnection) file.openConnection();
            c.setConnectTimeout(timeoutMs);
            c.setReadTimeout(timeoutMs);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) data.write(buf, 0, n);
                wifiFirmware = data.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A transfer being received: its kind, packet head, declared length, part, and the data so far. */
    private static final class Receiving {
        int code;
        int fh;
        int length;
        boolean compressed;
        int packets;
        byte[] data;
        int filled;
    }

    private void serve(Socket s) {
        Receiving rx = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                int cmd = in.readUnsignedShort();
                byte[] p = new byte[in.readUnsignedShort()];
                in.readFully(p);
                switch (cmd) {
                    case 512:
                        reply(out, cmd, (name + "\n" + serialNumber + "\n" + mcuVersion + "\n" + hardwareVersion).getBytes(StandardCharsets.UTF_8));
                        break;
                    case 24:
                        reply(out, cmd, new byte[]{(byte) battery});
                        break;
                    case 2:
                        parameters = p.clone();
                        break;
                    case 3:
                        reply(out, cmd, parameters);
                        break;
                    case 5:
                        circulation = (short) ((p[0] & 0xff) | (p[1] & 0xff) << 8);
                        repeatTime = (short) ((p[2] & 0xff) | (p[3] & 0xff) << 8);
                        break;
                    case 6:
                        reply(out, cmd, new byte[]{(byte) circulation, (byte) (circulation >> 8), (byte) repeatTime, (byte) (repeatTime >> 8)});
                        break;
                    case 18:
                        temperature = (p[1] & 0xff) | (p[2] & 0xff) << 8;
                        break;
                    case 19:
                        reply(out, cmd, new byte[]{0, (byte) temperature, (byte) (temperature >> 8)});
                        break;
                    case 8:
                        reply(out, cmd, direction);
                        break;
                    case 9:
                        cleanings++;
                        break;
                    case ConnectManager.CMD_LOGO:
                    case ConnectManager.CMD_OTA:
                    case ConnectManager.CMD_PRINT:
                        rx = transfer(out, cmd, p, rx);
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            // the app closed the link
        } finally {
            clients.remove(s);
        }
    }

    /** One frame of a transfer: the head of a part, a packet, or the end of the part. */
    private Receiving transfer(OutputStream out, int cmd, byte[] p, Receiving rx) throws IOException {
        if (rx == null || rx.code != cmd) {
            if (p.length < 10) return null;
            rx = new Receiving();
            rx.code = cmd;
            rx.fh = p[0] & 0xff;
            rx.length = (p[1] & 0xff) << 24 | (p[2] & 0xff) << 16 | (p[3] & 0xff) << 8 | (p[4] & 0xff);
            rx.compressed = p[9] != 0;
            int size = packetDataLength(rx.fh);
            rx.data = new byte[(rx.length + size - 1) / size * size];
            reply(out, cmd, new byte[]{'C'});
            return rx;
        }
        if (p.length == 1 && p[0] == TransportProtocol.EOT) {
            if (rx.filled >= rx.length) {
                byte[] data = Arrays.copyOf(rx.data, rx.length);
                if (cmd == ConnectManager.CMD_LOGO) logo = data;
                else if (cmd == ConnectManager.CMD_OTA) firmware = data;
                else {
                    printRows.add(data);
                    printRowsCompressed.add(rx.compressed);
                }
            }
            return null;
        }
        if (rx.packets == spoilPacket) {
            spoilPacket = -1;
            p[p.length / 2] ^= 0x5A;
        }
        int size = packetDataLength(rx.fh);
        int crc = CRC16.crc16_calc(p, 0, p.length - 2);
        boolean good = p.length == size + 4 && (p[0] & 0xff) == rx.fh && (p[1] & 0xff) == (~rx.fh & 0xff)
                && (p[p.length - 2] & 0xff) == (crc >> 8 & 0xff) && (p[p.length - 1] & 0xff) == (crc & 0xff)
                && rx.filled + size <= rx.data.length;
        if (!good) {
            resendRequests++;
            reply(out, cmd, new byte[]{TransportProtocol.NAK});
            return rx;
        }
        System.arraycopy(p, 2, rx.data, rx.filled, size);
        rx.filled += size;
        rx.packets++;
        reply(out, cmd, new byte[]{TransportProtocol.C});
        return rx;
    }

    private static int packetDataLength(int fh) {
        switch (fh) {
            case 0x18: return 128;
            case 0x19: return 512;
            case 0x1A: return 1024;
            case 0x1B: return 2048;
            case 0x1C: return 5120;
            case 0x1D: return 10240;
            default: return 124;
        }
    }

    private static void reply(OutputStream out, int cmd, byte[] payload) throws IOException {
        out.write(ConnectManager.frame(cmd, payload));
        out.flush();
    }
}
