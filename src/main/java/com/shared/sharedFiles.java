/*
 * Checks and requests runtime permissions against MainActivity.act; only "ACCESSLOCATION" triggers
 * a request, for fine and coarse location, whose answer arrives in
 * MainActivity.onRequestPermissionsResult.
 */
package com.shared;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.elbedor.jdprayagsupermarket.MainActivity;

public class sharedFiles {

    public static boolean hasPermission(String permission) {
        return ActivityCompat.checkSelfPermission(MainActivity.act, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void getPermission(String name) {
        if ("ACCESSLOCATION".equals(name)) {
            ActivityCompat.requestPermissions(MainActivity.act, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }
}
