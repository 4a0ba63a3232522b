/*
 * Shows an external web page, whose address comes from the "newurl" intent extra, in its own
 * WebView screen with a toolbar. A Chrome client drives the progress bar. A view client rewrites
 * the toolbar title with the page title and host when each page finishes. Back and the toolbar up
 * arrow walk the WebView history before closing the activity.
 */
package com.elbedor.jdprayagsupermarket;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.MalformedURLException;
import java.net.URL;

public class ActivityForExternalUrls extends AppCompatActivity {
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.externalurls_webview);

        webView = (WebView) findViewById(R.id.exturls_webview);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        android.support.v7.widget.Toolbar myToolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.exturl_toolbar);
        progressBar = (ProgressBar) findViewById(R.id.exturl_progressBar);

        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient());
        progressBar.setProgress(0);

        Intent intent = getIntent();
        final String urlToOpen = intent.getStringExtra("newurl");
        final TextView toolbarTextView = (TextView) findViewById(R.id.exturl_toolbar_title);

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Reaching 100 hides the bar; a later value below 100, such as when a link starts
                // a new load, shows it again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                String pageTitle = view.getTitle();
                // With a null title the toolbar keeps its previous text.
                if (pageTitle != null) {
                    try {
                        // Title and host go on two lines, e.g. "Checkout" above "example.com".
                        String toolbarHeaderText = pageTitle + "\n" + new URL(url).getHost();
                        toolbarTextView.setText(toolbarHeaderText);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        try {
            // Until the first page finishes, only the requested host is shown; a malformed address
            // is logged and the title stays empty.
            toolbarTextView.setText(new URL(urlToOpen).getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        webView.loadUrl(urlToOpen);
    }

    public void onBackPressed() {
        // History is walked first, so the activity closes only when no earlier page remains.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    /**
     * The up arrow behaves exactly like the back key.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
