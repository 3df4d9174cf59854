/*
 * Keeps one printer connection at a time in a singleton. connect makes a Link (GATT or TCP) whose
 * callbacks hold the connection state; replies are parsed in onReply; commands and transfers are
 * written through the current link. Every listener is called on the main thread, one worker thread
 * does all writes and owns the running transfer, and the reader, Bluetooth and discovery threads
 * parse what arrives and pass it on. Each Link callback first checks that its link is still the
 * current one, so events from a replaced or closed link are dropped. init must run first, because
 * GATT links and the gateway lookup need its context.
 */
package com.mx.norvaNo;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.mx.norvaNo.BleCenter.BleManager;
import com.mx.norvaNo.Packet.LogoPacket;
import com.mx.norvaNo.Utils.RBQLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The link to one printer: discovery (Bluetooth LE scan for the MX-02, a UDP question on the local network for the
 * MX-06), the connection (GATT, or TCP over Wi-Fi or the printer's hotspot), commands and their replies, and the
 * transfers of logo, firmware and print data. Every listener is called on the main thread.
 * <p>
 * On every link a message is a frame: command code (2 bytes), payload length (2 bytes), both high byte first, then
 * the payload. Transfers go packet by packet as LogoPacket makes them, each packet in a frame of the transfer's
 * code: the first frame of a transfer names its packet header, length and part; the printer asks for each packet
 * with 'C' or {@link TransportProtocol#C}, for a resend with {@link TransportProtocol#NAK}; the app ends each part
 * with {@link TransportProtocol#EOT}.
 * <p>
 * Settings (Java system properties, read when used): {@value #DISCOVERY_ADDRESS_SETTING} (where the discovery
 * question goes, default the limited broadcast address), {@value #DISCOVERY_PORT_SETTING} (default
 * {@value #DISCOVERY_PORT}), {@value #AP_ADDRESS_SETTING} (the printer's address in hotspot mode, default the
 * gateway of the joined network) and {@value #PORT_SETTING} (its main-link port there, default
 * {@value #PRINTER_PORT}).
 */
public class ConnectManager {
    /**
     * The main-link port used when a discovered device gives none (port ≤ 0), and in hotspot mode
     * when the port setting is absent.
     */
    public static final int PRINTER_PORT = 35000;
    /**
     * The port the discovery question is sent to unless the setting names another.
     */
    public static final int DISCOVERY_PORT = 35002;
    public static final String DISCOVERY_ADDRESS_SETTING = "printer.discovery.address";
    public static final String DISCOVERY_PORT_SETTING = "printer.discovery.port";
    public static final String AP_ADDRESS_SETTING = "printer.ap.address";
    public static final String PORT_SETTING = "printer.port";

    /** Discovery question and answer ("name\nmac\nport"). */
    public static final int CMD_DISCOVER = 0x0100;
    /**
     * Transfer codes. A reply carrying one of these goes to the running transfer, not to the
     * command listeners.
     */
    public static final int CMD_LOGO = 0x0101;
    public static final int CMD_OTA = 0x0102;
    public static final int CMD_PRINT = 0x0103;
    /** Provisioning: "ssid\npassword" out; "name\nmac\nip\nport" back once the printer is on that network, empty if not. */
    public static final int CMD_DIST_NET = 0x0104;

    /** GATT service of a printer's main link (MX-02), and of a printer waiting for Wi-Fi provisioning (MX-06). */
    public static final UUID PRINTER_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID DIST_NET_SERVICE = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");
    /** In each service: the characteristic the app writes, and the one the printer notifies. */
    public static final UUID WRITE_CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    /**
     * The standard client characteristic configuration descriptor; writing the notification value
     * to it turns notifications on at the printer.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The TCP connect timeout in milliseconds, the default Wi-Fi discovery window, and the length
     * of the provisioning scan.
     */
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int WIFI_DISCOVERY_SECONDS = 5;
    private static final int DIST_NET_SCAN_SECONDS = 15;
    /**
     * Print data always uses this packet head; logo and firmware transfers take the head from the
     * caller.
     */
    private static final int PRINT_PACKET_HEAD = TransportProtocol.STX_A;

    /**
     * Created on the first share(), which is synchronized so concurrent first calls get the same
     * object.
     */
    private static ConnectManager instance;

    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The single worker thread. Writes and every read or change of transfer run here in the order
     * queued, so transfer needs no lock, and a blocking write or TCP connect delays everything
     * queued after it.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    /**
     * These are written on the main thread and on link callback threads, hence volatile. link is
     * also the identity each callback compares itself with.
     */
    private volatile Link link;
    private volatile Device device;
    private volatile boolean started;
    private volatile boolean connected;
    /**
     * The running transfer, or null; only io tasks touch it.
     */
    private Transfer transfer;

    /**
     * The socket of the running Wi-Fi discovery. Closing it from another thread makes the blocked
     * receive throw, which ends that discovery.
     */
    private volatile DatagramSocket discoverySocket;
    /**
     * The live scan callbacks, which also serve as tokens: a delayed stop acts only if its
     * callback is still the current one.
     */
    private ScanCallback bleScan;
    private ScanCallback distNetScan;
    /**
     * The provisioning attempt in progress and its pending timeout. Outcomes are checked against
     * distNetLink on the main thread, so a replaced attempt's result is dropped.
     */
    private Link distNetLink;
    private Runnable distNetTimeout;
    private BroadcastReceiver bluetoothStateReceiver;

    /**
     * Copy-on-write lists let a listener register or unregister from inside a callback while
     * another thread is iterating.
     */
    private final List<OnDeviceDiscoverListener> deviceDiscoverListeners = new CopyOnWriteArrayList<>();
    private final List<OnDeviceBluetoothStateListener> deviceBluetoothStateListeners = new CopyOnWriteArrayList<>();
    private final List<OnDeviceConnectListener> deviceConnectListeners = new CopyOnWriteArrayList<>();
    private final List<OnReceiveMsgListener> receiveMsgListeners = new CopyOnWriteArrayList<>();
    private final List<OnLogoDataProgressListener> logoDataProgressListeners = new CopyOnWriteArrayList<>();
    private final List<OnOtaDataTransferListener> otaDataTransferListeners = new CopyOnWriteArrayList<>();
    private final List<OnPrintDataProgressListener> printDataProgressListeners = new CopyOnWriteArrayList<>();
    private final List<OnDistNetDeviceDiscoverListener> distNetDeviceDiscoverListeners = new CopyOnWriteArrayList<>();
    private final List<OnDistributionNetworkListener> distributionNetworkListeners = new CopyOnWriteArrayList<>();

    public static synchronized ConnectManager share() {
        if (instance == null) instance = new ConnectManager();
        return instance;
    }

    /**
     * A second call refreshes the context but does not register the state receiver again.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        BleManager.init(this.context);
        if (bluetoothStateReceiver == null) {
            bluetoothStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Each adapter state maps to one listener call. Other states, and a missing
                    // extra (read as ERROR), call nothing.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    for (OnDeviceBluetoothStateListener l : deviceBluetoothStateListeners) {
                        if (state == BluetoothAdapter.STATE_TURNING_ON) l.onDeviceBlueToothOpening();
                        else if (state == BluetoothAdapter.STATE_ON) l.onDeviceBlueToothOpened();
                        else if (state == BluetoothAdapter.STATE_TURNING_OFF) l.onDeviceBlueToothClosing();
                        else if (state == BluetoothAdapter.STATE_OFF) l.onDeviceBlueToothClosed();
                    }
                }
            };
            this.context.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    public void release() {
        // Stops the link, both scans, discovery and provisioning's scan. The listener lists are
        // left as they are.
        disconnect();
        cancelDiscoverWifiDevice();
        cancelDiscoveryBluetoothDevice();
        stopDistNetScan();
        if (bluetoothStateReceiver != null && context != null) {
            context.unregisterReceiver(bluetoothStateReceiver);
            bluetoothStateReceiver = null;
        }
    }

    /** Bluetooth is on. */
    public boolean isEnable() {
        return BleManager.isBluetoothOn();
    }

    /** Turns Bluetooth on; the state listeners hear when it is. */
    public void enable() {
        BleManager.toggleBluetooth(true);
    }

    /** A connection was started and not yet ended (connecting or connected). */
    public boolean isStart() {
        return started;
    }

    public boolean isConnected() {
        return connected;
    }

    public Device getConnectedDevice() {
        // Returns null until the link reports open, even though device already holds the target
        // while connecting.
        return connected ? device : null;
    }

    // ---------------------------------------------------------------- discovery

    /**
     * Asks the local network for printers; each answer reaches onDiscovered. Listens for the given seconds (0: the
     * default five).
     */
    public void discoverWifiDevice(int seconds) {
        // Closes any discovery still running. Its thread then ends and posts onStopDiscover, which
        // may arrive after this discovery's onStartDiscover.
        cancelDiscoverWifiDevice();
        // Zero or a negative value gives the default window: 0 gives 5000 ms, and 3 gives 3000 ms.
        final int window = (seconds > 0 ? seconds : WIFI_DISCOVERY_SECONDS) * 1000;
        final String address = System.getProperty(DISCOVERY_ADDRESS_SETTING, "255.255.255.255");
        final int port = Integer.parseInt(System.getProperty(DISCOVERY_PORT_SETTING, String.valueOf(DISCOVERY_PORT)));
        final DatagramSocket socket;
        try {
            socket = new DatagramSocket();
            // Broadcast must be enabled on the socket before it can send to the limited broadcast
            // address.
            socket.setBroadcast(true);
        } catch (IOException e) {
            RBQLog.e("discoverWifiDevice: " + e);
            return;
        }
        // The socket is published before the thread starts, so cancelDiscoverWifiDevice can close
        // it at once.
        discoverySocket = socket;
        post(() -> {
            for (OnDeviceDiscoverListener l : deviceDiscoverListeners) l.onStartDiscover();
        });
        new Thread(() -> {
            try {
                // The question is a bare header: CMD_DISCOVER with an empty payload, the four
                // bytes 01 00 00 00.
                byte[] question = frame(CMD_DISCOVER, new byte[0]);
                socket.send(new DatagramPacket(question, question.length, InetAddress.getByName(address), port));
                long end = System.currentTimeMillis() + window;
                byte[] buf = new byte[512];
                while (System.currentTimeMillis() < end) {
                    // Each receive waits only for what is left of the window, and at least 1 ms,
                    // because a timeout of 0 would wait without limit.
                    socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                    DatagramPacket answer = new DatagramPacket(buf, buf.length);
                    try {
                        socket.receive(answer);
                    } catch (java.net.SocketTimeoutException e) {
                        // A timeout means the window has ended.
                        break;
                    }
                    // The answer is copied out because buf is reused by the next receive.
                    byte[] data = Arrays.copyOf(answer.getData(), answer.getLength());
                    // Too-short packets and other commands are skipped. The length field is not
                    // read; every byte after the header counts as payload.
                    if (data.length < 4 || command(data) != CMD_DISCOVER) continue;
                    // A payload of "name\nmac\n35000" gives the name, the mac and port 35000; any
                    // further lines are ignored.
                    String[] parts = text(Arrays.copyOfRange(data, 4, data.length));
                    if (parts.length < 3) continue;
                    int devicePort;
                    try {
                        devicePort = Integer.parseInt(parts[2]);
                    } catch (NumberFormatException e) {
                        RBQLog.e("discoverWifiDevice: bad port in answer: " + e.getMessage());
                        continue;
                    }
                    // The host comes from the sender of the packet, not from the answer text.
                    final Device found = new Device(parts[0], parts[1], answer.getAddress().getHostAddress(),
                            devicePort);
                    post(() -> {
                        for (OnDeviceDiscoverListener l : deviceDiscoverListeners) l.onDiscovered(found);
                    });
                }
            } catch (IOException e) {
                // A closed socket means the discovery was cancelled, so no error is logged.
                if (!socket.isClosed()) RBQLog.e("discoverWifiDevice: " + e);
            } finally {
                socket.close();
                // The field is cleared only if no newer discovery has replaced this socket.
                if (discoverySocket == socket) discoverySocket = null;
                post(() -> {
                    for (OnDeviceDiscoverListener l : deviceDiscoverListeners) l.onStopDiscover();
                });
            }
        }, "printer-discovery").start();
    }

    public void cancelDiscoverWifiDevice() {
        DatagramSocket socket = discoverySocket;
        if (socket != null) socket.close();
    }

    /** Scans for printers over Bluetooth LE for the given seconds; each one found reaches onDiscovered. */
    @SuppressLint("MissingPermission")
    public void discoverBluetoothDevice(int seconds) {
        // With Bluetooth off or missing, this returns with no start or stop events.
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) return;
        cancelDiscoveryBluetoothDevice();
        // Addresses already reported in this scan. The scanner repeats results for the same
        // device, and this list keeps it to one onDiscovered per device per scan.
        final List<String> seen = new ArrayList<>();
        final ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice bd = result.getDevice();
                if (seen.contains(bd.getAddress())) return;
                seen.add(bd.getAddress());
                // The name comes from the advertisement and may be null.
                String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                final Device found = new Device(bd, name);
                post(() -> {
                    for (OnDeviceDiscoverListener l : deviceDiscoverListeners) l.onDiscovered(found);
                });
            }
        };
        bleScan = callback;
        // Only devices advertising PRINTER_SERVICE are reported.
        scanner.startScan(filter(PRINTER_SERVICE), new ScanSettings.Builder().build(), callback);
        post(() -> {
            for (OnDeviceDiscoverListener l : deviceDiscoverListeners) l.onStartDiscover();
        });
        // seconds is not defaulted here, unlike Wi-Fi discovery: 0 stops the scan at the main
        // loop's next turn. A newer scan has a different callback, so this stop leaves it alone.
        handler.postDelayed(() -> {
            if (bleScan == callback) cancelDiscoveryBluetoothDevice();
        }, seconds * 1000L);
    }

    @SuppressLint("MissingPermission")
    public void cancelDiscoveryBluetoothDevice() {
        // bleScan is cleared before stopScan, so a second call, such as the timeout after a manual
        // cancel, returns at once and onStopDiscover is posted only once.
        ScanCallback callback = bleScan;
        if (callback == null) return;
        bleScan = null;
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) scanner.stopScan(callback);
        post(() -> {
            for (OnDeviceDiscoverListener l : deviceDiscoverListeners) l.onStopDiscover();
        });
    }

    public Boolean isDiscoveringBluetoothDevice() {
        return bleScan != null;
    }

    // ---------------------------------------------------------------- connection

    /** Connects to the printer (drops the link there was); onDeviceConnectStart, then Succeed or Fail. */
    public void connect(final Device target) {
        // The old link is closed with close, not fail, so its onClosed never runs and no
        // onDeviceDisconnect is posted for it. A transfer on it is failed here instead.
        final Link old = link;
        if (old != null) {
            link = null;
            old.close();
            io.execute(() -> failTransfer("disconnected"));
        }
        // The state is set before the link exists, so isStart is already true when the first
        // callback comes.
        device = target;
        started = true;
        connected = false;
        final LinkCallback callback = new LinkCallback() {
            @Override
            public void onOpen(Link l) {
                // A callback from a link that connect has replaced or disconnect has cleared does
                // nothing.
                if (link != l) return;
                connected = true;
                post(() -> {
                    for (OnDeviceConnectListener c : deviceConnectListeners) c.onDeviceConnectSucceed(target);
                });
            }

            @Override
            public void onFrame(Link l, int cmd, byte[] payload) {
                // This runs on the link's reading thread; onReply passes transfer replies on to
                // the worker thread.
                if (link == l) onReply(target, cmd, payload);
            }

            @Override
            public void onClosed(Link l, final String reason) {
                if (link != l) return;
                link = null;
                // Whether the link had opened decides the event: a lost open link is a disconnect,
                // and a link that never opened is a failed connect with the reason.
                boolean was = connected;
                started = false;
                connected = false;
                io.execute(() -> failTransfer(reason));
                post(() -> {
                    for (OnDeviceConnectListener c : deviceConnectListeners) {
                        if (was) c.onDeviceDisconnect(target);
                        else c.onDeviceConnectFail(target, reason);
                    }
                });
            }
        };
        // A device with a Bluetooth handle uses GATT on PRINTER_SERVICE; any other device uses
        // TCP.
        final Link next = target.isBle() ? new BleLink(target.bluetoothDevice, PRINTER_SERVICE, callback) : new TcpLink(callback);
        // link is set before open, because every callback compares itself with it.
        link = next;
        post(() -> {
            for (OnDeviceConnectListener c : deviceConnectListeners) c.onDeviceConnectStart(target);
        });
        if (next instanceof TcpLink) {
            final String host;
            final int port;
            // A device with no ip is reached on the printer's hotspot: the host is the address
            // setting or, by default, the network's gateway, and the port is the port setting or
            // PRINTER_PORT.
            if (target.ip == null) {
                host = System.getProperty(AP_ADDRESS_SETTING, gateway());
                port = Integer.parseInt(System.getProperty(PORT_SETTING, String.valueOf(PRINTER_PORT)));
            } else {
                host = target.ip;
                // A port of 0 or below from discovery falls back to PRINTER_PORT.
                port = target.port > 0 ? target.port : PRINTER_PORT;
            }
            // The TCP connect blocks for up to CONNECT_TIMEOUT_MS, so it runs on the worker
            // thread; writes queued after it wait until it returns.
            io.execute(() -> ((TcpLink) next).open(host, port));
        } else {
            ((BleLink) next).open();
        }
    }

    /** Ends the link; onDeviceDisconnect follows. */
    public void disconnect() {
        // The state is cleared before close, so a callback racing with this finds link no longer
        // its own and stays silent.
        final Link l = link;
        final Device d = device;
        link = null;
        started = false;
        boolean was = connected;
        connected = false;
        // With no link there is nothing to end and no event is posted.
        if (l == null) return;
        l.close();
        io.execute(() -> failTransfer("disconnected"));
        // A link that was still connecting ends with no event, neither disconnect nor fail.
        if (was) {
            post(() -> {
                for (OnDeviceConnectListener c : deviceConnectListeners) c.onDeviceDisconnect(d);
            });
        }
    }

    /**
     * Sends a command (codes: 512 device info, 24 battery, 3/2 read/set print parameters, 6/5 read/set circulation
     * and repeat, 19/18 read/set temperature, 8 direction, 9 clean the print head); replies reach the
     * OnReceiveMsgListeners. Commands go out in the order given, from a worker thread.
     */
    public void sendCommand(final int cmd, byte[] payload) {
        // The frame is built on the caller's thread, and a null payload sends only the header: cmd
        // 24 gives 00 18 00 00.
        final byte[] data = frame(cmd, payload == null ? new byte[0] : payload);
        io.execute(() -> {
            Link l = link;
            // The check happens when the task runs, not when it is queued. A command sent while a
            // GATT link is still opening is dropped with only a log line.
            if (l == null || !connected) {
                RBQLog.e("sendCommand " + cmd + ": not connected");
                return;
            }
            write(l, data);
        });
    }

    /** A reply from the printer: keeps what it tells in the Device, and tells the listeners. */
    private void onReply(final Device d, int cmd, byte[] p) {
        // Transfer replies go to the worker thread, where the transfer state lives, keeping them
        // in order with that thread's writes.
        if (cmd == CMD_LOGO || cmd == CMD_OTA || cmd == CMD_PRINT) {
            io.execute(() -> onTransferReply(cmd, p));
            return;
        }
        // A reply shorter than its case reads raises ArrayIndexOutOfBoundsException, which becomes
        // onError instead of ending the reading thread.
        try {
            switch (cmd) {
                case 512: {
                    // The lines are padded to four, so a reply with fewer lines leaves the rest
                    // null: "P1\nSN" gives name P1, serial SN and null versions.
                    final String[] info = Arrays.copyOf(text(p), 4);
                    d.name = info[0] != null ? info[0] : d.name;
                    d.mcu_version = info[2];
                    post(() -> {
                        for (OnReceiveMsgListener l : receiveMsgListeners) l.onReadDeviceInfo(d, info[0], info[1], info[2], info[3]);
                    });
                    break;
                }
                case 24: {
                    // One unsigned byte, from 0 to 255.
                    final int level = p[0] & 0xff;
                    post(() -> {
                        for (OnReceiveMsgListener l : receiveMsgListeners) l.onReadBattery(d, level);
                    });
                    break;
                }
                case 3: {
                    // Reply layout: head (1 byte), p_pix and l_pix (2 bytes each), then distance
                    // (4 bytes), nine bytes in all. Unlike the frame header, these fields are low
                    // byte first.
                    d.printer_head = p[0] & 0xff;
                    d.p_pix = le16(p, 1);
                    d.l_pix = le16(p, 3);
                    // Bytes 10 27 00 00 give a distance of 10000.
                    d.distance = (p[5] & 0xff) | (p[6] & 0xff) << 8 | (p[7] & 0xff) << 16 | (p[8] & 0xff) << 24;
                    // The values are copied to finals, so the posted lambda reports this reply
                    // even if another reply changes the Device first.
                    final int head = d.printer_head, lPix = d.l_pix, pPix = d.p_pix, distance = d.distance;
                    post(() -> {
                        for (OnReceiveMsgListener l : receiveMsgListeners) l.onParameterChange(d, head, lPix, pPix, distance);
                    });
                    break;
                }
                case 6: {
                    // The short cast makes 0x8000 and above negative: FF FF reads as -1.
                    d.circulation = (short) le16(p, 0);
                    d.repeat_time = (short) le16(p, 2);
                    final int circulation = d.circulation, repeat = d.repeat_time;
                    post(() -> {
                        for (OnReceiveMsgListener l : receiveMsgListeners) l.onCirculationAndRepeatTimeChange(d, circulation, repeat);
                    });
                    break;
                }
                case 19: {
                    // The temperature is read from bytes 1 and 2; byte 0 is not read.
                    final int temperature = le16(p, 1);
                    d.temperature = temperature;
                    post(() -> {
                        for (OnReceiveMsgListener l : receiveMsgListeners) l.onReadTemperature(d, temperature);
                    });
                    break;
                }
                case 8: {
                    // Only the first byte is kept on the Device; all four go to the listeners.
                    final int a = p[0] & 0xff, b = p[1] & 0xff, c = p[2] & 0xff, e = p[3] & 0xff;
                    d.horizontalDirection = a;
                    post(() -> {
                        for (OnReceiveMsgListener l : receiveMsgListeners) l.onReadDirection(d, a, b, c, e);
                    });
                    break;
                }
                default:
                    // Other reply codes reach no listener; they are only logged.
                    RBQLog.i("printer reply " + cmd + ", " + p.length + " bytes");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            final String msg = "short reply to command " + cmd;
            post(() -> {
                for (OnReceiveMsgListener l : receiveMsgListeners) l.onError(d, msg);
            });
        }
    }

    // ---------------------------------------------------------------- transfers

    /** Sends a logo (72 bytes per column of 552 dots) in packets of the size the packet head names (0x1A: 1024). */
    public void setWithSendLogoPacket(byte[] data, int fh) {
        // A logo is one part, sent uncompressed.
        startTransfer(new Transfer(CMD_LOGO, Collections.singletonList(data), fh, false));
    }

    public void cancelSendLogoPacket() {
        cancelTransfer(CMD_LOGO);
    }

    /** Sends printer firmware in packets of the size the packet head names. */
    public void setWithSendOtaPacket(byte[] data, int fh) {
        startTransfer(new Transfer(CMD_OTA, Collections.singletonList(data), fh, false));
    }

    public void cancelSendOtaPacket() {
        cancelTransfer(CMD_OTA);
    }

    /**
     * Prints: sends each row of the job (the bytes of its data file) as one part, in order, in packets of 1024
     * bytes; progress over all rows reaches the OnPrintDataProgressListeners.
     */
    public void sendPrintData(final MultiRowData data) {
        // The files are read on the worker thread, so the caller does not wait on the disk.
        // startTransfer then queues a further task behind this one.
        io.execute(() -> {
            List<byte[]> rows = new ArrayList<>();
            try {
                for (RowData row : data.getRowDataList()) {
                    byte[] bytes = Files.readAllBytes(new File(row.getDataPath()).toPath());
                    // copyOf cuts each row to its stated length, or pads it with zeros if the file
                    // is shorter.
                    rows.add(Arrays.copyOf(bytes, row.getDataLength()));
                }
            } catch (IOException e) {
                transferError(CMD_PRINT, "print data: " + e.getMessage());
                return;
            }
            startTransfer(new Transfer(CMD_PRINT, rows, PRINT_PACKET_HEAD, data.isCompress()));
        });
    }

    public void cancelSendPrintData() {
        cancelTransfer(CMD_PRINT);
    }

    /**
     * The state of one transfer, used only on the worker thread: its parts, the packet maker for
     * the current part, and counters for progress across all parts.
     */
    private final class Transfer {
        final int code;
        final List<byte[]> parts;
        final int fh;
        final boolean compressed;
        final LogoPacket packet = new LogoPacket();
        final float kilobytes;
        /**
         * part is the index of the part being sent, packetsBefore counts the packets of finished
         * parts, and percent is the last value reported.
         */
        int part;
        int totalPackets;
        int packetsBefore;
        int percent;
        long startTime;

        Transfer(int code, List<byte[]> parts, int fh, boolean compressed) {
            this.code = code;
            this.parts = parts;
            this.fh = fh;
            this.compressed = compressed;
            // The constructor runs the packet maker over every part only to count packets;
            // startPart sets it up again for the real sending.
            int bytes = 0;
            for (byte[] p : parts) {
                packet.set(p, fh);
                totalPackets += packet.totalPacketCount;
                bytes += p.length;
            }
            // Decimal kilobytes: 2500 bytes give 2.5.
            kilobytes = bytes / 1000.0f;
        }
    }

    private void startTransfer(final Transfer t) {
        io.execute(() -> {
            // One transfer runs at a time, of any kind: a print started during a logo transfer is
            // refused with an error to the print listeners.
            if (transfer != null || !connected) {
                transferError(t.code, transfer != null ? "another transfer is running" : "not connected");
                return;
            }
            transfer = t;
            t.startTime = System.currentTimeMillis();
            // The values are copied to locals for the main-thread lambda.
            final int total = t.totalPackets;
            final long start = t.startTime;
            post(() -> {
                if (t.code == CMD_LOGO) for (OnLogoDataProgressListener l : logoDataProgressListeners) l.onLogoDataTransferStart(t.kilobytes, total, start);
                else if (t.code == CMD_OTA) for (OnOtaDataTransferListener l : otaDataTransferListeners) l.onOtaDataTransferStart(t.kilobytes, total, start);
                else for (OnPrintDataProgressListener l : printDataProgressListeners) l.onPrintDataTransferStart(t.kilobytes, total, start);
            });
            // The first part's header frame goes out at once; after that, the printer's requests
            // drive the sending.
            startPart(t);
        });
    }

    /** The first frame of a part: packet head, data length (4 bytes), part index and count (2 bytes each), compressed. */
    private void startPart(Transfer t) {
        // For 1500 bytes as part 0 of 2 with head 0x1A, the payload is 1A 00 00 05 DC 00 00 00 02
        // 00, with every field high byte first.
        byte[] data = t.parts.get(t.part);
        t.packet.set(data, t.fh);
        t.packet.startTime = t.startTime;
        t.packet.setStart(true);
        int n = data.length;
        int count = t.parts.size();
        write(frame(t.code, new byte[]{(byte) t.fh, (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n,
                (byte) (t.part >> 8), (byte) t.part, (byte) (count >> 8), (byte) count, (byte) (t.compressed ? 1 : 0)}));
    }

    private void onTransferReply(int code, byte[] reply) {
        final Transfer t = transfer;
        // A reply for a transfer that has ended, or for another kind, is ignored.
        if (t == null || t.code != code) return;
        LogoPacket packet = t.packet;
        // The printer asks for the next packet: send it if the part has any left, otherwise end
        // the part.
        if (packet.isLogoRequest(reply)) {
            if (packet.hasNextPacket()) {
                write(frame(code, packet.packetFormat(packet.getNextPacket())));
                // Percent is taken over all parts. With 10 earlier packets, index 5 and 40 in
                // total, it is 15 × 100 / 40 = 37. Math.max stops a division by zero when there
                // are no packets.
                int cp = (t.packetsBefore + packet.index) * 100 / Math.max(1, t.totalPackets);
                // Listeners hear only when the whole-number percent changes.
                if (cp != t.percent) {
                    t.percent = cp;
                    progress(t, cp);
                }
                return;
            }
            // No packets left: EOT closes this part, and its packet count moves into packetsBefore
            // for the next part's percentages.
            write(frame(code, new byte[]{TransportProtocol.EOT}));
            packet.setStart(false);
            t.packetsBefore += packet.totalPacketCount;
            // If another part remains, its header frame starts the cycle again.
            if (++t.part < t.parts.size()) {
                startPart(t);
                return;
            }
            // The slot is freed before the finish event is posted, so a listener may start the
            // next transfer from its finish callback.
            transfer = null;
            final long now = System.currentTimeMillis();
            post(() -> {
                if (code == CMD_LOGO) for (OnLogoDataProgressListener l : logoDataProgressListeners) l.onLogoDataTransferFinish(t.kilobytes, 100, t.startTime, now);
                else if (code == CMD_OTA) for (OnOtaDataTransferListener l : otaDataTransferListeners) l.onOtaDataTransferFinish(t.kilobytes, 100, t.startTime, now);
                else for (OnPrintDataProgressListener l : printDataProgressListeners) l.onPrintDataTransferFinish(t.kilobytes, 100, t.startTime, now);
            });
        } else if (reply.length == 1 && reply[0] == TransportProtocol.NAK && packet.index >= 0) {
            // A NAK sends the current packet again, from getPacket, without moving on.
            RBQLog.i("printer asks again for packet " + packet.index);
            write(frame(code, packet.packetFormat(packet.getPacket())));
        } else if (reply.length == 1 && reply[0] == TransportProtocol.EOT) {
            // An EOT from the printer ends the transfer and reports an error to its listeners.
            transfer = null;
            transferError(code, "the printer ended the transfer");
        }
    }

    private void progress(final Transfer t, final int percent) {
        // The timestamp is taken on the worker thread, when the packet is written, not when the
        // listener runs.
        final long now = System.currentTimeMillis();
        post(() -> {
            if (t.code == CMD_LOGO) for (OnLogoDataProgressListener l : logoDataProgressListeners) l.onLogoDataTransferProgress(t.kilobytes, percent, t.startTime, now);
            else if (t.code == CMD_OTA) for (OnOtaDataTransferListener l : otaDataTransferListeners) l.onOtaDataTransferProgress(t.kilobytes, percent, t.startTime, now);
            else for (OnPrintDataProgressListener l : printDataProgressListeners) l.onPrintDataTransferProgress(t.kilobytes, percent, t.startTime, now);
        });
    }

    private void cancelTransfer(final int code) {
        io.execute(() -> {
            Transfer t = transfer;
            // Only a running transfer of the same kind is cancelled; cancelling a logo never stops
            // a print.
            if (t == null || t.code != code) return;
            transfer = null;
            // The packet maker is cleared and EOT tells the printer to stop. A cancel posts no
            // error or finish event.
            t.packet.clear();
            write(frame(code, new byte[]{TransportProtocol.EOT}));
        });
    }

    /** On the worker thread: the link ended while a transfer ran. */
    private void failTransfer(String reason) {
        Transfer t = transfer;
        if (t == null) return;
        // Clearing the slot lets a transfer start on the next connection.
        transfer = null;
        transferError(t.code, reason);
    }

    private void transferError(final int code, final String msg) {
        // Routed by code: anything other than logo or OTA goes to the print listeners.
        post(() -> {
            if (code == CMD_LOGO) for (OnLogoDataProgressListener l : logoDataProgressListeners) l.onLogoDataTransferError(msg);
            else if (code == CMD_OTA) for (OnOtaDataTransferListener l : otaDataTransferListeners) l.onOtaDataTransferError(msg);
            else for (OnPrintDataProgressListener l : printDataProgressListeners) l.onPrintDataTransferError(msg);
        });
    }

    /** On the worker thread. */
    private void write(byte[] data) {
        // This goes to whichever link is current when the task runs; after a disconnect that is
        // null and the bytes are dropped.
        write(link, data);
    }

    /** On the worker thread: a write that fails ends the link. */
    private static void write(Link l, byte[] data) {
        if (l == null) return;
        try {
            l.write(data);
        } catch (IOException e) {
            // fail reports the loss once through the link's callback, which clears the connection
            // state and fails any transfer.
            l.fail(e.toString());
        }
    }

    // ---------------------------------------------------------------- Wi-Fi provisioning over Bluetooth LE

    /** Scans for printers that wait for a Wi-Fi network (fifteen seconds). */
    @SuppressLint("MissingPermission")
    public void discoverDistNetDevice() {
        // With Bluetooth off or missing, this returns with no events.
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) return;
        stopDistNetScan();
        final ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // There is no deduplication here: every scan result, repeats included, is
                // reported, and the scan's callbackType is passed along.
                final DistNetDevice found = new DistNetDevice(result.getDevice(), result.getDevice().getAddress(), callbackType);
                post(() -> {
                    for (OnDistNetDeviceDiscoverListener l : distNetDeviceDiscoverListeners) l.onDistNetDeviceDiscover(found);
                });
            }
        };
        distNetScan = callback;
        scanner.startScan(filter(DIST_NET_SERVICE), new ScanSettings.Builder().build(), callback);
        post(() -> {
            for (OnDistNetDeviceDiscoverListener l : distNetDeviceDiscoverListeners) l.onDistNetDeviceDiscoverStart();
        });
        handler.postDelayed(() -> {
            // The scan stops after DIST_NET_SCAN_SECONDS unless a newer scan has replaced it.
            if (distNetScan == callback) stopDistNetScan();
        }, DIST_NET_SCAN_SECONDS * 1000L);
    }

    @SuppressLint("MissingPermission")
    private void stopDistNetScan() {
        // onDistNetDeviceDiscoverCancel is posted for the timeout as well as for an explicit stop,
        // and only once per scan.
        ScanCallback callback = distNetScan;
        if (callback == null) return;
        distNetScan = null;
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) scanner.stopScan(callback);
        post(() -> {
            for (OnDistNetDeviceDiscoverListener l : distNetDeviceDiscoverListeners) l.onDistNetDeviceDiscoverCancel();
        });
    }

    /**
     * Tells the printer the network to join; Succeed brings the printer as it is on that network (to connect to),
     * Fail when it could not join or could not be reached, TimeOut after the given seconds.
     */
    public void distributionNetwork(DistNetDevice target, final String ssid, final String pwd, float timeoutSeconds) {
        // Stops scanning and ends any earlier attempt, so there is only ever one provisioning
        // link.
        stopDistNetScan();
        endDistNet();
        post(() -> {
            for (OnDistributionNetworkListener l : distributionNetworkListeners) l.onDistributionNetworkStart();
        });
        // Start is posted even for a missing target, followed at once by Fail.
        if (target == null || target.getDevice() == null) {
            post(() -> {
                for (OnDistributionNetworkListener l : distributionNetworkListeners) l.onDistributionNetworkFail();
            });
            return;
        }
        final LinkCallback callback = new LinkCallback() {
            @Override
            public void onOpen(Link l) {
                // Once notifications are on, the network name and password go out in one
                // CMD_DIST_NET frame as UTF-8 lines.
                byte[] data = frame(CMD_DIST_NET, (ssid + "\n" + pwd).getBytes(StandardCharsets.UTF_8));
                // The write is queued on the worker thread because each GATT chunk waits for its
                // acknowledgement, and this runs on a Bluetooth callback thread.
                io.execute(() -> write(l, data));
            }

            @Override
            public void onFrame(Link l, int cmd, byte[] payload) {
                // The printer's other frames are ignored on this link.
                if (cmd != CMD_DIST_NET) return;
                String[] parts = text(payload);
                // Four or more lines mean the printer joined and gives how to reach it; fewer
                // lines mean it did not.
                final Device joined = parts.length >= 4
                        ? new Device(parts[0], parts[1], parts[2], Integer.parseInt(parts[3])) : null;
                // The outcome is settled on the main thread, where distNetLink is compared.
                // endDistNet closes the link and cancels the timeout before the listeners hear.
                handler.post(() -> {
                    if (distNetLink != l) return;
                    endDistNet();
                    for (OnDistributionNetworkListener c : distributionNetworkListeners) {
                        if (joined != null) c.onDistributionNetworkSucceed(joined);
                        else c.onDistributionNetworkFail();
                    }
                });
            }

            @Override
            public void onClosed(Link l, String reason) {
                // A link lost before any answer gives Fail. A link ended by endDistNet never
                // reaches here, because close makes no callback.
                handler.post(() -> {
                    if (distNetLink != l) return;
                    endDistNet();
                    for (OnDistributionNetworkListener c : distributionNetworkListeners) c.onDistributionNetworkFail();
                });
            }
        };
        final BleLink l = new BleLink(target.getDevice(), DIST_NET_SERVICE, callback);
        distNetLink = l;
        // The timeout runs on the main thread and acts only if this attempt is still the current
        // one.
        distNetTimeout = () -> {
            if (distNetLink != l) return;
            endDistNet();
            for (OnDistributionNetworkListener c : distributionNetworkListeners) c.onDistributionNetworkTimeOut();
        };
        // A timeout of 12.5 seconds waits 12500 ms.
        handler.postDelayed(distNetTimeout, (long) (timeoutSeconds * 1000));
        l.open();
    }

    private void endDistNet() {
        // Cancels the timeout and closes the link without any callback; callers post the outcome
        // themselves, and a second call finds nothing left to do.
        if (distNetTimeout != null) handler.removeCallbacks(distNetTimeout);
        distNetTimeout = null;
        Link l = distNetLink;
        distNetLink = null;
        if (l != null) l.close();
    }

    // ---------------------------------------------------------------- listeners

    public void registerDeviceDiscoverListener(OnDeviceDiscoverListener l) {
        add(deviceDiscoverListeners, l);
    }

    public void unregisterDeviceDiscoverListener(OnDeviceDiscoverListener l) {
        deviceDiscoverListeners.remove(l);
    }

    public void registerDeviceBluetoothStateListener(OnDeviceBluetoothStateListener l) {
        add(deviceBluetoothStateListeners, l);
    }

    public void unregisterDeviceBluetoothStateListener(OnDeviceBluetoothStateListener l) {
        deviceBluetoothStateListeners.remove(l);
    }

    public void registerDeviceConnectListener(OnDeviceConnectListener l) {
        add(deviceConnectListeners, l);
    }

    public void unregisterDeviceConnectListener(OnDeviceConnectListener l) {
        deviceConnectListeners.remove(l);
    }

    public void registerReceiveMessageListener(OnReceiveMsgListener l) {
        add(receiveMsgListeners, l);
    }

    public void unregisterReceiveMessageListener(OnReceiveMsgListener l) {
        receiveMsgListeners.remove(l);
    }

    public void registerLogoDataProgressListeners(OnLogoDataProgressListener l) {
        add(logoDataProgressListeners, l);
    }

    public void unregisterLogoDataProgressListeners(OnLogoDataProgressListener l) {
        logoDataProgressListeners.remove(l);
    }

    public void registerOtaDataTransferListeners(OnOtaDataTransferListener l) {
        add(otaDataTransferListeners, l);
    }

    public void unregisterOtaDataTransferListeners(OnOtaDataTransferListener l) {
        otaDataTransferListeners.remove(l);
    }

    public void registerPrintDataProgressListeners(OnPrintDataProgressListener l) {
        add(printDataProgressListeners, l);
    }

    public void unregisterPrintDataProgressListeners(OnPrintDataProgressListener l) {
        printDataProgressListeners.remove(l);
    }

    public void registerDistNetDeviceDiscoverListener(OnDistNetDeviceDiscoverListener l) {
        add(distNetDeviceDiscoverListeners, l);
    }

    public void unregisterDistNetDeviceDiscoverListener(OnDistNetDeviceDiscoverListener l) {
        distNetDeviceDiscoverListeners.remove(l);
    }

    public void registerDistributionNetworkListener(OnDistributionNetworkListener l) {
        add(distributionNetworkListeners, l);
    }

    public void unregisterDistributionNetworkListener(OnDistributionNetworkListener l) {
        distributionNetworkListeners.remove(l);
    }

    private static <T> void add(List<T> list, T l) {
        // Null and duplicate listeners are skipped, so each registered listener is called once per
        // event.
        if (l != null && !list.contains(l)) list.add(l);
    }

    public interface OnDeviceDiscoverListener {
        void onStartDiscover();

        void onStopDiscover();

        void onDiscovered(Device device);
    }

    public interface OnDeviceBluetoothStateListener {
        void onDeviceBlueToothOpening();

        void onDeviceBlueToothOpened();

        void onDeviceBlueToothClosing();

        void onDeviceBlueToothClosed();
    }

    public interface OnDeviceConnectListener {
        void onDeviceConnectStart(Device device);

        void onDeviceConnectSucceed(Device device);

        void onDeviceDisconnect(Device device);

        void onDeviceConnectFail(Device device, String msg);
    }

    public interface OnReceiveMsgListener {
        void onReadBattery(Device device, int battery);

        /**
         * serialNumber and the two versions are null when the reply has fewer lines.
         */
        void onReadDeviceInfo(Device device, String name, String serialNumber, String mcuVersion, String hardwareVersion);

        /**
         * The four bytes of the direction reply, in order.
         */
        void onReadDirection(Device device, int a, int b, int c, int d);

        void onReadTemperature(Device device, int temperature);

        void onError(Device device, String msg);

        /**
         * Called with l_pix before p_pix, the reverse of their order in the reply.
         */
        void onParameterChange(Device device, int printerHead, int l_pix, int p_pix, int distance);

        void onCirculationAndRepeatTimeChange(Device device, int circulation, int repeatTime);
    }

    /** Transfer callbacks: the float is the data's size in kilobytes; finish brings 100. */
    public interface OnLogoDataProgressListener {
        /**
         * totalPackets counts the packets of every part together.
         */
        void onLogoDataTransferStart(float kilobytes, int totalPackets, long startTime);

        void onLogoDataTransferProgress(float kilobytes, int percent, long startTime, long now);

        void onLogoDataTransferFinish(float kilobytes, int percent, long startTime, long now);

        void onLogoDataTransferError(String msg);
    }

    public interface OnOtaDataTransferListener {
        void onOtaDataTransferStart(float kilobytes, int totalPackets, long startTime);

        void onOtaDataTransferProgress(float kilobytes, int percent, long startTime, long now);

        void onOtaDataTransferFinish(float kilobytes, int percent, long startTime, long now);

        void onOtaDataTransferError(String msg);
    }

    public interface OnPrintDataProgressListener {
        void onPrintDataTransferStart(float kilobytes, int totalPackets, long startTime);

        void onPrintDataTransferProgress(float kilobytes, int percent, long startTime, long now);

        void onPrintDataTransferFinish(float kilobytes, int percent, long startTime, long now);

        void onPrintDataTransferError(String msg);
    }

    public interface OnDistNetDeviceDiscoverListener {
        void onDistNetDeviceDiscoverStart();

        void onDistNetDeviceDiscover(DistNetDevice device);

        void onDistNetDeviceDiscoverCancel();
    }

    public interface OnDistributionNetworkListener {
        void onDistributionNetworkStart();

        void onDistributionNetworkSucceed(Device device);

        void onDistributionNetworkFail();

        void onDistributionNetworkTimeOut();
    }

    // ---------------------------------------------------------------- helpers and links

    private void post(Runnable r) {
        handler.post(r);
    }

    /** A frame: command and payload length, two bytes each, high byte first, then the payload. */
    public static byte[] frame(int cmd, byte[] payload) {
        // cmd 0x0103 with a 3-byte payload gives 01 03 00 03 followed by those bytes. The length
        // field holds up to 65535.
        byte[] f = new byte[4 + payload.length];
        f[0] = (byte) (cmd >> 8);
        f[1] = (byte) cmd;
        f[2] = (byte) (payload.length >> 8);
        f[3] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 4, payload.length);
        return f;
    }

    private static int command(byte[] f) {
        // The first two bytes, high byte first; the caller makes sure there are at least four.
        return (f[0] & 0xff) << 8 | (f[1] & 0xff);
    }

    private static int le16(byte[] p, int i) {
        // Low byte first, unlike the frame header: bytes 34 12 give 0x1234.
        return (p[i] & 0xff) | (p[i + 1] & 0xff) << 8;
    }

    private static String[] text(byte[] p) {
        // A limit of -1 keeps trailing empty lines, so "a\n" gives two parts, "a" and an empty
        // one.
        return new String(p, StandardCharsets.UTF_8).split("\n", -1);
    }

    private static List<ScanFilter> filter(UUID service) {
        // Scans report only devices advertising this service.
        return Collections.singletonList(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(service)).build());
    }

    private static BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Null when Bluetooth is off, and callers treat null as a reason to do nothing.
        return adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    /** The gateway of the joined Wi-Fi network: in hotspot mode, the printer. */
    @SuppressWarnings("deprecation")
    private String gateway() {
        // With no context or no DHCP info, g stays 0 and every part of the text is 0.
        int g = 0;
        if (context != null) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && wifi.getDhcpInfo() != null) g = wifi.getDhcpInfo().gateway;
        }
        // The lowest byte of g becomes the first number of the dotted text, and the highest byte
        // the last.
        return (g & 0xff) + "." + (g >> 8 & 0xff) + "." + (g >> 16 & 0xff) + "." + (g >> 24 & 0xff);
    }

    /**
     * Events a Link reports: onOpen once it can be written to, onFrame for each complete frame on
     * its reading thread, and onClosed once when it is lost.
     */
    private interface LinkCallback {
        void onOpen(Link l);

        void onFrame(Link l, int cmd, byte[] payload);

        void onClosed(Link l, String reason);
    }

    /**
     * The base of both transports. It rebuilds frames from the arriving bytes and applies the
     * once-only rule for ending: close stays silent, while fail reports once.
     */
    private abstract static class Link {
        final LinkCallback callback;
        /**
         * Bytes of a frame not yet complete, kept between arrivals.
         */
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        private boolean closed;

        Link(LinkCallback callback) {
            this.callback = callback;
        }

        /** Blocks until the bytes are out; called on the worker thread only. */
        abstract void write(byte[] data) throws IOException;

        abstract void shut();

        /** Bytes as they arrive: cut into frames. */
        void received(byte[] data, int len) {
            // Arrivals may split or join frames. A 4-byte header in one notification and its
            // 10-byte payload in the next are held until all 14 bytes are in, and two frames in
            // one read give two onFrame calls.
            pending.write(data, 0, len);
            byte[] buf = pending.toByteArray();
            int at = 0;
            while (buf.length - at >= 4) {
                // n is the payload length, high byte first; a frame not yet complete stops the
                // loop and is kept.
                int n = (buf[at + 2] & 0xff) << 8 | (buf[at + 3] & 0xff);
                if (buf.length - at < 4 + n) break;
                callback.onFrame(this, (buf[at] & 0xff) << 8 | (buf[at + 1] & 0xff), Arrays.copyOfRange(buf, at + 4, at + 4 + n));
                at += 4 + n;
            }
            // Only the bytes not yet used are kept for the next arrival.
            pending.reset();
            pending.write(buf, at, buf.length - at);
        }

        /** Closed by the app: no callback. */
        synchronized void close() {
            // The link is marked closed before shut, so a fail that the shut triggers, such as the
            // reader's IOException, returns without a callback.
            closed = true;
            shut();
        }

        /** Lost: the callback hears why, once. */
        void fail(String reason) {
            // The check and the set are made under the lock, so the reader and a writer that both
            // fail report only once; shut and the callback run outside the lock.
            synchronized (this) {
                if (closed) return;
                closed = true;
            }
            shut();
            callback.onClosed(this, reason);
        }
    }

    private static final class TcpLink extends Link {
        /**
         * Each link gets a new, unconnected socket and is opened once.
         */
        private final Socket socket = new Socket();
        private OutputStream out;

        TcpLink(LinkCallback callback) {
            super(callback);
        }

        /**
         * Runs on the worker thread and blocks for up to CONNECT_TIMEOUT_MS. onOpen runs before
         * the reader thread starts, so connected is set before any reply can arrive.
         */
        void open(String host, int port) {
            try {
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                // Nagle's delay is off, so small command frames go out at once.
                socket.setTcpNoDelay(true);
                out = socket.getOutputStream();
            } catch (IOException e) {
                fail("cannot reach the printer at " + host + ":" + port + " (" + e.getMessage() + ")");
                return;
            }
            callback.onOpen(this);
            new Thread(() -> {
                byte[] buf = new byte[4096];
                try {
                    InputStream in = socket.getInputStream();
                    int n;
                    while ((n = in.read(buf)) > 0) received(buf, n);
                    // read returned end of stream: the printer closed its side, which counts as a
                    // loss.
                    fail("the printer closed the connection");
                } catch (IOException e) {
                    // Also reached when shut closes the socket; fail then returns at once, because
                    // close has already marked the link.
                    fail(e.toString());
                }
            }, "printer-reader").start();
        }

        @Override
        void write(byte[] data) throws IOException {
            // out is set only after the connect succeeds.
            if (out == null) throw new IOException("not connected");
            out.write(data);
            out.flush();
        }

        @Override
        void shut() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    private final class BleLink extends Link {
        private final BluetoothDevice target;
        private final UUID service;
        /**
         * onCharacteristicWrite releases this; write waits on it after each chunk, so only one
         * GATT write is outstanding at a time.
         */
        private final Semaphore written = new Semaphore(0);
        private volatile BluetoothGatt gatt;
        private volatile BluetoothGattCharacteristic writeCharacteristic;
        /**
         * Bytes per write: 20 by default, or the MTU less the 3-byte ATT header once a larger MTU
         * is granted, so 247 gives 244.
         */
        private volatile int chunk = 20;
        /**
         * The status of the last write callback, set before the semaphore is released.
         */
        private volatile int writeStatus;

        BleLink(BluetoothDevice target, UUID service, LinkCallback callback) {
            super(callback);
            this.target = target;
            this.service = service;
        }

        void open() {
            // autoConnect false makes one direct attempt, and TRANSPORT_LE forces Bluetooth LE;
            // everything after that comes through gattCallback.
            gatt = target.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        }

        private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // A 247-byte MTU is asked for first. If the request cannot be made, services
                    // are discovered right away and the chunk stays at 20.
                    if (!g.requestMtu(247)) g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    fail("Bluetooth link lost (status " + status + ")");
                }
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                // A refused MTU keeps the chunk at 20; service discovery follows either way.
                if (status == BluetoothGatt.GATT_SUCCESS) chunk = mtu - 3;
                g.discoverServices();
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                BluetoothGattService s = g.getService(service);
                BluetoothGattCharacteristic notify = s != null ? s.getCharacteristic(NOTIFY_CHARACTERISTIC) : null;
                writeCharacteristic = s != null ? s.getCharacteristic(WRITE_CHARACTERISTIC) : null;
                // Both characteristics must be in the chosen service, or the link fails.
                if (notify == null || writeCharacteristic == null) {
                    fail("not a printer: service " + service + " missing");
                    return;
                }
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
                // Without the configuration descriptor there is nothing to write, so the link
                // counts as open at once.
                if (config == null) {
                    callback.onOpen(BleLink.this);
                    return;
                }
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // onOpen waits until this descriptor write completes.
                g.writeDescriptor(config);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) callback.onOpen(BleLink.this);
                else fail("cannot subscribe to the printer (status " + status + ")");
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The status is stored before the release, so the waiting writer reads the status
                // of its own chunk.
                writeStatus = status;
                written.release();
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                byte[] value = c.getValue();
                // This runs on a Bluetooth thread, and complete frames are handed to the callback
                // from it.
                if (value != null) received(value, value.length);
            }
        };

        @Override
        void write(byte[] data) throws IOException {
            BluetoothGatt g = gatt;
            BluetoothGattCharacteristic c = writeCharacteristic;
            if (g == null || c == null) throw new IOException("not connected");
            // A 50-byte frame with a chunk of 20 goes out as 20, 20 and 10 bytes, each
            // acknowledged before the next.
            for (int at = 0; at < data.length; at += chunk) {
                c.setValue(Arrays.copyOfRange(data, at, Math.min(data.length, at + chunk)));
                if (!g.writeCharacteristic(c)) throw new IOException("Bluetooth write refused");
                try {
                    // Five seconds without an acknowledgement counts as failure; the IOException
                    // ends the link through fail.
                    if (!written.tryAcquire(5, TimeUnit.SECONDS)) throw new IOException("Bluetooth write timed out");
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                if (writeStatus != BluetoothGatt.GATT_SUCCESS) throw new IOException("Bluetooth write failed: " + writeStatus);
            }
        }

        @Override
        void shut() {
            BluetoothGatt g = gatt;
            if (g != null) {
                // disconnect, then close. After close the client gets no more callbacks, so a link
                // ended this way stays silent.
                g.disconnect();
                g.close();
            }
        }
    }
}
