/*
 * Drives the firmware screens (OtaCheckActivity, OtaActivity, OtaUpdateActivity) under Robolectric
 * against a printer object and a CloudServer, both running locally. setUp points TcpClient2 and
 * discovery at the printer's ports through system properties and points Constant.url at the cloud.
 * It then discovers and connects, so every test starts with a live connection; tearDown undoes
 * each step. Tests open screens through start so tearDown can close them, poll with await, and
 * compare printer.firmware or printer.wifiFirmware with the bytes that were offered.
 */
package com.evtebex.printer.ui.activity;

import static com.evtebex.printer.Waiting.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.httpserver.HttpServer;
import com.evtebex.printer.manager.ParameterUtils;
import com.evtebex.printer.manager.TcpClient2;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import standin.PrinterStandIn;
import standin.cloud.CloudServer;

/**
 * Firmware screens against the printer stand-in (main link and the Wi-Fi module's side channel) and
 * the cloud stand-in (public/getNewUpdate and the firmware files).
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {
    static {
        // the app's HTTP server port is read once: a free one on this machine
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Binding port 0 makes the system choose a free port. Try-with-resources closes the
            // socket, so the app's server can bind the same number later. Because this is a static
            // initialiser, the property is set when the class loads, before any test method runs.
            System.setProperty(HttpServer.PORT_SETTING, String.valueOf(s.getLocalPort()));
        } catch (IOException e) {
            // Wrapping the failure makes the class fail to initialise, so no test runs without a
            // port.
            throw new RuntimeException(e);
        }
    }

    /**
     * Every activity opened through start is kept here so tearDown can pause, stop and destroy it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Captured when the instance is built, before setUp overwrites the shared static Constant.url,
     * so tearDown can put it back.
     */
    private final String serverUrl = Constant.url;
    private PrinterStandIn printer;
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        printer = new PrinterStandIn();
        // Must be set before the connection below is made, since that connection reaches the
        // printer's module port through this property.
        System.setProperty(TcpClient2.PORT_SETTING, String.valueOf(printer.modulePort()));
        cloud = CloudServer.start();
        // Constant.url is static and shared by every test, so from here on the app's update
        // requests go to this CloudServer.
        Constant.url = cloud.url();
        ParameterUtils.setWorkToWifi(RuntimeEnvironment.getApplication());
        // the printer as discovery reports it (its address is the one the module channel is reached at)
        System.setProperty(ConnectManager.DISCOVERY_PORT_SETTING, String.valueOf(printer.discoveryPort()));
        // Holds the device that discovery reports; onDiscovered overwrites it, so after several
        // reports it holds the last one, and await polls it.
        AtomicReference<Device> found = new AtomicReference<>();
        ConnectManager.OnDeviceDiscoverListener discovered = new ConnectManager.OnDeviceDiscoverListener() {
            public void onStartDiscover() {
            }

            public void onStopDiscover() {
            }

            public void onDiscovered(Device device) {
                found.set(device);
            }
        };
        ConnectManager.share().registerDeviceDiscoverListener(discovered);
        ConnectManager.share().discoverWifiDevice(0);
        await(() -> found.get() != null);
        // Once a device is known, discovery is cancelled and the listener removed, so later
        // discoveries do not write into this test's reference.
        ConnectManager.share().cancelDiscoverWifiDevice();
        ConnectManager.share().unregisterDeviceDiscoverListener(discovered);
        ConnectManager.share().connect(found.get());
        // Tests assume a live connection, so setUp does not return until isConnected is true.
        await(ConnectManager.share()::isConnected);
    }

    @After
    public void tearDown() throws Exception {
        // Activities are torn down before the disconnect, so no screen is still talking to the
        // printer when the link goes.
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        ConnectManager.share().disconnect();
        System.clearProperty(TcpClient2.PORT_SETTING);
        System.clearProperty(ConnectManager.DISCOVERY_PORT_SETTING);
        // Restores the value captured at construction, so a later test class sees the original
        // server address.
        Constant.url = serverUrl;
        cloud.stop();
        // The cloud is stopped and the printer closed last, after the app no longer uses them.
        printer.close();
    }

    @Test
    public void checkScreenShowsTheMcuAndWifiModuleVersions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtaCheckActivity.class)
                .putExtra("version", printer.mcuVersion);
        Activity activity = start(OtaCheckActivity.class, intent);
        TextView wifi = activity.findViewById(R.id.tvWifi);
        // The Wi-Fi version arrives after a later reply from the module, so it is awaited. The MCU
        // text, which comes from the version extra, is then asserted directly.
        await(() -> "1.0.2".equals(wifi.getText().toString()));
        assertEquals("1.1.0", ((TextView) activity.findViewById(R.id.tvMcu)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlWifi).getVisibility());
    }

    @Test
    public void infoScreenShowsTheVersionsAndSendsAPickedMcuFile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtaActivity.class)
                .putExtra("version", printer.mcuVersion);
        Activity activity = start(OtaActivity.class, intent);
        TextView wifi = activity.findViewById(R.id.tvWifi);
        await(() -> "1.0.2".equals(wifi.getText().toString()));
        assertEquals("MX-06", ((TextView) activity.findViewById(R.id.tvDevice)).getText().toString());
        assertEquals("HW2", ((TextView) activity.findViewById(R.id.tvHardware)).getText().toString());
        assertEquals("1.1.0", ((TextView) activity.findViewById(R.id.tvMcu)).getText().toString());

        // 3000 seeded bytes: enough for a real transfer, and the same on every run.
        byte[] data = random(3000);
        pickFile(activity, R.id.llMcu, data);
        // printer.firmware stays null until a complete file has arrived, so a non-null value marks
        // the end of the transfer before the byte-for-byte comparison.
        await(() -> printer.firmware != null);
        assertArrayEquals(data, printer.firmware);
    }

    @Test
    public void infoScreenUpdateSendsTheNewerMcuFileFromTheCloud() {
        byte[] file = random(4000);
        // Registered as 1.2.0, above the printer's reported 1.1.0, so the update button finds a
        // newer MCU file to offer.
        cloud.addFirmware("AR1.0", "mcu", "1.2.0", file);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtaActivity.class)
                .putExtra("version", printer.mcuVersion);
        Activity activity = start(OtaActivity.class, intent);
        activity.findViewById(R.id.btnUpdate).performClick();
        // the question whether to update (the "checking" dialog before it has no OK)
        await(() -> activity.getString(R.string.dialog_ok).contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)).getText()));
        // Confirms the update question found by the wait above.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        // The latest dialog may be one without tvTitle, so the null check comes before the cast;
        // only the success title ends the wait.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null && activity.getString(R.string.update_success)
                .equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString()));
        assertArrayEquals(file, printer.firmware);
    }

    @Test
    public void infoScreenServesAPickedFileToTheWifiModule() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtaActivity.class)
                .putExtra("version", printer.mcuVersion);
        Activity activity = start(OtaActivity.class, intent);
        TextView wifi = activity.findViewById(R.id.tvWifi);
        await(() -> "1.0.2".equals(wifi.getText().toString()));
        byte[] data = random(20000);
        // 20000 bytes, a larger file than the MCU case, sent from the Wi-Fi row.
        pickFile(activity, R.id.llWifi, data);
        // The finish toast appears before the module has necessarily stored the file, so
        // wifiFirmware is awaited separately.
        await(() -> activity.getString(R.string.otaFinish).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> printer.wifiFirmware != null);
        assertArrayEquals(data, printer.wifiFirmware);
    }

    /** Taps the row five times, picks a .bin file with these bytes in the file chooser and confirms. */
    private void pickFile(Activity activity, int row, byte[] data) throws IOException {
        // Both storage permissions are granted up front, so the pick flow is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        View view = activity.findViewById(row);
        // Clicks are synchronous, so all five taps are handled before the chooser intent is looked
        // for.
        for (int i = 0; i < 5; i++) view.performClick();
        Intent chooser;
        // Skips any other intents the taps started until the GET_CONTENT one. If none was started,
        // getNextStartedActivity returns null and the test fails on getAction.
        do {
            chooser = shadowOf(activity).getNextStartedActivity();
        } while (!Intent.ACTION_GET_CONTENT.equals(chooser.getAction()));
        // The bytes go into a file in the app's cache dir and are handed back to the screen as a
        // file Uri, as if the user had picked it.
        File file = new File(activity.getCacheDir(), "firmware.bin");
        Files.write(file.toPath(), data);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Picking a file brings up a confirmation dialog; its positive button starts the transfer.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void mcuUpdateFoundOnTheCloudArrivesAtThePrinter() {
        byte[] file = random(5000);
        // The model matches the "model" extra set in update, which is where the cloud lookup for
        // this screen gets its key.
        cloud.addFirmware("HW2", "mcu", "1.2.0", file);
        // Type 0 is paired with the mcu firmware here and type 1 with the wifi firmware below; the
        // version passed is the one currently installed.
        Activity activity = start(OtaUpdateActivity.class, update(0, "1.1.0"));
        confirm();
        TextView msg = activity.findViewById(R.id.tvMsg);
        await(() -> activity.getString(R.string.update_success).equals(msg.getText().toString()));
        assertArrayEquals(file, printer.firmware);
        // The transfer dialog's bar must have reached exactly 100; progress returns -1 if no shown
        // dialog has a bar, so that case fails here too.
        assertEquals(100, progress());
    }

    @Test
    public void wifiModuleFetchesTheUpdateFromTheAppsServer() {
        byte[] file = random(40000);
        cloud.addFirmware("HW2", "wifi", "1.0.3", file);
        Activity activity = start(OtaUpdateActivity.class, update(1, "1.0.2"));
        confirm();
        TextView msg = activity.findViewById(R.id.tvMsg);
        await(() -> activity.getString(R.string.update_success).equals(msg.getText().toString()));
        // The module fetches the file from the app's HTTP server after the success message, so its
        // arrival is awaited on its own.
        await(() -> printer.wifiFirmware != null);
        assertArrayEquals(file, printer.wifiFirmware);
        assertEquals(100, progress());
    }

    @Test
    public void noNewerVersionSaysItIsUpToDate() {
        // The cloud version equals the installed 1.1.0, so it is not newer: no question appears,
        // and confirm is not called.
        cloud.addFirmware("HW2", "mcu", "1.1.0", random(100));
        Activity activity = start(OtaUpdateActivity.class, update(0, "1.1.0"));
        TextView msg = activity.findViewById(R.id.tvMsg);
        await(() -> msg.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_new_ota_version), msg.getText().toString());
        // Nothing was sent, so firmware is still null.
        assertEquals(null, printer.firmware);
    }

    private Intent update(int type, String version) {
        return new Intent(RuntimeEnvironment.getApplication(), OtaUpdateActivity.class)
                .putExtra("type", type).putExtra("version", version).putExtra("model", "HW2");
    }

    /** Waits for the question whether to update and says yes. */
    private void confirm() {
        // The latest dialog can be an earlier one that lacks ok_Button, such as a checking dialog,
        // so the wait needs it to be showing and to have that button.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok_Button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Button).performClick();
    }

    /** The progress bar of the transfer dialog. */
    private int progress() {
        // Scans every dialog shown so far, because the transfer dialog need not be the latest one;
        // the first dialog with a progressBar wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ProgressBar bar = d.findViewById(R.id.progressBar);
            if (bar != null) return bar.getProgress();
        }
        return -1;
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        // Seeding with the length makes the bytes repeatable, so for example random(3000) gives
        // the same array on every run.
        new Random(n).nextBytes(b);
        return b;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, and registering the controller
        // lets tearDown close it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }
}
