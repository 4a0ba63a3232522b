/*
 * Gets the device's latitude and longitude through the fused location API of Google Play services
 * and reports each outcome as a JSON object to MyJavaScriptInterface.loadLatitudeLongitude.
 * enableLocationAPI must run first: it connects the client, builds the location request and checks
 * settings, and its callback enables reporting. Every connect, from either public method or from a
 * location update, ends in onConnected. That callback reports the last known fix, reports disabled
 * providers, or subscribes to updates under a 10-second timeout. The inner callback object holds
 * the fix and the timeout handler shared by these steps.
 */
package com.zalnoTro;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.common.utills;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.imageUpload.myActivityResults;
import com.justdialpayui.MyJavaScriptInterface;
import com.shared.sharedFiles;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationProvider

{


    private GoogleApiClient googleApiClient;
    private Activity mActivity;
    private LocationRequest locationRequest;
    private GoogleApiClienConnectionCb googleApiClienConnectionCb;
    /**
     * While false, onConnected stores the last location but sends nothing, so a connect made
     * before the settings result arrives reports nothing.
     */
    private boolean googleApiClientInit=false;


    /**
     * One object serves as connection callback, failure listener and location listener, so every
     * registration and removal passes this same instance.
     */
    private class GoogleApiClienConnectionCb implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener{

        /**
         * Only onConnected writes this field; the onLocationChanged parameter shadows it, so an
         * update reaches it only through the reconnect that follows.
         */
        Location location;
        Handler locationUpdateTimeoutHandler=null;


        private void setLocationUpdateTimeoutHandler() {
            // The handler is bound to the looper of the thread running onConnected, so the timeout
            // fires on that thread.
            locationUpdateTimeoutHandler = new Handler(Looper.myLooper());
            // After 10000 ms (10 s), updates are stopped; an error is sent only if no fix was
            // stored by then.
            locationUpdateTimeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, googleApiClienConnectionCb);
                    if (location == null) {
                        sendStatusMsg("locationErr");
                    }
                }
            }, 10000);
        }

        private void unSetLocationUpdateTimeoutHandler() {
            if (locationUpdateTimeoutHandler != null) {
                // Passing null removes the pending timeout runnable, so a result reported before
                // 10 s is not followed by a late error.
                locationUpdateTimeoutHandler.removeCallbacksAndMessages(null);
                locationUpdateTimeoutHandler = null;
            }
        }

        private void sendStatusMsg(String status) {
            JSONObject resultStatus = new JSONObject();
            // Every report cancels the timeout first, whatever its status.
            unSetLocationUpdateTimeoutHandler();
            try {
                // Unrecognised statuses, e.g. "connectionErr" from onConnectionFailed, fall to the
                // default "Connection error" message.
                switch (status) {
                    case "success":
                        resultStatus.put("status", "success");
                        // The only caller passing "success" has already checked that location is
                        // non-null.
                        resultStatus.put("latitude",location.getLatitude());
                        resultStatus.put("longitude",location.getLongitude());
                        break;
                    case "locationErr":
                        resultStatus.put("status", "error");
                        resultStatus.put("msg", "Not able to get location");
                        break;
                    case "serviceDisabled":
                        resultStatus.put("status", "error");
                        resultStatus.put("msg", "Location Services are disabled");
                        break;
                    default:
                        resultStatus.put("status", "error");
                        resultStatus.put("msg", "Connection error");
                        break;
                }

                // Reached only if every put succeeded; a JSONException skips the report without
                // any message.
                MyJavaScriptInterface.loadLatitudeLongitude(resultStatus);
            }
            catch (JSONException e) {}
        }

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            System.out.print("connected to google services");

            // Either fine or coarse permission is enough; with neither, nothing is reported.
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                if (googleApiClientInit) {

                    if (location != null) {
                        // A last known fix is enough, so any running updates are stopped before
                        // success is reported.
                        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, googleApiClienConnectionCb);
                        sendStatusMsg("success");
                    } else {
                        LocationManager lm = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                        // With both the GPS and network providers off no fix can arrive, so it
                        // reports at once instead of waiting.
                        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, googleApiClienConnectionCb);
                            sendStatusMsg("serviceDisabled");
                        } else {
                            // locationRequest is always set here, because enableLocationAPI builds
                            // it before the settings callback sets googleApiClientInit. It asks
                            // for updates every 6 s, at most every 1 s.
                            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, googleApiClienConnectionCb);
                            setLocationUpdateTimeoutHandler();
                        }
                    }
                }
            }
        }

        @Override
        public void onConnectionSuspended(int i) {

        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            sendStatusMsg("connectionErr");
            System.out.print("connected failed");
        }

        @Override
        public void onLocationChanged(Location location) {
            // A null update reports an error and stops further updates.
            if (location == null) {
                sendStatusMsg("locationErr");
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, googleApiClienConnectionCb);
            } else if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
                googleApiClient.connect();
            } else {
                googleApiClient.disconnect();
                googleApiClient.connect();
            }
        }
    }


    public LocationProvider(Activity act)
    {
        mActivity=act;
        googleApiClienConnectionCb   = new GoogleApiClienConnectionCb();

        // Building the client does not connect it; connecting waits for enableLocationAPI or
        // getLatitudeLongitude.
        googleApiClient = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(googleApiClienConnectionCb)
                .addOnConnectionFailedListener(googleApiClienConnectionCb)
                .addApi(LocationServices.API).build();
    }


    public void getLatitudeLongitude()
    {
        // Only fine location is checked here, although onConnected also accepts coarse; without it
        // the request goes to sharedFiles.getPermission and nothing is reported.
        if (sharedFiles.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
                googleApiClient.connect();
            } else {
                googleApiClient.disconnect();
                googleApiClient.connect();
            }
        } else {
            sharedFiles.getPermission("ACCESSLOCATION");
        }

    }



    public void enableLocationAPI()
    {
        // Reset so that onConnected stays silent until the settings result arrives.
        googleApiClientInit=false;
        if(!googleApiClient.isConnected() && !googleApiClient.isConnecting())
        {
            googleApiClient.connect();
        }
        else {
            googleApiClient.disconnect();
            googleApiClient.connect();
        }

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(6000);
        locationRequest.setFastestInterval(1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Set for every status code, so reporting is enabled whether or not the settings
                // are satisfied.
                googleApiClientInit=true;
                switch (status.getStatusCode()) {
                    //Location settings aren't satisfied; unless the user cancelled it before, a dialog asks the user to enable them
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // The dialog opens only when the stored value is exactly "false"; null
                            // or any other value skips it. Its result returns to mActivity under
                            // ACCESS_LOCATION_SERVICES_RESULT.
                            if ("false".equals(utills.getSharedPref("cancelLocationServiceSetting"))) {
                                status.startResolutionForResult(mActivity,
                                        myActivityResults.ACCESS_LOCATION_SERVICES_RESULT);
                            }
                            break;
                        } catch (IntentSender.SendIntentException e) {
                            // A failed launch is ignored; no other status code has a case, so
                            // those only enable reporting.
                            break;
                        }
                }

            }
        });
    }


}
