// Stand-in for Google Play services location (see README).
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * Priority is ignored here; Play services honours it.
     */
    public void setPriority(int priority) {
    }

    public void setInterval(long millis) {
        interval = millis;
    }

    public void setFastestInterval(long millis) {
    }
}
