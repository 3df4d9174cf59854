/*
 * Checks that the first link in the consent dialog opens WebActivity with the service-agreement
 * title and the English asset page when the stored language is "english". IndexActivity is built
 * on a fresh app so it shows the dialog during setup. The link's ClickableSpan is invoked directly
 * and the started intent is taken from the application shadow. The loaded URL is then turned back
 * into an asset path and read, so the page is confirmed to exist with the expected heading.
 */
package com.evtebex.printer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtebex.printer.R;
import com.evtebex.printer.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void theAgreementLinkOfTheConsentDialogOpensTheEnglishPageUnderItsTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before IndexActivity is built, so the English choice is in place when the link
        // runs.
        PreferencesUtils.putString(app, "language", "english");

        Robolectric.buildActivity(IndexActivity.class).setup();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.securityAccess);
        Spanned spanned = (Spanned) text.getText();
        // The test takes the first span returned; text with no links would make links[0] throw.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        links[0].onClick(text);
        // Runs work the click posted to the main looper, so the started intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.serviceAgreement),
                ((TextView) web.findViewById(R.id.titleTextView)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/web/serviceagreement_en.html", url);
        try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>Service Agreement</h3>"));
        }
    }
}
