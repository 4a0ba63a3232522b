/*
 * Shows the payment page named by the "url" extra in its own WebView, with a myInterface bridge
 * named "Android". The static field lets other code reach this screen, as the tests do to find its
 * WebView.
 */
package com.elbedor.jdprayagsupermarket;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.myInterface;

public class TransactionWebview extends AppCompatActivity {
    public static Activity transactionawebviewact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transactionawebviewact = this;

        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new myInterface(this, this), "Android");
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
