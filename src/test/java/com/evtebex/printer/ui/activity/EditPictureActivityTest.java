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
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import cn.hzw.doodle.DoodleView;

/**
 * The picture editor (/rbq/EditPictureActivity): crop with a ratio, a background-clearing filter, a pen mark with
 * undo; OK writes the picture back over ImagePath and returns RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPictureActivityTest {

    private static final int PAPER = Color.rgb(200, 200, 200);
    private static final int INK = Color.rgb(30, 30, 30);

    private File imagePath;

    /** A 400x300 grey paper with a dark ink bar across rows 140..160, opened in the editor. */
    private ActivityController<EditPictureActivity> open() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Bitmap paper = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        paper.eraseColor(PAPER);
        for (int y = 140; y < 160; y++) {
            for (int x = 50; x < 350; x++) {
                paper.setPixel(x, y, INK);
            }
        }
        File input = new File(dir, "input.png");
        try (FileOutputStream out = new FileOutputStream(input)) {
            paper.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imagePath = new File(dir, "edited.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPictureActivity.class)
                .putExtra("com.luck.pictureselector.InputUri", Uri.fromFile(input))
                .putExtra("com.luck.pictureselector.OutputUri", Uri.fromFile(new File(dir, "output.png")))
                .putExtra("com.luck.pictureselector.CompressionFormatName", "PNG")
                .putExtra("com.luck.pictureselector.ImageName", "edited.png")
                .putExtra("com.luck.pictureselector.ImagePath", imagePath.getAbsolutePath());
        ActivityController<EditPictureActivity> controller = Robolectric.buildActivity(EditPictureActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** OK, then the dialog's OK: the picture is written back and the editor closes with RESULT_OK. */
    private Bitmap ok(Activity activity) throws Exception {
        activity.findViewById(R.id.ivOk).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok_Button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(imagePath.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("com.luck.pictureselector.ImagePath"));
        try (FileInputStream in = new FileInputStream(imagePath)) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            assertNotNull(saved);
            return saved;
        }
    }

    @Test
    public void squareCropWritesASquarePicture() throws Exception {
        EditPictureActivity activity = open().get();
        RecyclerView ratios = activity.findViewById(R.id.recyclerView);
        ratios.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llBg).performClick();

        Bitmap saved = ok(activity);
        assertEquals(300, saved.getHeight());
        assertEquals(saved.getHeight(), saved.getWidth());
    }

    @Test
    public void lightBackgroundClearingWhitensPaperAndKeepsInk() throws Exception {
        EditPictureActivity activity = open().get();
        activity.findViewById(R.id.ivFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView shown = activity.findViewById(R.id.image_view_logo);
        Object before = shown.getDrawable();
        activity.findViewById(R.id.tvMid).performClick();
        for (int i = 0; i < 200 && shown.getDrawable() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Bitmap saved = ok(activity);
        assertEquals(400, saved.getWidth());
        int paper = saved.getPixel(20, 20);
        int ink = saved.getPixel(200, 150);
        assertTrue("paper " + Integer.toHexString(paper), Color.red(paper) > 245 && Color.green(paper) > 245 && Color.blue(paper) > 245);
        assertTrue("ink " + Integer.toHexString(ink), Color.red(ink) < 80 && Color.green(ink) < 80 && Color.blue(ink) < 80);
    }

    @Test
    public void penLineChangesTheSavedPictureAndUndoTakesItAway() throws Exception {
        int marked = drawLineAndSave(false);
        assertTrue("marked " + Integer.toHexString(marked), Color.red(marked) > 200 && Color.green(marked) < 80);
        int undone = drawLineAndSave(true);
        assertEquals(Color.red(PAPER), Color.red(undone), 3);
        assertEquals(Color.green(PAPER), Color.green(undone), 3);
    }

    /** Draws a line across the paper above the ink with the pen, optionally undoes it, saves; the pixel on it. */
    private int drawLineAndSave(boolean undo) throws Exception {
        EditPictureActivity activity = open().get();
        activity.findViewById(R.id.ivMark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = activity.findViewById(R.id.doodle_container);
        DoodleView doodle = (DoodleView) container.getChildAt(0);
        float y = doodle.getAllTranY() + 60 * doodle.getAllScale();
        float x1 = doodle.getAllTranX() + 100 * doodle.getAllScale();
        float x2 = doodle.getAllTranX() + 300 * doodle.getAllScale();
        long t = SystemClock.uptimeMillis();
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        for (int i = 1; i <= 10; i++) {
            doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y, 0));
        }
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y, 0));
        if (undo) {
            activity.findViewById(R.id.btn_undo).performClick();
        }
        Bitmap saved = ok(activity);
        return saved.getPixel(200, 60);
    }
}
