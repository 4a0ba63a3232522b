/*
 * Bridge the shop page calls as "Android": it opens the payment screen and relays location calls
 * to MainActivity's LocationProvider, and loadLatitudeLongitude pushes a JSON result back into the
 * page.
 */
package com.justdialpayui;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.elbedor.jdprayagsupermarket.MainActivity;
import com.elbedor.jdprayagsupermarket.TransactionWebview;

import org.json.JSONObject;

public class MyJavaScriptInterface {

    @JavascriptInterface
    public void openPaymentActivity(String url) {
        Intent intent = new Intent(MainActivity.act, TransactionWebview.class);
        intent.putExtra("url", url);
        MainActivity.act.startActivity(intent);
    }

    @JavascriptInterface
    public void getLatitudeLongitude() {
        // Bridge methods run off the UI thread, so the location work is posted to it.
        MainActivity.act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.locationProvider.getLatitudeLongitude();
            }
        });
    }

    @JavascriptInterface
    public void enableLocationAPI() {
        MainActivity.act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.locationProvider.enableLocationAPI();
            }
        });
    }

    public static void loadLatitudeLongitude(final JSONObject result) {
        System.out.println("Location result : " + result);
        // Posting lets any thread call this; the JSON text becomes the argument, as in
        // loadLatitudeLongitude({"status":"success","latitude":25.43,"longitude":81.84}).
        MainActivity.webView.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.webView.evaluateJavascript("loadLatitudeLongitude(" + result + ")", null);
            }
        });
    }
}
