/*
 * Starts MainActivity under Robolectric and checks that the field starts 600 wide. After a click
 * on the button, its horizontal offset must lie between 10 and 99 and its vertical offset must be
 * exactly 200.
 */
package com.evtebex.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pressMovesTheField() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.editText);
        assertEquals(600, field.getLayoutParams().width);

        activity.findViewById(R.id.btn).performClick();
        assertTrue(field.getTranslationX() >= 10 && field.getTranslationX() <= 99);
        assertEquals(200f, field.getTranslationY(), 0f);
    }
}
