/*
 * Base screen for the app's activities. Its onCreate registers each activity with the shared app
 * manager, applies the saved display and OCR language, sets the default font title on both
 * typeface holders, and then selects the app theme. The show overloads give subclasses one-line
 * short toasts from either a string or a resource id.
 */
package com.evtebex.printer.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtebex.printer.R;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.model.LanguageOcr;
import com.evtebex.printer.model.Languages;
import com.evtebex.printer.model.LanguagesOcr;
import com.evtebex.printer.ui.text.CustomTypeface;
import com.evtebex.printer.ui.text.CustomTypefaces;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any content view exists, because subclasses call super.onCreate first
        // and only then call setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        RBQAppManager.share().addActivity(this);

        Languages.share().displayCurrentLanguage(this);
        LanguageOcr languageOcr = LanguagesOcr.share().initLanguageSelectState(this);
        LanguagesOcr.share().switchLanguageOcr(this,languageOcr);

        CustomTypeface.DEFAULT_TYPEFACE.setTitle(getString(R.string.default_font));
        CustomTypefaces.Instance().get(0).setTitle(getString(R.string.default_font));

        // Although it is set at the end of onCreate, this still comes before each subclass
        // inflates its own layout.
        setTheme(R.style.AppTheme_A);
    }

    public void show(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }
    public void show(Context context, String msg) {
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    public void show(int msg) {
        Toast.makeText(this,this.getResources().getText(msg),Toast.LENGTH_SHORT).show();
    }
    public void show(Context context, int msg) {
        Toast.makeText(context,context.getResources().getText(msg),Toast.LENGTH_SHORT).show();
    }
}
