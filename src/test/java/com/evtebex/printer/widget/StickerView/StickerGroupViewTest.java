/*
 * Drives a StickerGroupView through its main jobs: the undo and redo history, a tap on a corner
 * icon, a save to JSON with a load into a second canvas, and the cut of a two-row canvas into row
 * images. The view sits in a bare Robolectric activity and is sized by hand to 1080×1600. Stickers
 * take keys from the canvas they join, and QR stickers also get their bitmap written to the app
 * cache, so they carry a file path beside their drawable. Several steps need an explicit draw or
 * layout first, because the canvas places its icons while drawing and changes its size only on a
 * new layout.
 */
package com.evtebex.printer.widget.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtebex.printer.R;
import com.evtebex.printer.dataBaseModel.StickerGroup;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.zxing.CodeUtils;
import com.google.zxing.BarcodeFormat;
import com.mx.norvaNo.MultiRowImage;
import com.mx.norvaNo.RowImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The canvas of the label editors in a plain activity: adding, undo/redo, the flip icon, saving and
 * loading a design, and cutting it into printer rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerGroupViewTest {

    private Activity activity;
    private StickerGroupView canvas;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        canvas = newCanvas();
    }

    private StickerGroupView newCanvas() {
        StickerGroupView view = new StickerGroupView(activity);
        // The layout params ask for 1080×1600, and layOut then measures and lays the view out at
        // once instead of waiting for a layout pass.
        activity.setContentView(view, new ViewGroup.LayoutParams(1080, 1600));
        layOut(view);
        return view;
    }

    private static void layOut(View view) {
        // EXACTLY specs force this size whatever the view would choose, so every coordinate in the
        // tests refers to a 1080×1600 canvas.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
    }

    private static void draw(View view) {
        // Drawing into an off-screen bitmap runs the view's draw code for its side effects, such
        // as placing the icons; the pixels are thrown away.
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1600, Bitmap.Config.ARGB_8888)));
    }

    private TextSticker text(String text) {
        // Each sticker takes a fresh key from getNewKey of the canvas it will join.
        return new TextSticker(activity, canvas.getNewKey(), text);
    }

    private QRCodeSticker qrCode(String text, int size) {
        Bitmap bitmap = CodeUtils.createQRCode(text, BarcodeFormat.QR_CODE, size, null);
        // Caching the bitmap gives the sticker a file path. Text, format and size are stored with
        // it, and the loaded copy is later checked for text and format.
        String path = StoreUtils.saveImageToCache(activity, bitmap);
        return new QRCodeSticker(canvas.getNewKey(), new BitmapDrawable(activity.getResources(), bitmap), path, text,
                BarcodeFormat.QR_CODE, size);
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0. The canvas sits at 0,0, so x
        // and y are in its own pixels.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void undoAndRedoRestoreTheStickers() {
        TextSticker text = text("Hello");
        QRCodeSticker qr = qrCode("https://example.com", 300);
        canvas.addSticker(text);
        canvas.addSticker(qr);
        // Each add is one history step, and undo takes back the last one first.
        assertEquals(Arrays.asList(text, qr), canvas.getStickers());

        canvas.undo();
        assertEquals(Collections.singletonList(text), canvas.getStickers());
        canvas.undo();
        assertTrue(canvas.isEmpty());
        canvas.redo();
        // Two redos replay both adds in their first order.
        canvas.redo();
        assertEquals(Arrays.asList(text, qr), canvas.getStickers());

        // A deleted sticker comes back with undo.
        canvas.setCurrentSticker(qr);
        // DeleteIconEvent acts on the current sticker, hence setCurrentSticker first. The handler
        // is called directly, so it gets a null touch event.
        new DeleteIconEvent().onActionUp(canvas, null);
        assertEquals(Collections.singletonList(text), canvas.getStickers());
        canvas.undo();
        // The deleted sticker comes back to its old place in the list, after text.
        assertEquals(Arrays.asList(text, qr), canvas.getStickers());
    }

    @Test
    public void tappingTheFlipIconFlipsTheCurrentSticker() {
        BitmapStickerIcon flip = new BitmapStickerIcon(canvas.getNewKey(),
                activity.getDrawable(R.drawable.sticker_ic_flip_white_18dp), 1);
        flip.setIconEvent(new FlipHorizontallyEvent());
        // Only the flip icon is installed, so the tap below can hit nothing else.
        canvas.setDrawableStickerIcons(Collections.singletonList(flip));
        canvas.setShowIcons(true);
        QRCodeSticker qr = qrCode("flip me", 300);
        canvas.addSticker(qr);
        // Corners in the sticker's own coordinates; getMappedPoints turns them into canvas
        // coordinates at the sticker's current placement.
        float[] topLeft = {0, 0};
        float[] topRight = {qr.getWidth(), 0};
        float[] rightBefore = qr.getMappedPoints(topRight);
        draw(canvas); // places the icons at the corners of the selected sticker

        // A down and an up at the icon's position make a tap. The position is read after the draw
        // above has placed the icon.
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, flip.getX(), flip.getY()));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, flip.getX(), flip.getY()));

        assertTrue(qr.isFlippedHorizontally());
        // the sticker's own left edge is now drawn where its right edge was
        float[] leftAfter = qr.getMappedPoints(topLeft);
        // The 0.01 tolerance only absorbs float rounding, so the flip must map the corners
        // exactly.
        assertEquals(rightBefore[0], leftAfter[0], 0.01f);
        assertEquals(rightBefore[1], leftAfter[1], 0.01f);
    }

    @Test
    public void aSavedDesignLoadsBackWithTheSameStickers() {
        TextSticker text = text("Label text");
        QRCodeSticker qr = qrCode("qr content", 300);
        canvas.addSticker(text);
        canvas.addSticker(qr);
        draw(canvas);

        StickerGroup[] saved = new StickerGroup[1];
        // The callback receives the StickerGroup. Polling is bounded at 10 s, so a callback that
        // never comes fails at assertNotNull instead of hanging.
        canvas.saveFile("design", 0, group -> saved[0] = group);
        long end = System.currentTimeMillis() + 10_000;
        while (saved[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); // the preview is compressed on a worker thread
        }
        assertNotNull(saved[0]);
        // data.localPath of the saved group must name a file that exists on disk.
        assertTrue(new java.io.File(saved[0].data.localPath).isFile());

        // Stored as the app stores it: JSON in the cache file stickerGroup.mx.
        StoreUtils.writeWorktableBeanToCache(activity, GsonUtil.GsonString(saved[0]));
        // Reading the design back through Gson means the load sees only what survives JSON, not
        // the live sticker objects.
        StickerGroup group = GsonUtil.GsonToBean(StoreUtils.getWorktableBeanFromCache(activity), StickerGroup.class);

        StickerGroupView other = newCanvas();
        boolean[] loaded = new boolean[1];
        // The flag is checked right after this call, so the load callback must run before
        // loadSticker returns.
        other.loadSticker(group, () -> loaded[0] = true);
        assertTrue(loaded[0]);
        List<BaseSticker> stickers = other.getStickers();
        // The order is kept through the round trip: text first, QR second.
        assertEquals(2, stickers.size());
        TextSticker text2 = (TextSticker) stickers.get(0);
        QRCodeSticker qr2 = (QRCodeSticker) stickers.get(1);
        assertEquals("Label text", text2.getText());
        assertEquals("qr content", qr2.getText());
        assertEquals(BarcodeFormat.QR_CODE, qr2.getBarcodeFormat());
        // Centres are compared with a 2-pixel tolerance for the round trip.
        assertEquals(text.getCenterX(), text2.getCenterX(), 2f);
        assertEquals(qr.getCenterX(), qr2.getCenterX(), 2f);
        assertEquals(qr.getCenterY(), qr2.getCenterY(), 2f);
    }

    @Test
    public void aTwoRowCanvasIsCutIntoTwoRowsOf552Pixels() {
        // 552 is the row height in pixels, which is what the row images are checked against below.
        canvas.setRowReferenceDistance(552);
        canvas.plusRowReferenceCount(false); // two rows
        draw(canvas); // a redraw asks for a new layout, which sizes the canvas to the rows
        layOut(canvas);
        canvas.addSticker(qrCode("tall", 800)); // reaches into the second row

        List<MultiRowImage> result = new ArrayList<>();
        // The listener must be called before createMultiRowImage returns, because the result is
        // read right after. Start and error calls are ignored, so a failure shows up as an empty
        // result.
        canvas.createMultiRowImage(new StickerGroupView.OnCreateMultiRowImageListener() {
            @Override
            public void onCreateMultiRowImageStart() {
            }

            @Override
            public void onCreateMultiRowImageSucceed(MultiRowImage multiRowImage) {
                result.add(multiRowImage);
            }

            @Override
            public void onCreateMultiRowImageError(int errCode) {
            }
        });

        assertEquals(1, result.size());
        ArrayList<RowImage> rows = result.get(0).getSingleRowImages();
        assertEquals(2, rows.size());
        for (RowImage row : rows) {
            // Every row image is cut to exactly one row height.
            assertEquals(552, BitmapFactory.decodeFile(row.getImagePath()).getHeight());
        }
        Bitmap whole = BitmapFactory.decodeFile(result.get(0).getPreviewImagePath());
        // The preview is the whole canvas with both rows stacked: 2 × 552 = 1104 pixels.
        assertEquals(2 * 552, whole.getHeight());
    }
}
