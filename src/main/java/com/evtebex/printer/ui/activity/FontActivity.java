/*
 * Builds the font screen over the shared font list from CustomTypefaces, and keeps three things in
 * step when a user font is deleted: the file on disk, the list with each item's pos, and the
 * adapter's rows. The font folder is created before the list is shown, so the path given in the
 * instruction dialog exists. The "no user font" line is worked out again after the first bind and
 * after every delete.
 */
package com.evtebex.printer.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityFontBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.adapter.FontManagerAdapter;
import com.evtebex.printer.ui.text.CustomTypeface;
import com.evtebex.printer.ui.text.CustomTypefaces;

import java.io.File;
import java.util.List;

/**
 * Font management: lists the built-in fonts and the user's fonts (the .ttf files CustomTypefaces
 * loads from the app's external cache folder "font"), tells where to put font files, and deletes a
 * user font with its file.
 */
public class FontActivity extends BaseActivity {

    private ActivityFontBinding binding;
    private FontManagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFontBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.appBar.titleTextView.setText(R.string.font_manage);
        binding.appBar.tvRight.setText(R.string.add_font_instructions);
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(FontActivity.this);
            }
        });
        binding.appBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInstructionDialog();
            }
        });

        // The folder the user copies font files into; made here so it can be found.
        getFontDir().mkdirs();

        final List<CustomTypeface> list = CustomTypefaces.Instance().get();
        adapter = new FontManagerAdapter(list, this);
        adapter.setOnDeleteListener(new FontManagerAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int pos) {
                // A negative position stands for no row, so nothing is removed; list.get would
                // throw on it.
                if (pos < 0) return;
                CustomTypeface item = list.get(pos);
                // The file is deleted first, using the item's path before the item leaves the
                // list.
                new File(item.getPath()).delete();
                list.remove(pos);
                // Keeps each pos equal to its list index, as CustomTypefaces sets them.
                for (int i = pos; i < list.size(); i++) {
                    list.get(i).setPos(i);
                }
                // notifyItemRemoved animates the row away, and the range change rebinds every row
                // after it so each one shows its new position. For example, removing pos 2 from
                // five items leaves four, and rows 2 and 3 are rebound (start 2, count 4 - 2 = 2).
                adapter.notifyItemRemoved(pos);
                adapter.notifyItemRangeChanged(pos, list.size() - pos);
                // Deleting the last user font brings the empty line back.
                showNoDefine();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.tvFontNoDefine.setText(R.string.font_undefine);
        showNoDefine();
    }

    private File getFontDir() {
        // The path is the external cache directory followed by /font/. The instruction dialog
        // shows this same path to the user, so both change together.
        return new File(RBQAppManager.share().getExternalCacheDir() + "/font/");
    }

    /**
     * The "no user font" line shows while the list holds no user font.
     */
    private void showNoDefine() {
        // The whole list is scanned because built-in and user fonts share it. One user font is
        // enough to hide the line.
        boolean hasCustom = false;
        for (CustomTypeface item : CustomTypefaces.Instance().get()) {
            if (item.isCustom()) {
                hasCustom = true;
                break;
            }
        }
        binding.tvFontNoDefine.setVisibility(hasCustom ? View.GONE : View.VISIBLE);
    }

    private void showInstructionDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_font_instruction_layout, null);
        TextView tvInstruction = view.findViewById(R.id.tvInstruction);
        // The absolute path of the font folder fills the placeholder in the font_instructions
        // string.
        tvInstruction.setText(getString(R.string.font_instructions, getFontDir().getAbsolutePath()));
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_font_instructions)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
