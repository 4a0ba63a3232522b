/*
 * Bridges page JavaScript to the native payment flow. checkFunctions answers whether a named
 * capability exists. finishPayment shows the shared wait dialog, loads a return URL into the main
 * WebView and closes the transaction screen. All of this goes through static members of
 * MainActivity and TransactionWebview, which must be set before a page calls in.
 */
package com.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.elbedor.jdprayagsupermarket.MainActivity;
import com.elbedor.jdprayagsupermarket.TransactionWebview;

import java.util.Arrays;
import java.util.List;

public class myInterface {

    Context mContext;
    Activity mActivity;

    /**
     * Names the page may query; contains() is an exact, case-sensitive match.
     */
    private static List<String> myFunctions = Arrays.asList(
                                                    "closePaymentActivity"
                                                );


    public myInterface(Context ctx, Activity act) {
        mContext = ctx;
        mActivity = act;
    }

    @JavascriptInterface
    public boolean checkFunctions(String fnName) {
        return myFunctions.contains(fnName);
    }

    @JavascriptInterface
    public void finishPayment(String url) {
        System.out.println("Order conifrmation url : " + url);


        // JavaScript bridge methods are not called on the UI thread, so dialog and WebView work is
        // posted to it.
        MainActivity.act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.paymentWaitDialog.show();
            }
        });

        // A null URL, a non-http(s) scheme or another host falls back to the domain plus its
        // default load path.
        if (url != null && isDomainUrl(url)) {
            System.out.println("redirect success");
        }
        else {
            url = MainActivity.domainName + MainActivity.loadUrl;
        }
        // The anonymous Runnable can capture only a final variable, and url may have been
        // reassigned above.
        final String redirectUrl = url;
        MainActivity.webView.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.webView.loadUrl(redirectUrl);
            }
        });
        TransactionWebview.transactionawebviewact.finish();
    }

    public static boolean isDomainUrl(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(String.valueOf(MainActivity.domainName));
        String scheme = target.getScheme();
        String host = target.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(base.getHost());
    }
}
