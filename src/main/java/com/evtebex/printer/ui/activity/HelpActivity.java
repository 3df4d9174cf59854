/*
 * Fills a fixed list of three question and answer pairs from string resources and hands it to
 * HelpListAdapter, which handles how a question opens its answer; nothing here reacts to taps.
 */
package com.evtebex.printer.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityHelpBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.adapter.HelpListAdapter;
import com.evtebex.printer.ui.bean.QuestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Help: the common questions; tapping one opens its answer.
 */
public class HelpActivity extends BaseActivity {

    private ActivityHelpBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHelpBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.appBar.titleTextView.setText(getString(R.string.help));
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(HelpActivity.this);
            }
        });

        // The order of the adds is the order on screen. Each QuestionItem takes the question first
        // and its answer second, and both strings are resolved now in the current locale.
        List<QuestionItem> list = new ArrayList<>();
        list.add(new QuestionItem(getString(R.string.how_to_select_device), getString(R.string.how_to_select_device_answer)));
        list.add(new QuestionItem(getString(R.string.how_to_config_printer), getString(R.string.how_to_config_printer_answer)));
        list.add(new QuestionItem(getString(R.string.operating_skills_of_printer), getString(R.string.operating_skills_of_printer_answer)));
        // A vertical LinearLayoutManager stacks the questions from top to bottom.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new HelpListAdapter(list, this));
    }
}
