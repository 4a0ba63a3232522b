/*
 * Stores "true" under cancelLocationServiceSetting when the location settings screen (code 1001)
 * comes back cancelled, so later calls can stop asking; other results are ignored.
 */
package com.imageUpload;

import android.app.Activity;

import com.common.utills;

public class myActivityResults {
    public static final int ACCESS_LOCATION_SERVICES_RESULT = 1001;

    public static void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == ACCESS_LOCATION_SERVICES_RESULT && resultCode == Activity.RESULT_CANCELED) {
            utills.setSharedPref("cancelLocationServiceSetting", "true");
        }
    }
}
