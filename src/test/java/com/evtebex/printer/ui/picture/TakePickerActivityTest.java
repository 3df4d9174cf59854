package com.evtebex.printer.ui.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.evtebex.printer.R;
import com.otaliastudios.cameraview.CameraDeviceStandIn;
import com.otaliastudios.cameraview.CameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/** The photo picker of the crop editor; the test's stand-in of the camera gives the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePickerActivityTest {

    @Test
    public void returnsTheTakenPictureAsImagePath() throws Exception {
        TakePickerActivity activity = Robolectric.buildActivity(TakePickerActivity.class).setup().get();
        View preview = activity.findViewById(R.id.preview_view_layout);

        activity.findViewById(R.id.takePicture_layout).performClick();
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        CameraDeviceStandIn.deliverPicture((CameraView) activity.findViewById(R.id.camera), jpeg.toByteArray(), 320, 240);
        for (int i = 0; i < 300 && preview.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, preview.getVisibility());
        activity.findViewById(R.id.preview_ok_layout).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap returned = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("imagePath"));
        assertEquals(320, returned.getWidth());
        assertEquals(240, returned.getHeight());
    }
}
