/*
 * Runs the printer screens under Robolectric against a PrinterStandIn on the loopback address,
 * whose fields record what it was sent: parameters, logo bytes and cleanings. setUp points
 * ConnectManager's discovery at the printer's discovery port through a system property, selects
 * Wi-Fi and marks the print-list guide as seen. Most tests connect first, act on a screen by
 * clicks or radio checks, then await a change on the printer or the screen, because replies arrive
 * on other threads. The Wi-Fi setup test plays the Bluetooth LE side itself through the adapter
 * and GATT shadows. tearDown destroys whatever controllers were set, then disconnects, then closes
 * the printer.
 */
package com.evtebex.printer.ui.activity;

import static com.evtebex.printer.Waiting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.manager.ParameterUtils;
import com.evtebex.printer.utils.PreferencesUtils;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import standin.PrinterStandIn;

/**
 * The printer screens against the printer stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterScreensTest {
    private PrinterStandIn printer;
    /**
     * The screen under test, of any activity type. It stays null in tests that build none, so
     * tearDown checks it first.
     */
    private ActivityController<?> controller;
    /**
     * Set only by the list test, which keeps a HomeActivity alive underneath the list screen.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        printer = new PrinterStandIn();
        // Set before any screen starts, so a search finds this printer's discovery port and not a
        // real network.
        System.setProperty(ConnectManager.DISCOVERY_PORT_SETTING, String.valueOf(printer.discoveryPort()));
        ParameterUtils.setWorkToWifi(RuntimeEnvironment.getApplication());
        // the first-run guides are shown once; here they are taken as seen
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), ParameterUtils.firstRunAppKeyPrintListWifi, true);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
        ConnectManager.share().disconnect();
        printer.close();
    }

    @Test
    public void theListShowsThePrinterATapConnectsAndRemembersItAndADisconnectStays() {
        // Home under the list, its Home tab showing: after a disconnect it reconnects to the printer saved for auto-connect
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        controller = Robolectric.buildActivity(PrinterListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // Waiting for both one adapter item and one laid-out child ensures the row exists before
        // it is read and clicked.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(printer.name, ((TextView) list.getChildAt(0).findViewById(R.id.printerName)).getText().toString());

        list.getChildAt(0).performClick();
        // the link is up before its listeners hear of it on the main thread
        await(() -> printer.mac.equals(ParameterUtils.autoConnectDeviceMac(RuntimeEnvironment.getApplication())));
        // The link is already up here, because the saved mac is awaited first.
        assertTrue(ConnectManager.share().isConnected());
        await(() -> list.getChildCount() == 1 && ((TextView) list.getChildAt(0).findViewById(R.id.printerConnectState))
                .getText().toString().equals(controller.get().getString(R.string.connected)));

        // opened again: the connected printer is listed at once, without the hint to search again
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(PrinterListActivity.class).setup();
        RecyclerView again = controller.get().findViewById(R.id.recyclerView);
        TextView hint = controller.get().findViewById(R.id.tv_empty);
        // Checked right after setup, before any await: the connected printer must be listed at
        // once, so the hint never shows.
        assertEquals(android.view.View.GONE, hint.getVisibility());

        await(() -> again.getChildCount() == 1);
        again.getChildAt(0).performClick();
        // Tapping the connected printer's row opens a dialog that offers tvDisconnect.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvDisconnect).performClick();
        await(() -> !ConnectManager.share().isConnected());
        // a search finds it again (Home hears of it too) and it stays disconnected; with none listed the hint shows
        controller.get().findViewById(R.id.ivSearch).performClick();
        // The hint is visible right after the search click, while the list is empty and before the
        // printer is found again.
        assertEquals(android.view.View.VISIBLE, hint.getVisibility());
        await(() -> again.getChildCount() == 1);
        // isStart false shows that finding the printer again did not start a new connection after
        // the manual disconnect.
        assertFalse(ConnectManager.share().isStart());
        // Home, still alive underneath, shows device_no_connect2 in tvState.
        assertEquals(home.get().getString(R.string.device_no_connect2),
                home.get().<TextView>findViewById(R.id.tvState).getText().toString());
    }

    @Test
    public void aChangedPrintHeadAndDpiReachThePrinterAndReadBackInTheSettings() {
        connect();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = (HomeActivity) controller.get();
        home.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.nav_view)
                .setSelectedItemId(R.id.navigation_setting);
        // Runs the tab switch's queued work before the settings page's radio groups are touched.
        shadowOf(Looper.getMainLooper()).idle();
        home.<android.widget.RadioGroup>findViewById(R.id.rgTitleBar).check(R.id.rbPrintSetting);
        // Waits for the print settings page to show rbClear checked before any head or DPI choice
        // is changed.
        await(() -> home.<android.widget.RadioButton>findViewById(R.id.rbClear).isChecked());

        home.<android.widget.RadioGroup>findViewById(R.id.rgPrintHead).check(R.id.rb3);
        home.findViewById(R.id.savePrintHead).performClick();
        // the page reads the parameters back (command 3): the saved head is then the current one;
        // a reply to an earlier read may come first and check the old head
        await(() -> printer.parameters[0] == 2 && !home.findViewById(R.id.savePrintHead).isEnabled()
                && home.<android.widget.RadioButton>findViewById(R.id.rb3).isChecked());
        home.<android.widget.RadioGroup>findViewById(R.id.rgDpi).check(R.id.rbHd);
        home.findViewById(R.id.saveDpi).performClick();
        // 1200 dots, low byte first, both ways
        await(() -> printer.parameters[1] == (byte) 0xB0 && printer.parameters[3] == (byte) 0xB0);
        // The DPI save must leave the head value of 2, stored by the previous step, unchanged.
        assertEquals(2, printer.parameters[0]);

        // the settings page asks again (command 3) and shows what the printer holds
        home.<android.widget.RadioGroup>findViewById(R.id.rgTitleBar).check(R.id.rbAppSetting);
        home.<android.widget.RadioGroup>findViewById(R.id.rgPrintHead).check(R.id.rb1);
        home.<android.widget.RadioGroup>findViewById(R.id.rgTitleBar).check(R.id.rbPrintSetting);
        await(() -> home.<android.widget.RadioButton>findViewById(R.id.rb3).isChecked()
                && home.<android.widget.RadioButton>findViewById(R.id.rbHd).isChecked());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aClippedLogoArrivesAtThePrinterAsTheBytesTheScreenMade() throws Exception {
        connect();
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(android.graphics.Color.WHITE);
        // A default Paint fills in black, so the picture is a black disc of radius 100 centred on
        // a white 400 x 300 field.
        new android.graphics.Canvas(picture).drawCircle(200, 150, 100, new android.graphics.Paint());
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), LogoClipActivity.class)
                .putExtra("path", file.getPath());
        // visible() attaches the screen to a window, so its views are laid out before the print
        // click.
        controller = Robolectric.buildActivity(LogoClipActivity.class, intent).setup().visible();
        LogoClipActivity screen = (LogoClipActivity) controller.get();
        // the printer is on Wi-Fi: the phone's Bluetooth is not needed
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        screen.findViewById(R.id.printLayout).performClick();

        // what the screen made: the clip it shows, at 2000 x 552, dithered to 72 bytes a column
        android.graphics.Bitmap clip = ((android.graphics.drawable.BitmapDrawable)
                screen.<android.widget.ImageView>findViewById(R.id.imgPreview).getDrawable()).getBitmap();
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // The scale factors take whatever size the clip has to exactly 2000 x 552. For example, a
        // 400 x 300 clip scales by 5 and 1.84.
        matrix.postScale(2000f / clip.getWidth(), 552f / clip.getHeight());
        android.graphics.Bitmap logo = android.graphics.Bitmap.createBitmap(clip, 0, 0, clip.getWidth(), clip.getHeight(), matrix, true);
        int[] pixels = new int[2000 * 552];
        int[] gray = new int[pixels.length];
        logo.getPixels(pixels, 0, 2000, 0, 0, 2000, 552);
        // The same four steps run on the scaled clip: gray, in-place dithering, binary at
        // threshold 127, then packing into the byte layout the printer receives.
        com.mx.norvaNo.MultiRowDataFactory.bitmapToGray(pixels, gray, 2000, 552);
        com.mx.norvaNo.MultiRowDataFactory.formatGrayToDithering(gray, 2000, 552);
        com.mx.norvaNo.MultiRowDataFactory.grayToBinary(gray, pixels, 2000, 552, 127);
        byte[] made = com.mx.norvaNo.MultiRowDataFactory.formatBinary69ToData72(pixels, 2000, 552);
        // The logo arrives on another thread, so the comparison waits until printer.logo has been
        // set.
        await(() -> printer.logo != null);
        org.junit.Assert.assertArrayEquals(made, printer.logo);
    }

    @Test
    public void cleanHeadSendsCommand9() {
        connect();
        controller = Robolectric.buildActivity(CleanPrintHeadActivity.class).setup();
        controller.get().findViewById(R.id.btnStart).performClick();
        // printer.cleanings counts commands received, so exactly one click must give exactly one.
        await(() -> printer.cleanings == 1);
    }

    @Test
    public void deviceSelectInHotspotModeStoresTheModeAndOpensTheInstructions() {
        controller = Robolectric.buildActivity(DeviceSelectActivity.class).setup();
        DeviceSelectActivity screen = (DeviceSelectActivity) controller.get();
        // the mode buttons follow the model: MX-02 (chosen at first) has no mode, MX-06 has two
        assertFalse(screen.findViewById(R.id.rbMode1).isEnabled() || screen.findViewById(R.id.rbMode2).isEnabled());
        screen.<android.widget.RadioGroup>findViewById(R.id.rgDevice).check(R.id.rbMx061);
        assertTrue(screen.findViewById(R.id.rbMode1).isEnabled() && screen.findViewById(R.id.rbMode2).isEnabled());
        // Of the two modes, rbMode1 is the one expected to store hotspot (AP) work and clear Wi-Fi
        // work.
        screen.<android.widget.RadioGroup>findViewById(R.id.rg).check(R.id.rbMode1);
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(ParameterUtils.isWorkByAP(screen));
        assertFalse(ParameterUtils.isWorkByWifi(screen));
    }

    @Test
    public void wifiSetupTimesOutThenSendsTheNetworkToThePrinterFoundOverBle() {
        // The location and Bluetooth scan and connect permissions are granted before the screen
        // starts, so its LE scan can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        // a printer waiting for its network: flags, the provisioning service (16-bit UUID ffe5), name "MX-06"
        byte[] advertised = {2, 1, 6, 3, 3, (byte) 0xE5, (byte) 0xFF, 6, 9, 'M', 'X', '-', '0', '6'};
        BluetoothDevice waiting = adapter.getRemoteDevice(printer.mac);
        // A signal strength of -50 and a timestamp of 0. This scan result is what the screen's
        // list shows as its single device.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(waiting, ScanRecord.parseFromBytes(advertised), -50, 0));
        controller = Robolectric.buildActivity(WifiConfigurationActivity.class).setup();
        WifiConfigurationActivity screen = (WifiConfigurationActivity) controller.get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        screen.<EditText>findViewById(R.id.etWifi).setText("Home");
        // With only the SSID filled, btnUpdate stays disabled. It becomes enabled once a password
        // is also entered.
        assertFalse(screen.findViewById(R.id.btnUpdate).isEnabled());
        screen.<EditText>findViewById(R.id.etPwd).setText("secret");
        assertTrue(screen.findViewById(R.id.btnUpdate).isEnabled());

        // no answer: after the 40 seconds the screen says so
        startSetup(screen, waiting);
        // Moving the clock 41 seconds passes the 40-second limit by one second, while the printer
        // has sent nothing back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals(screen.getString(R.string.config_timeout), toastText());

        // the printer answers with where it now is on the network: the screen connects to it there and closes
        BluetoothGatt gatt = startSetup(screen, waiting);
        BluetoothGattCharacteristic notify = gatt.getService(ConnectManager.DIST_NET_SERVICE).getCharacteristic(ConnectManager.NOTIFY_CHARACTERISTIC);
        // The reply is framed with the same command and holds name, mac, address and port
        // separated by newlines, the same four values connect() uses.
        notify.setValue(ConnectManager.frame(ConnectManager.CMD_DIST_NET,
                (printer.name + "\n" + printer.mac + "\n127.0.0.1\n" + printer.port()).getBytes(StandardCharsets.UTF_8)));
        // The notification is delivered by calling the screen's GATT callback directly, as a real
        // printer's change would arrive.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        await(() -> screen.getString(R.string.config_success).equals(toastText()));
        // Advances the clock by one second so that delayed main-thread work after the success
        // toast runs before the connection is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> ConnectManager.share().isConnected());
        assertEquals(printer.mac, ConnectManager.share().getConnectedDevice().mac);
        assertTrue(screen.isFinishing());
    }

    /** Confirms the setup and plays the printer's side of the link up to the SSID and password it is sent. */
    private static BluetoothGatt startSetup(WifiConfigurationActivity screen, BluetoothDevice waiting) {
        // Counts the GATT connections opened so far, so get(before) is the one this click opens,
        // for the first and second setup alike.
        int before = shadowOf(waiting).getBluetoothGatts().size();
        screen.findViewById(R.id.btnUpdate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Button).performClick();
        BluetoothGatt gatt = shadowOf(waiting).getBluetoothGatts().get(before);
        // Builds the printer's provisioning service with one write and one notify characteristic.
        // It must be discoverable before the connect callback so the screen finds it.
        BluetoothGattService service = new BluetoothGattService(ConnectManager.DIST_NET_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(ConnectManager.WRITE_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(ConnectManager.NOTIFY_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        byte[] sent = ConnectManager.frame(ConnectManager.CMD_DIST_NET, "Home\nsecret".getBytes(StandardCharsets.UTF_8));
        // The screen sends the framed "Home\nsecret" only after it discovers the service, so the
        // write is awaited rather than read at once.
        await(() -> Arrays.equals(sent, shadowOf(gatt).getLatestWrittenBytes()));
        return gatt;
    }

    private static String toastText() {
        // The toast's text is read from the R.id.toast_text view inside its layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private void connect() {
        // Uses printer.name, where PrintPreviewTest's connect passes "MX-06" directly.
        ConnectManager.share().connect(new Device(printer.name, printer.mac, "127.0.0.1", printer.port()));
        await(() -> ConnectManager.share().isConnected());
    }
}
