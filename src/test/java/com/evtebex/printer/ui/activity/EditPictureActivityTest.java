/*
 * Opens EditPictureActivity on a generated grey page with a dark bar and applies one edit through
 * its buttons. It then confirms with ok() and decodes the file written back at the ImagePath
 * extra, to check the edit reached the pixels. open() writes a fresh input and builds the editor
 * with the extras it reads. ok() presses OK and the dialog's OK, then checks the RESULT_OK result.
 * cropSquare chains the ratio choice into ok(). One test starts the editor from a
 * PrintPictureActivity sticker and hands the result back, checking that the sticker reloads the
 * cropped file.
 */
package com.evtebex.printer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.StickerView.ImageSticker;
import com.evtebex.printer.widget.StickerView.StickerGroupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import cn.hzw.doodle.DoodleView;

/**
 * The picture editor (/rbq/EditPictureActivity): crop with a ratio, a background-clearing filter, a pen mark with
 * undo; OK writes the picture back over ImagePath and returns RESULT_OK, and the picture label's sticker takes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPictureActivityTest {

    /**
     * Mid grey, so both whitening (above 245) and the dark ink (below 80) can be told apart from
     * untouched paper.
     */
    private static final int PAPER = Color.rgb(200, 200, 200);
    private static final int INK = Color.rgb(30, 30, 30);

    /** A 400x300 grey paper with a dark ink bar across rows 140..160. */
    private static File paper() throws Exception {
        // PNG is lossless, so the exact PAPER and INK values reach the editor; the bar covers x
        // 50..349 and y 140..159.
        Bitmap paper = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        paper.eraseColor(PAPER);
        for (int y = 140; y < 160; y++) {
            for (int x = 50; x < 350; x++) {
                paper.setPixel(x, y, INK);
            }
        }
        // Every call overwrites the same input.png in the cache directory, so each test starts
        // from an unedited page.
        File input = new File(RuntimeEnvironment.getApplication().getCacheDir(), "input.png");
        try (FileOutputStream out = new FileOutputStream(input)) {
            paper.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return input;
    }

    /** The paper opened in the editor. */
    private ActivityController<EditPictureActivity> open() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File input = paper();
        File imagePath = new File(dir, "edited.png");
        // ImagePath is where ok() later expects the edited picture; output.png named by OutputUri
        // is never read here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPictureActivity.class)
                .putExtra("com.luck.pictureselector.InputUri", Uri.fromFile(input))
                .putExtra("com.luck.pictureselector.OutputUri", Uri.fromFile(new File(dir, "output.png")))
                .putExtra("com.luck.pictureselector.CompressionFormatName", "PNG")
                .putExtra("com.luck.pictureselector.ImageName", "edited.png")
                .putExtra("com.luck.pictureselector.ImagePath", imagePath.getAbsolutePath());
        ActivityController<EditPictureActivity> controller = Robolectric.buildActivity(EditPictureActivity.class, intent).setup();
        // Draining the main looper runs the work setup left posted before any button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** OK, then the dialog's OK: the picture is written back and the editor closes with RESULT_OK. */
    private Bitmap ok(Activity activity) throws Exception {
        // ivOk only opens a confirmation dialog; the write and the finish follow its ok_Button.
        activity.findViewById(R.id.ivOk).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok_Button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String imagePath = activity.getIntent().getStringExtra("com.luck.pictureselector.ImagePath");
        // The result must echo the ImagePath it was given; the file there is then decoded, and a
        // null bitmap means nothing decodable was written.
        assertEquals(imagePath, shadowOf(activity).getResultIntent().getStringExtra("com.luck.pictureselector.ImagePath"));
        try (FileInputStream in = new FileInputStream(imagePath)) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            assertNotNull(saved);
            return saved;
        }
    }

    /** Chooses the 1:1 ratio and confirms. */
    private Bitmap cropSquare(EditPictureActivity activity) throws Exception {
        RecyclerView ratios = activity.findViewById(R.id.recyclerView);
        // Adapter position 1 is the 1:1 ratio; findViewHolderForAdapterPosition gives a holder
        // only for bound rows, so the list must already be laid out by open()'s idle.
        ratios.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llBg).performClick();
        return ok(activity);
    }

    @Test
    public void squareCropWritesASquarePicture() throws Exception {
        Bitmap saved = cropSquare(open().get());
        // The 400x300 page cropped square keeps its full height, giving 300x300.
        assertEquals(300, saved.getHeight());
        assertEquals(saved.getHeight(), saved.getWidth());
    }

    @Test
    public void editedPictureComesBackIntoThePictureLabelsSticker() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PrintPictureActivity.class)
                .putExtra("imagePath", paper().getAbsolutePath());
        PrintPictureActivity label = Robolectric.buildActivity(PrintPictureActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StickerGroupView canvas = label.findViewById(R.id.sticker_view);
        // The page passed as imagePath becomes the canvas's first sticker; selecting it makes the
        // tool grid act on it.
        ImageSticker sticker = (ImageSticker) canvas.getStickers().get(0);
        canvas.setCurrentSticker(sticker);
        GridView tools = label.findViewById(R.id.gridView);
        // The first tool starts the editor for a result, with request code 69 as asserted.
        tools.performItemClick(tools.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult edit = shadowOf(label).getNextStartedActivityForResult();
        assertEquals(69, edit.requestCode);

        // The editor is built from the very intent the label started, so its ImagePath is where
        // the crop lands.
        EditPictureActivity editor = Robolectric.buildActivity(EditPictureActivity.class, edit.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        cropSquare(editor);
        // Robolectric does not pass results between activities, so the editor's code and intent
        // are handed back by hand.
        shadowOf(label).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // The sticker must now point at the edited file, and its drawable must be the 300x300
        // crop.
        assertEquals(edit.intent.getStringExtra("com.luck.pictureselector.ImagePath"), sticker.getImagePath());
        assertEquals(300, sticker.getDrawable().getIntrinsicHeight());
        assertEquals(300, sticker.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void lightBackgroundClearingWhitensPaperAndKeepsInk() throws Exception {
        EditPictureActivity activity = open().get();
        // ivFilter opens the filter panel; the idle lets it appear before tvMid is clicked.
        activity.findViewById(R.id.ivFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView shown = activity.findViewById(R.id.image_view_logo);
        Object before = shown.getDrawable();
        activity.findViewById(R.id.tvMid).performClick();
        // The filtered picture arrives off the main thread, so the loop polls up to 200 × 10 ms
        // for a new drawable. If none comes, the loop ends and the pixel checks below fail.
        for (int i = 0; i < 200 && shown.getDrawable() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Bitmap saved = ok(activity);
        assertEquals(400, saved.getWidth());
        // (20, 20) lies outside the bar and (200, 150) inside it.
        int paper = saved.getPixel(20, 20);
        int ink = saved.getPixel(200, 150);
        assertTrue("paper " + Integer.toHexString(paper), Color.red(paper) > 245 && Color.green(paper) > 245 && Color.blue(paper) > 245);
        assertTrue("ink " + Integer.toHexString(ink), Color.red(ink) < 80 && Color.green(ink) < 80 && Color.blue(ink) < 80);
    }

    @Test
    public void penLineChangesTheSavedPictureAndUndoTakesItAway() throws Exception {
        int marked = drawLineAndSave(false);
        // A mark with strong red and little green, unlike the grey paper.
        assertTrue("marked " + Integer.toHexString(marked), Color.red(marked) > 200 && Color.green(marked) < 80);
        int undone = drawLineAndSave(true);
        // After undo the pixel is back to PAPER within 3 per channel.
        assertEquals(Color.red(PAPER), Color.red(undone), 3);
        assertEquals(Color.green(PAPER), Color.green(undone), 3);
    }

    /** Draws a line across the paper above the ink with the pen, optionally undoes it, saves; the pixel on it. */
    private int drawLineAndSave(boolean undo) throws Exception {
        // Each call opens a fresh editor on a fresh page, so the undo run carries nothing over
        // from the first stroke.
        EditPictureActivity activity = open().get();
        activity.findViewById(R.id.ivMark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = activity.findViewById(R.id.doodle_container);
        DoodleView doodle = (DoodleView) container.getChildAt(0);
        // Picture coordinates map to the view as tran + value × scale; with scale 2 and tranY 10,
        // picture row 60 becomes view row 130. Row 60 lies well above the bar at 140.
        float y = doodle.getAllTranY() + 60 * doodle.getAllScale();
        float x1 = doodle.getAllTranX() + 100 * doodle.getAllScale();
        float x2 = doodle.getAllTranX() + 300 * doodle.getAllScale();
        long t = SystemClock.uptimeMillis();
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        // Ten equal moves carry the stroke from picture x 100 to 300, so x 200 lies on it.
        for (int i = 1; i <= 10; i++) {
            doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y, 0));
        }
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y, 0));
        if (undo) {
            activity.findViewById(R.id.btn_undo).performClick();
        }
        Bitmap saved = ok(activity);
        // (200, 60) is the middle of the stroke in picture coordinates.
        return saved.getPixel(200, 60);
    }
}
