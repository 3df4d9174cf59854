/*
 * Checks the text as it would read after the edit rather than only the typed characters, so pastes
 * and edits in the middle are judged correctly. It returns null to accept an edit and "" to reject
 * it.
 */
package com.evtebex.printer.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the font size field: digits only, and no value above 300 (the largest size the
 * text attributes take).
 */
public class FontSizeFilter implements InputFilter {
    private static final int MAX_SIZE = 300;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The candidate text is built as the untouched prefix, then the replacement, then the
        // untouched suffix of the current text.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            // An empty result is accepted, so the field can be cleared completely.
            return null;
        }
        for (int i = 0; i < result.length(); i++) {
            if (!Character.isDigit(result.charAt(i))) {
                return "";
            }
        }
        // Checking the length first keeps parseInt away from long digit strings that would
        // overflow. For example, with "30" in the field, typing "1" gives 301 and is rejected,
        // while "0" gives 300 and is kept.
        if (result.length() > 3 || Integer.parseInt(result) > MAX_SIZE) {
            return "";
        }
        return null;
    }
}
