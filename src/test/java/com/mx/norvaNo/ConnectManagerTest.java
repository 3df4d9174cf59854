/*
 * Tests ConnectManager against a PrinterStandIn on 127.0.0.1. The tests cover Wi-Fi discovery and
 * connection, battery and device-info reports, writing and reading print parameters, and a logo
 * transfer with one spoiled packet. They also cover Bluetooth LE discovery through Robolectric's
 * scanner shadow and a connect to a port where nothing listens. ConnectManager is one shared
 * instance, so setUp points it at this test's printer and registers one Recorder for all four
 * listener kinds, and tearDown undoes both. Each test acts, then polls for up to 30 s until the
 * Recorder or the link shows the expected state.
 */
package com.mx.norvaNo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.evtebex.printer.R;
import com.evtebex.printer.Waiting;
import com.evtebex.printer.manager.SynchronizationBatteryUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.PrinterStandIn;

/**
 * The printer link against the printer stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectManagerTest {
    /**
     * share() returns the one shared link, so anything a test leaves on it would carry into the
     * next test; tearDown disconnects it and removes the listeners for that reason.
     */
    private final ConnectManager link = ConnectManager.share();
    private final Recorder events = new Recorder();
    private PrinterStandIn printer;

    @Before
    public void setUp() throws Exception {
        printer = new PrinterStandIn();
        // Set before init and before any discovery call, so the link looks for this test's printer
        // on its discovery port.
        System.setProperty(ConnectManager.DISCOVERY_PORT_SETTING, String.valueOf(printer.discoveryPort()));
        link.init(RuntimeEnvironment.getApplication());
        link.registerDeviceDiscoverListener(events);
        link.registerDeviceConnectListener(events);
        link.registerReceiveMessageListener(events);
        link.registerLogoDataProgressListeners(events);
    }

    @After
    public void tearDown() throws Exception {
        // The link outlives the test, so it is disconnected and cleared of this Recorder before
        // the printer closes.
        link.disconnect();
        link.unregisterDeviceDiscoverListener(events);
        link.unregisterDeviceConnectListener(events);
        link.unregisterReceiveMessageListener(events);
        link.unregisterLogoDataProgressListeners(events);
        printer.close();
    }

    @Test
    public void foundOverWifiThenBatteryAndDeviceInfoReachTheListeners() {
        link.discoverWifiDevice(0);
        await(() -> events.found != null);
        // Discovery is cancelled as soon as a device is found, before the connect.
        link.cancelDiscoverWifiDevice();
        // A matching mac shows that the found device is this test's printer.
        assertEquals(printer.mac, events.found.mac);
        link.connect(events.found);
        await(link::isConnected);

        // Battery values may arrive off the test thread, hence the copy-on-write list.
        List<Integer> icons = new CopyOnWriteArrayList<>();
        SynchronizationBatteryUtils battery = SynchronizationBatteryUtils.share();
        SynchronizationBatteryUtils.OnBatteryChangeListener l = new SynchronizationBatteryUtils.OnBatteryChangeListener() {
            public void onBatteryChange(Integer value) {
                icons.add(value);
            }

            public void onBatteryReadError(String error) {
            }
        };
        battery.registerBatteryChangeListener(l);
        battery.startSynchronizationBattery();
        // Advances the main looper's clock by one second, so battery work scheduled within that
        // second runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> !icons.isEmpty());
        battery.stopSynchronizationBattery();
        battery.unregisterBatteryChangeListener(l);
        // The listener receives a mipmap id for the level rather than a number, and the first one
        // must be ic_battery_4.
        assertEquals(Integer.valueOf(R.mipmap.ic_battery_4), icons.get(0));

        link.sendCommand(512, null);
        // The reply reaches onReadDeviceInfo and also sets mcu_version on the connected Device.
        await(() -> events.list.contains("info MX-06_22_HW2_1.1.0"));
        assertEquals("MX-06_22_HW2_1.1.0", link.getConnectedDevice().mcu_version);
    }

    @Test
    public void printParametersSetWith2AreReadBackWith3() {
        connect();
        // head 2, 1200 dots both ways (low byte first), distance 0, direction 0, count 0: as the settings page sends
        link.sendCommand(2, new byte[]{2, (byte) 0xB0, 0x04, (byte) 0xB0, 0x04, 0, 0, 0, 0, 0, 0});
        link.sendCommand(3, null);
        // Command 3's reply comes back through onParameterChange as head, both widths and
        // distance.
        await(() -> events.list.contains("params 2 1200 1200 0"));
        assertEquals(1200, link.getConnectedDevice().l_pix);
    }

    @Test
    public void logoArrivesIntactAndASpoiledPacketIsSentAgain() {
        connect();
        // 2000 × 72 = 144000 bytes of random data from a fixed seed, so every run sends the same
        // logo, and any byte out of place fails assertArrayEquals.
        byte[] logo = new byte[2000 * 72];
        new Random(7).nextBytes(logo);
        // With spoilPacket set to 5, the test expects the logo to arrive whole with exactly one
        // resend request.
        printer.spoilPacket = 5;
        link.setWithSendLogoPacket(logo, 0x1A);
        await(() -> events.list.contains("logo finish 100"));
        assertArrayEquals(logo, printer.logo);
        assertEquals(1, printer.resendRequests);
        // The transfer start announces 141 packets for the 144000 bytes.
        assertTrue(events.list.contains("logo start 141"));
    }

    @Test
    public void aBluetoothScanResultReachesOnDiscovered() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        // flags, the printer service (16-bit UUID ffe0), name "MX-02"; the shadow reports it when a scan starts
        byte[] advertised = {2, 1, 6, 3, 3, (byte) 0xE0, (byte) 0xFF, 6, 9, 'M', 'X', '-', '0', '2'};
        // A fixed address with RSSI −50 and timestamp 0. The name comes only from the record.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice("11:22:33:44:55:66"),
                ScanRecord.parseFromBytes(advertised), -50, 0));
        link.discoverBluetoothDevice(120);
        await(() -> events.found != null);
        link.cancelDiscoveryBluetoothDevice();
        // The found device is marked as BLE and keeps the address and the advertised name.
        assertTrue(events.found.isBle());
        assertEquals("11:22:33:44:55:66", events.found.mac);
        assertEquals("MX-02", events.found.name);
    }

    @Test
    public void aPrinterThatDoesNotAnswerEndsInConnectFail() throws Exception {
        int silent;
        // Port 0 lets the system pick a free local port. The socket closes at the end of the try,
        // so nothing listens there when the link connects.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            silent = s.getLocalPort();
        }
        link.connect(new Device("MX-06", printer.mac, "127.0.0.1", silent));
        // The failure reaches onDeviceConnectFail, and afterwards the link is neither started nor
        // connected.
        await(() -> events.list.contains("fail"));
        assertFalse(link.isStart());
        assertFalse(link.isConnected());
    }

    private void connect() {
        // Connects straight to the printer's port and skips discovery.
        link.connect(new Device("MX-06", printer.mac, "127.0.0.1", printer.port()));
        await(link::isConnected);
    }

    private static void await(BooleanSupplier condition) {
        Waiting.await(condition, 30_000);
    }

    /** Writes down what the listeners hear. */
    private static final class Recorder implements ConnectManager.OnDeviceDiscoverListener, ConnectManager.OnDeviceConnectListener,
            ConnectManager.OnReceiveMsgListener, ConnectManager.OnLogoDataProgressListener {
        /**
         * Listeners may run off the test thread while await polls, hence the copy-on-write list
         * and the volatile field.
         */
        final List<String> list = new CopyOnWriteArrayList<>();
        volatile Device found;

        public void onStartDiscover() {
        }

        public void onStopDiscover() {
        }

        public void onDiscovered(Device device) {
            found = device;
        }

        public void onDeviceConnectStart(Device device) {
        }

        public void onDeviceConnectSucceed(Device device) {
        }

        public void onDeviceDisconnect(Device device) {
        }

        public void onDeviceConnectFail(Device device, String msg) {
            list.add("fail");
        }

        public void onReadBattery(Device device, int battery) {
        }

        public void onReadDeviceInfo(Device device, String name, String serialNumber, String mcuVersion, String hardwareVersion) {
            list.add("info " + mcuVersion);
        }

        public void onReadDirection(Device device, int a, int b, int c, int d) {
        }

        public void onReadTemperature(Device device, int temperature) {
        }

        public void onError(Device device, String msg) {
        }

        public void onParameterChange(Device device, int printerHead, int l_pix, int p_pix, int distance) {
            list.add("params " + printerHead + " " + l_pix + " " + p_pix + " " + distance);
        }

        public void onCirculationAndRepeatTimeChange(Device device, int circulation, int repeatTime) {
        }

        public void onLogoDataTransferStart(float kilobytes, int totalPackets, long startTime) {
            list.add("logo start " + totalPackets);
        }

        public void onLogoDataTransferProgress(float kilobytes, int percent, long startTime, long now) {
        }

        public void onLogoDataTransferFinish(float kilobytes, int percent, long startTime, long now) {
            list.add("logo finish " + percent);
        }

        public void onLogoDataTransferError(String msg) {
            list.add("logo error " + msg);
        }
    }
}
