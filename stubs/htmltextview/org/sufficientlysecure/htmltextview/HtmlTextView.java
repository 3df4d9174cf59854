/*
 * Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview), which the Maven registry does not
 * serve. CustomSticker0 only declares a field of this type, so this is a plain TextView that can be
 * built in code or inflated from a layout.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Has none of the library's setHtml methods, so no HTML is ever rendered here.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
