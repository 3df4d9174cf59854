/*
 * Like WebActivity, but its WebView gets a WebViewClient and a WebChromeClient whose progress
 * callback drives the progress bar.
 */
package com.evtebex.printer.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtebex.printer.databinding.ActivityWebviewBinding;
import com.evtebex.printer.manager.RBQAppManager;

/**
 * A web page with its loading progress: the "url" extra under the "title" extra; the progress bar
 * follows the load and hides when it is done.
 */
public class WebViewActivity extends BaseActivity {

    private ActivityWebviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebviewBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.appBar.titleTextView.setText(getIntent().getStringExtra("title"));
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(WebViewActivity.this);
            }
        });

        // A max of 100 matches the 0–100 range that onProgressChanged reports.
        binding.progressBar.setMax(100);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // The bar is visible for any value below 100 and hidden at 100. For example, 40
                // shows it 40% full.
                binding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url extra, nothing is loaded and the WebView stays blank.
        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }
}
