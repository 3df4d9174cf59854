/*
 * Drives the app's editing and crop screens under Robolectric through to PrintPreviewCodeActivity,
 * and checks what a PrinterStandIn on the loopback address receives when print is clicked. Each
 * test builds a screen and follows the intent it starts to a preview. It then waits until the
 * preview lists its two print modes, prints, and either compares the recorded rows byte for byte
 * with MultiRowDataFactory's output for the same page or counts them. Conversion and network
 * replies run on other threads and finish on the main looper, so every check polls through
 * waitFor, while idle only runs tasks already queued there.
 */
package com.evtebex.printer.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.Waiting;
import com.evtebex.printer.manager.ParameterUtils;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.utils.PreferencesUtils;
import com.evtebex.printer.widget.CustomDialog.SelectDeviceDialog;
import com.evtebex.printer.widget.MultipleCropOverlayView.MultipleCropView;
import com.evtebex.printer.widget.StickerView.BarCodeSticker;
import com.evtebex.printer.widget.StickerView.StickerGroupView;
import com.evtebex.printer.widget.StickerView.TextSticker;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.Device;
import com.mx.norvaNo.MultiRowData;
import com.mx.norvaNo.MultiRowDataFactory;
import com.mx.norvaNo.MultiRowImage;
import com.mx.norvaNo.RowData;
import com.mx.norvaNo.Utils.StoreHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.PrinterStandIn;

/**
 * Printing: the editors' pages through the print preview to the printer stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class PrintPreviewTest {
    /**
     * The Robolectric application, used for preferences, the broadcast receiver, cache files and
     * tracking which activity was started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new PrinterStandIn is made for every test, so printRows, printRowsCompressed and the port
     * start fresh each time.
     */
    private PrinterStandIn printer;

    @Before
    public void setUp() throws Exception {
        printer = new PrinterStandIn();
        // The editors read this key at start, so it is stored before any PrintTextActivity is
        // built.
        PreferencesUtils.putBoolean(app, "firstRunAppKeyPrintTxt", true);
        // the printer is on Wi-Fi and the phone's Bluetooth is off
        ParameterUtils.setWorkToWifi(app);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
    }

    @After
    public void tearDown() throws Exception {
        // Order matters here: the link is dropped and its main-thread callbacks are drained before
        // the printer's socket is closed under it.
        ConnectManager.share().disconnect();
        idle();
        printer.close();
    }

    @Test
    public void textLabel_reachesThePrinterAsTheFactorysBytes_inTextAndImageMode() throws Exception {
        // Printing needs a live link, so connect() comes first and waits until ConnectManager
        // reports it is connected.
        connect();
        PrintTextActivity editor = Robolectric.buildActivity(PrintTextActivity.class).setup().get();
        StickerGroupView canvas = editor.getStickerGroupView();
        // The editor adds its single text sticker on its own after setup, so the cast below waits
        // for that one sticker to exist.
        waitFor(() -> canvas.getStickers().size() == 1);
        TextSticker text = (TextSticker) canvas.getStickers().get(0);
        EditorsTest.typeInto(editor, text, "Hello 42");
        EditorsTest.draw(canvas);

        editor.findViewById(R.id.ivNext).performClick();
        PrintPreviewCodeActivity preview = openPreview();
        // The page the editor made travels in the intent extra "multiRowImage" and is reused below
        // to build the expected bytes.
        MultiRowImage page = preview.getIntent().getParcelableExtra("multiRowImage");

        // Mode 0 is expected to clear the background, skip dithering and compress, which is why
        // factoryRows gets (true, false, true) and the first row must be flagged compressed.
        chooseMode(preview, 0);
        preview.findViewById(R.id.printLayout).performClick();
        // Rows and the progress dialog come back on other threads, so the check waits for one sent
        // row per row image and for the dialog to close.
        waitFor(() -> printer.printRows.size() == page.getSingleRowImages().size() && dialogGone());
        assertRowsAre(factoryRows(page, true, false, true), 0);
        assertTrue(printer.printRowsCompressed.get(0));

        // Mode 1 is expected to dither, keep the background and send uncompressed, which is
        // factoryRows(false, true, false).
        chooseMode(preview, 1);
        // The same page prints again, so the total doubles. With a 3-row page, rows 0 to 2 come
        // from mode 0 and rows 3 to 5 are compared from index before = 3.
        int before = printer.printRows.size();
        preview.findViewById(R.id.printLayout).performClick();
        waitFor(() -> printer.printRows.size() == 2 * before && dialogGone());
        assertRowsAre(factoryRows(page, false, true, false), before);
        assertFalse(printer.printRowsCompressed.get(before));
    }

    /**
     * xhdpi replaces the class's xxhdpi for this test only. No link is needed because only the
     * prepared page is checked, not what was sent.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void textLabel_onAScreenOfAnotherDensity_isCutIntoRowsOfThePrintersHeight() throws Exception {
        PrintTextActivity editor = Robolectric.buildActivity(PrintTextActivity.class).setup().get();
        StickerGroupView canvas = editor.getStickerGroupView();
        waitFor(() -> canvas.getStickers().size() == 1);
        EditorsTest.typeInto(editor, (TextSticker) canvas.getStickers().get(0), "Hello 42");
        EditorsTest.draw(canvas);

        editor.findViewById(R.id.ivNext).performClick();
        MultiRowImage page = openPreview().getIntent().getParcelableExtra("multiRowImage");
        assertFalse(page.getSingleRowImages().isEmpty());
        for (com.mx.norvaNo.RowImage row : page.getSingleRowImages()) {
            // Every row image must be 552 pixels high whatever the screen density, so the rows do
            // not scale with the screen.
            assertEquals(552, StoreHelper.getImageFromPath(row.getImagePath(), false).getHeight());
        }
    }

    @Test
    public void incrementingBarcode_printsTwoPagesWhoseValuesDifferByTheStep() throws Exception {
        connect();
        // The "codePrint" extra opens the editor in the mode that shows the code grid used below.
        PrintTextActivity editor = Robolectric.buildActivity(PrintTextActivity.class,
                new Intent(app, PrintTextActivity.class).putExtra("codePrint", true)).setup().get();
        StickerGroupView canvas = editor.getStickerGroupView();
        GridView grid = editor.findViewById(R.id.gridView);
        // Item 7 of the grid adds the barcode sticker that the next lines cast to BarCodeSticker.
        grid.performItemClick(grid.getChildAt(7), 7, 7);
        waitFor(() -> canvas.getStickers().size() == 1);
        BarCodeSticker bar = (BarCodeSticker) canvas.getStickers().get(0);
        View barAttr = editor.findViewById(R.id.llBarAttr);
        barAttr.findViewById(R.id.rbDegree).performClick();
        barAttr.findViewById(R.id.btnAdd).performClick();
        // The step is read back from the sticker after the two clicks, rather than assumed, so the
        // final check follows whatever the buttons set.
        int step = bar.getChangeValue();
        EditorsTest.draw(canvas);
        List<MultiRowImage> pages = new ArrayList<>();
        // Each page after the first arrives as a "nextPageResultReceiver" broadcast, and the
        // receiver collects it in arrival order.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pages.add(intent.getParcelableExtra("multiRowImage"));
            }
        }, new IntentFilter("nextPageResultReceiver"), Context.RECEIVER_NOT_EXPORTED);

        editor.findViewById(R.id.ivNext).performClick();
        PrintPreviewCodeActivity preview = openPreview();
        // The first page comes from the preview's own intent, not from a broadcast, so it is put
        // in front of any broadcast pages.
        pages.add(0, preview.getIntent().getParcelableExtra("multiRowImage"));
        preview.findViewById(R.id.printLayout).performClick();
        // After the first print the next page is broadcast and the preview converts again, so the
        // second click waits until the modes are ready once more.
        waitFor(() -> pages.size() == 2 && modesReady(preview));
        int firstPageRows = printer.printRows.size();
        preview.findViewById(R.id.printLayout).performClick();
        waitFor(() -> pages.size() == 3 && dialogGone());

        // Both pages have the same layout, so the second print adds exactly as many rows as the
        // first.
        assertEquals(2 * firstPageRows, printer.printRows.size());
        BigInteger first = new BigInteger(barcodeOn(pages.get(0)));
        BigInteger second = new BigInteger(barcodeOn(pages.get(1)));
        // BigInteger takes barcode digits of any length. For example, with a step of 1, "1000"
        // then "1001" differ by 1.
        assertEquals(BigInteger.valueOf(step), second.subtract(first));
    }

    @Test
    public void twoCropAreas_printAsTwoRows() throws Exception {
        connect();
        // A plain white 600 x 400 image, so the two areas differ only in their bounds.
        Bitmap image = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        new Canvas(image).drawColor(Color.WHITE);
        String path = StoreUtils.saveImageToCache(app, image);
        CropPrintPreviewActivity crop = Robolectric.buildActivity(CropPrintPreviewActivity.class,
                new Intent(app, CropPrintPreviewActivity.class).putExtra("imageName", path)).setup().get();
        MultipleCropView cropView = crop.findViewById(R.id.cropView);
        // Both rectangles lie inside the 600 x 400 image and do not overlap, so the view is
        // expected to keep them as two separate areas.
        drawArea(crop, cropView, 40, 40, 300, 150);
        drawArea(crop, cropView, 40, 200, 500, 380);
        assertEquals(2, cropView.areasSize());

        crop.findViewById(R.id.printLayout).performClick();
        PrintPreviewCodeActivity preview = openPreview();
        preview.findViewById(R.id.printLayout).performClick();
        // Each crop area becomes one row image, so two areas give two rows sent.
        waitFor(() -> printer.printRows.size() == 2 && dialogGone());
        assertEquals(2, ((MultiRowImage) preview.getIntent().getParcelableExtra("multiRowImage")).getSingleRowImages().size());
    }

    @Test
    public void notConnected_sendsNothingAndOffersTheConnection() throws Exception {
        // A single black row 552 pixels high, the row height the other tests expect, is built by
        // hand so no editor or link is needed.
        Bitmap row = Bitmap.createBitmap(200, 552, Bitmap.Config.ARGB_8888);
        new Canvas(row).drawColor(Color.BLACK);
        String rowPath = StoreUtils.saveImageToCache(app, row);
        ArrayList<com.mx.norvaNo.RowImage> rows = new ArrayList<>();
        rows.add(new com.mx.norvaNo.RowImage(rowPath));
        Intent intent = new Intent(app, PrintPreviewCodeActivity.class)
                .putExtra("multiRowImage", new MultiRowImage(rows, rowPath)).putExtra("isEnable", false);
        PrintPreviewCodeActivity preview = Robolectric.buildActivity(PrintPreviewCodeActivity.class, intent).setup().get();
        waitFor(() -> modesReady(preview));

        preview.findViewById(R.id.printLayout).performClick();
        // The looper is run, then the thread sleeps briefly and the looper runs again. Anything
        // another thread would post after the click is then handled before the test asserts that
        // nothing arrived.
        idle();
        Thread.sleep(300);
        idle();

        assertTrue(printer.printRows.isEmpty());
        // Instead of sending, the preview is expected to show a SelectDeviceDialog and a
        // device_no_connect toast.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectDeviceDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.device_no_connect), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private void connect() {
        ConnectManager.share().connect(new Device("MX-06", printer.mac, "127.0.0.1", printer.port()));
        waitFor(ConnectManager.share()::isConnected);
    }

    /** The preview the last navigation started, with its print modes made. */
    private PrintPreviewCodeActivity openPreview() {
        // peekNextStartedActivity leaves the intent in the queue, so the wait does not consume it.
        // getNextStartedActivity then takes it off.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PrintPreviewCodeActivity.class.getName(), intent.getComponent().getClassName());
        // Building the preview from the captured intent carries over its "multiRowImage" extra and
        // any other extras.
        PrintPreviewCodeActivity preview = Robolectric.buildActivity(PrintPreviewCodeActivity.class, intent).setup().get();
        waitFor(() -> modesReady(preview));
        return preview;
    }

    private static boolean modesReady(PrintPreviewCodeActivity preview) {
        RecyclerView modes = preview.findViewById(R.id.printerModeRecyclerView);
        // Both conditions must hold: the conversion progress is hidden and both mode items are
        // laid out. chooseMode relies on children 0 and 1 existing.
        return preview.findViewById(R.id.convertProgressLayout).getVisibility() == View.GONE && modes.getChildCount() == 2;
    }

    private static void chooseMode(PrintPreviewCodeActivity preview, int position) {
        RecyclerView modes = preview.findViewById(R.id.printerModeRecyclerView);
        // The child index is used as the mode position, and idle then runs the click's main-thread
        // work before printing.
        modes.getChildAt(position).performClick();
        idle();
    }

    private static boolean dialogGone() {
        // True when no dialog has been shown at all, or when the latest one has closed.
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    /** The rows MultiRowDataFactory makes of the page in a print mode, threshold 127. */
    private List<byte[]> factoryRows(MultiRowImage page, boolean clearBackground, boolean dithering, boolean compress) throws Exception {
        // The threshold is 127 and the last flag is false. The three mode flags are passed through
        // as given.
        MultiRowData data = MultiRowDataFactory.bitmap2MultiRowImageData(app, page, 127, clearBackground, dithering, compress, false);
        List<byte[]> rows = new ArrayList<>();
        for (RowData row : data.getRowDataList()) {
            // Each row's data file is read whole, in list order, so index i lines up with the i-th
            // row sent.
            rows.add(Files.readAllBytes(Paths.get(row.getDataPath())));
        }
        return rows;
    }

    private void assertRowsAre(List<byte[]> expected, int from) {
        // An empty expected list would let the loop pass without checking anything, so it is
        // rejected first. Rows sent after the expected ones are not checked.
        assertFalse(expected.isEmpty());
        for (int i = 0; i < expected.size(); i++) {
            assertArrayEquals("row " + i, expected.get(i), printer.printRows.get(from + i));
        }
    }

    /** The barcode on the page's image, read with a white margin around it (the canvas crops the margin away). */
    private static String barcodeOn(MultiRowImage page) throws Exception {
        Bitmap label = StoreHelper.getImageFromPath(page.getPreviewImagePath(), false);
        // The margin is 40 pixels on every side. For example, a 300 x 100 label becomes a 380 x
        // 180 white bitmap with the label drawn at (40, 40).
        int w = label.getWidth() + 80;
        int h = label.getHeight() + 80;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(label, 40, 40, null);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // TRY_HARDER makes ZXing search the image more thoroughly. If no code is found, decode
        // throws, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, true)).getText();
    }

    /** Switches on area creation and drags from (x1, y1) to (x2, y2) in the image. */
    private static void drawArea(CropPrintPreviewActivity crop, MultipleCropView view, float x1, float y1, float x2, float y2) {
        // createCrop is clicked before every drag so that each drag makes a new area.
        crop.findViewById(R.id.createCrop).performClick();
        // Touch coordinates are relative to the view, so the padding is added to turn image
        // positions into view positions.
        float left = view.getPaddingStart();
        float top = view.getPaddingTop();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left + x1, top + y1, 0));
        // The drag goes through its midpoint. For (40, 40) to (300, 150) that is (170, 95), with
        // events 20 ms apart from down to up.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, left + (x1 + x2) / 2, top + (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, left + x2, top + y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, left + x2, top + y2, 0));
        idle();
    }

    private static void idle() {
        // Runs only the main-looper tasks that are due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work of other threads (conversion, the stand-in's answers) that ends on the main thread. */
    private static void waitFor(BooleanSupplier condition) {
        // Each wait gives up after 15 seconds.
        Waiting.await(condition, 15_000);
    }
}
