/*
 * Shows the title extra in the app bar and loads the url extra once at creation. The back area
 * closes the screen through RBQAppManager.
 */
package com.evtebex.printer.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evtebex.printer.databinding.ActivityWebBinding;
import com.evtebex.printer.manager.RBQAppManager;

/**
 * Shows the page given by the "url" extra under the "title" extra (the agreement and privacy pages
 * in assets/web).
 */
public class WebActivity extends BaseActivity {

    private ActivityWebBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.appBar.titleTextView.setText(getIntent().getStringExtra("title"));
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(WebActivity.this);
            }
        });
        // No WebViewClient or WebChromeClient is set here, so the WebView keeps its defaults.
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
