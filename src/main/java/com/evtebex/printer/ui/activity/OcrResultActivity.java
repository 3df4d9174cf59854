/*
 * Builds the page list from the imagePath extra, shows the first page, then starts one recognition
 * request per page, all at once. Results come back in any order and are stored by page index in
 * texts. The edit field holds only the shown page, so every page change and the print action first
 * copy the field back into texts. Printing gathers the non-empty texts, keyed by page index, and
 * passes them on through ARouter.
 */
package com.evtebex.printer.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityOcrResultBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.model.LanguagesOcr;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the pages taken for OCR (extra imagePath: paths joined by commas, as OCRConfirmView sends
 * them) one at a time with the text recognised on each, in the OCR language chosen in the settings.
 * The text can be edited and copied; print opens the text editor with the texts of all pages (extra
 * printText, page index to text), which makes a text sticker of each.
 */
public class OcrResultActivity extends BaseActivity {
    private ActivityOcrResultBinding binding;
    private final List<String> pages = new ArrayList<>();
    /**
     * Holds one slot per page, in the same order as pages. A slot stays null until recognition or
     * the user fills it.
     */
    private String[] texts;
    /**
     * Stays -1 until the first page is shown; while it is -1 there is no edited text to keep.
     */
    private int currentPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOcrResultBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.appBar.titleTextView.setText(R.string.ocr_result);
        binding.appBar.leftMenuLayout.setOnClickListener(v -> RBQAppManager.share().killActivity(OcrResultActivity.this));

        String imagePath = getIntent().getStringExtra("imagePath");
        if (!TextUtils.isEmpty(imagePath)) {
            // Empty pieces are dropped: "a.jpg,,b.jpg" gives two pages, a.jpg and b.jpg.
            for (String path : imagePath.split(",")) {
                if (!TextUtils.isEmpty(path)) {
                    pages.add(path);
                }
            }
        }
        // The array is sized after the list is final, so the indexes of pages and texts match.
        texts = new String[pages.size()];

        // The arrows appear only when there are two or more pages.
        binding.llIndicator.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        binding.ivPre.setOnClickListener(v -> showPage(currentPage - 1));
        binding.ivNext.setOnClickListener(v -> showPage(currentPage + 1));
        binding.tvCopy.setOnClickListener(v -> copyText());
        binding.tvPrint.setOnClickListener(v -> printText());

        // With no pages nothing is shown, and recognize sends no request.
        if (!pages.isEmpty()) {
            showPage(0);
        }
        recognize();
    }

    /** Keeps the edited text of the page left and shows page (0-based). */
    private void showPage(int page) {
        // The text being left is saved first, edits included, so switching back to that page
        // restores it.
        if (currentPage >= 0) {
            texts[currentPage] = binding.etOcr.getText().toString();
        }
        currentPage = page;
        binding.iv.setImageBitmap(BitmapFactory.decodeFile(pages.get(page)));
        // A page not yet recognised has a null slot, which leaves the field empty.
        binding.etOcr.setText(texts[page]);
        // On page index 1 of 3 the label shows "2/3" and both arrows are enabled. The arrows are
        // disabled at the ends, which keeps page within 0 to size - 1.
        binding.tvPage.setText((page + 1) + "/" + pages.size());
        binding.ivPre.setEnabled(page > 0);
        binding.ivNext.setEnabled(page < pages.size() - 1);
    }

    private void recognize() {
        String languageType = LanguagesOcr.share().getSelectLanguage().getKey();
        for (int i = 0; i < pages.size(); i++) {
            final int page = i;
            GeneralBasicParams params = new GeneralBasicParams();
            params.setLanguageType(languageType);
            params.setImageFile(new File(pages.get(i)));
            // Requests for all pages go out together. Each callback uses its own copy, page, of
            // the loop index, so the answer lands in the right slot.
            OCR.getInstance(this).recognizeGeneralBasic(params, new OnResultListener<GeneralResult>() {
                @Override
                public void onResult(GeneralResult result) {
                    StringBuilder text = new StringBuilder();
                    // Each recognised item becomes one line, with no newline before the first, so
                    // the items "A" and "B" give "A\nB".
                    for (WordSimple word : result.getWordList()) {
                        if (text.length() > 0) {
                            text.append('\n');
                        }
                        text.append(word.getWords());
                    }
                    // The result is moved to the main thread before it touches texts or the views.
                    runOnUiThread(() -> showText(page, text.toString()));
                }

                @Override
                public void onError(OCRError error) {
                    runOnUiThread(() -> show(error.getMessage()));
                }
            });
        }
    }

    private void showText(int page, String text) {
        // An empty result shows a toast but is still stored, so the slot becomes empty rather than
        // null.
        if (text.isEmpty()) {
            show(R.string.has_no_words);
        }
        texts[page] = text;
        // Only the shown page writes into the field. A result for another page waits in texts
        // until that page is shown, while a result for the shown page replaces what the field
        // holds.
        if (page == currentPage) {
            binding.etOcr.setText(text);
        }
    }

    private void copyText() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies only the shown page, exactly as the field holds it now, edits included.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.ocr_result), binding.etOcr.getText().toString()));
        show(R.string.copy_txt_success);
    }

    private void printText() {
        // The shown page's edits are saved first so that they are printed too.
        if (currentPage >= 0) {
            texts[currentPage] = binding.etOcr.getText().toString();
        }
        HashMap<Integer, String> printText = new HashMap<>();
        for (int i = 0; i < texts.length; i++) {
            // Pages with no text are left out and the others keep their page index. For example,
            // if only pages 0 and 2 have text, the map has keys 0 and 2.
            if (!TextUtils.isEmpty(texts[i])) {
                printText.put(i, texts[i]);
            }
        }
        ARouter.getInstance().build("/rbq/PrintTextActivity")
                .withSerializable("printText", printText)
                .navigation(this);
    }
}
