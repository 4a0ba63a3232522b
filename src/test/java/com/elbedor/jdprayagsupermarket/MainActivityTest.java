/*
 * Robolectric tests that drive the shop screen: the start page and bridge, hand-off of foreign
 * links to ActivityForExternalUrls, the payment round trip through TransactionWebview, and
 * location requests made through the bridge against a shadow LocationManager. start builds a fresh
 * MainActivity for each test and picks up its static WebView, the bridge registered as "Android"
 * and the location manager's shadow. Page results are read as the last JavaScript evaluated in the
 * shop view, after the main looper is drained.
 */
package com.elbedor.jdprayagsupermarket;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.myInterface;
import com.common.utills;
import com.imageUpload.myActivityResults;
import com.justdialpayui.MyJavaScriptInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;
    WebView shop;
    MyJavaScriptInterface page;
    ShadowLocationManager locations;

    @Before
    public void start() {
        // setup runs the activity through onCreate and onResume, so MainActivity's static fields
        // are set before the next line reads them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shop = MainActivity.webView;
        // The cast holds because MainActivity registers a MyJavaScriptInterface under this name.
        page = (MyJavaScriptInterface) shadowOf(shop).getJavascriptInterface("Android");
        locations = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void startLoadsShopSiteWithBridge() {
        assertEquals("http://localhost/", shadowOf(shop).getLastLoadedUrl());
        assertTrue(shop.getSettings().getJavaScriptEnabled());
        assertTrue(shop.getSettings().getDomStorageEnabled());
        assertNotNull(page);
    }

    @Test
    public void otherSiteOpensInItsOwnScreen() {
        WebViewClient client = shadowOf(shop).getWebViewClient();
        // A shop-domain link stays in place (false), while a foreign one is handed off (true) and
        // leaves a started Intent to read next.
        assertFalse(client.shouldOverrideUrlLoading(shop, "http://localhost/cart"));
        assertTrue(client.shouldOverrideUrlLoading(shop, "https://example.org/a"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityForExternalUrls other = Robolectric.buildActivity(ActivityForExternalUrls.class, intent).setup().get();
        WebView web = (WebView) other.findViewById(R.id.exturls_webview);
        TextView title = (TextView) other.findViewById(R.id.exturl_toolbar_title);
        ProgressBar progress = (ProgressBar) other.findViewById(R.id.exturl_progressBar);
        assertEquals("https://example.org/a", shadowOf(web).getLastLoadedUrl());
        // Before loading finishes, the toolbar title is expected to be the host alone; after
        // onPageFinished it is expected to be the URL, a newline, then the host.
        assertEquals("example.org", title.getText().toString());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.org/a");
        assertEquals("https://example.org/a\nexample.org", title.getText().toString());

        // Two history entries give the page somewhere to go back to: up is expected to call goBack
        // once and keep the screen open, while back is expected to finish it.
        shadowOf(web).pushEntryToHistory("https://example.org/a");
        shadowOf(web).pushEntryToHistory("https://example.org/b");
        other.onSupportNavigateUp();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(other.isFinishing());
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    /**
     * Opens payment through the bridge, builds the started TransactionWebview, and returns the
     * bridge that screen registered as "Android".
     */
    private myInterface openPayment() {
        page.openPaymentActivity("https://pay.example.com/checkout");
        Robolectric.buildActivity(TransactionWebview.class, shadowOf(main).getNextStartedActivity()).setup();
        // The WebView is the content view's first child because TransactionWebview passes it to
        // setContentView.
        WebView web = (WebView) ((ViewGroup) TransactionWebview.transactionawebviewact.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://pay.example.com/checkout", shadowOf(web).getLastLoadedUrl());
        return (myInterface) shadowOf(web).getJavascriptInterface("Android");
    }

    @Test
    public void paymentHandsBackToShopPage() {
        openPayment().finishPayment("http://localhost/order/7");
        // Draining the main looper runs any work finishPayment queued before the shop view is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost/order/7", shadowOf(shop).getLastLoadedUrl());
        // The wait dialog is expected to stay up until the shop view reports the page finished,
        // which MainActivity's client answers by dismissing it.
        assertTrue(MainActivity.paymentWaitDialog.isShowing());
        assertTrue(TransactionWebview.transactionawebviewact.isFinishing());
        shadowOf(shop).getWebViewClient().onPageFinished(shop, "http://localhost/order/7");
        assertFalse(MainActivity.paymentWaitDialog.isShowing());
    }

    @Test
    public void paymentOffTheShopDomainFallsBackToStartPage() {
        myInterface payment = openPayment();
        // Of the two names tried, only closePaymentActivity is expected to be supported by this
        // bridge.
        assertTrue(payment.checkFunctions("closePaymentActivity"));
        assertFalse(payment.checkFunctions("openCamera"));
        shop.loadUrl("http://localhost/cart");
        payment.finishPayment("https://pay.example.com/done");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost/", shadowOf(shop).getLastLoadedUrl());
    }

    /**
     * Switches both providers the location code consults, so settings checks and update requests
     * see location services on or off.
     */
    private void providers(boolean on) {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    private Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Returns the last script run in the shop view once pending posts have run, or null if none
     * has run.
     */
    private String pageResult() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(shop).getLastEvaluatedJavascript();
    }

    @Test
    public void latitudeLongitudeReachesPageAfterPermissionGranted() {
        // This stored GPS fix is the position expected once permission exists.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(25.43, 81.84));
        page.enableLocationAPI();
        // Without permission, the call is expected to ask for both location permissions and send
        // nothing to the page.
        page.getLatitudeLongitude();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, request.requestedPermissions);
        assertNull(pageResult());

        shadowOf(main.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // A grant result of 0 equals PERMISSION_GRANTED, so MainActivity fetches the position
        // again and the stored fix reaches the page.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals("loadLatitudeLongitude({\"status\":\"success\",\"latitude\":25.43,\"longitude\":81.84})", pageResult());
    }

    @Test
    public void locationServicesAskedUntilCancelled() {
        // An unset key reads as "false".
        assertEquals("false", utills.getSharedPref("cancelLocationServiceSetting"));
        providers(false);
        // With both providers off, enabling is expected to open the location settings screen with
        // request code 1001.
        page.enableLocationAPI();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.intent.getAction());
        assertEquals(myActivityResults.ACCESS_LOCATION_SERVICES_RESULT, asked.requestCode);

        // Cancelling that screen reaches myActivityResults through MainActivity, which stores
        // "true"; later calls are expected not to ask again.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("true", utills.getSharedPref("cancelLocationServiceSetting"));
        page.enableLocationAPI();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void errorsWithoutFixAndFixWithinTenSeconds() {
        shadowOf(main.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        page.enableLocationAPI();
        page.getLatitudeLongitude();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        providers(false);
        page.getLatitudeLongitude();
        assertEquals("loadLatitudeLongitude({\"status\":\"error\",\"msg\":\"Location Services are disabled\"})", pageResult());

        providers(true);
        page.getLatitudeLongitude();
        // 9 seconds is one short of the limit, so the page still shows the disabled message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(pageResult().contains("disabled"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("loadLatitudeLongitude({\"status\":\"error\",\"msg\":\"Not able to get location\"})", pageResult());

        page.getLatitudeLongitude();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This fix arrives 5 seconds in, before the limit, so it is reported as success.
        locations.simulateLocation(fix(25.5, 81.9));
        assertEquals("loadLatitudeLongitude({\"status\":\"success\",\"latitude\":25.5,\"longitude\":81.9})", pageResult());
    }
}
