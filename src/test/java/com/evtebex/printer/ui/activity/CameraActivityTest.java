/*
 * Drives CameraActivity under Robolectric by pressing its buttons and pushing JPEG bytes into its
 * CameraView through CameraDeviceStandIn, then checks where each capture mode sends the pictures.
 * The "general" content type crops one page and opens OcrResultActivity on it. scanType 2 with the
 * multi button collects shots for PrintPictureActivity. scanType 1 saves an ID card's two sides
 * into the files the intent names. The activity decodes off the main thread, so every check after
 * a shot polls through idleUntil. Colours are read through nearest because JPEG shifts them.
 */
package com.evtebex.printer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtebex.printer.R;
import com.evtebex.printer.Waiting;
import com.evtebex.printer.widget.ImageViewCount;
import com.otaliastudios.cameraview.CameraDeviceStandIn;
import com.otaliastudios.cameraview.CameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.function.BooleanSupplier;

/** The camera screen; the test's stand-in of the camera gives the pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    /** Presses the shutter; the camera delivers picture, which is decoded on a worker thread. */
    static void shoot(Activity activity, Bitmap picture) {
        // The shutter is pressed first and the picture delivered after, the order a real capture
        // has; the activity receives the bytes as the camera's answer.
        activity.findViewById(R.id.take_photo_button).performClick();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 95 keeps the solid colours near enough for nearest to classify; the width and
        // height handed over with the bytes are the bitmap's own.
        picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        // The CameraView is taken as the first child of the camera_view container; the cast fails
        // if the layout puts anything else there.
        CameraView camera = (CameraView) ((ViewGroup) activity.findViewById(R.id.camera_view)).getChildAt(0);
        CameraDeviceStandIn.deliverPicture(camera, jpeg.toByteArray(), picture.getWidth(), picture.getHeight());
    }

    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Every wait in these tests shares the 6_000 limit given to Waiting.await; conditions are
        // polled because the activity finishes its work off the main thread.
        Waiting.await(condition, 6_000);
    }

    private static Bitmap filled(int color) {
        // One colour over all 400x250 pixels, so any pixel of the decoded JPEG stands for the
        // whole shot.
        Bitmap bitmap = Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        return bitmap;
    }

    @Test
    public void ocrPageIsCroppedAndItsWordsRecognised() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        // With contentType "general" the shot goes to crop_container and, after its OK, to
        // OcrResultActivity, as the assertions below require.
        intent.putExtra("contentType", "general");
        // else the camera's request for its permission would be the next started activity
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // setup() runs create, start and resume, so the views looked up next already exist.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        View crop = activity.findViewById(R.id.crop_container);

        // OcrResultActivityTest.page gives a file path whose picture holds the words later
        // expected in etOcr.
        shoot(activity, BitmapFactory.decodeFile(OcrResultActivityTest.page("CAMERA WORDS")));
        // crop_container turns visible only once the shot is decoded, which marks the end of
        // processing.
        idleUntil(() -> crop.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle(); // the pager binds the page
        crop.findViewById(R.id.preview_ok_layout).performClick();

        // The OK starts OcrResultActivity rather than returning a result, so its intent is read
        // from the application and launched by hand to check the recognised text.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OcrResultActivity.class.getName(), started.getComponent().getClassName());
        OcrResultActivity result = Robolectric.buildActivity(OcrResultActivity.class, started).setup().get();
        OcrResultActivityTest.waitForText(result.findViewById(R.id.etOcr), "CAMERA WORDS");
    }

    @Test
    public void severalPhotosGoToThePictureEditorTogether() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        // scanType 2, with rbMul clicked before any shot, is the mode in which shots collect
        // behind album_button.
        intent.putExtra("scanType", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        ImageViewCount album = activity.findViewById(R.id.album_button);
        View confirm = activity.findViewById(R.id.confirm_result_container2);

        activity.findViewById(R.id.rbMul).performClick();
        shoot(activity, filled(Color.RED));
        shoot(activity, filled(Color.BLUE));
        // the album shows the last picture taken
        idleUntil(() -> album.getDrawable() != null
                && nearest(((BitmapDrawable) album.getDrawable()).getBitmap().getPixel(10, 10)) == Color.BLUE);
        // confirm_result_container2 stays hidden until the album is tapped, then pages from "1/2",
        // the first of two shots.
        assertEquals(View.GONE, confirm.getVisibility());
        album.performClick();
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals("1/2", ((TextView) confirm.findViewById(R.id.tvPage)).getText().toString());
        confirm.findViewById(R.id.preview_ok_layout).performClick();

        // The activity finishes after handing the pictures on, so once it is finishing the started
        // intent can be read.
        idleUntil(() -> activity.isFinishing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrintPictureActivity.class.getName(), started.getComponent().getClassName());
        int pictures = 0;
        // imagePath carries every path joined by commas, and empty pieces are skipped. For
        // "/a.jpg,/b.jpg" two files are counted, and each must exist.
        for (String path : started.getStringExtra("imagePath").split(",")) {
            if (!path.isEmpty()) {
                assertTrue(new File(path).isFile());
                pictures++;
            }
        }
        assertEquals(2, pictures);
    }

    @Test
    public void idCardScanSavesBothSidesInOnePictureAndHandsBackItsType() throws Exception {
        // Both output paths are chosen by the caller through the intent: the front-with-back
        // picture goes to output and the back alone to outputBack.
        File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        File outputBack = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card_back.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        intent.putExtra("scanType", 1);
        intent.putExtra("outputFilePath", output.getAbsolutePath());
        intent.putExtra("outputFilePathIdBack", outputBack.getAbsolutePath());
        // No camera permission is granted here; this test reads only the activity's result, never
        // the next started activity.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        View crop = activity.findViewById(R.id.crop_container2);

        // an ID card (the first card type) is taken front, then back
        shoot(activity, filled(Color.RED));
        // After the front only, output already exists while crop_container2 stays GONE, so the
        // first side is saved and the activity waits for the second.
        idleUntil(output::exists);
        assertEquals(View.GONE, crop.getVisibility());
        shoot(activity, filled(Color.BLUE));
        idleUntil(() -> crop.getVisibility() == View.VISIBLE);
        assertEquals("1/2", ((TextView) crop.findViewById(R.id.tvPage)).getText().toString());
        // tvConfirm and then confirm_button end the scan; the result carries RESULT_OK and
        // contentType "idCard".
        activity.findViewById(R.id.tvConfirm).performClick();
        activity.findViewById(R.id.confirm_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("idCard", shadowOf(activity).getResultIntent().getStringExtra("contentType"));
        Bitmap saved = BitmapFactory.decodeFile(output.getAbsolutePath());
        Bitmap back = BitmapFactory.decodeFile(outputBack.getAbsolutePath());
        // the front above the back
        assertEquals(Color.RED, nearest(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4)));
        assertEquals(Color.BLUE, nearest(saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 3 / 4)));
        assertEquals(Color.BLUE, nearest(back.getPixel(back.getWidth() / 2, back.getHeight() / 2)));
    }

    /** The closest of red, blue and white (JPEG shifts colours a little). */
    private static int nearest(int pixel) {
        // Color.WHITE is only a start value: the first candidate's distance is always below
        // Integer.MAX_VALUE, so the loop replaces it.
        int best = Color.WHITE;
        int bestDistance = Integer.MAX_VALUE;
        for (int c : new int[]{Color.RED, Color.BLUE, Color.WHITE}) {
            int dr = Color.red(pixel) - Color.red(c);
            int dg = Color.green(pixel) - Color.green(c);
            int db = Color.blue(pixel) - Color.blue(c);
            // Squared RGB distance, at most 3 × 255² = 195075, well inside int; for pixel (250,
            // 10, 5) red gives 25 + 100 + 25 = 150 and wins.
            int d = dr * dr + dg * dg + db * db;
            // Strict less-than keeps the earlier candidate on a tie, in the order red, blue,
            // white.
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        return best;
    }
}
