/*
 * Runs OcrResultActivity under Robolectric with native graphics, so real bitmaps are drawn, saved
 * as PNGs and read by the recogniser. page writes one picture, start passes one or more
 * comma-joined paths as the imagePath extra, and waitForText polls until the expected words
 * appear. The tests cover plain recognition, the OCR language setting, paging while keeping edits,
 * and handing every page's text to PrintTextActivity as text stickers.
 */
package com.evtebex.printer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evtebex.printer.R;
import com.evtebex.printer.Waiting;
import com.evtebex.printer.utils.PreferencesUtils;
import com.evtebex.printer.widget.StickerView.BaseSticker;
import com.evtebex.printer.widget.StickerView.StickerGroupView;
import com.evtebex.printer.widget.StickerView.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The OCR result screen: the text comes from the pictures (recognised by tesseract). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrResultActivityTest {

    /** A picture file with words printed large on white, with room around them for a crop frame. */
    static String page(String words) throws IOException {
        // A wide, short canvas with 72-pixel text drawn from x=150, y=150 leaves white margins on
        // every side of the words.
        Bitmap bitmap = Bitmap.createBitmap(1000, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        canvas.drawText(words, 150, 150, paint);
        // createTempFile gives each page a unique name, so two pages in one test do not overwrite
        // each other.
        File file = File.createTempFile("page", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the recogniser sees the pixels exactly as drawn.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Runs the main thread until text shows text (recognition answers from a worker thread). */
    static void waitForText(TextView view, String text) throws InterruptedException {
        // Recognition is slow, so the wait allows 30 seconds. It uses contains rather than equals
        // because the recognised text can carry extra characters around the words.
        Waiting.await(() -> view.getText().toString().contains(text), 30_000);
    }

    private static OcrResultActivity start(String imagePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OcrResultActivity.class);
        intent.putExtra("imagePath", imagePath);
        return Robolectric.buildActivity(OcrResultActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheWordsOnThePicture() throws Exception {
        OcrResultActivity activity = start(page("HELLO LABEL"));

        waitForText(activity.findViewById(R.id.etOcr), "HELLO LABEL");
    }

    @Test
    public void recognisesInTheOcrLanguageChosenInTheSettings() throws Exception {
        // The stored code selects the recognition language, so it must be set before the screen
        // starts.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "languageOcrKey", "JAP");

        OcrResultActivity activity = start(page("東京の天気"));

        waitForText(activity.findViewById(R.id.etOcr), "東京の天気");
    }

    @Test
    public void previousAndNextMoveBetweenPagesAndKeepEdits() throws Exception {
        // joined as OCRConfirmView joins them, with a leading comma
        OcrResultActivity activity = start("," + page("FIRST PAGE") + "," + page("SECOND PAGE"));
        EditText text = activity.findViewById(R.id.etOcr);
        TextView page = activity.findViewById(R.id.tvPage);
        waitForText(text, "FIRST PAGE");
        assertEquals("1/2", page.getText().toString());
        // On the first page the previous button is disabled, and on the last page the next button
        // is.
        assertFalse(activity.findViewById(R.id.ivPre).isEnabled());

        activity.findViewById(R.id.ivNext).performClick();
        waitForText(text, "SECOND PAGE");
        assertEquals("2/2", page.getText().toString());
        assertFalse(activity.findViewById(R.id.ivNext).isEnabled());

        // The edit is made on page 2 before moving away. After going back and forward again, the
        // edited text must be shown instead of a fresh recognition, so no wait is needed.
        text.setText("EDITED");
        activity.findViewById(R.id.ivPre).performClick();
        waitForText(text, "FIRST PAGE");
        activity.findViewById(R.id.ivNext).performClick();
        assertEquals("EDITED", text.getText().toString());
    }

    @Test
    public void printOpensTheTextEditorWithTheWordsAsTextStickers() throws Exception {
        // the editor's first-run guide would cover it
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstRunAppKeyPrintTxt", true);
        // No leading comma here, so both forms of the joined list are exercised.
        OcrResultActivity activity = start(page("FIRST PAGE") + "," + page("SECOND PAGE"));
        EditText text = activity.findViewById(R.id.etOcr);
        waitForText(text, "FIRST PAGE");
        // Visiting page 2 and waiting for its words ensures both pages are recognised before
        // printing.
        activity.findViewById(R.id.ivNext).performClick();
        waitForText(text, "SECOND PAGE");

        activity.findViewById(R.id.tvPrint).performClick();

        // Robolectric records the started intent instead of launching it, so the editor is built
        // from that intent by hand.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrintTextActivity.class.getName(), started.getComponent().getClassName());
        PrintTextActivity editor = Robolectric.buildActivity(PrintTextActivity.class, started).setup().get();
        // Idling runs any work the editor posted to the main thread, so its stickers are in place
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> stickers = new ArrayList<>();
        for (BaseSticker sticker : ((StickerGroupView) editor.findViewById(R.id.sticker_view)).getStickers()) {
            stickers.add(((TextSticker) sticker).getText());
        }
        // One text sticker per page, in page order.
        assertEquals(Arrays.asList("FIRST PAGE", "SECOND PAGE"), stickers);
    }
}
