/*
 * Checks the crop editor's photo path from end to end. The editor's grid starts the picker for a
 * result, and the picker gets a JPEG through CameraDeviceStandIn. The preview's OK button returns
 * the saved file's path, and the editor turns that result into one image sticker. Robolectric only
 * records started activities, so the test carries the request intent into the picker and the
 * picker's result back into the editor by hand, polling with idleUntil wherever work has to finish
 * first.
 */
package com.evtebex.printer.ui.picture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.evtebex.printer.R;
import com.evtebex.printer.Waiting;
import com.evtebex.printer.ui.activity.TakeCropPictureActivity;
import com.evtebex.printer.widget.StickerView.OriginalImageSticker;
import com.evtebex.printer.widget.StickerView.StickerGroupView;
import com.otaliastudios.cameraview.CameraDeviceStandIn;
import com.otaliastudios.cameraview.CameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

/** The crop editor's photo picker; the test's stand-in of the camera gives the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePickerActivityTest {

    @Test
    public void theTakenPictureGoesToTheCropEditor() throws Exception {
        TakeCropPictureActivity editor = Robolectric.buildActivity(TakeCropPictureActivity.class).setup().get();
        StickerGroupView canvas = editor.findViewById(R.id.sticker_view);
        // Runs what the editor posted to the main looper while starting, so the grid holds its
        // item views before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = editor.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(2), 2, 2); // take photo
        // Robolectric records the start instead of launching it. Building the picker from this
        // same intent gives it the editor's extras, and the intent is needed again later to route
        // the result back.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        TakePickerActivity picker = Robolectric.buildActivity(TakePickerActivity.class, pick).setup().get();
        View preview = picker.findViewById(R.id.preview_view_layout);

        picker.findViewById(R.id.takePicture_layout).performClick();
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        // The JPEG is 320×240, so the width checked at the end shows whether the saved file kept
        // the picture's size.
        CameraDeviceStandIn.deliverPicture((CameraView) picker.findViewById(R.id.camera), jpeg.toByteArray(), 320, 240);
        idleUntil(() -> preview.getVisibility() == View.VISIBLE);
        picker.findViewById(R.id.preview_ok_layout).performClick();
        // Hands the picker's result code and intent to the editor as the answer to the request
        // made with pick.
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        idleUntil(() -> canvas.getStickers().size() == 1);
        String imagePath = ((OriginalImageSticker) canvas.getStickers().get(0)).getImagePath();
        // The sticker's image path must be exactly the one the picker returned in its imagePath
        // extra.
        assertEquals(shadowOf(picker).getResultIntent().getStringExtra("imagePath"), imagePath);
        assertEquals(320, BitmapFactory.decodeFile(imagePath).getWidth());
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        Waiting.await(condition, 6_000);
    }
}
