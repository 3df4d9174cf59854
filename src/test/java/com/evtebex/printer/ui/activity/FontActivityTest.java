/*
 * Checks FontActivity's font list under Robolectric. A real TTF is copied from the app's assets
 * into the external-cache font folder and registered with CustomTypefaces. The test then checks
 * that it is listed beside the built-in fonts, and that tapping its delete icon removes both the
 * row and the file.
 */
package com.evtebex.printer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.ui.text.CustomTypefaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {

    /** Titles of the rows as drawn, and the row view of the font with the given title. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Each position is scrolled to and the main looper idled, so the RecyclerView binds that
        // row. Without this, findViewHolderForAdapterPosition returns null for rows that were
        // never on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvFont))
                    .getText().toString());
        }
        return titles;
    }

    @Test
    public void listsBuiltInAndUserFontsAndDeletesAUserFont() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The singleton is created before the user file exists; the explicit getAllDataFileName
        // call below then reads the folder.
        CustomTypefaces.Instance();
        File dir = new File(app.getExternalCacheDir() + "/font/");
        dir.mkdirs();
        File font = new File(dir, "MyFont.ttf");
        // Copying a font shipped in the assets means the user file is a valid TTF rather than
        // arbitrary bytes.
        try (InputStream in = app.getAssets().open("font/calibri.ttf")) {
            Files.copy(in, font.toPath());
        }
        // the user's folder is read as at start-up
        CustomTypefaces.Instance().getAllDataFileName(dir.getPath() + "/");

        FontActivity activity = Robolectric.buildActivity(FontActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> titles = titles(list);
        // The user font is listed by its file name without the .ttf extension.
        assertTrue(titles.containsAll(Arrays.asList("Default font", "Calibri", "GenJyuuGothic_Medium", "Helvetica",
                "阿里巴巴普惠体", "字魂5号-无外润黑体", "字魂58号-创中黑", "MyFont")));
        // tvFontNoDefine stays hidden while a user font exists; the end of the test expects it
        // visible once the font is deleted.
        assertEquals(View.GONE, activity.findViewById(R.id.tvFontNoDefine).getVisibility());

        // The position found while reading titles is reused to bring the MyFont row on screen
        // again.
        int pos = titles.indexOf("MyFont");
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv).getVisibility());
        row.findViewById(R.id.iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // titles rebinds every row, so the list is read again after the delete.
        assertFalse(titles(list).contains("MyFont"));
        assertFalse(font.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvFontNoDefine).getVisibility());
    }
}
