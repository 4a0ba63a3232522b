/*
 * Hosts the shop site in a full-screen WebView and publishes itself and its helpers through static
 * fields that the bridge, preference and permission classes read, so onCreate must run before any
 * of them, or act, webView and locationProvider are null. Links on the shop domain load in this
 * view, while others open in ActivityForExternalUrls. Permission results trigger a fresh location
 * fetch, and activity results go to myActivityResults.
 */
package com.elbedor.jdprayagsupermarket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.myInterface;
import com.imageUpload.myActivityResults;
import com.justdialpayui.MyJavaScriptInterface;
import com.zalnoTro.LocationProvider;

public class MainActivity extends AppCompatActivity {
    public static Activity act;
    public static WebView webView;
    public static ProgressDialog paymentWaitDialog;
    public static CharSequence domainName;
    public static String loadUrl = "/";
    public static LocationProvider locationProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        domainName = getText(R.string.domain_name);
        // Created here but not shown; any page load in the shop view dismisses it.
        paymentWaitDialog = new ProgressDialog(this);
        paymentWaitDialog.setMessage("Please wait...");
        locationProvider = new LocationProvider(this);

        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load shop-domain links itself; returning true
                // means the link was handed to the other screen instead.
                if (myInterface.isDomainUrl(url)) {
                    return false;
                }
                Intent intent = new Intent(act, ActivityForExternalUrls.class);
                intent.putExtra("newurl", url);
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                paymentWaitDialog.dismiss();
            }
        });
        webView.loadUrl(domainName + loadUrl);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked and only the first grant result counts, so granting the
        // first of the two location permissions is enough to fetch the position.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationProvider.getLatitudeLongitude();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are passed on; the result Intent is dropped.
        myActivityResults.onActivityResult(requestCode, resultCode);
    }
}
