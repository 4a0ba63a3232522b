// Stand-in for Google Play services location (see README).
package com.google.android.gms.location;

/**
 * The Play services interface extends no platform listener.
 */
public interface LocationListener extends android.location.LocationListener {
}
